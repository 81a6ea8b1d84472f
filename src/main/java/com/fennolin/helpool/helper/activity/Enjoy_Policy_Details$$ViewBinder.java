/*
 * Wires the four views of the policy details screen into the activity's fields and clears them
 * again. bind finds each view by id in the given source, casts it to the field's type and stores
 * it; ButterKnife throws if a required id is missing, and the quoted field name appears in that
 * error.
 */
package com.fennolin.helpool.helper.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fennolin.helpool.R;

public class Enjoy_Policy_Details$$ViewBinder<T extends com.fennolin.helpool.helper.activity.Enjoy_Policy_Details> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the views be collected once the activity no longer needs
    // them.
    target.llBack = null;
    target.tvTitle = null;
    target.rv = null;
    target.llNoData = null;
  }
}
