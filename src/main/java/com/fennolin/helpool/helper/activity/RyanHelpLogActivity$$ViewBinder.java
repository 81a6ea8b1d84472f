/*
 * Connects the activity to its layout: bind looks up six views by id in the given source, casts
 * each one to its field type and stores it on the target. For the back and add rows, bind also
 * installs click listeners that forward to the target's onViewClicked. unbind clears the same six
 * fields so the activity no longer holds view references. bind must run before any of these fields
 * is read, and findRequiredView reports a failure that quotes the field description when an id is
 * missing.
 */
package com.fennolin.helpool.helper.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.fennolin.helpool.R;

public class RyanHelpLogActivity$$ViewBinder<T extends RyanHelpLogActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
        target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
        // The back and add rows share one onViewClicked, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
        target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    }

    @Override
    public void unbind(T target) {
        target.llBack = null;
        target.tvTitle = null;
        target.recyclerview = null;
        target.xrefreshview = null;
        target.llAdd = null;
        target.llNoData = null;
    }
}
