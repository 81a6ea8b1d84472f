/*
 * Copies the four view references the question row holder needs out of an inflated row, and later
 * clears them. bind looks up each required view by its id, casts it to the field's type and stores
 * it on the target holder. unbind nulls the same four fields so the holder no longer refers to the
 * row's views. bind must run before any of these fields is read.
 */
package com.fennolin.helpool.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennolin.helpool.R;

public class QuestionListAdapter$ItemViewHolder$$ViewBinder<T extends QuestionListAdapter.ItemViewHolder> implements
        ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
        target.head_img = (ImageView) finder.castView(view, R.id.head_img, "field 'head_img'");

        view = (View) finder.findRequiredView(source, R.id.question_text, "field 'question_text'");
        target.question_text = (TextView) finder.castView(view, R.id.question_text, "field 'question_text'");

        view = (View) finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
        target.create_time = (TextView) finder.castView(view, R.id.create_time, "field 'create_time'");

        // The field is named replyCnt while its view id is reply_cnt_tv, so the two names differ
        // only here.
        view = (View) finder.findRequiredView(source, R.id.reply_cnt_tv, "field 'replyCnt'");
        target.replyCnt = (TextView) finder.castView(view, R.id.reply_cnt_tv, "field 'replyCnt'");
    }

    @Override
    public void unbind(T target) {
        // unbind undoes exactly the four assignments made in bind and touches nothing else.
        target.head_img = null;
        target.question_text = null;
        target.create_time = null;
        target.replyCnt = null;
    }

}
