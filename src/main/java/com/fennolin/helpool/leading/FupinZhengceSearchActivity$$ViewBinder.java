/*
 * Connects FupinZhengceSearchActivity's annotated fields and click methods to the views of its
 * layout under ButterKnife's ViewBinder contract. bind looks up each view by id on the given
 * source and casts it into the target's field. For clickable rows it also installs a debouncing
 * listener that calls the matching activity method. unbind later nulls the same fields. bind has
 * to run after the layout is set, since every lookup is required.
 */
package com.fennolin.helpool.leading;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class FupinZhengceSearchActivity$$ViewBinder<T extends com.fennolin.helpool.leading.FupinZhengceSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView throws when the id is missing
    // from source, and its description string names the field or method in that error.
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.ll_bfr_county_level, "field 'll_countyLevel' and method 'clickCountyLevel'");
    target.ll_countyLevel = finder.castView(view, R.id.ll_bfr_county_level, "field 'll_countyLevel'");
    // The same row view fills ll_countyLevel and also receives the click, so a tap anywhere in the
    // row calls clickCountyLevel. The debouncing base class drops repeat clicks that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickCountyLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bfr_town_level, "field 'll_townLevel' and method 'clickTownLevel'");
    target.ll_townLevel = finder.castView(view, R.id.ll_bfr_town_level, "field 'll_townLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickTownLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bfr_village_level, "field 'll_villageLevel' and method 'clickVillageLevel'");
    target.ll_villageLevel = finder.castView(view, R.id.ll_bfr_village_level, "field 'll_villageLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickVillageLevel();
      }
    });
    // The text and icon views get fields only, with no listeners; the activity changes them when a
    // level is locked or picked.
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
    // The search label is both stored as btnSearch and wired to clickSearch, like the three level
    // rows above.
    view = finder.findRequiredView(source, R.id.tv_bfr_search, "field 'btnSearch' and method 'clickSearch'");
    target.btnSearch = finder.castView(view, R.id.tv_bfr_search, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_pkh_policy_date, "field 'tv_date'");
    // The back button and the date row are bound for clicks alone, with no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.left();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pkh_policy_date, "method 'clickDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickDate();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the twelve fields that bind filled, dropping the target's view references; the
    // listeners set on the views are left in place.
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
