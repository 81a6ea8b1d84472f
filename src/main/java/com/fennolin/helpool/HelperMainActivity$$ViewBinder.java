/*
 * Binds the views of a HelperMainActivity's layout to its fields, wires its four tab containers to
 * its click handler, and clears those fields again on unbind. bind looks up each id with
 * findRequiredView, which fails if the view is absent, and casts it to the field's type with
 * castView. For each ll_ container it also attaches a listener that passes the clicked view to
 * onViewClicked. unbind nulls every field that bind set, so the activity keeps no views from the
 * layout afterwards.
 */
package com.fennolin.helpool;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HelperMainActivity$$ViewBinder<T extends HelperMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings given to findRequiredView and castView only name the field or method
   * in the error raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_one, "field 'ivOne'");
    target.ivOne = finder.castView(view, R.id.iv_one, "field 'ivOne'");
    view = finder.findRequiredView(source, R.id.ll_one, "field 'llOne' and method 'onViewClicked'");
    target.llOne = finder.castView(view, R.id.ll_one, "field 'llOne'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid double
    // tap switches tabs only once. All four containers share onViewClicked, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_two, "field 'ivTwo'");
    target.ivTwo = finder.castView(view, R.id.iv_two, "field 'ivTwo'");
    view = finder.findRequiredView(source, R.id.ll_two, "field 'llTwo' and method 'onViewClicked'");
    target.llTwo = finder.castView(view, R.id.ll_two, "field 'llTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_three, "field 'ivThree'");
    target.ivThree = finder.castView(view, R.id.iv_three, "field 'ivThree'");
    view = finder.findRequiredView(source, R.id.ll_three, "field 'llThree' and method 'onViewClicked'");
    target.llThree = finder.castView(view, R.id.ll_three, "field 'llThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.div_tab_bar, "field 'divTabBar'");
    // divTabBar is declared as a plain View, so the found view is assigned without castView.
    target.divTabBar = view;
    view = finder.findRequiredView(source, R.id.ly_content, "field 'lyContent'");
    target.lyContent = finder.castView(view, R.id.ly_content, "field 'lyContent'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.tv_three, "field 'tvThree'");
    target.tvThree = finder.castView(view, R.id.tv_three, "field 'tvThree'");
    view = finder.findRequiredView(source, R.id.iv_four, "field 'ivFour'");
    target.ivFour = finder.castView(view, R.id.iv_four, "field 'ivFour'");
    view = finder.findRequiredView(source, R.id.tv_four, "field 'tvFour'");
    target.tvFour = finder.castView(view, R.id.tv_four, "field 'tvFour'");
    view = finder.findRequiredView(source, R.id.ll_four, "field 'llFour' and method 'onViewClicked'");
    target.llFour = finder.castView(view, R.id.ll_four, "field 'llFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must mirror bind. A field that bind sets but that is not nulled here would keep the old view
   * hierarchy reachable after unbind.
   */
  @Override public void unbind(T target) {
    target.ivOne = null;
    target.llOne = null;
    target.ivTwo = null;
    target.llTwo = null;
    target.ivThree = null;
    target.llThree = null;
    target.ll = null;
    target.divTabBar = null;
    target.lyContent = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.ivFour = null;
    target.tvFour = null;
    target.llFour = null;
  }
}
