/*
 * Connects the views of an AddHelpPlanActivity to its fields and click methods. bind looks up each
 * required view by id in the source and casts it into the matching field. It also hooks the back
 * and save views to finishSelf and saveBtn through debouncing listeners. unbind clears the four
 * view fields so the activity no longer holds them, but the click listeners stay on the views.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;
import com.fennolin.helpool.cview.ReSpinner;

public class AddHelpPlanActivity$$ViewBinder<T extends AddHelpPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call passes a description naming
    // the field or method it serves, which is used if that id is absent from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.help_question_spinner, "field 'mySpinner'");
    target.mySpinner = finder.castView(view, R.id.help_question_spinner, "field 'mySpinner'");
    view = finder.findRequiredView(source, R.id.help_content_edit, "field 'help_content_edit'");
    target.help_content_edit = finder.castView(view, R.id.help_content_edit, "field 'help_content_edit'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.left, "method 'finishSelf'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on back or save
    // reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishSelf();
      }
    });
    view = finder.findRequiredView(source, R.id.save_btn, "method 'saveBtn'");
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
    target.mySpinner = null;
    target.help_content_edit = null;
    target.loading_layout = null;
  }
}
