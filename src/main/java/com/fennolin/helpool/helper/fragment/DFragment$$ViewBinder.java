/*
 * Binds DFragment's list layout: bind finds the RecyclerView, the XRefreshView wrapper and the
 * empty-state LinearLayout in the source and stores them in the target's fields, and unbind clears
 * the same three fields. No click handlers are attached here.
 */
package com.fennolin.helpool.helper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fennolin.helpool.R;

public class DFragment$$ViewBinder<T extends DFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any missing id makes findRequiredView throw, naming the field from the quoted text.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerview = null;
    target.xrefreshview = null;
    target.llNoData = null;
  }
}
