/*
 * Binds the title, date and address text views of WorkLogDeatilsActivity by id and makes the
 * R.id.left view call its left() method. bind looks up each view as required, and unbind resets
 * only the three fields.
 */
package com.fennolin.helpool.leading;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class WorkLogDeatilsActivity$$ViewBinder<T extends WorkLogDeatilsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.detail_date, "field 'date'");
    target.date = finder.castView(view, R.id.detail_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.detail_address, "field 'address'");
    target.address = finder.castView(view, R.id.detail_address, "field 'address'");
    // A debouncing listener drops further taps until the current click has been handled, so left()
    // is not run twice by a quick double tap.
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.left();
      }
    });
  }

  /**
   * The click listener on the left view stays attached; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.topbar_title = null;
    target.date = null;
    target.address = null;
  }
}
