/*
 * Connects HelpProgressDetailActivity's thirteen view fields to the views found in source by id,
 * and sends clicks on the left view to left and clicks on the save_btn view to saveBtn. unbind
 * nulls the same thirteen fields afterwards.
 */
package com.fennolin.helpool.nnn;

import android.view.View;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class HelpProgressDetailActivity$$ViewBinder<T extends com.fennolin.helpool.nnn.HelpProgressDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the id to be present in source; otherwise it fails with an error naming
    // the field in the quoted text.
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
    // castView converts the view to the type the field declares, an EditText here. A view of
    // another type at this id fails at this point, with an error naming the field.
    view = finder.findRequiredView(source, R.id.help_content_edit, "field 'helpContentEdit'");
    target.helpContentEdit = finder.castView(view, R.id.help_content_edit, "field 'helpContentEdit'");
    // loading_layout is bound so that the activity can show or hide its loading overlay around
    // network requests.
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    // right and right_img are bound as fields only, and this binder attaches no click listener to
    // them.
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'right_img'");
    target.right_img = finder.castView(view, R.id.right_img, "field 'right_img'");
    // left is bound only for its click, so it gets no field.
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.left();
        }
      });
    view = finder.findRequiredView(source, R.id.save_btn, "method 'saveBtn'");
    // The debouncing listener ignores further taps until the current one is handled, so a quick
    // double tap calls saveBtn only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saveBtn();
        }
      });
  }

  /**
   * Only fields are cleared here; the click listeners stay attached to their views.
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
  }
}
