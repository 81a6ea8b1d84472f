/*
 * Binds the title and the need-login stub from an F4 layout to its fields, failing if either id is
 * missing; unbind nulls both fields, and F4 reaches it through ButterKnife.unbind in
 * onDestroyView.
 */
package com.fennolin.helpool.helper.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class F4$$ViewBinder<T extends F4> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.needLoginVS, "field 'needLoginVS'");
    target.needLoginVS = finder.castView(view, R.id.needLoginVS, "field 'needLoginVS'");
  }

  @Override public void unbind(T target) {
    target.topbar_title = null;
    target.needLoginVS = null;
  }
}
