/*
 * Binds each @Bind field of PoorOrLoverRegisterActivity to the view with the matching id, and
 * unbind clears the same fields. Each lookup goes through findRequiredView, so a missing view
 * stops binding at that field instead of leaving it null.
 */
package com.fennolin.helpool;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennolin.helpool.cview.TimeButton;

public class PoorOrLoverRegisterActivity$$ViewBinder<T extends com.fennolin.helpool.PoorOrLoverRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text used in the error raised when the id is not found in the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'backView'");
    // backView and view_id_card are declared as plain View, so they are assigned without castView.
    target.backView = view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");;
    view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.et_verify, "field 'etVerify'");;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");;
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'etIdCard'");
    target.etIdCard = finder.castView(view, R.id.et_id_card, "field 'etIdCard'");;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");;
    view = finder.findRequiredView(source, R.id.view_id_card, "field 'view_id_card'");
    target.view_id_card = view;
    view = finder.findRequiredView(source, R.id.tv_get_verify, "field 'tvGetVerify'");
    target.tvGetVerify = finder.castView(view, R.id.tv_get_verify, "field 'tvGetVerify'");;
  }

  @Override
  public void unbind(T target) {
    // Clears all ten bound fields, the same set that bind fills.
    target.tvTitle = null;
    target.backView = null;
    target.etPhone = null;
    target.etName = null;
    target.etVerify = null;
    target.etPassword = null;
    target.etIdCard = null;
    target.tvRegister = null;
    target.view_id_card = null;
    target.tvGetVerify = null;
  }
}
