/*
 * Connects NewsListActivity's three view fields and its back button after its layout is inflated.
 * bind looks up each id through the finder, casts the view to the field's type and stores it on
 * the target, then attaches a debounced click listener to R.id.left that calls target.left().
 * unbind clears the three fields but does not detach that listener.
 */
package com.fennolin.helpool.nnn;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class NewsListActivity$$ViewBinder<T extends NewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife reports when this id is absent from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.tab_FindFragment_pager, "field 'tab_FindFragment_pager'");
    target.tab_FindFragment_pager = finder.castView(view, R.id.tab_FindFragment_pager, "field 'tab_FindFragment_pager'");
    view = finder.findRequiredView(source, R.id.tab_FindFragment_title, "field 'tab_FindFragment_title'");
    target.tab_FindFragment_title = finder.castView(view, R.id.tab_FindFragment_title, "field 'tab_FindFragment_title'");
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    // The debouncing base class drops further clicks until the current one has been handled, so a
    // double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.left();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tab_FindFragment_pager = null;
    target.tab_FindFragment_title = null;
    target.topbar_title = null;
  }
}
