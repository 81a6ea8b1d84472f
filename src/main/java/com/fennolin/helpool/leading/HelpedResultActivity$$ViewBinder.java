/*
 * Binds HelpedResultActivity's title field to its required view and forwards clicks on the left
 * view to the activity's no-argument left method. Both ids must exist in the layout or binding
 * fails.
 */
package com.fennolin.helpool.leading;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class HelpedResultActivity$$ViewBinder<T extends HelpedResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
  }

  /**
   * The title is the only field, so it is the only reference cleared. The click listener stays on
   * the left view.
   */
  @Override public void unbind(T target) {
    target.topbar_title = null;
  }
}
