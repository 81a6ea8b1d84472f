/*
 * Connects HelpPlanListActivity's view fields to the views found in source by id, and sends clicks
 * on the right view to addHelp and clicks on the left view to left; unbind clears the same fields
 * again.
 */
package com.fennolin.helpool.nnn;

import android.view.View;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class HelpPlanListActivity$$ViewBinder<T extends com.fennolin.helpool.nnn.HelpPlanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.exlist, "field 'exlist'");
    target.exlist = finder.castView(view, R.id.exlist, "field 'exlist'");
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    // One lookup serves twice here: the view fills the right field and also receives the click
    // listener below.
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'addHelp'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    // The debouncing listener drops further clicks until the current one is handled, so a quick
    // double tap runs addHelp once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addHelp();
        }
      });
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.help_question_spinner, "field 'mySpinner'");
    target.mySpinner = finder.castView(view, R.id.help_question_spinner, "field 'mySpinner'");
    // left has no field, so this view only gets a listener.
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.left();
        }
      });
  }

  /**
   * Only the five fields are nulled; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.exlist = null;
    target.topbar_title = null;
    target.right = null;
    target.rightImg = null;
    target.mySpinner = null;
  }
}
