/*
 * Connects the QuestionSearchResultActivity layout: bind stores the key label and the title in
 * their fields and routes a debounced click on left to finishSelf(). unbind clears the two fields.
 */
package com.fennolin.helpool.nnn;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class QuestionSearchResultActivity$$ViewBinder<T extends QuestionSearchResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.question_search_reasult_key, "field 'resultKey'");
        target.resultKey = finder.castView(view, R.id.question_search_reasult_key, "field 'resultKey'");
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        // Left is bound only for its click, so it has no field to clear.
        view = finder.findRequiredView(source, R.id.left, "method 'finishSelf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.finishSelf();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.resultKey = null;
        target.topbar_title = null;
    }
}
