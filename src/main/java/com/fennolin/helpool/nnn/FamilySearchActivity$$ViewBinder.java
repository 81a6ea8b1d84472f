/*
 * Binds FamilySearchActivity's title TextView and town Spinner by resource id, and routes
 * debounced clicks on the left id to its left method. unbind nulls the two fields.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class FamilySearchActivity$$ViewBinder<T extends FamilySearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups are required, so a missing id throws before the later assignments run.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.town_sel, "field 'town_sel'");
    target.town_sel = finder.castView(view, R.id.town_sel, "field 'town_sel'");
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.left();
      }
    });
  }

  /**
   * Only the two fields are cleared; the listener on left stays attached.
   */
  @Override public void unbind(T target) {
    target.topbar_title = null;
    target.town_sel = null;
  }
}
