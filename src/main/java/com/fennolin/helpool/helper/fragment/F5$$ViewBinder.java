/*
 * Connects the F5 layout to F5's fields and click handlers for the ButterKnife runtime. bind looks
 * up each view by resource id in the source and casts it into the matching field of the target.
 * Where a handler exists, bind also attaches a DebouncingOnClickListener that forwards the click
 * to a method on the target. unbind nulls every field that bind assigned, so the target stops
 * holding views after its view hierarchy is gone. F5 reaches this class through ButterKnife.bind
 * in onCreateView and ButterKnife.unbind in onDestroyView, and both calls pass the same target.
 */
package com.fennolin.helpool.helper.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennolin.helpool.R;

/**
 * T is bounded by F5 so bind can write F5's package-private fields and call its package-private
 * handlers directly, which only works while this class stays in F5's package.
 */
public class F5$$ViewBinder<T extends F5> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each castView and setOnClickListener must run
        // before the next findRequiredView overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.my_lay1, "field 'my_lay1' and method 'myPkh'");
        target.my_lay1 = finder.castView(view, R.id.my_lay1, "field 'my_lay1'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls the target's handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // myPkh takes no View, so the clicked view p0 is dropped here; handlers declared
                // with a View parameter, such as leaderFiveClick below, receive p0 instead.
                target.myPkh();
            }
        });
        view = finder.findRequiredView(source, R.id.topbar_title, "field 'topbar_title'");
        target.topbar_title = finder.castView(view, R.id.topbar_title, "field 'topbar_title'");
        view = finder.findRequiredView(source, R.id.qd_status_tv, "field 'qdStatus'");
        target.qdStatus = finder.castView(view, R.id.qd_status_tv, "field 'qdStatus'");
        view = finder.findRequiredView(source, R.id.headImage, "field 'headImage' and method 'headClick'");
        target.headImage = finder.castView(view, R.id.headImage, "field 'headImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.headClick();
            }
        });
        view = finder.findRequiredView(source, R.id.use_name, "field 'use_name'");
        target.use_name = finder.castView(view, R.id.use_name, "field 'use_name'");
        view = finder.findRequiredView(source, R.id.org_name, "field 'org_name'");
        target.org_name = finder.castView(view, R.id.org_name, "field 'org_name'");
        view = finder.findRequiredView(source, R.id.role_name, "field 'role_name'");
        target.role_name = finder.castView(view, R.id.role_name, "field 'role_name'");
        view = finder.findRequiredView(source, R.id.helpobj, "field 'helpobj'");
        target.helpobj = finder.castView(view, R.id.helpobj, "field 'helpobj'");
        view = finder.findRequiredView(source, R.id.helpsolutionCount, "field 'helpsolutionCount'");
        target.helpsolutionCount = finder.castView(view, R.id.helpsolutionCount, "field 'helpsolutionCount'");
        view = finder.findRequiredView(source, R.id.helpLogCount, "field 'helpLogCount'");
        target.helpLogCount = finder.castView(view, R.id.helpLogCount, "field 'helpLogCount'");
        view = finder.findRequiredView(source, R.id.leader_five_ly, "field 'leader_five_ly' and method 'leaderFiveClick'");
        target.leader_five_ly = finder.castView(view, R.id.leader_five_ly, "field 'leader_five_ly'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.leaderFiveClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.v_num, "field 'vNum'");
        target.vNum = finder.castView(view, R.id.v_num, "field 'vNum'");
        view = finder.findRequiredView(source, R.id.my_lay5, "field 'myLay5' and method 'my_lay5'");
        target.myLay5 = finder.castView(view, R.id.my_lay5, "field 'myLay5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.my_lay5();
            }
        });
        view = finder.findRequiredView(source, R.id.my_help_plan, "field 'my_help_plan' and method 'helpPlanClick'");
        target.my_help_plan = finder.castView(view, R.id.my_help_plan, "field 'my_help_plan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.helpPlanClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.helpPlanCount, "field 'helpPlanCount'");
        target.helpPlanCount = finder.castView(view, R.id.helpPlanCount, "field 'helpPlanCount'");
        view = finder.findRequiredView(source, R.id.my_help_progress, "field 'my_help_progress' and method 'helpProgressClick'");
        target.my_help_progress = finder.castView(view, R.id.my_help_progress, "field 'my_help_progress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.helpProgressClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.helpProgressCount, "field 'helpProgressCount'");
        target.helpProgressCount = finder.castView(view, R.id.helpProgressCount, "field 'helpProgressCount'");
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
        target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
        view = finder.findRequiredView(source, R.id.needLoginVS, "field 'needLoginVS'");
        // needLoginVS is a ViewStub, so the field keeps the stub object itself; F5 inflates it
        // later in onViewCreated.
        target.needLoginVS = finder.castView(view, R.id.needLoginVS, "field 'needLoginVS'");
        view = finder.findRequiredView(source, R.id.my_help, "field 'my_help' and method 'myHelp'");
        target.my_help = finder.castView(view, R.id.my_help, "field 'my_help'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.myHelp(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_poor, "field 'my_poor' and method 'myPoorInfor'");
        target.my_poor = finder.castView(view, R.id.my_poor, "field 'my_poor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.myPoorInfor(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.name_help, "field 'helpName'");
        target.helpName = finder.castView(view, R.id.name_help, "field 'helpName'");
        view = finder.findRequiredView(source, R.id.helpobjDial, "field 'helpNo'");
        target.helpNo = finder.castView(view, R.id.helpobjDial, "field 'helpNo'");
        view = finder.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'setting'");
        target.iv_setting = finder.castView(view, R.id.iv_setting, "field 'iv_setting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.setting();
            }
        });
        view = finder.findRequiredView(source, R.id.my_lay2, "field 'my_lay2' and method 'my_lay2'");
        target.my_lay2 = finder.castView(view, R.id.my_lay2, "field 'my_lay2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.my_lay2();
            }
        });
        view = finder.findRequiredView(source, R.id.my_lay3, "field 'my_lay3' and method 'my_lay3'");
        target.my_lay3 = finder.castView(view, R.id.my_lay3, "field 'my_lay3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.my_lay3();
            }
        });
        // my_qd is bound only for its click and has no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.my_qd, "method 'myQd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.myQd();
            }
        });
        // my_lay4 has no field either; its click only forwards to target.my_lay4, which opens the
        // logout dialog.
        view = finder.findRequiredView(source, R.id.my_lay4, "method 'my_lay4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.my_lay4();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.my_lay1 = null;
        target.topbar_title = null;
        target.qdStatus = null;
        target.headImage = null;
        target.use_name = null;
        target.org_name = null;
        target.role_name = null;
        target.helpobj = null;
        target.helpsolutionCount = null;
        target.helpLogCount = null;
        target.leader_five_ly = null;
        target.vNum = null;
        target.myLay5 = null;
        target.my_help_plan = null;
        target.helpPlanCount = null;
        target.my_help_progress = null;
        target.helpProgressCount = null;
        target.loading_layout = null;
        target.needLoginVS = null;
        target.my_help = null;
        target.my_poor = null;
        target.helpName = null;
        target.helpNo = null;
        target.iv_setting = null;
        target.my_lay2 = null;
        target.my_lay3 = null;
    }
}
