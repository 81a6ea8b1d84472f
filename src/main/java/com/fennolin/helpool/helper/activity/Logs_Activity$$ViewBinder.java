/*
 * Assigns the six view fields of a Logs_Activity target as required views found through the
 * ButterKnife finder, and nulls the same six on unbind. No click listener is attached here, so any
 * click handling for llBack or llAdd has to be set up by the activity. If an id is missing,
 * findRequiredView throws with the quoted field description.
 */
package com.fennolin.helpool.helper.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fennolin.helpool.R;

public class Logs_Activity$$ViewBinder<T extends Logs_Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        // castView casts to the field's XRefreshView type. The view at this id must be of that
        // type, or the cast fails at bind time.
        view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
        target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
        view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'");
        target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
    }

    @Override
    public void unbind(T target) {
        target.llBack = null;
        target.tvTitle = null;
        target.recyclerview = null;
        target.xrefreshview = null;
        target.llNoData = null;
        target.llAdd = null;
    }
}
