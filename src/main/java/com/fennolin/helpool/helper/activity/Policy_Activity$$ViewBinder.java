/*
 * Binds the policy screen's tab strip, pager, back row and title into the activity's fields by id,
 * and nulls all four on unbind. The back row gets a debouncing listener that calls onViewClicked.
 * The activity later installs its own click listener on that same view, which replaces this one.
 */
package com.fennolin.helpool.helper.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class Policy_Activity$$ViewBinder<T extends Policy_Activity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab'");
    target.tlTab = finder.castView(view, R.id.tl_tab, "field 'tlTab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tlTab = null;
    target.vp = null;
    target.llBack = null;
    target.tvTitle = null;
  }
}
