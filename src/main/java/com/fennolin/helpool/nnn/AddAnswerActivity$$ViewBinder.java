/*
 * Binds AddAnswerActivity's views and click handlers. bind finds each view by id in source and
 * casts it into the matching field of target. It also attaches debounced listeners on left and
 * commit_btn that call the target's methods of the same names. unbind resets the view fields to
 * null. bind has to run after the layout holding these ids has been set on the activity.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class AddAnswerActivity$$ViewBinder<T extends AddAnswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not present in source, and the quoted text names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        view = finder.findRequiredView(source, R.id.q_content, "field 'q_content'");
        target.q_content = finder.castView(view, R.id.q_content, "field 'q_content'");
        view = finder.findRequiredView(source, R.id.user_img, "field 'userImage'");
        target.userImage = finder.castView(view, R.id.user_img, "field 'userImage'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
        target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.left, "method 'left'");
        // DebouncingOnClickListener drops a repeat click that arrives before the main thread
        // enables clicks again, so a quick double tap on left or commit_btn is handled as one
        // click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.left();
            }
        });
        view = finder.findRequiredView(source, R.id.commit_btn, "method 'commit_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit_btn();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seven view fields are cleared here; the click listeners set in bind stay on
        // their views.
        target.topbar_title = null;
        target.q_content = null;
        target.userImage = null;
        target.user_name = null;
        target.address = null;
        target.create_time = null;
        target.content = null;
    }
}
