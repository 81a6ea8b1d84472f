/*
 * Binds ConsultActivity's back button and fragment container, and routes back-button taps to the
 * target's onViewClicked through a debouncing listener that drops rapid repeat taps. unbind clears
 * both fields.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class ConsultActivity$$ViewBinder<T extends ConsultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The listener captures the target, so the tap reaches the activity without the activity
    // registering a listener of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
    target.fl = finder.castView(view, R.id.fl, "field 'fl'");
  }

  @Override public void unbind(T target) {
    target.llBack = null;
    target.fl = null;
  }
}
