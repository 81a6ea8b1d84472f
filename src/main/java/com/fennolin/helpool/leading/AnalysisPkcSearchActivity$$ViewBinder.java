/*
 * Wires AnalysisPkcSearchActivity's annotated fields and click handlers to its inflated layout.
 * bind looks up each view by id through the Finder and casts it into the matching field on the
 * target. For clickable views it also installs a DebouncingOnClickListener that forwards to the
 * target's handler method. unbind later clears the same fields. bind must run after the layout is
 * set, because every lookup is required and a missing id fails binding instead of leaving a null
 * field.
 */
package com.fennolin.helpool.leading;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class AnalysisPkcSearchActivity$$ViewBinder<T extends AnalysisPkcSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view reference is reused for every lookup; for views that have both a field
        // and a handler, the listener is attached to that same reference right after the cast.
        View view;
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        view = finder.findRequiredView(source, R.id.ll_pkc_county_level, "field 'll_countyLevel' and method 'clickCountyLevel'");
        target.ll_countyLevel = finder.castView(view, R.id.ll_pkc_county_level, "field 'll_countyLevel'");
        // The debouncing listener ignores further clicks until the first one has been dispatched,
        // so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCountyLevel();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_pkc_town_level, "field 'll_townLevel' and method 'clickTownLevel'");
        target.ll_townLevel = finder.castView(view, R.id.ll_pkc_town_level, "field 'll_townLevel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
        // The back button and the date row are bound only for their clicks, so the target has no
        // field for them and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.left, "method 'left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.left();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_pkc_date, "method 'clickDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDate();
            }
        });
    }

    /**
     * Only fields are nulled; the click listeners set in bind stay attached to the views and still
     * reference the target.
     */
    @Override
    public void unbind(T target) {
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
