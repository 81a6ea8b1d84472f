/*
 * Shows one scrollable tab per town, each hosting a PkcListFragment. The town list is read as a
 * JSON array from the application's stored townStr value. When that list is null or empty,
 * DataUtil.getTownList supplies it and it is written back under the same key, so later launches
 * read the stored copy. Each entry is split on "_" into a tab label and a code passed as
 * news_type, and PkcTabAdapter pairs the fragments with the labels for the ViewPager.
 */
package com.fennolin.helpool.nnn;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.PkcTabAdapter;
import com.fennolin.helpool.helper.fragment.PkcListFragment;
import com.fennolin.helpool.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 贫困村列表
 */
public class PkcListActivity extends BaseActivity {
    
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.tab_FindFragment_title)
    TabLayout tablayout;
    @Bind(R.id.tab_FindFragment_pager)
    ViewPager mPager;
    
    private List<String> list_title;
    private List<Fragment> list_fragment;// ViewPager的数据源
    private FragmentPagerAdapter adapter;
    
    private String n_cat;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_lay);
        ButterKnife.bind(this);
        
        initViews();
    }
    
    @OnClick(R.id.left)
    public void left() {
        finish();
    }
    
    private void initViews() {
        topbar_title.setText("贫困村");
        String townStr = MyApplication.i().getString("townStr");
        // The raw List cast accepts any element types the stored JSON holds; the loop below
        // expects each element to be a "label_code" string.
        List<String> tabList = (List) JSON.parse(townStr);
        if (tabList == null || tabList.size() == 0) {
            tabList = DataUtil.getTownList();
            // Storing the fallback means DataUtil is consulted only until townStr holds a
            // non-empty list.
            MyApplication.i().putString("townStr", JSON.toJSONString(tabList));
        }
        
        list_title = new ArrayList<>();
        list_fragment = new ArrayList<>();
        
        // Tab的名称
        for (String s : tabList) {
            // titlearr[0] becomes the tab text and the fragment's text argument; titlearr[1]
            // becomes its news_type argument.
            String[] titlearr = s.split("_");
            list_title.add(titlearr[0]);
            tablayout.addTab(tablayout.newTab().setText(titlearr[0]));
            
            PkcListFragment nf = new PkcListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("text", titlearr[0]);
            bundle.putString("news_type", titlearr[1]);
            nf.setArguments(bundle);
            list_fragment.add(nf);
        }
        
        adapter = new PkcTabAdapter(getSupportFragmentManager(), list_fragment, list_title);
        //viewpager加载adapter
        mPager.setAdapter(adapter);
        //tab关联viewpager
        tablayout.setupWithViewPager(mPager);
        
        // Scrollable mode keeps each tab at its own width, which fits a town list of any length.
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        
        //默认选中界面
        mPager.setCurrentItem(0);
        
        //给viewpager 添加页卡改变监听
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }
            
            @Override
            public void onPageSelected(int position) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
    }
}
