/*
 * Binds F1's layout views into F1's fields and wires click handlers. bind finds each required view
 * in source by id, casts it where the field needs a narrower type, and stores it on the target.
 * For the header and the four teaser views it also installs a listener that calls the matching
 * target method. unbind clears every field that bind set.
 */
package com.fennolin.helpool.helper.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;
import com.fennolin.helpool.cview.NoScrollGridView;

public class F1$$ViewBinder<T extends F1> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView throws with the quoted description if the id is missing from source,
        // and castView throws if the view is not the field's type, so a layout that drops or
        // retypes one of these views fails here at bind time.
        view = finder.findRequiredView(source, R.id.main_grid, "field 'main_grid'");
        target.main_grid = (NoScrollGridView) finder.castView(view, R.id.main_grid, "field 'main_grid'");

        view = finder.findRequiredView(source, R.id.zx_title_lay, "field 'zx_title_lay' and method 'moreClick'");
        target.zx_title_lay = (RelativeLayout) finder.castView(view, R.id.zx_title_lay, "field 'zx_title_lay'");
        // DebouncingOnClickListener only forwards a click to doClick while clicks are not briefly
        // blocked by a previous one, so a fast double tap calls moreClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.moreClick();
            }
        });

        view = finder.findRequiredView(source, R.id.zx_lay, "field 'zx_lay'");
        target.zx_lay = (LinearLayout) finder.castView(view, R.id.zx_lay, "field 'zx_lay'");

        view = finder.findRequiredView(source, R.id.zx1, "field 'zx1' and method 'zx1'");
        // zx1 to zx4 are declared as plain View, so the found view is stored without a cast.
        target.zx1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.zx1();
            }
        });

        view = finder.findRequiredView(source, R.id.zx2, "field 'zx2' and method 'zx2'");
        target.zx2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.zx2();
            }
        });

        view = finder.findRequiredView(source, R.id.zx3, "field 'zx3' and method 'zx3'");
        target.zx3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.zx3();
            }
        });

        view = finder.findRequiredView(source, R.id.zx4, "field 'zx4' and method 'zx4'");
        target.zx4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.zx4();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views and keep a
        // reference to target. F1 relies on zx_lay becoming null here to stop drawing replies that
        // arrive late.
        target.main_grid = null;
        target.zx_title_lay = null;
        target.zx_lay = null;
        target.zx1 = null;
        target.zx2 = null;
        target.zx3 = null;
        target.zx4 = null;
    }
}
