/*
 * Binds four views from an F3 fragment's layout to its fields by resource id. For each id, bind
 * looks the view up with findRequiredView, passing a field description for the error when the view
 * is absent, and castView then assigns it to the field's type.
 */
package com.fennolin.helpool.helper.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class F3$$ViewBinder<T extends F3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_bt, "field 'more_bt'");
    target.more_bt = finder.castView(view, R.id.more_bt, "field 'more_bt'");
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.segment_control, "field 'segment_control'");
    target.segment_control = finder.castView(view, R.id.segment_control, "field 'segment_control'");
    view = finder.findRequiredView(source, R.id.needLoginVS, "field 'needLoginVS'");
    target.needLoginVS = finder.castView(view, R.id.needLoginVS, "field 'needLoginVS'");
  }

  /**
   * Nulls the same four fields that bind set, so the target keeps no references to views that are
   * gone.
   */
  @Override public void unbind(T target) {
    target.more_bt = null;
    target.topbar_title = null;
    target.segment_control = null;
    target.needLoginVS = null;
  }
}
