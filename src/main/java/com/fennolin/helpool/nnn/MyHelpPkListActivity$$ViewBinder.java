/*
 * Binds MyHelpPkListActivity's rightImg, right, rl and topbar_title fields from the inflated
 * layout. It routes debounced clicks on rl to onViewClicked, passing the clicked view, and clicks
 * on 'left' to left(). unbind nulls the four stored fields.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class MyHelpPkListActivity$$ViewBinder<T extends com.fennolin.helpool.nnn.MyHelpPkListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
        target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
        view = finder.findRequiredView(source, R.id.right, "field 'right'");
        target.right = finder.castView(view, R.id.right, "field 'right'");
        // The view found for rl is both stored and given the listener. Passing p0 lets
        // onViewClicked switch on the view id.
        view = finder.findRequiredView(source, R.id.rl, "field 'rl' and method 'onViewClicked'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        // 'left' is only given a click handler and never stored, so unbind does not touch it.
        view = finder.findRequiredView(source, R.id.left, "method 'left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.left();
            }
        });
    }

    /**
     * Only the field references are cleared; the listeners set in bind remain on the views.
     */
    @Override
    public void unbind(T target) {
        target.rightImg = null;
        target.right = null;
        target.rl = null;
        target.topbar_title = null;
    }
}
