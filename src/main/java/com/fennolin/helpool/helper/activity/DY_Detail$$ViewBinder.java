/*
 * Binds DY_Detail's back button and five text views, and attaches a debouncing listener to the
 * back button that calls the target's onViewClicked. Every lookup is required, so a missing id
 * stops the bind with a message naming the field. unbind nulls all six references.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class DY_Detail$$ViewBinder<T extends DY_Detail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so an error for a missing ll_back
    // points at both of its uses.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // Because of debouncing, rapid repeat taps on the back button produce a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.zx_title, "field 'zxTitle'");
    target.zxTitle = finder.castView(view, R.id.zx_title, "field 'zxTitle'");
    view = finder.findRequiredView(source, R.id.zx_dw, "field 'zxDw'");
    target.zxDw = finder.castView(view, R.id.zx_dw, "field 'zxDw'");
    view = finder.findRequiredView(source, R.id.zx_rq, "field 'zxRq'");
    target.zxRq = finder.castView(view, R.id.zx_rq, "field 'zxRq'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  /**
   * Clears every reference set in bind so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.zxTitle = null;
    target.zxDw = null;
    target.zxRq = null;
    target.tvContent = null;
  }
}
