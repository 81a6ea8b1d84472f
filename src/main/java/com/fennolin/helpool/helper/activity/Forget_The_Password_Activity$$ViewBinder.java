/*
 * Connects the forgot-password layout to the activity's fields and detaches it again. bind finds
 * each required view by id in the source and stores it, casting to EditText, TextView or
 * LinearLayout as the field needs; ButterKnife throws, naming the quoted field, if an id is
 * absent.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fennolin.helpool.R;

public class Forget_The_Password_Activity$$ViewBinder<T extends com.fennolin.helpool.helper.activity.Forget_The_Password_Activity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.v_one, "field 'vOne'");
    // The vOne and vTwo fields are plain View, so the found view is stored without a cast.
    target.vOne = view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.v_two, "field 'vTwo'");
    target.vTwo = view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field releases the views; the activity must not touch them after this.
    target.llBack = null;
    target.account = null;
    target.vOne = null;
    target.password = null;
    target.tvCode = null;
    target.vTwo = null;
    target.loginBtn = null;
  }
}
