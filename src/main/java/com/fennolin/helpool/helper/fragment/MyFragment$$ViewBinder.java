/*
 * Connects the fragment's inflated layout to MyFragment's fields and sends its clicks to one
 * shared handler. bind finds each id in the source view through the Finder, casts the view to the
 * field's type and assigns it. For each clickable view it also attaches a listener that calls
 * target.onViewClicked, which then branches on the view id. unbind sets the same 22 fields back to
 * null, so the fragment keeps no reference to a destroyed view hierarchy.
 */
package com.fennolin.helpool.helper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

/**
 * The type parameter is bounded by MyFragment so that bind and unbind can write its fields. Those
 * fields have no access modifier and are therefore package-private, so this class must stay in the
 * same package as the fragment.
 */
public class MyFragment$$ViewBinder<T extends com.fennolin.helpool.helper.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, and each listener is attached right after its
    // own lookup, while view still refers to that widget.
    View view;
    // The description names both the field and the handler method because this view serves as
    // both.
    view = finder.findRequiredView(source, R.id.headImage, "field 'headImage' and method 'onViewClicked'");
    target.headImage = finder.castView(view, R.id.headImage, "field 'headImage'");
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap cannot start the picker
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is passed through so that the shared handler can tell the rows apart by
        // getId.
        target.onViewClicked(view);
      }
    });
    // Views that only display text or icons are looked up and assigned but get no listener.
    view = finder.findRequiredView(source, R.id.use_name, "field 'useName'");
    target.useName = finder.castView(view, R.id.use_name, "field 'useName'");
    view = finder.findRequiredView(source, R.id.use_phone, "field 'usePhone'");
    target.usePhone = finder.castView(view, R.id.use_phone, "field 'usePhone'");
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // icon2 and tvCs are only assigned here; none of the shown fragment code reads them.
    view = finder.findRequiredView(source, R.id.icon2, "field 'icon2'");
    target.icon2 = finder.castView(view, R.id.icon2, "field 'icon2'");
    view = finder.findRequiredView(source, R.id.tv_cs, "field 'tvCs'");
    target.tvCs = finder.castView(view, R.id.tv_cs, "field 'tvCs'");
    view = finder.findRequiredView(source, R.id.ll_cs, "field 'llCs' and method 'onViewClicked'");
    target.llCs = finder.castView(view, R.id.ll_cs, "field 'llCs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rz, "field 'tvRz'");
    target.tvRz = finder.castView(view, R.id.tv_rz, "field 'tvRz'");
    view = finder.findRequiredView(source, R.id.ll_rz, "field 'llRz' and method 'onViewClicked'");
    target.llRz = finder.castView(view, R.id.ll_rz, "field 'llRz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_love, "field 'llMyLove' and method 'onViewClicked'");
    target.llMyLove = finder.castView(view, R.id.ll_my_love, "field 'llMyLove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_poor, "field 'llMyPoor' and method 'onViewClicked'");
    target.llMyPoor = finder.castView(view, R.id.ll_my_poor, "field 'llMyPoor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_signin, "field 'llSignin' and method 'onViewClicked'");
    target.llSignin = finder.castView(view, R.id.ll_signin, "field 'llSignin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_review, "field 'llReview' and method 'onViewClicked'");
    target.llReview = finder.castView(view, R.id.ll_review, "field 'llReview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_statistics, "field 'llStatistics' and method 'onViewClicked'");
    target.llStatistics = finder.castView(view, R.id.ll_statistics, "field 'llStatistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // tvUp, tv_relation and tv_unit_name are the labels that init fills with the version, the
    // subjection and the unit name.
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tvUp'");
    target.tvUp = finder.castView(view, R.id.tv_up, "field 'tvUp'");
    view = finder.findRequiredView(source, R.id.tv_relation, "field 'tv_relation'");
    target.tv_relation = finder.castView(view, R.id.tv_relation, "field 'tv_relation'");
    view = finder.findRequiredView(source, R.id.tv_unit_name, "field 'tv_unit_name'");
    target.tv_unit_name = finder.castView(view, R.id.tv_unit_name, "field 'tv_unit_name'");
    // This row starts the version check, which the fragment handles as request what 2.
    view = finder.findRequiredView(source, R.id.ll_up, "field 'llUp' and method 'onViewClicked'");
    target.llUp = finder.castView(view, R.id.ll_up, "field 'llUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zxwd, "field 'llZxwd' and method 'onViewClicked'");
    target.llZxwd = finder.castView(view, R.id.ll_zxwd, "field 'llZxwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zcrz, "field 'll_zcrz' and method 'onViewClicked'");
    target.ll_zcrz = finder.castView(view, R.id.ll_zcrz, "field 'll_zcrz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_team, "field 'll_my_team' and method 'onViewClicked'");
    target.ll_my_team = finder.castView(view, R.id.ll_my_team, "field 'll_my_team'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_scan, "field 'll_scan' and method 'onViewClicked'");
    target.ll_scan = finder.castView(view, R.id.ll_scan, "field 'll_scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headImage = null;
    target.useName = null;
    target.usePhone = null;
    target.ivSetting = null;
    target.icon2 = null;
    target.tvCs = null;
    target.llCs = null;
    target.tvRz = null;
    target.llRz = null;
    target.llMyLove = null;
    target.llMyPoor = null;
    target.llSignin = null;
    target.llReview = null;
    target.llStatistics = null;
    target.tvUp = null;
    target.tv_relation = null;
    target.tv_unit_name = null;
    target.llUp = null;
    target.llZxwd = null;
    target.ll_zcrz = null;
    target.ll_my_team = null;
    target.ll_scan = null;
  }
}
