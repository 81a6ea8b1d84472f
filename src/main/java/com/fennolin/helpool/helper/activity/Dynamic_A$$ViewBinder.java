/*
 * Connects Dynamic_A's annotated fields to the views with the matching ids. For each id, bind
 * looks the view up, casts it to the field's type and assigns it. It also attaches a click
 * listener on ll_back that calls onViewClicked. ButterKnife.bind(this) in Dynamic_A's onCreate
 * runs bind, and unbind clears the same fields.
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

public class Dynamic_A$$ViewBinder<T extends Dynamic_A> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so the
    // layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener collapses rapid repeated taps into one call, so a burst of clicks
    // does not call onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTatol'");
    target.tvTatol = finder.castView(view, R.id.tv_total, "field 'tvTatol'");
    view = finder.findRequiredView(source, R.id.tv_dabiao, "field 'tvDabiao'");
    target.tvDabiao = finder.castView(view, R.id.tv_dabiao, "field 'tvDabiao'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
  }

  /**
   * After unbind every bound field is null, so any code that touches these fields afterwards would
   * throw.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvTatol = null;
    target.tvDabiao = null;
    target.recyclerview = null;
    target.xrefreshview = null;
  }
}
