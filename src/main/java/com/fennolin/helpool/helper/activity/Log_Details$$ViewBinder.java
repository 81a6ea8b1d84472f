/*
 * Assigns each view field of a Log_Details target from the layout through the ButterKnife finder,
 * and clears the fields again on unbind. Every id is looked up as a required view, so if one is
 * missing, findRequiredView throws with the quoted field description. castView then casts the view
 * to the field's declared type. Only ll_back and ll_right get click handlers, and both call
 * target.onViewClicked, so that method has to tell them apart by the view it receives. unbind
 * nulls exactly the eighteen fields that bind sets.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class Log_Details$$ViewBinder<T extends Log_Details> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each castView call relies on the
        // findRequiredView just before it. A lookup and its cast must stay together as a pair.
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous click's
        // re-enable has run on the main thread. A quick double tap therefore calls onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // This view shares the onViewClicked target with ll_back. The view passed as p0 is the
        // only thing that distinguishes the two.
        view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
        target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv, "field 'iv'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_cun, "field 'tvCun'");
        target.tvCun = finder.castView(view, R.id.tv_cun, "field 'tvCun'");
        view = finder.findRequiredView(source, R.id.tv_pkyy, "field 'tvPkyy'");
        target.tvPkyy = finder.castView(view, R.id.tv_pkyy, "field 'tvPkyy'");
        view = finder.findRequiredView(source, R.id.tv_yy, "field 'tvYy'");
        target.tvYy = finder.castView(view, R.id.tv_yy, "field 'tvYy'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.iv_one, "field 'ivOne'");
        target.ivOne = finder.castView(view, R.id.iv_one, "field 'ivOne'");
        view = finder.findRequiredView(source, R.id.iv_two, "field 'ivTwo'");
        target.ivTwo = finder.castView(view, R.id.iv_two, "field 'ivTwo'");
        view = finder.findRequiredView(source, R.id.iv_three, "field 'ivThree'");
        target.ivThree = finder.castView(view, R.id.iv_three, "field 'ivThree'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.location, "field 'location'");
        target.location = finder.castView(view, R.id.location, "field 'location'");
        // The tv_fpr id is bound to a field named tvPfrname. The description string names the
        // field, not the id, so any error message mentions tvPfrname.
        view = finder.findRequiredView(source, R.id.tv_fpr, "field 'tvPfrname'");
        target.tvPfrname = finder.castView(view, R.id.tv_fpr, "field 'tvPfrname'");
        view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
        target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    }

    @Override
    public void unbind(T target) {
        // Only the target's fields are cleared here; the click listeners set in bind stay on the
        // views themselves.
        target.llBack = null;
        target.tvTitle = null;
        target.llRight = null;
        target.iv = null;
        target.tvName = null;
        target.tvCun = null;
        target.tvPkyy = null;
        target.tvYy = null;
        target.tvNum = null;
        target.tvTime = null;
        target.tvContent = null;
        target.ivOne = null;
        target.ivTwo = null;
        target.ivThree = null;
        target.time = null;
        target.location = null;
        target.tvPfrname = null;
        target.tvLabel = null;
    }
}
