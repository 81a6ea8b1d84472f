/*
 * Wires the activity's layout views into its fields and click handlers through ButterKnife's
 * finder, and clears those fields again in unbind. bind has to run after the layout is set,
 * because findRequiredView treats an id missing from source as an error; the activity calls it
 * right after setContentView.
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

public class HelpLogListActivity$$ViewBinder<T extends HelpLogListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.exlist, "field 'exlist'");
        target.exlist = finder.castView(view, R.id.exlist, "field 'exlist'");
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        // The same found view is both the right field and the addHelp click target, so the
        // listener is attached to view rather than to the cast field.
        view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'addHelp'");
        target.right = finder.castView(view, R.id.right, "field 'right'");
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap starts addHelp once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.addHelp();
                }
        });
        view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
        target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
        target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
        view = finder.findRequiredView(source, R.id.help_question_spinner, "field 'mySpinner'");
        target.mySpinner = finder.castView(view, R.id.help_question_spinner, "field 'mySpinner'");
        // The left view is bound only for its click, so no field holds it and unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.left, "method 'left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.left();
                }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's view references; the listeners set in bind stay
        // on the views.
        target.exlist = null;
        target.topbar_title = null;
        target.right = null;
        target.rightImg = null;
        target.loading_layout = null;
        target.mySpinner = null;
    }
}
