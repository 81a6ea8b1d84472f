/*
 * Wires SearchZrrLogListActivity's views for ButterKnife. bind looks up the title view and stores
 * it in the target's topbar_title field, and sends clicks on the left view to target.left()
 * through a debouncing listener. unbind clears only the title field.
 */
package com.fennolin.helpool.leading;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class SearchZrrLogListActivity$$ViewBinder<T extends SearchZrrLogListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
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

  @Override
  public void unbind(T target) {
    target.topbar_title = null;
  }
}
