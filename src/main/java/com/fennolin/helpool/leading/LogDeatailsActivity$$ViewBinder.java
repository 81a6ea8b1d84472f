/*
 * Connects a LogDeatailsActivity to its views: bind finds the three required text views by id and
 * stores them in the target's fields, and sends clicks on the left view through a debouncing
 * listener to target.left(). unbind clears those three fields.
 */
package com.fennolin.helpool.leading;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class LogDeatailsActivity$$ViewBinder<T extends LogDeatailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout without one of these ids fails inside bind instead
        // of leaving a null field. The quoted text names that field in the error.
        view = (View) finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        view = (View) finder.findRequiredView(source, R.id.detail_date, "field 'date'");
        target.date = finder.castView(view, R.id.detail_date, "field 'date'");
        view = (View) finder.findRequiredView(source, R.id.detail_address, "field 'address'");
        target.address = finder.castView(view, R.id.detail_address, "field 'address'");
        view = (View) finder.findRequiredView(source, R.id.left, "method 'left'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.left();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.topbar_title = null;
        target.date = null;
        target.address = null;
    }
}
