/*
 * Connects the QuestionSearchActivity layout: bind stores the title and the search input in their
 * fields, and routes debounced clicks on left and on the search button to left() and
 * searchQuestion(). unbind clears the two fields.
 */
package com.fennolin.helpool.nnn;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class QuestionSearchActivity$$ViewBinder<T extends QuestionSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        view = finder.findRequiredView(source, R.id.search_question_et, "field 'searchQuestionEt'");
        target.searchQuestionEt = finder.castView(view, R.id.search_question_et, "field 'searchQuestionEt'");
        // Both buttons are bound only for their clicks, so neither becomes a field of the target.
        view = finder.findRequiredView(source, R.id.left, "method 'left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.left();
            }
        });
        view = finder.findRequiredView(source, R.id.search_question_bt, "method 'searchQuestion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.searchQuestion();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.topbar_title = null;
        target.searchQuestionEt = null;
    }
}
