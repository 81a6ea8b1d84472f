/*
 * Copies the views of one search_poor_item row into the fields of a
 * Search_Poor_Adapter.ViewHolder, and later clears them. ButterKnife.bind in that holder's
 * constructor leads to bind here. Each field is looked up by its id and cast to the field's
 * declared type.
 */
package com.fennolin.helpool.helper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class Search_Poor_Adapter$ViewHolder$$ViewBinder<T extends Search_Poor_Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is not in the
        // row. castView fails the same way when the view's class does not match the field type.
        view = finder.findRequiredView(source, R.id.zx_img, "field 'zxImg'");
        target.zxImg = finder.castView(view, R.id.zx_img, "field 'zxImg'");
        view = finder.findRequiredView(source, R.id.main_name, "field 'mainName'");
        target.mainName = finder.castView(view, R.id.main_name, "field 'mainName'");
        view = finder.findRequiredView(source, R.id.vilage_name, "field 'vilageName'");
        target.vilageName = finder.castView(view, R.id.vilage_name, "field 'vilageName'");
        view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
        target.reason = finder.castView(view, R.id.reason, "field 'reason'");
        view = finder.findRequiredView(source, R.id.pkh_type, "field 'pkhType'");
        target.pkhType = finder.castView(view, R.id.pkh_type, "field 'pkhType'");
        view = finder.findRequiredView(source, R.id.person_count, "field 'personCount'");
        target.personCount = finder.castView(view, R.id.person_count, "field 'personCount'");
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = finder.castView(view, R.id.ll, "field 'll'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field means the holder no longer references any of the row's views.
        target.zxImg = null;
        target.mainName = null;
        target.vilageName = null;
        target.reason = null;
        target.pkhType = null;
        target.personCount = null;
        target.ll = null;
    }
}
