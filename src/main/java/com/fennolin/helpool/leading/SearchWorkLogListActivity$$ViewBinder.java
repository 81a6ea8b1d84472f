/*
 * Wires SearchWorkLogListActivity's views through ButterKnife. bind looks up the required
 * topbar_title view, casts it and stores it in the target, and sends debounced clicks on the left
 * view to target.left(). unbind clears the stored title view so the target stops holding it.
 */
package com.fennolin.helpool.leading;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class SearchWorkLogListActivity$$ViewBinder<T extends com.fennolin.helpool.leading.SearchWorkLogListActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.left();
      }
    });
  }

  public void unbind(T target) {
    target.topbar_title = null;
  }
}
