/*
 * Connects the views of the search screen's layout to the SearchPKHActivity fields and click
 * methods, and clears those fields again. bind finds each required view by id in source, casts it
 * to the field's type and stores it on target. Views that have a handler get a debouncing listener
 * that calls the matching activity method. unbind only nulls the five view fields, so bind must
 * run before the activity reads them.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class SearchPKHActivity$$ViewBinder<T extends SearchPKHActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field or method the id serves; findRequiredView uses it
        // in the error it raises when the id is absent from source.
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        // This view backs both a field and a click method, so one lookup feeds the field
        // assignment and the listener.
        view = finder.findRequiredView(source, R.id.country_name_tv, "field 'countryNameTv' and method 'countryClick'");
        target.countryNameTv = finder.castView(view, R.id.country_name_tv, "field 'countryNameTv'");
        // The debouncing listener drops rapid repeated taps, so countryClick runs once per burst
        // instead of opening several town dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.countryClick();
            }
        });
        view = finder.findRequiredView(source, R.id.vilige_name_tv, "field 'viligeNameTv' and method 'viligeClick'");
        target.viligeNameTv = finder.castView(view, R.id.vilige_name_tv, "field 'viligeNameTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.viligeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.man_name_tv, "field 'manName'");
        target.manName = finder.castView(view, R.id.man_name_tv, "field 'manName'");
        view = finder.findRequiredView(source, R.id.needLoginVS, "field 'needLoginVS'");
        target.needLoginVS = finder.castView(view, R.id.needLoginVS, "field 'needLoginVS'");
        // The back arrow and the search button only get listeners; no field keeps a reference to
        // them.
        view = finder.findRequiredView(source, R.id.left, "method 'finishSelf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.finishSelf();
            }
        });
        view = finder.findRequiredView(source, R.id.search_pkh_bt_tv, "method 'commitSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.commitSearch();
            }
        });
    }

    /**
     * Only the view fields are cleared; the listeners set in bind stay on the views and still
     * point at target.
     */
    @Override public void unbind(T target) {
        target.topbar_title = null;
        target.countryNameTv = null;
        target.viligeNameTv = null;
        target.manName = null;
        target.needLoginVS = null;
    }
}
