/*
 * Connects an AddQuestionActivity to its views. bind finds topbar_title and q_content by id and
 * casts them into the fields, then routes taps on the back and commit views through debouncing
 * listeners to left and commit_btn. unbind nulls the two fields.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class AddQuestionActivity$$ViewBinder<T extends AddQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.q_content, "field 'q_content'");
    target.q_content = finder.castView(view, R.id.q_content, "field 'q_content'");
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
    view = finder.findRequiredView(source, R.id.commit_btn, "method 'commit_btn'");
    // Debouncing keeps a quick double tap from calling commit_btn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit_btn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.topbar_title = null;
    target.q_content = null;
  }
}
