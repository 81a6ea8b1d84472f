/*
 * Connects PkcListActivity's pager, tab bar and title fields and its back button after the layout
 * is inflated. bind resolves each id through the finder, casts it and stores it on the target,
 * then sets a debounced listener on R.id.left that calls target.left(). unbind nulls the three
 * fields.
 */
package com.fennolin.helpool.nnn;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class PkcListActivity$$ViewBinder<T extends PkcListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field names differ from the ids here: tab_FindFragment_pager fills mPager and
    // tab_FindFragment_title fills tablayout.
    view = finder.findRequiredView(source, R.id.tab_FindFragment_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.tab_FindFragment_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.tab_FindFragment_title, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tab_FindFragment_title, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.left();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPager = null;
    target.tablayout = null;
    target.topbar_title = null;
  }
}
