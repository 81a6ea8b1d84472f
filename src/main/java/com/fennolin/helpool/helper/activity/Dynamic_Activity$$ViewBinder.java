/*
 * Connects Dynamic_Activity's annotated fields to the views with the matching ids, including the
 * ll_no_data empty-state view. It routes ll_back clicks through a debouncing listener to
 * onViewClicked. ButterKnife.bind in onCreate runs bind before init uses these fields, and unbind
 * nulls the same five fields.
 */
package com.fennolin.helpool.helper.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.fennolin.helpool.R;

public class Dynamic_Activity$$ViewBinder<T extends Dynamic_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    // The layout must contain ll_no_data, since onSucceed toggles it against the list.
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
  }

  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.recyclerview = null;
    target.xrefreshview = null;
    target.llNoData = null;
  }
}
