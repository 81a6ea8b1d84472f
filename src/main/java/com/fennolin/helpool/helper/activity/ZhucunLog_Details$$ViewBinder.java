/*
 * Binds the views of ZhucunLog_Details onto its annotated fields. bind looks up each view by
 * resource id in the given source, casts it into the matching field, and attaches a debounced
 * click on ll_back that calls onViewClicked. unbind clears the same fourteen fields so the
 * activity stops referencing the views.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class ZhucunLog_Details$$ViewBinder<T extends ZhucunLog_Details> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is missing, so every id bound here
    // must exist in the layout already set as content. The description names both the field and
    // the click method.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener drops extra clicks that arrive before the current one has been
    // handled. Rapid taps on the back bar therefore reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining views are bound as fields only, with no listener. castView casts to the
    // field's declared type, so a layout view of another class fails at this point.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_di, "field 'tvDi'");
    target.tvDi = finder.castView(view, R.id.tv_di, "field 'tvDi'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_one, "field 'ivOne'");
    target.ivOne = finder.castView(view, R.id.iv_one, "field 'ivOne'");
    view = finder.findRequiredView(source, R.id.iv_two, "field 'ivTwo'");
    target.ivTwo = finder.castView(view, R.id.iv_two, "field 'ivTwo'");
    view = finder.findRequiredView(source, R.id.iv_three, "field 'ivThree'");
    target.ivThree = finder.castView(view, R.id.iv_three, "field 'ivThree'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.tv_village, "field 'tv_village'");
    target.tv_village = finder.castView(view, R.id.tv_village, "field 'tv_village'");
  }

  /**
   * Only the fields are nulled here. The click listener set on ll_back stays attached to that
   * view.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.iv = null;
    target.tvName = null;
    target.tvUnit = null;
    target.tvDi = null;
    target.tvContent = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.time = null;
    target.location = null;
    target.tvLabel = null;
    target.tv_village = null;
  }
}
