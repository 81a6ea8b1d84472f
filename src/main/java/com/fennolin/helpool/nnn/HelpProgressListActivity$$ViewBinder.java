/*
 * Connects an inflated HelpProgressListActivity layout to the activity's fields and click
 * handlers. bind looks up each required view by resource id, casts it and stores it in the
 * matching field. It wires debounced clicks on 'right' to addHelp and clicks on 'left' to left.
 * unbind clears the stored fields, so they must not be used after it runs.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;
import com.fennolin.helpool.cview.ReSpinner;

public class HelpProgressListActivity$$ViewBinder<T extends com.fennolin.helpool.nnn.HelpProgressListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.exlist, "field 'exlist'");
        target.exlist = finder.castView(view, R.id.exlist, "field 'exlist'");
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        // The view found for 'right' both fills the field and receives the click listener, so one
        // lookup serves both bindings.
        view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'addHelp'");
        target.right = finder.castView(view, R.id.right, "field 'right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addHelp();
            }
        });
        view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
        target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
        view = finder.findRequiredView(source, R.id.help_question_spinner, "field 'mySpinner'");
        target.mySpinner = finder.castView(view, R.id.help_question_spinner, "field 'mySpinner'");
        // 'left' is looked up only to attach its click handler and is never stored, which is why
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.left, "method 'left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.left();
            }
        });
    }

    /**
     * Only the field references are released here; the listeners set in bind stay attached to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.exlist = null;
        target.topbar_title = null;
        target.right = null;
        target.rightImg = null;
        target.mySpinner = null;
    }
}
