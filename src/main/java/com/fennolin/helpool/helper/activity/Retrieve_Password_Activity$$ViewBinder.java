/*
 * Binds eight view fields of a Retrieve_Password_Activity to views found by resource id, and
 * clears them again. bind fills the fields and unbind nulls the same eight, so the target's fields
 * are usable only between those two calls.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

// Generated code from Butter Knife. Do not modify!
public class Retrieve_Password_Activity$$ViewBinder<T extends com.fennolin.helpool.helper.activity.Retrieve_Password_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, whose description string names the field in
   * ButterKnife's error when the id is absent. Typed fields then go through castView, while vOne
   * and vTwo are plain View fields and are assigned directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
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
   * Nulls exactly the fields bind assigned, so the target keeps no references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.newPassword = null;
    target.newState = null;
    target.vOne = null;
    target.password = null;
    target.ivState = null;
    target.vTwo = null;
    target.loginBtn = null;
  }
}
