/*
 * Shows a tabbed news list whose tab set is chosen by the n_cat extra of the launching intent.
 * onCreate inflates news_lay and binds the fields, then initViews reads the extras, sets the top
 * bar title and builds one NewListFragment per tab entry. Each entry is a "label_code" string: the
 * label becomes the tab text and the code is passed to the fragment as news_type. NewsTabAdapter
 * receives the fragments and labels, and setupWithViewPager links the TabLayout to the pager.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.NewsTabAdapter;
import com.fennolin.helpool.helper.fragment.NewListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public class NewsListActivity extends BaseActivity {
    
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.tab_FindFragment_title)
    TabLayout tab_FindFragment_title;
    @Bind(R.id.tab_FindFragment_pager)
    ViewPager tab_FindFragment_pager;
    private List<String> list_title;
    private List<Fragment> list_fragment;// ViewPager的数据源
    private FragmentPagerAdapter adapter;
    
    private String n_cat;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_lay);
        // Binding has to happen before initViews, because initViews writes to the bound views.
        ButterKnife.bind(this);
        
        initViews();
    }
    
    @OnClick(R.id.left)
    public void left() {
        finish();
    }
    
    private void initViews() {
        Intent intent = getIntent();
        // The launching intent must carry extras with n_cat set, since n_cat is compared with
        // equals below and must not be null.
        n_cat = intent.getExtras().getString("n_cat");
        String titlename = intent.getExtras().getString("title");
        topbar_title.setText(titlename);
        
        List<String> tabList = new ArrayList<>();
        
        // FPDT yields three tabs, PKXM four, and any other value falls back to the three policy
        // tabs.
        if (n_cat.equals("FPDT")) {
            tabList.add("扶贫快讯_FPKX");
            tabList.add("时政要闻_SZYW");
            tabList.add("驻村风采_ZCFC");
        }
        else if (n_cat.equals("PKXM")) {
            tabList.add("扶贫需求_FPXQ");
            tabList.add("社会扶贫_SHFP");
            tabList.add("人员招聘_RYZP");
            tabList.add("企业用工_QYYG");
        }
        else {
            tabList.add("国家政策_GJZC");
            tabList.add("湖北政策_ESZZC");
            tabList.add("随州政策_HFXZC");
        }
        list_title = new ArrayList<>();
        list_fragment = new ArrayList<>();
        
        //设置TabLayout的模式
        tab_FindFragment_title.setTabMode(TabLayout.MODE_FIXED);
        
        // Tab的名称
        for (String s : tabList) {
            // Example: "扶贫快讯_FPKX" splits into the label 扶贫快讯, used as tab text and the fragment's
            // text argument, and the code FPKX, passed as news_type.
            String[] titlearr = s.split("_");
            list_title.add(titlearr[0]);
            // setupWithViewPager below removes these tabs and rebuilds them from the pager's
            // adapter.
            tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(titlearr[0]));
            
            NewListFragment nf = new NewListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("text", titlearr[0]);
            bundle.putString("news_type", titlearr[1]);
            nf.setArguments(bundle);
            list_fragment.add(nf);
        }
        
        // Both lists are filled in the same loop, so index i of each refers to the same tab entry.
        adapter = new NewsTabAdapter(getSupportFragmentManager(), list_fragment, list_title);
        //viewpager加载adapter
        tab_FindFragment_pager.setAdapter(adapter);
        //TabLayout加载viewpager
        tab_FindFragment_title.setupWithViewPager(tab_FindFragment_pager);
    }
}
