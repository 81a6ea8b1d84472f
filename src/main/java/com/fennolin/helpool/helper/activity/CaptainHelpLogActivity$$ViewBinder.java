/*
 * Connects the views of a CaptainHelpLogActivity to its fields for ButterKnife. bind looks up each
 * view by resource id in the source, casts it to the field's type and stores it in the target. It
 * also hooks the back row to the activity's onViewClicked. unbind later clears the same fields.
 * bind must run after the layout is set, because every lookup here is required.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class CaptainHelpLogActivity$$ViewBinder<T extends com.fennolin.helpool.helper.activity.CaptainHelpLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the description string names
    // the field and method so that error says which binding broke. The same view is reused for the
    // click listener below, so it is looked up once for both.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    // Each pair below follows the same rule: a required lookup, then a cast to the declared field
    // type, which fails if the layout holds a view of another class.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_cun, "field 'tvCun'");
    target.tvCun = finder.castView(view, R.id.tv_cun, "field 'tvCun'");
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
  }

  @Override
  public void unbind(T target) {
    // Clears all fourteen fields that bind set, so the activity stops holding its views. The click
    // listener stays on the view itself.
    target.llBack = null;
    target.tvTitle = null;
    target.iv = null;
    target.tvName = null;
    target.tvUnit = null;
    target.tvCun = null;
    target.tvDi = null;
    target.tvContent = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.time = null;
    target.location = null;
    target.tvLabel = null;
  }
}
