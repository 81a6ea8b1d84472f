/*
 * Binds SearchLogDetailActivity's seven annotated view fields to their views by id, and sends
 * clicks on the left view to its left method through a debouncing listener. bind must run after
 * the target's layout exists; unbind clears the same seven fields.
 */
package com.fennolin.helpool.leading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class SearchLogDetailActivity$$ViewBinder<T extends com.fennolin.helpool.leading.SearchLogDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is missing, so each of these
    // ids must be present in the inflated layout.
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.detail_pkh_name, "field 'pkh_name'");
    target.pkh_name = finder.castView(view, R.id.detail_pkh_name, "field 'pkh_name'");
    view = finder.findRequiredView(source, R.id.detail_bfr_name, "field 'bfr_name'");
    target.bfr_name = finder.castView(view, R.id.detail_bfr_name, "field 'bfr_name'");
    view = finder.findRequiredView(source, R.id.detail_bfr_danwei, "field 'danwei_name'");
    target.danwei_name = finder.castView(view, R.id.detail_bfr_danwei, "field 'danwei_name'");
    view = finder.findRequiredView(source, R.id.detail_date, "field 'date'");
    target.date = finder.castView(view, R.id.detail_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.detail_address, "field 'address'");
    target.address = finder.castView(view, R.id.detail_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.detail_iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.detail_iv, "field 'iv'");
    // The left view is looked up only to attach the listener; it is not stored on the target.
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.left();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.topbar_title = null;
    target.pkh_name = null;
    target.bfr_name = null;
    target.danwei_name = null;
    target.date = null;
    target.address = null;
    target.iv = null;
  }
}
