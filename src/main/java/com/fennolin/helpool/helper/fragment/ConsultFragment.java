/*
 * Hosts a three-page ViewPager under three text tabs and keeps the tab highlight and the current
 * page in step. Tab taps go through onViewClicked to setClick, which repaints the tabs and moves
 * the pager. The pager then reports onPageSelected, and setClicks repaints again and, for pages 1
 * and 2, sends an action-only broadcast. A receiver registered between onResume and onPause jumps
 * to page 2 when it hears com.ly.me.
 */
package com.fennolin.helpool.helper.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.adapter.PageAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 描述：咨询界面
 */
public class ConsultFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_two)
    TextView tvTwo;
    @Bind(R.id.tv_three)
    TextView tvThree;
    @Bind(R.id.vp)
    ViewPager vp;
    /**
     * Root view kept across onCreateView calls, so a recreated fragment view reuses the bound
     * layout and init runs once.
     */
    private View view;
    /**
     * Pages in tab order: index 0 is QuestionsFragment, 1 is CFragment with type 1 and 2 is
     * DFragment with type 2.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PageAdapter adapter;
    /**
     * Replaced with a new instance on each onResume; onPause unregisters whichever instance is
     * current.
     */
    MyBroadCastReceiver mBroadcastReceiver;
    public ConsultFragment() {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.consult_fragment, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        return view;
    }

    private void init() {
        fragments.add(new QuestionsFragment());
        CFragment cFragment = new CFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        cFragment.setArguments(bundle);
        fragments.add(cFragment);
        DFragment dFragment = new DFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",2);
        dFragment.setArguments(bundle1);
        fragments.add(dFragment);
        adapter = new PageAdapter(getFragmentManager(),fragments);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(this);
        // A limit equal to the page count keeps all three page fragments alive instead of
        // destroying off-screen ones.
        vp.setOffscreenPageLimit(fragments.size());
        // Opens on the middle tab. The adapter starts at page 0, so setCurrentItem(1) changes the
        // page, onPageSelected also runs and com.ly.one is sent.
        setClick(1);

    }

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_one:
                setClick(0);
                break;
            case R.id.tv_two:
                setClick(1);
                break;
            case R.id.tv_three:
                setClick(2);
                break;
        }
    }

    /**
     * Resets all three tabs to unselected (no background, shared accent text color) before
     * highlighting pos, so only one tab looks selected; a pos outside 0 to 2 leaves all three
     * unselected and the pager unmoved.
     */
    private void setClick(int pos) {
        tvOne.setBackground(null);
        tvTwo.setBackground(null);
        tvThree.setBackground(null);
        tvOne.setTextColor(Color.parseColor("#3c8df1"));
        tvTwo.setTextColor(Color.parseColor("#3c8df1"));
        tvThree.setTextColor(Color.parseColor("#3c8df1"));
        switch (pos) {
            case 0:
                tvOne.setTextColor(Color.parseColor("#FFFFFF"));
                tvOne.setBackgroundResource(R.drawable.billing_circle_left);
                vp.setCurrentItem(0);
                break;
            case 1:
                tvTwo.setTextColor(Color.parseColor("#FFFFFF"));
                // The middle tab uses a plain fill equal to the unselected text color, while the
                // outer tabs use their own left and right drawables.
                tvTwo.setBackgroundColor(Color.parseColor("#3c8df1"));
                vp.setCurrentItem(1);
                break;
            case 2:
                tvThree.setTextColor(Color.parseColor("#FFFFFF"));
                tvThree.setBackgroundResource(R.drawable.billing_circle_right);
                vp.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs for swipes as well as for setCurrentItem calls that change the page, so swipes also
     * update the tabs.
     */
    @Override
    public void onPageSelected(int position) {
        setClicks(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Same repaint as setClick but without moving the pager, which already shows pos; it also
     * announces pages 1 and 2 by broadcast, while page 0 sends nothing.
     */
    private void setClicks(int pos) {
        tvOne.setBackground(null);
        tvTwo.setBackground(null);
        tvThree.setBackground(null);
        tvOne.setTextColor(Color.parseColor("#3c8df1"));
        tvTwo.setTextColor(Color.parseColor("#3c8df1"));
        tvThree.setTextColor(Color.parseColor("#3c8df1"));
        switch (pos) {
            case 0:
                tvOne.setTextColor(Color.parseColor("#FFFFFF"));
                tvOne.setBackgroundResource(R.drawable.billing_circle_left);
                break;
            case 1:
                tvTwo.setTextColor(Color.parseColor("#FFFFFF"));
                tvTwo.setBackgroundColor(Color.parseColor("#3c8df1"));
                Intent intent = new Intent();
                //定义一个Action字符串用作该广播的标识
                intent.setAction("com.ly.one");
                //发出广播
                getContext().sendBroadcast(intent);
                break;
            case 2:
                tvThree.setTextColor(Color.parseColor("#FFFFFF"));
                tvThree.setBackgroundResource(R.drawable.billing_circle_right);
                Intent intent1 = new Intent();
                //定义一个Action字符串用作该广播的标识
                intent1.setAction("com.ly.two");
                //发出广播
                getContext().sendBroadcast(intent1);
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is active only while the
        // fragment is resumed.
        getContext().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        mBroadcastReceiver = new MyBroadCastReceiver();
        //动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        //为BroadcastReceiver指定action，使之用于接收同action的广播
        intentFilter.addAction("com.ly.me");
        //注册广播接收器
        getContext().registerReceiver(mBroadcastReceiver, intentFilter);
    }
    //收到 com.ly.me 广播时切换到第三页
    public class MyBroadCastReceiver extends BroadcastReceiver {

        /**
         * Goes through setClick so the pager moves too; if it was not already on page 2, setClicks
         * then broadcasts com.ly.two to the DFragment page.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            setClick(2);
        }
    }
}
