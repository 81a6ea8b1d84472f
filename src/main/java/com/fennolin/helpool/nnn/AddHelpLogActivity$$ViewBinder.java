/*
 * Binds the activity's seven annotated view fields to views found in the inflated layout, and
 * attaches debounced click listeners that call the activity's `left` and `saveBtn` methods. `bind`
 * has to run after the layout is set, and `unbind` clears the same fields.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class AddHelpLogActivity$$ViewBinder<T extends com.fennolin.helpool.nnn.AddHelpLogActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses `findRequiredView`, so `bind` fails as soon as one of these ids is missing
   * from the layout. The string argument only names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.first_help_log_title_ly, "field 'first_help_log_title_ly'");
    target.first_help_log_title_ly = finder.castView(view, R.id.first_help_log_title_ly, "field 'first_help_log_title_ly'");
    view = finder.findRequiredView(source, R.id.first_help_log_content_ly, "field 'first_help_log_content_ly'");
    target.first_help_log_content_ly = finder.castView(view, R.id.first_help_log_content_ly, "field 'first_help_log_content_ly'");
    view = finder.findRequiredView(source, R.id.help_content_edit, "field 'help_content_edit'");
    target.help_content_edit = finder.castView(view, R.id.help_content_edit, "field 'help_content_edit'");
    view = finder.findRequiredView(source, R.id.help_content, "field 'help_content'");
    target.help_content = finder.castView(view, R.id.help_content, "field 'help_content'");
    view = finder.findRequiredView(source, R.id.help_log_detail_head_title, "field 'help_log_detail_head_title'");
    target.help_log_detail_head_title = finder.castView(view, R.id.help_log_detail_head_title, "field 'help_log_detail_head_title'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    // ButterKnife's debouncing listener drops rapid repeat taps. A double tap on the back control
    // therefore calls `left` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.left();
      }
    });
    view = finder.findRequiredView(source, R.id.save_btn, "method 'saveBtn'");
    // Debouncing matters most here because each accepted tap on save starts a submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveBtn();
      }
    });
  }

  /**
   * Only the view fields are set to null. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.topbar_title = null;
    target.first_help_log_title_ly = null;
    target.first_help_log_content_ly = null;
    target.help_content_edit = null;
    target.help_content = null;
    target.help_log_detail_head_title = null;
    target.loading_layout = null;
  }
}
