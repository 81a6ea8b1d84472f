/*
 * Wires the filter screen's views to the activity: bind looks up each required view in source by
 * resource id, casts it into the matching field of target, and attaches click listeners that
 * forward to the activity's handler methods. unbind clears the same twelve fields afterwards, so
 * the activity keeps no view references. The two views used only for clicks, the back button and
 * the date row, get listeners but no field, so unbind has nothing to reset for them.
 */
package com.fennolin.helpool.leading;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

/**
 * Typed on the activity so this code can write its package-private view fields and call its public
 * click methods directly.
 */
public class AnalysisPkResonAndAttreActivity$$ViewBinder<T extends com.fennolin.helpool.leading.AnalysisPkResonAndAttreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, which fails with the given description when the id
   * is not in the layout, so a renamed or removed view breaks binding at once instead of leaving a
   * null field to fail later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each field is assigned from it before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    // The county row is both stored and clickable, so the description names the field and the
    // method together for the error message.
    view = finder.findRequiredView(source, R.id.ll_bfr_county_level, "field 'll_countyLevel' and method 'clickCountyLevel'");
    target.ll_countyLevel = finder.castView(view, R.id.ll_bfr_county_level, "field 'll_countyLevel'");
    // DebouncingOnClickListener drops taps arriving in quick succession, so a double tap on a
    // level row runs its handler once instead of opening or requesting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickCountyLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bfr_town_level, "field 'll_townLevel' and method 'clickTownLevel'");
    target.ll_townLevel = finder.castView(view, R.id.ll_bfr_town_level, "field 'll_townLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickTownLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bfr_village_level, "field 'll_villageLevel' and method 'clickVillageLevel'");
    target.ll_villageLevel = finder.castView(view, R.id.ll_bfr_village_level, "field 'll_villageLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickVillageLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bfr_county_level, "field 'tv_countyLevel'");
    target.tv_countyLevel = finder.castView(view, R.id.tv_bfr_county_level, "field 'tv_countyLevel'");
    view = finder.findRequiredView(source, R.id.tv_bfr_town_level, "field 'tv_townLevel'");
    target.tv_townLevel = finder.castView(view, R.id.tv_bfr_town_level, "field 'tv_townLevel'");
    view = finder.findRequiredView(source, R.id.tv_bfr_village_level, "field 'tv_villageLevel'");
    target.tv_villageLevel = finder.castView(view, R.id.tv_bfr_village_level, "field 'tv_villageLevel'");
    view = finder.findRequiredView(source, R.id.iv_bfr_county_level, "field 'iv_countyLevel'");
    target.iv_countyLevel = finder.castView(view, R.id.iv_bfr_county_level, "field 'iv_countyLevel'");
    view = finder.findRequiredView(source, R.id.iv_bfr_town_level, "field 'iv_townLevel'");
    target.iv_townLevel = finder.castView(view, R.id.iv_bfr_town_level, "field 'iv_townLevel'");
    view = finder.findRequiredView(source, R.id.iv_bfr_village_level, "field 'iv_villageLevel'");
    target.iv_villageLevel = finder.castView(view, R.id.iv_bfr_village_level, "field 'iv_villageLevel'");
    // The search button is a TextView; its click hands the current selection back to the caller
    // through clickSearch.
    view = finder.findRequiredView(source, R.id.tv_bfr_search, "field 'btnSearch' and method 'clickSearch'");
    target.btnSearch = finder.castView(view, R.id.tv_bfr_search, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_pkh_policy_date, "field 'tv_date'");
    // The back button and the date row need only a listener, so the view is looked up but not kept
    // on target.
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.left();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pkh_policy_date, "method 'clickDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickDate();
      }
    });
  }

  /**
   * Resets exactly the fields assigned in bind, in the same order; the listeners set on the views
   * stay attached.
   */
  @Override
  public void unbind(T target) {
    target.topbar_title = null;
    target.ll_countyLevel = null;
    target.ll_townLevel = null;
    target.ll_villageLevel = null;
    target.tv_countyLevel = null;
    target.tv_townLevel = null;
    target.tv_villageLevel = null;
    target.iv_countyLevel = null;
    target.iv_townLevel = null;
    target.iv_villageLevel = null;
    target.btnSearch = null;
    target.tv_date = null;
  }
}
