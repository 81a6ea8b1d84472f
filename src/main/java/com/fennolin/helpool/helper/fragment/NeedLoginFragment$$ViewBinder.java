/*
 * Binds the NeedLoginFragment layout: the text view and the button go into the fragment's fields,
 * and clicks on the button call toLogin with the clicked view. Both lookups use findRequiredView,
 * so a missing id fails the binding, and unbind nulls the two fields.
 */
package com.fennolin.helpool.helper.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class NeedLoginFragment$$ViewBinder<T extends NeedLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.need_login_text, "field 'need_login_text'");
    target.need_login_text = finder.castView(view, R.id.need_login_text, "field 'need_login_text'");
    view = finder.findRequiredView(source, R.id.need_login_bt, "field 'need_login_bt' and method 'toLogin'");
    target.need_login_bt = finder.castView(view, R.id.need_login_bt, "field 'need_login_bt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toLogin(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.need_login_text = null;
    target.need_login_bt = null;
  }
}
