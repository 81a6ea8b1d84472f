/*
 * Connects the income screen's views to the fields of an Income_Activity instance, and releases
 * them on unbind. bind finds each view by resource id in source, casts it to the field's type and
 * assigns it to target. The back row additionally forwards clicks to onViewClicked. unbind nulls
 * the same fields in the same order, so the activity keeps no view references after teardown.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class Income_Activity$$ViewBinder<T extends  Income_Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and click method in the error raised when ll_back
        // is missing from the inflated layout.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        // The debouncing wrapper ignores a repeat tap until the previous click has been handled,
        // so finish is not triggered twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Each figure view is looked up the same way, without a listener. Every id listed must
        // exist in income_activity or bind fails.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
        target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
        view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
        target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
        view = finder.findRequiredView(source, R.id.tv_three, "field 'tvThree'");
        target.tvThree = finder.castView(view, R.id.tv_three, "field 'tvThree'");
        view = finder.findRequiredView(source, R.id.tv_four, "field 'tvFour'");
        target.tvFour = finder.castView(view, R.id.tv_four, "field 'tvFour'");
        view = finder.findRequiredView(source, R.id.tv_five, "field 'tvFive'");
        target.tvFive = finder.castView(view, R.id.tv_five, "field 'tvFive'");
        view = finder.findRequiredView(source, R.id.tv_six, "field 'tvSix'");
        target.tvSix = finder.castView(view, R.id.tv_six, "field 'tvSix'");
        view = finder.findRequiredView(source, R.id.tv_eight, "field 'tvEight'");
        target.tvEight = finder.castView(view, R.id.tv_eight, "field 'tvEight'");
        view = finder.findRequiredView(source, R.id.tv_nine, "field 'tvNine'");
        target.tvNine = finder.castView(view, R.id.tv_nine, "field 'tvNine'");
        view = finder.findRequiredView(source, R.id.tv_ten, "field 'tvTen'");
        target.tvTen = finder.castView(view, R.id.tv_ten, "field 'tvTen'");
        view = finder.findRequiredView(source, R.id.tv_o, "field 'tvO'");
        target.tvO = finder.castView(view, R.id.tv_o, "field 'tvO'");
        view = finder.findRequiredView(source, R.id.tv_t, "field 'tvT'");
        target.tvT = finder.castView(view, R.id.tv_t, "field 'tvT'");
        view = finder.findRequiredView(source, R.id.tv_f, "field 'tvF'");
        target.tvF = finder.castView(view, R.id.tv_f, "field 'tvF'");
        view = finder.findRequiredView(source, R.id.tv_fi, "field 'tvFi'");
        target.tvFi = finder.castView(view, R.id.tv_fi, "field 'tvFi'");
        view = finder.findRequiredView(source, R.id.tv_s, "field 'tvS'");
        target.tvS = finder.castView(view, R.id.tv_s,"field 'tvS'");
    }

    @Override
    public void unbind(T target) {
        // Clears each field that bind assigned. After this, target's view fields must not be used.
        target.llBack = null;
        target.tvTitle = null;
        target.tvOne = null;
        target.tvTwo = null;
        target.tvThree = null;
        target.tvFour = null;
        target.tvFive = null;
        target.tvSix = null;
        target.tvEight = null;
        target.tvNine = null;
        target.tvTen = null;
        target.tvO = null;
        target.tvT = null;
        target.tvF = null;
        target.tvFi = null;
        target.tvS = null;
    }
}
