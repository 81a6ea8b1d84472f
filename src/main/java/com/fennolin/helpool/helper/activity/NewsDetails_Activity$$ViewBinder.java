/*
 * Finds the news detail screen's back row, title and text view by id, casts each into the
 * activity's field, and nulls the same three fields on unbind. No click handler is set here,
 * because the activity sets its own back listener.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fennolin.helpool.R;

public class NewsDetails_Activity$$ViewBinder<T extends NewsDetails_Activity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tv = null;
  }
}
