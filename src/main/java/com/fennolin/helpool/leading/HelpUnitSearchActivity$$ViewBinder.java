/*
 * Finds each view the activity needs in its layout, stores it in the matching activity field, and
 * sends clicks on the county, town, village and back views to the activity's handler methods. bind
 * does all the wiring through ButterKnife's Finder, and unbind sets the same fields back to null.
 * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails during bind,
 * not later on a null field.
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
 * T is HelpUnitSearchActivity or a subclass, and this class writes its fields and calls its
 * handlers directly, so those members must stay non-private.
 */
public class HelpUnitSearchActivity$$ViewBinder<T extends HelpUnitSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched. The quoted text after each id is only used to
   * describe the field or method if that view can't be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    view = finder.findRequiredView(source, R.id.ll_bfr_city_level, "field 'll_bfr_city_level'");
    target.ll_bfr_city_level = finder.castView(view, R.id.ll_bfr_city_level, "field 'll_bfr_city_level'");
    // The county row is both stored and made clickable, so its description names both the field
    // and the handler.
    view = finder.findRequiredView(source, R.id.ll_bfr_county_level, "field 'll_countyLevel' and method 'clickCountyLevel'");
    target.ll_countyLevel = finder.castView(view, R.id.ll_bfr_county_level, "field 'll_countyLevel'");
    // The listener only forwards the click; the county handler decides whether to request data or
    // open the picker.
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
    view = finder.findRequiredView(source, R.id.tv_bfr_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.tv_bfr_search, "field 'btnSearch'");
    // The back view gets a listener but no field, so unbind has nothing of its own to clear.
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
  }

  /**
   * Clears each field bind assigned, in the same order. Click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.topbar_title = null;
    target.ll_bfr_city_level = null;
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
  }
}
