/*
 * Binds LinkDetailActivity's topbar_title field and sends debounced clicks on the 'left' view to
 * left(). unbind releases only topbar_title, because 'left' is looked up just to attach its click
 * handler.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class LinkDetailActivity$$ViewBinder<T extends com.fennolin.helpool.nnn.LinkDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        view = finder.findRequiredView(source, R.id.left, "method 'left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.left();
            }
        });
    }

    /**
     * The click listener set in bind stays on the view; only the field reference is cleared.
     */
    @Override
    public void unbind(T target) {
        target.topbar_title = null;
    }
}
