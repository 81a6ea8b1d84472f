/*
 * Connects the house-photo screen's views to the SetHouseImgActivity fields and click methods, and
 * releases the field references again. bind finds each required view by id, casts it and stores it
 * on target. It then attaches debouncing listeners for the back arrow and the upload button.
 * unbind nulls the five view fields; the listeners stay on their views.
 */
package com.fennolin.helpool.nnn;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class SetHouseImgActivity$$ViewBinder<T extends SetHouseImgActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description strings name the field or method each id serves. findRequiredView uses
        // them in the error it raises when the id is missing.
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        view = finder.findRequiredView(source, R.id.house_img, "field 'house_img'");
        target.house_img = finder.castView(view, R.id.house_img, "field 'house_img'");
        view = finder.findRequiredView(source, R.id.take_photo, "field 'take_photo'");
        target.take_photo = finder.castView(view, R.id.take_photo, "field 'take_photo'");
        view = finder.findRequiredView(source, R.id.select_photo, "field 'select_photo'");
        target.select_photo = finder.castView(view, R.id.select_photo, "field 'select_photo'");
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
        target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
        // The back arrow and the upload button get listeners only and are not kept in fields.
        view = finder.findRequiredView(source, R.id.left, "method 'left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.left();
            }
        });
        view = finder.findRequiredView(source, R.id.house_image_upload_bt, "method 'uploadCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The clicked view is passed through because uploadCommit takes a View parameter.
                target.uploadCommit(p0);
            }
        });
    }

    /**
     * Clears only the view fields; the take and select buttons keep the listener the activity set
     * on them.
     */
    @Override public void unbind(T target) {
        target.topbar_title = null;
        target.house_img = null;
        target.take_photo = null;
        target.select_photo = null;
        target.loading_layout = null;
    }
}
