/*
 * Connects To_The_Poor_Activity's @Bind fields to views looked up by id in the given source, and
 * routes clicks on ll, tv_one, tv_two and tv_sure to the activity's onViewClicked. bind is reached
 * through ButterKnife.bind in onCreate, after setContentView, because each lookup needs the
 * inflated layout. unbind nulls all twelve fields that bind sets.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class To_The_Poor_Activity$$ViewBinder<T extends To_The_Poor_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused, so each listener below is attached to the view found just above
    // it.
    View view;
    // findRequiredView throws, naming the field in its description, when the id is absent, so the
    // layout must contain every id bound here.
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
    view = finder.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // The debouncing listener drops rapid repeat taps, so one burst of clicks reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // ll_back and tv_title are bound only as fields; the activity attaches the back listener
    // itself in onCreate.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clearing the fields drops the activity's references to its views; any use of them after unbind
   * meets null.
   */
  @Override public void unbind(T target) {
    target.zxImg = null;
    target.mainName = null;
    target.vilageName = null;
    target.reason = null;
    target.pkhType = null;
    target.personCount = null;
    target.ll = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvSure = null;
    target.llBack = null;
    target.tvTitle = null;
  }
}
