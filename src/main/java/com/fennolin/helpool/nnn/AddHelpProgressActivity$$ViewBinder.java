/*
 * Connects an AddHelpProgressActivity to its views. bind finds each required view by id and casts
 * it into topbar_title, help_content_edit and loading_layout. It routes taps on the back and save
 * views to finishSelf and saveBtn. unbind nulls those three fields, and the click listeners remain
 * on their views.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class AddHelpProgressActivity$$ViewBinder<T extends AddHelpProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.help_content_edit, "field 'help_content_edit'");
    target.help_content_edit = finder.castView(view, R.id.help_content_edit, "field 'help_content_edit'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.left, "method 'finishSelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishSelf();
      }
    });
    view = finder.findRequiredView(source, R.id.save_btn, "method 'saveBtn'");
    // The debouncing listener ignores a tap that follows another too quickly, so one double tap
    // cannot call saveBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.topbar_title = null;
    target.help_content_edit = null;
    target.loading_layout = null;
  }
}
