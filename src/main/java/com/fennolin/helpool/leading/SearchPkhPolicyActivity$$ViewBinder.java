/*
 * Binds the search screen's views and click handlers for SearchPkhPolicyActivity. bind looks up
 * each view by id in the source, assigns it to the matching package-visible field of the target,
 * and attaches a debouncing listener that forwards clicks to the target's handler method. unbind
 * clears only the view fields. bind must run before the activity touches any bound field, and
 * unbind only after the views are no longer needed.
 */
package com.fennolin.helpool.leading;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

/**
 * Binds to T rather than the concrete class, so a subclass of the activity reuses the same
 * id-to-field wiring.
 */
public class SearchPkhPolicyActivity$$ViewBinder<T extends SearchPkhPolicyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only to assign its field
    // and attach its listener.
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // inflated layout, so every id here must exist in the activity's layout. castView then casts
    // the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
    target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
    // The description names both the field and the handler method, so a missing view reports every
    // member that depends on it.
    view = finder.findRequiredView(source, R.id.ll_pkh_policy_county_level, "field 'll_countyLevel' and method 'clickCountyLevel'");
    target.ll_countyLevel = finder.castView(view, R.id.ll_pkh_policy_county_level, "field 'll_countyLevel'");
    // A DebouncingOnClickListener drops further clicks until the current one has been handled. A
    // double tap therefore opens one picker or starts one search, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCountyLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pkh_policy_town_level, "field 'll_townLevel' and method 'clickTownLevel'");
    target.ll_townLevel = finder.castView(view, R.id.ll_pkh_policy_town_level, "field 'll_townLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTownLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pkh_policy_village_level, "field 'll_villageLevel' and method 'clickVillageLevel'");
    target.ll_villageLevel = finder.castView(view, R.id.ll_pkh_policy_village_level, "field 'll_villageLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVillageLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_county_level, "field 'tv_countyLevel'");
    target.tv_countyLevel = finder.castView(view, R.id.tv_pkh_policy_county_level, "field 'tv_countyLevel'");
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_town_level, "field 'tv_townLevel'");
    target.tv_townLevel = finder.castView(view, R.id.tv_pkh_policy_town_level, "field 'tv_townLevel'");
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_village_level, "field 'tv_villageLevel'");
    target.tv_villageLevel = finder.castView(view, R.id.tv_pkh_policy_village_level, "field 'tv_villageLevel'");
    view = finder.findRequiredView(source, R.id.iv_pkh_policy_county_level, "field 'iv_countyLevel'");
    target.iv_countyLevel = finder.castView(view, R.id.iv_pkh_policy_county_level, "field 'iv_countyLevel'");
    view = finder.findRequiredView(source, R.id.iv_pkh_policy_town_level, "field 'iv_townLevel'");
    target.iv_townLevel = finder.castView(view, R.id.iv_pkh_policy_town_level, "field 'iv_townLevel'");
    view = finder.findRequiredView(source, R.id.iv_pkh_policy_village_level, "field 'iv_villageLevel'");
    target.iv_villageLevel = finder.castView(view, R.id.iv_pkh_policy_village_level, "field 'iv_villageLevel'");
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_pkh_name, "field 'tv_pkhName'");
    target.tv_pkhName = finder.castView(view, R.id.tv_pkh_policy_pkh_name, "field 'tv_pkhName'");
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_bfzrr_name, "field 'tv_zrrName'");
    target.tv_zrrName = finder.castView(view, R.id.tv_pkh_policy_bfzrr_name, "field 'tv_zrrName'");
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_pkh_attr, "field 'tv_pkhAttr'");
    target.tv_pkhAttr = finder.castView(view, R.id.tv_pkh_policy_pkh_attr, "field 'tv_pkhAttr'");
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_pk_status, "field 'tv_pkStatus'");
    target.tv_pkStatus = finder.castView(view, R.id.tv_pkh_policy_pk_status, "field 'tv_pkStatus'");
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_pk_reason, "field 'tv_pkReason'");
    target.tv_pkReason = finder.castView(view, R.id.tv_pkh_policy_pk_reason, "field 'tv_pkReason'");
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_pkh_policy_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_pkh_policy_search, "field 'btnSearch' and method 'clickSearch'");
    target.btnSearch = finder.castView(view, R.id.tv_pkh_policy_search, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    // The back button, the six query rows and the date row only get click handlers and no field,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
    // Each of these rows opens an input screen or a picker for one query condition. Its current
    // value is shown in a TextView bound above.
    view = finder.findRequiredView(source, R.id.rl_pkh_policy_pkh_name, "method 'clickPkhName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPkhName();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pkh_policy_bfzrr_name, "method 'clickBfzrrName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBfzrrName();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pkh_policy_pkh_attr, "method 'clickPkhAttr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPkhAttr();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pkh_policy_pk_status, "method 'clickPkStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPkStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pkh_policy_pk_reason, "method 'clickPkReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPkReason();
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
   * Only the fields bound above are set to null. The click listeners stay attached to their views
   * and are released together with the view tree.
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
    target.tv_pkhName = null;
    target.tv_zrrName = null;
    target.tv_pkhAttr = null;
    target.tv_pkStatus = null;
    target.tv_pkReason = null;
    target.tv_date = null;
    target.btnSearch = null;
  }
}
