/*
 * Binds the general situation screen's views into the activity and releases them on unbind. bind
 * looks up each required view by id, casts it to the field type and stores it; ButterKnife throws,
 * naming the quoted field, if one is missing.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class General_Situation_Activity$$ViewBinder<T extends com.fennolin.helpool.helper.activity.General_Situation_Activity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // This listener is how the activity's @OnClick method is reached; the debouncing base class
    // drops repeated clicks arriving in quick succession, so finish is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
    target.wv = finder.castView(view, R.id.wv, "field 'wv'");
  }

  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.iv = null;
    target.wv = null;
  }
}
