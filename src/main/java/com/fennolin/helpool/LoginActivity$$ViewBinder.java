/*
 * Wires a LoginActivity to its layout. bind looks up each required view in the source by id, casts
 * it to the declared field type and stores it on the target. It also hooks the login button's
 * click to loginClick, and unbind later drops every field reference. bind must run before any
 * field is read, as the activity's onCreate does through ButterKnife.bind.
 */
package com.fennolin.helpool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The bound on T lets bind write the activity's package-private view fields directly.
 */
public class LoginActivity$$ViewBinder<T extends com.fennolin.helpool.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the source,
    // so every id looked up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'loginClick'");
    target.login_btn = finder.castView(view, R.id.login_btn, "field 'login_btn'");
    // The debouncing listener collapses rapid repeat taps, so a double tap calls loginClick, and
    // the permission request behind it, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.loginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.v_one, "field 'vOne'");
    // vOne, vTwo and v are declared as plain View, so they are stored without a cast.
    target.vOne = view;
    view = finder.findRequiredView(source, R.id.v_two, "field 'vTwo'");
    target.vTwo = view;
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.v, "field 'v'");
    target.v = view;
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.login_main_pane, "field 'loginMainPane'");
    target.loginMainPane = finder.castView(view, R.id.login_main_pane, "field 'loginMainPane'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget'");
    target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'");
    view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
    target.clear = finder.castView(view, R.id.clear, "field 'clear'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field releases the views; any field read after unbind is null.
    target.account = null;
    target.password = null;
    target.login_btn = null;
    target.vOne = null;
    target.vTwo = null;
    target.ivState = null;
    target.v = null;
    target.sv = null;
    target.loginMainPane = null;
    target.tvForget = null;
    target.clear = null;
    target.ivClear = null;
  }
}
