/*
 * Connects the views of a QuestionDetailActivity layout to its fields and routes two clicks to its
 * methods. bind looks up each required view in source by id, casts it into the matching field of
 * target, and attaches debouncing click listeners that call right() and left(). A required view
 * that is missing from source makes the lookup fail, so the layout must contain every id used
 * here. unbind clears the same eight fields that bind set.
 */
package com.fennolin.helpool.nnn;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        view = finder.findRequiredView(source, R.id.user_img, "field 'userImage'");
        target.userImage = finder.castView(view, R.id.user_img, "field 'userImage'");
        view = finder.findRequiredView(source, R.id.reply_cnt, "field 'reply_cnt'");
        target.reply_cnt = finder.castView(view, R.id.reply_cnt, "field 'reply_cnt'");
        // The right view serves both as a field and as a click target, so the same found view is
        // cast into the field and also given a listener.
        view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'right'");
        target.right = finder.castView(view, R.id.right, "field 'right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.right();
            }
        });
        view = finder.findRequiredView(source, R.id.q_content, "field 'q_content'");
        target.q_content = finder.castView(view, R.id.q_content, "field 'q_content'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
        target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
        // Left is bound only for its click, so no field is set and unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.left, "method 'left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.left();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.topbar_title = null;
        target.userImage = null;
        target.reply_cnt = null;
        target.right = null;
        target.q_content = null;
        target.user_name = null;
        target.address = null;
        target.create_time = null;
    }
}
