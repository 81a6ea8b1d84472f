/*
 * Connects the views of a MapFragment layout to the fragment's fields and sends clicks on the four
 * tab buttons to its handlers, while unbind clears those six fields. Each view is found with
 * findRequiredView, so binding fails if any of the ids is missing from the source. Clicks go
 * through ButterKnife's DebouncingOnClickListener, which drops extra clicks that arrive before the
 * first one has been handled.
 */
package com.fennolin.helpool.helper.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same found view is stored in the field and given the click listener, so gzdt_btn and the
    // widget that calls gzdtClick are one view; the other three buttons follow this pattern.
    view = finder.findRequiredView(source, R.id.gzdt_btn, "field 'gzdt_btn' and method 'gzdtClick'");
    target.gzdt_btn = finder.castView(view, R.id.gzdt_btn, "field 'gzdt_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gzdtClick();
      }
    });
    view = finder.findRequiredView(source, R.id.xz_btn, "field 'xz_btn' and method 'xzClick'");
    target.xz_btn = finder.castView(view, R.id.xz_btn, "field 'xz_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.xzClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pkc_btn, "field 'pkc_btn' and method 'pkcClick'");
    target.pkc_btn = finder.castView(view, R.id.pkc_btn, "field 'pkc_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pkcClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pkh_btn, "field 'pkh_btn' and method 'pkhClick'");
    target.pkh_btn = finder.castView(view, R.id.pkh_btn, "field 'pkh_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pkhClick();
      }
    });
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    // The stub is only stored here; it is inflated later, the first time its visibility is set to
    // visible.
    view = finder.findRequiredView(source, R.id.needLoginVS, "field 'needLoginVS'");
    target.needLoginVS = finder.castView(view, R.id.needLoginVS, "field 'needLoginVS'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.gzdt_btn = null;
    target.xz_btn = null;
    target.pkc_btn = null;
    target.pkh_btn = null;
    target.topbar_title = null;
    target.needLoginVS = null;
  }
}
