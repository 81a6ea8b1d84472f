/*
 * Wires the view fields of Production_Living_Activity to its layout and clears them again. bind
 * looks up each required view by resource id in source, casts it to its field's type and stores it
 * on target. The back row and the two images also get a debouncing click listener that forwards to
 * target.onViewClicked, so all three clicks reach one switch in the activity. unbind nulls every
 * field that bind set, so it belongs after bind and before the target is dropped.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

/**
 * T is bounded to the activity so the binder can assign its package-visible fields directly.
 */
public class Production_Living_Activity$$ViewBinder<T extends Production_Living_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each findRequiredView it holds the view that the
    // following castView and, where present, setOnClickListener act on.
    View view;
    // findRequiredView raises an error naming this description when source has no view with the
    // id. The text names both the field and the click method, so the error points at everything
    // that needs the view.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap does not run onViewClicked twice, for example opening the photo picker
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.tv_seven, "field 'tvSeven'");
    target.tvSeven = finder.castView(view, R.id.tv_seven, "field 'tvSeven'");
    view = finder.findRequiredView(source, R.id.tv_eight, "field 'tvEight'");
    target.tvEight = finder.castView(view, R.id.tv_eight, "field 'tvEight'");
    view = finder.findRequiredView(source, R.id.tv_o, "field 'tvO'");
    target.tvO = finder.castView(view, R.id.tv_o, "field 'tvO'");
    view = finder.findRequiredView(source, R.id.tv_t, "field 'tvT'");
    target.tvT = finder.castView(view, R.id.tv_t, "field 'tvT'");
    view = finder.findRequiredView(source, R.id.tv_th, "field 'tvTh'");
    target.tvTh = finder.castView(view, R.id.tv_th, "field 'tvTh'");
    view = finder.findRequiredView(source, R.id.tv_f, "field 'tvF'");
    target.tvF = finder.castView(view, R.id.tv_f, "field 'tvF'");
    view = finder.findRequiredView(source, R.id.tv_fi, "field 'tvFi'");
    target.tvFi = finder.castView(view, R.id.tv_fi, "field 'tvFi'");
    view = finder.findRequiredView(source, R.id.tv_s, "field 'tvS'");
    target.tvS = finder.castView(view, R.id.tv_s, "field 'tvS'");
    view = finder.findRequiredView(source, R.id.tv_se, "field 'tvSe'");
    target.tvSe = finder.castView(view, R.id.tv_se, "field 'tvSe'");
    view = finder.findRequiredView(source, R.id.tv_e, "field 'tvE'");
    target.tvE = finder.castView(view, R.id.tv_e, "field 'tvE'");
    view = finder.findRequiredView(source, R.id.tv_front, "field 'tvFront'");
    target.tvFront = finder.castView(view, R.id.tv_front, "field 'tvFront'");
    // The old-house image is both bound and clickable; its click goes to the same onViewClicked,
    // which tells the views apart by id.
    view = finder.findRequiredView(source, R.id.iv_front, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = finder.castView(view, R.id.iv_front, "field 'ivFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_later, "field 'tvLater'");
    target.tvLater = finder.castView(view, R.id.tv_later, "field 'tvLater'");
    view = finder.findRequiredView(source, R.id.iv_later, "field 'ivLater' and method 'onViewClicked'");
    target.ivLater = finder.castView(view, R.id.iv_later, "field 'ivLater'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the references drops the activity's hold on the views; any use of these fields after
    // unbind would hit null.
    target.llBack = null;
    target.tvTitle = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvSix = null;
    target.tvSeven = null;
    target.tvEight = null;
    target.tvO = null;
    target.tvT = null;
    target.tvTh = null;
    target.tvF = null;
    target.tvFi = null;
    target.tvS = null;
    target.tvSe = null;
    target.tvE = null;
    target.tvFront = null;
    target.ivFront = null;
    target.tvLater = null;
    target.ivLater = null;
  }
}
