/*
 * Looks up the family detail screen's views in a given source by id and stores each one in the
 * matching field of the target activity, then clears those fields again on unbind. bind can only
 * run once the layout holding every listed id is in place, because each lookup is required. unbind
 * sets the same fourteen fields to null so the activity stops holding its views. Only the back row
 * gets a click handler, and it forwards to the activity's onViewClicked.
 */
package com.fennolin.helpool.helper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

public class New_Family_Detail_Activity$$ViewBinder<T extends New_Family_Detail_Activity> implements ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id, failing with an error that quotes the
   * description string if the view is absent. It then casts the view to the field's type, and a
   * type that does not match fails with the same string.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener drops further taps until the main thread has come round again, so a
    // quick double tap runs the back action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_xb, "field 'tvXb'");
    target.tvXb = finder.castView(view, R.id.tv_xb, "field 'tvXb'");
    view = finder.findRequiredView(source, R.id.tv_lxdh, "field 'tvLxdh'");
    target.tvLxdh = finder.castView(view, R.id.tv_lxdh, "field 'tvLxdh'");
    view = finder.findRequiredView(source, R.id.tv_yhzgx, "field 'tvYhzgx'");
    target.tvYhzgx = finder.castView(view, R.id.tv_yhzgx, "field 'tvYhzgx'");
    view = finder.findRequiredView(source, R.id.tv_pkhxs, "field 'tvPkhxs'");
    target.tvPkhxs = finder.castView(view, R.id.tv_pkhxs, "field 'tvPkhxs'");
    view = finder.findRequiredView(source, R.id.tv_zpyy, "field 'tvZpyy'");
    target.tvZpyy = finder.castView(view, R.id.tv_zpyy, "field 'tvZpyy'");
    view = finder.findRequiredView(source, R.id.tv_zjlx, "field 'tvZjlx'");
    target.tvZjlx = finder.castView(view, R.id.tv_zjlx, "field 'tvZjlx'");
    view = finder.findRequiredView(source, R.id.tv_zjhm, "field 'tvZjhm'");
    target.tvZjhm = finder.castView(view, R.id.tv_zjhm, "field 'tvZjhm'");
    view = finder.findRequiredView(source, R.id.tv_csrq, "field 'tvCsrq'");
    target.tvCsrq = finder.castView(view, R.id.tv_csrq, "field 'tvCsrq'");
    view = finder.findRequiredView(source, R.id.tv_mz, "field 'tvMz'");
    target.tvMz = finder.castView(view, R.id.tv_mz, "field 'tvMz'");
    view = finder.findRequiredView(source, R.id.tv_whcd, "field 'tvWhcd'");
    target.tvWhcd = finder.castView(view, R.id.tv_whcd, "field 'tvWhcd'");
    view = finder.findRequiredView(source, R.id.tv_zxsqk, "field 'tvZxsqk'");
    target.tvZxsqk = finder.castView(view, R.id.tv_zxsqk, "field 'tvZxsqk'");
    view = finder.findRequiredView(source, R.id.tv_jkzk, "field 'tvJkzk'");
    target.tvJkzk = finder.castView(view, R.id.tv_jkzk, "field 'tvJkzk'");
  }

  /**
   * This mirrors bind field for field; a field left out here would keep its view reachable after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvXb = null;
    target.tvLxdh = null;
    target.tvYhzgx = null;
    target.tvPkhxs = null;
    target.tvZpyy = null;
    target.tvZjlx = null;
    target.tvZjhm = null;
    target.tvCsrq = null;
    target.tvMz = null;
    target.tvWhcd = null;
    target.tvZxsqk = null;
    target.tvJkzk = null;
  }
}
