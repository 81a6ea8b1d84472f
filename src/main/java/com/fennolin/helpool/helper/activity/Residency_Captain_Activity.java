/*
 * Switches between two fragment tabs, ZhuCunMineFrag and ZhuCunAllFrag, under a date-range filter.
 * showFragment creates each tab on first use and after that only hides and shows it, so each tab
 * keeps its state; changing tabs also clears the date fields and labels. Tapping a date label sets
 * isStart and opens the BirthdayPopUtil2 popup. A broadcast with action com.refresh.zhucunrizhi
 * then calls receiverDone, which reads the public startDay and endDay, shows them, and refreshes
 * the visible tab once both are set. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennolin.helpool.BaseFragActivity;
import com.fennolin.helpool.CommonReceiver;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.fragment.ZhuCunAllFrag;
import com.fennolin.helpool.helper.fragment.ZhuCunMineFrag;
import com.fennolin.helpool.util.NetWorkUtil;
import com.fennolin.helpool.util.StringUtil;

import timeview.use.BirthdayPopUtil2;

/**
 * 驻村日志
 */

public class Residency_Captain_Activity extends BaseFragActivity implements View.OnClickListener, CommonReceiver.CommonReceiverCallBack {

    private LinearLayout ll_back, ll_search;
    private TextView tv_mine, tv_all, tv_right;
    public TextView tv_start, tv_end;
    private Fragment currentFragment;
    private PopupWindow popupWindow;
    private BirthdayPopUtil2 birthdayPopUtil;//时间控件
    public String startDay = "";
    public String endDay = "";
    private CommonReceiver commonReceiver;
    public boolean isStart = true;//true开始时间 false结束时间
    public boolean isSearch = false;//true按时间筛选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.residency_captain_activity);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_mine = (TextView) findViewById(R.id.tv_mine);//我的
        tv_mine = (TextView) findViewById(R.id.tv_mine);//我的
        tv_all = (TextView) findViewById(R.id.tv_all);//全部
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        // The search row is shown only when getConnectedType returns 0 or 1; any other value hides
        // it.
        int netWorkState = NetWorkUtil.getConnectedType(this);
        if (netWorkState == 0 || netWorkState == 1) {
            ll_search.setVisibility(View.VISIBLE);
        } else {
            ll_search.setVisibility(View.GONE);
        }
        ll_back.setOnClickListener(this);
        tv_mine.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        // The first tab starts selected to match showFragment(0) below.
        tv_mine.setSelected(true);//默认状体

        // Registration here is paired with unregisterReceiver in onDestroy. The callback makes
        // each matching broadcast call receiverDone.
        commonReceiver = new CommonReceiver();
        IntentFilter intentFilter = new IntentFilter("com.refresh.zhucunrizhi");
        registerReceiver(commonReceiver, intentFilter);
        commonReceiver.setCallBack(this);

        showFragment(0);
        // One popup is built and reused for both dates; setStart tells it which end the next pick
        // is for.
        birthdayPopUtil = new BirthdayPopUtil2(this);
        popupWindow = birthdayPopUtil.getBirthPop();
    }

    /**
     * Tabs are tagged "0" and "1" by index, so findFragmentByTag returns a tab added earlier and
     * it is reused, not added again. Example: showFragment(1) after the start adds ZhuCunAllFrag
     * under tag "1", hides tag "0" and shows it; a later showFragment(0) only hides tag "1" and
     * shows tag "0".
     */
    private void showFragment(int i) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(i + "");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null == fragment) {
            if (0 == i) {
                fragment = new ZhuCunMineFrag();

            } else if (1 == i) {
                fragment = new ZhuCunAllFrag();
            }
            fragmentTransaction.add(R.id.fl_frgment, fragment, i + "");
        }
        // Hiding rather than removing keeps the other tab alive; setUserVisibleHint marks which
        // tab is now visible.
        if (null != currentFragment) {
            fragmentTransaction.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
            fragmentTransaction.show(fragment);

        }
        fragmentTransaction.commit();
        fragment.setUserVisibleHint(true);
        currentFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Changing tabs drops any date filter, clearing both fields and labels, so the new tab
            // is not filtered by dates picked for the other.
            case R.id.tv_mine:
                startDay = "";
                endDay = "";
                tv_start.setText(startDay);
                tv_end.setText(endDay);
                tv_mine.setSelected(true);
                tv_all.setSelected(false);
                showFragment(0);
                break;
            case R.id.tv_all:
                startDay = "";
                endDay = "";
                tv_start.setText(startDay);
                tv_end.setText(endDay);
                tv_mine.setSelected(false);
                tv_all.setSelected(true);
                showFragment(1);
                break;
            case R.id.tv_right:
                // Select_Lable_Activity is opened with extra type 2 and request code 1.
                startActivityForResult(new Intent(Residency_Captain_Activity.this, Select_Lable_Activity.class).putExtra("type", 2), 1);
                break;
            case R.id.tv_start:
                // isStart is public and records which label opened the popup, for code that reads
                // it once a date is picked.
                isStart = true;
                birthdayPopUtil.setStart(isStart);
                popupWindow.showAtLocation(tv_start, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_end:
                isStart = false;
                birthdayPopUtil.setStart(isStart);
                popupWindow.showAtLocation(tv_start, Gravity.BOTTOM, 0, 0);
                break;
        }
    }


    @Override
    public void receiverDone(String action) {
        // Only non-empty dates overwrite the labels, and the visible tab is refreshed only when
        // both ends are set. The mine tab also gets isSearch set to true before refreshData; the
        // all tab reloads through getList(0).
        if (!StringUtil.isEmpty(startDay))
            tv_start.setText(startDay);
        if (!StringUtil.isEmpty(endDay))
            tv_end.setText(endDay);
        if (!StringUtil.isEmpty(startDay) && !StringUtil.isEmpty(endDay)) {
            if (currentFragment instanceof ZhuCunMineFrag) {
                isSearch = true;
                ((ZhuCunMineFrag) currentFragment).refreshData();
            } else {
                ((ZhuCunAllFrag) currentFragment).getList(0);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops later broadcasts from calling receiverDone on
        // a destroyed activity.
        unregisterReceiver(commonReceiver);
        super.onDestroy();
    }
}
