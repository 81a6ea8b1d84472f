/*
 * Connects HelpPlanDetailActivity's fields to its layout. bind finds each required view by id and
 * casts it into the matching field, from the title and family details through the content
 * EditText, loading overlay, top-right controls and plan-type Spinner. save_btn is both stored and
 * given a debounced listener that calls saveBtn. The left view is only given a listener that calls
 * left. unbind nulls every field bind assigned, so the activity stops holding those views; the
 * click listeners stay on the views.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class HelpPlanDetailActivity$$ViewBinder<T extends HelpPlanDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field or method it serves, which the finder uses
    // in its error when the view is missing or of the wrong type.
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.family_name, "field 'familyName'");
    target.familyName = finder.castView(view, R.id.family_name, "field 'familyName'");
    view = finder.findRequiredView(source, R.id.country_name, "field 'countryName'");
    target.countryName = finder.castView(view, R.id.country_name, "field 'countryName'");
    view = finder.findRequiredView(source, R.id.poor_level, "field 'poorLevel'");
    target.poorLevel = finder.castView(view, R.id.poor_level, "field 'poorLevel'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.family_person_cnt, "field 'familyPersonCnt'");
    target.familyPersonCnt = finder.castView(view, R.id.family_person_cnt, "field 'familyPersonCnt'");
    view = finder.findRequiredView(source, R.id.help_person, "field 'helpPerson'");
    target.helpPerson = finder.castView(view, R.id.help_person, "field 'helpPerson'");
    view = finder.findRequiredView(source, R.id.help_date, "field 'helpDate'");
    target.helpDate = finder.castView(view, R.id.help_date, "field 'helpDate'");
    view = finder.findRequiredView(source, R.id.help_content_edit, "field 'helpContentEdit'");
    target.helpContentEdit = finder.castView(view, R.id.help_content_edit, "field 'helpContentEdit'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'right_img'");
    target.right_img = finder.castView(view, R.id.right_img, "field 'right_img'");
    // One lookup serves both the field and the saveBtn handler, so the same view is stored and
    // then given the listener.
    view = finder.findRequiredView(source, R.id.save_btn, "field 'save_btn' and method 'saveBtn'");
    target.save_btn = finder.castView(view, R.id.save_btn, "field 'save_btn'");
    // The debouncing listener ignores a click that arrives immediately after another, which limits
    // repeated saveBtn calls from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.help_plan_type_spinner, "field 'mySpinner'");
    target.mySpinner = finder.castView(view, R.id.help_plan_type_spinner, "field 'mySpinner'");
    // left is bound only for its click handler, so it has no field and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.left();
      }
    });
  }

  /**
   * Clears the fields in the order bind set them; all fifteen fields assigned above are nulled.
   */
  @Override public void unbind(T target) {
    target.topbar_title = null;
    target.userImg = null;
    target.familyName = null;
    target.countryName = null;
    target.poorLevel = null;
    target.reason = null;
    target.familyPersonCnt = null;
    target.helpPerson = null;
    target.helpDate = null;
    target.helpContentEdit = null;
    target.loading_layout = null;
    target.right = null;
    target.right_img = null;
    target.save_btn = null;
    target.mySpinner = null;
  }
}
