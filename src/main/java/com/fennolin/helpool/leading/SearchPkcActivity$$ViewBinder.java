/*
 * Wires SearchPkcActivity's annotated view fields and click handlers to the views of its layout.
 * bind looks up each id in the source, casts it into the matching field on the target, and for
 * clickable ids attaches a listener that calls the activity's handler. unbind clears those fields
 * again. bind has to run after the content view is set, because every lookup here is required.
 */
package com.fennolin.helpool.leading;

import android.view.View;

import com.fennolin.helpool.R;

public class SearchPkcActivity$$ViewBinder<T extends com.fennolin.helpool.leading.SearchPkcActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws, naming the quoted field or method, when the id is absent. A
   * layout lacking any of these ids therefore stops binding at that lookup.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    // One lookup serves both the field and the click handler, so the listener goes on the same
    // view that was just cast into ll_countyLevel.
    view = finder.findRequiredView(source, R.id.ll_pkc_county_level, "field 'll_countyLevel' and method 'clickCountyLevel'");
    target.ll_countyLevel = finder.castView(view, R.id.ll_pkc_county_level, "field 'll_countyLevel'");
    // The debouncing listener from ButterKnife collapses taps that arrive in quick succession into
    // a single call of clickCountyLevel.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickCountyLevel();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pkc_town_level, "field 'll_townLevel' and method 'clickTownLevel'");
    target.ll_townLevel = finder.castView(view, R.id.ll_pkc_town_level, "field 'll_townLevel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickTownLevel();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pkc_county_level, "field 'tv_countyLevel'");
    target.tv_countyLevel = finder.castView(view, R.id.tv_pkc_county_level, "field 'tv_countyLevel'");
    view = finder.findRequiredView(source, R.id.tv_pkc_town_level, "field 'tv_townLevel'");
    target.tv_townLevel = finder.castView(view, R.id.tv_pkc_town_level, "field 'tv_townLevel'");
    view = finder.findRequiredView(source, R.id.iv_pkc_county_level, "field 'iv_countyLevel'");
    target.iv_countyLevel = finder.castView(view, R.id.iv_pkc_county_level, "field 'iv_countyLevel'");
    view = finder.findRequiredView(source, R.id.iv_pkc_town_level, "field 'iv_townLevel'");
    target.iv_townLevel = finder.castView(view, R.id.iv_pkc_town_level, "field 'iv_townLevel'");
    view = finder.findRequiredView(source, R.id.tv_pkc_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_pkc_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_pkc_search, "field 'btnSearch' and method 'clickSearch'");
    target.btnSearch = finder.castView(view, R.id.tv_pkc_search, "field 'btnSearch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickSearch();
        }
      });
    // left and the date row are bound for clicks only, with no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.left();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pkc_date, "method 'clickDate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickDate();
        }
      });
  }

  /**
   * Only the fields are nulled. The listeners attached in bind stay on their views and keep
   * referencing the target.
   */
  @Override public void unbind(T target) {
    target.topbar_title = null;
    target.ll_countyLevel = null;
    target.ll_townLevel = null;
    target.tv_countyLevel = null;
    target.tv_townLevel = null;
    target.iv_countyLevel = null;
    target.iv_townLevel = null;
    target.tv_date = null;
    target.btnSearch = null;
  }
}
