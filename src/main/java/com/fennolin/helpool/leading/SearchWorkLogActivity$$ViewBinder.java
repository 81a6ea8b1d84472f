/*
 * Wires the views of SearchWorkLogActivity's layout into the activity's fields and routes their
 * clicks to its handler methods. bind must run after the layout is set, because every lookup is
 * required; unbind later clears the same field set. Each lookup passes a description naming the
 * field or method, which ButterKnife puts in the error it raises when the id is missing from the
 * layout.
 */
package com.fennolin.helpool.leading;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class SearchWorkLogActivity$$ViewBinder<T extends SearchWorkLogActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view by id under source, casts it into the matching target field, and for
   * clickable ids attaches a debouncing listener that calls the target's handler. The debouncing
   * listener drops repeat clicks that arrive in quick succession. The target parameter is final so
   * the anonymous listeners can reach it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    // The county, town and village rows each need both a field and a click handler, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.ll_bfr_county_level, "field 'll_countyLevel' and method 'clickCountyLevel'");
    target.ll_countyLevel = finder.castView(view, R.id.ll_bfr_county_level, "field 'll_countyLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCountyLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bfr_town_level, "field 'll_townLevel' and method 'clickTownLevel'");
    target.ll_townLevel = finder.castView(view, R.id.ll_bfr_town_level, "field 'll_townLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTownLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bfr_village_level, "field 'll_villageLevel' and method 'clickVillageLevel'");
    target.ll_villageLevel = finder.castView(view, R.id.ll_bfr_village_level, "field 'll_villageLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVillageLevel();
      }
    });
    // The text and icon views are fields only, with no click handler; the activity changes their
    // text and visibility when it fills in or locks a level.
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
    view = finder.findRequiredView(source, R.id.tv_bfr_search, "field 'btnSearch' and method 'clickSearch'");
    target.btnSearch = finder.castView(view, R.id.tv_bfr_search, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_pkh_policy_date, "field 'tv_date'");
    // The back control and the date row are bound only for clicks; no field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pkh_policy_date, "method 'clickDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDate();
      }
    });
  }

  /**
   * Nulls each view field that bind set so the activity stops holding the views; the listeners
   * attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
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
