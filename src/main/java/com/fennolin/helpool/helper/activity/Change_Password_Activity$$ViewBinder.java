/*
 * Fills the view fields of a Change_Password_Activity from its inflated views and clears them
 * again. bind looks up each view by resource id through the Finder, casts it to the field's
 * declared type and stores it on the target. unbind sets the same eleven fields back to null. No
 * listeners are attached here, so the activity wires its own click and focus handlers after
 * binding.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class Change_Password_Activity$$ViewBinder<T extends Change_Password_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given field description when the id is
    // absent from the bound hierarchy, so every id below must be present for bind to finish.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    // castView converts the found view to the field's declared type, here LinearLayout, and a view
    // of a different type makes the bind fail.
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.old, "field 'old'");
    target.old = finder.castView(view, R.id.old, "field 'old'");
    view = finder.findRequiredView(source, R.id.old_state, "field 'oldState'");
    target.oldState = finder.castView(view, R.id.old_state, "field 'oldState'");
    view = finder.findRequiredView(source, R.id.v_old, "field 'vOld'");
    // The three underline views are held as plain View fields, so they are stored without a cast.
    target.vOld = view;
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.new_password, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.new_state, "field 'newState'");
    target.newState = finder.castView(view, R.id.new_state, "field 'newState'");
    view = finder.findRequiredView(source, R.id.v_one, "field 'vOne'");
    target.vOne = view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.v_two, "field 'vTwo'");
    target.vTwo = view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
  }

  /**
   * Nulls every reference that bind set, so the target no longer holds any of the views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.old = null;
    target.oldState = null;
    target.vOld = null;
    target.newPassword = null;
    target.newState = null;
    target.vOne = null;
    target.password = null;
    target.ivState = null;
    target.vTwo = null;
    target.loginBtn = null;
  }
}
