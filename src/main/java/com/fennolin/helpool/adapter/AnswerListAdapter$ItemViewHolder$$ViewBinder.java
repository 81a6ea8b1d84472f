/*
 * Butter Knife binder for AnswerListAdapter.ItemViewHolder. bind looks up the four row views by id
 * in source, casts each to its field type and stores it on the holder. unbind clears those same
 * fields. ButterKnife.bind on a holder reaches this class, so the field names and ids here must
 * match the holder's @Bind fields.
 */
package com.fennolin.helpool.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class AnswerListAdapter$ItemViewHolder$$ViewBinder<T extends AnswerListAdapter.ItemViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted description appears in the error Butter Knife raises when the id is absent
        // from the layout or the view has the wrong type.
        View view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
        target.head_img = (ImageView) finder.castView(view, R.id.head_img, "field 'head_img'");
        view = finder.findRequiredView(source, R.id.answer_text, "field 'answer_text'");
        target.answer_text = (TextView) finder.castView(view, R.id.answer_text, "field 'answer_text'");
        view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
        target.create_time = (TextView) finder.castView(view, R.id.create_time, "field 'create_time'");

        view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.user_name = (TextView) finder.castView(view, R.id.user_name, "field 'user_name'");
    }

    @Override
    public void unbind(T target) {
        target.head_img = null;
        target.answer_text = null;
        target.create_time = null;
        target.user_name = null;
    }
}
