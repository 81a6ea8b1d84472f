/*
 * Wires the New_Family_Detail screen's views to its fields and its clicks. bind finds each view by
 * resource id in the given source, casts it to the field's widget type and stores it on the
 * target. Views that take clicks get a listener that forwards to the target's single
 * onViewClicked, which tells them apart by view id. unbind later clears the same fields so the
 * target no longer holds the views.
 */
package com.fennolin.helpool.helper.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

/**
 * T is bounded by New_Family_Detail so bind and unbind can write that activity's package-visible
 * view fields directly.
 */
public class New_Family_Detail$$ViewBinder<T extends New_Family_Detail> implements ButterKnife.ViewBinder<T> {
    /**
     * Expects the layout to be in place. Any id missing from source makes findRequiredView fail
     * with an error naming the field or method from its description string, and castView fails
     * likewise if the view is not of the field's type, so layout ids and field types must stay in
     * step.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup; each listener below is attached to whatever
        // view was found just before it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
        // DebouncingOnClickListener ignores a click that comes while an earlier one is still
        // pending, so a quick double tap does not open two screens; every listener here passes the
        // clicked view to the same onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
        target.llRight = (LinearLayout) finder.castView(view, R.id.ll_right, "field 'llRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = (ImageView) finder.castView(view, R.id.head_img, "field 'headImg'");
        view = (View) finder.findRequiredView(source, R.id.pkh_name, "field 'pkhName'");
        target.pkhName = (TextView) finder.castView(view, R.id.pkh_name, "field 'pkhName'");
        view = (View) finder.findRequiredView(source, R.id.pkh_sex, "field 'pkhSex'");
        target.pkhSex = (TextView) finder.castView(view, R.id.pkh_sex, "field 'pkhSex'");
        view = (View) finder.findRequiredView(source, R.id.pkh_phone, "field 'pkhPhone'");
        target.pkhPhone = (TextView) finder.castView(view, R.id.pkh_phone, "field 'pkhPhone'");
        // shareLocate is cast to Button, not LinearLayout, so the layout must declare a Button
        // under this id.
        view = (View) finder.findRequiredView(source, R.id.shareLocate, "field 'shareLocate' and method 'onViewClicked'");
        target.shareLocate = (Button) finder.castView(view, R.id.shareLocate, "field 'shareLocate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pkh_prop, "field 'pkhProp'");
        target.pkhProp = (TextView) finder.castView(view, R.id.pkh_prop, "field 'pkhProp'");
        view = (View) finder.findRequiredView(source, R.id.pkh_reason, "field 'pkhReason'");
        target.pkhReason = (TextView) finder.castView(view, R.id.pkh_reason, "field 'pkhReason'");
        view = (View) finder.findRequiredView(source, R.id.pkh_other_reason, "field 'pkhOtherReason'");
        target.pkhOtherReason = (TextView) finder.castView(view, R.id.pkh_other_reason, "field 'pkhOtherReason'");
        view = (View) finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
        view = (View) finder.findRequiredView(source, R.id.s1_lay, "field 's1Lay' and method 'onViewClicked'");
        target.s1Lay = (LinearLayout) finder.castView(view, R.id.s1_lay, "field 's1Lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.s2_lay, "field 's2Lay' and method 'onViewClicked'");
        target.s2Lay = (LinearLayout) finder.castView(view, R.id.s2_lay, "field 's2Lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.s3_lay, "field 's3Lay' and method 'onViewClicked'");
        target.s3Lay = (LinearLayout) finder.castView(view, R.id.s3_lay, "field 's3Lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.s4_lay, "field 's4Lay' and method 'onViewClicked'");
        target.s4Lay = (LinearLayout) finder.castView(view, R.id.s4_lay, "field 's4Lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.s5_lay, "field 's5Lay' and method 'onViewClicked'");
        target.s5Lay = (LinearLayout) finder.castView(view, R.id.s5_lay, "field 's5Lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
        target.llCall = (LinearLayout) finder.castView(view, R.id.ll_call, "field 'llCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_call_logo gets a field but no click listener; the activity only changes its
        // visibility.
        view = (View) finder.findRequiredView(source, R.id.ll_call_logo, "field 'll_call_logo'");
        target.ll_call_logo = (LinearLayout) finder.castView(view, R.id.ll_call_logo, "field 'll_call_logo'");
        view = (View) finder.findRequiredView(source, R.id.s6_lay, "field 's6Lay' and method 'onViewClicked'");
        target.s6Lay = (LinearLayout) finder.castView(view, R.id.s6_lay, "field 's6Lay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_pinggu is looked up only to attach the click; no target field is set, because the
        // activity has no bound field for it and finds the view itself with findViewById.
        view = (View) finder.findRequiredView(source, R.id.ll_pinggu, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every field that bind assigned. Click listeners set on the views are not removed here,
     * and ll_pinggu does not appear because bind never stored it.
     */
    @Override
    public void unbind(T target) {
        target.llBack = null;
        target.tvTitle = null;
        target.llRight = null;
        target.headImg = null;
        target.pkhName = null;
        target.pkhSex = null;
        target.pkhPhone = null;
        target.shareLocate = null;
        target.pkhProp = null;
        target.pkhReason = null;
        target.pkhOtherReason = null;
        target.rv = null;
        target.s1Lay = null;
        target.s2Lay = null;
        target.s3Lay = null;
        target.s4Lay = null;
        target.s5Lay = null;
        target.llCall = null;
        target.ll_call_logo = null;
        target.s6Lay = null;
    }
}
