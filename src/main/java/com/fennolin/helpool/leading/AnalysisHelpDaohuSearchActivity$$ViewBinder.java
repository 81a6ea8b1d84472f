/*
 * A search-filter screen's views are wired to its fields and click handlers here, and released
 * again when the screen is torn down. bind looks up each required view in the source, casts it
 * into the matching target field, and hangs debounced click listeners that forward to the screen's
 * handler methods. unbind clears the same fields. It must run after bind, once the views are no
 * longer needed.
 */
package com.fennolin.helpool.leading;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class AnalysisHelpDaohuSearchActivity$$ViewBinder<T extends com.fennolin.helpool.leading.AnalysisHelpDaohuSearchActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is fetched with findRequiredView, which throws when the id is absent from the
     * inflated layout. The quoted description names the field or method, so the error message
     * points at the binding that failed.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        // The county, town and village rows each get a field and a click handler, so the same view
        // object is both stored and given a listener before view is reassigned.
        view = finder.findRequiredView(source, R.id.ll_bfr_county_level, "field 'll_countyLevel' and method 'clickCountyLevel'");
        target.ll_countyLevel = finder.castView(view, R.id.ll_bfr_county_level, "field 'll_countyLevel'");
        // DebouncingOnClickListener swallows a rapid repeat tap, so one tap triggers at most one
        // handler call, for example one picker or one network request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCountyLevel();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bfr_town_level, "field 'll_townLevel' and method 'clickTownLevel'");
        target.ll_townLevel = finder.castView(view, R.id.ll_bfr_town_level, "field 'll_townLevel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickTownLevel();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bfr_village_level, "field 'll_villageLevel' and method 'clickVillageLevel'");
        target.ll_villageLevel = finder.castView(view, R.id.ll_bfr_village_level, "field 'll_villageLevel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickVillageLevel();
            }
        });
        // Text and arrow-icon views for the three levels are stored only as fields. The screen
        // changes their text and visibility, but tapping them does nothing of its own.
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
        // The search label is both a field and a click target. Its handler returns the chosen
        // filter to the caller.
        view = finder.findRequiredView(source, R.id.tv_bfr_search, "field 'btnSearch' and method 'clickSearch'");
        target.btnSearch = finder.castView(view, R.id.tv_bfr_search, "field 'btnSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickSearch();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pkh_policy_date, "field 'tv_date'");
        target.tv_date = finder.castView(view, R.id.tv_pkh_policy_date, "field 'tv_date'");
        view = finder.findRequiredView(source, R.id.tv_pkh_policy_month, "field 'tv_month'");
        target.tv_month = finder.castView(view, R.id.tv_pkh_policy_month, "field 'tv_month'");
        // The back, year and month views get listeners but no field, which is why unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.left, "method 'left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.left();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_pkh_policy_date, "method 'clickDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickDate();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_pkh_policy_month, "method 'clickMonth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickMonth();
            }
        });
    }

    /**
     * Nulls every field that bind assigned, so the screen stops holding views. The listeners stay
     * attached to the views themselves.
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
        target.tv_month = null;
    }
}
