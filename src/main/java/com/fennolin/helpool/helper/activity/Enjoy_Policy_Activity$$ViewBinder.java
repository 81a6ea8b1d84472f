/*
 * Copies the five views Enjoy_Policy_Activity needs from the source into its annotated fields,
 * casting each to the field's type, and clears those fields again on unbind.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class Enjoy_Policy_Activity$$ViewBinder<T extends Enjoy_Policy_Activity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched and then cast in two steps, and every call carries the name of the
    // field it fills.
    view = finder.findRequiredView(source, R.id.mlv, "field 'mlv'");
    target.mlv = finder.castView(view, R.id.mlv, "field 'mlv'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
  }

  /**
   * Nulls exactly the five fields that bind set, so the target no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.mlv = null;
    target.llBack = null;
    target.ll_no_data = null;
    target.banner = null;
    target.tv_total = null;
  }
}
