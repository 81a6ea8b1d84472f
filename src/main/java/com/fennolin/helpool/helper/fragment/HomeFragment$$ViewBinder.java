/*
 * Connects the home screen's views to a HomeFragment. bind looks up each required view by id in
 * the source, casts it into the matching target field, and sends clicks on the clickable ones to
 * the fragment's single onViewClicked handler. unbind later clears the same fields, so bind must
 * run first and both calls act on the same target.
 */
package com.fennolin.helpool.helper.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call uses its description string for the error raised when the id is
   * missing. The one local view variable is reused for every lookup, so each click listener is
   * attached right after its own lookup.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_one, "field 'llOne' and method 'onViewClicked'");
    target.llOne = finder.castView(view, R.id.ll_one, "field 'llOne'");
    // DebouncingOnClickListener passes the clicked view into doClick, so onViewClicked can tell
    // the seven wired views apart by id. Rapid repeat clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_two, "field 'llTwo' and method 'onViewClicked'");
    target.llTwo = finder.castView(view, R.id.ll_two, "field 'llTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_three, "field 'llThree' and method 'onViewClicked'");
    target.llThree = finder.castView(view, R.id.ll_three, "field 'llThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_four, "field 'llFour' and method 'onViewClicked'");
    target.llFour = finder.castView(view, R.id.ll_four, "field 'llFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // icon1 is declared as a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.icon1, "field 'icon1'");
    target.icon1 = view;
    view = finder.findRequiredView(source, R.id.zx_more_text, "field 'zxMoreText'");
    target.zxMoreText = finder.castView(view, R.id.zx_more_text, "field 'zxMoreText'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_push, "field 'll_push' and method 'onViewClicked'");
    target.ll_push = finder.castView(view, R.id.ll_push, "field 'll_push'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.ll_add_imageview, "field 'llAddImageview'");
    target.llAddImageview = finder.castView(view, R.id.ll_add_imageview, "field 'llAddImageview'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.sc, "field 'sc'");
    target.sc = finder.castView(view, R.id.sc, "field 'sc'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    // ll_clock gets only a click listener and no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.ll_clock, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets each bound field back to null, while the listeners stay on the views. HomeFragment's
   * runnable checks viewpager for null, so clearing it here ends the banner auto-scroll loop on
   * its next tick.
   */
  @Override
  public void unbind(T target) {
    target.llOne = null;
    target.llTwo = null;
    target.llThree = null;
    target.llFour = null;
    target.icon1 = null;
    target.zxMoreText = null;
    target.ll = null;
    target.ll_push = null;
    target.viewpager = null;
    target.llAddImageview = null;
    target.rl = null;
    target.sc = null;
    target.xrefreshview = null;
  }
}
