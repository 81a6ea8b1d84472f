/*
 * Connects HelpedCountrySearchActivity to its layout. bind finds topbar_title and stores it in the
 * target's field, and routes taps on the left view to target.left() through a listener that drops
 * repeated taps arriving in quick succession. unbind clears only that field, so the click listener
 * stays on the view.
 */
package com.fennolin.helpool.leading;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class HelpedCountrySearchActivity$$ViewBinder<T extends com.fennolin.helpool.leading.HelpedCountrySearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = (TextView) finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    // findRequiredView throws when the layout has no view with this id, and the description string
    // names the member that needed it.
    view = (View) finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.left(
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.topbar_title = null;
  }
}
