/*
 * Wires HelpLogPkhListActivity to its layout: bind finds the required title view and casts it into
 * topbar_title, then gives the left view a debounced click listener that calls finishSelf. unbind
 * clears only topbar_title, the one field bind sets.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class HelpLogPkhListActivity$$ViewBinder<T extends HelpLogPkhListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.left, "method 'finishSelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishSelf();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topbar_title = null;
  }
}
