/*
 * Builds a tabbed list of news categories. onCreate binds the views, sets the title and back
 * action, and init requests the category list. onSucceed turns the reply into one
 * PublicConsultFragment per category, passing the category name as the type argument, then sets up
 * the pager and links the tab strip to it. TabAdapter reads list_fragment for pages and jsonData
 * for the count and titles, so both lists must keep the same length and order.
 */
package com.fennolin.helpool.helper.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.bean.PolicyTitleBean;
import com.fennolin.helpool.helper.fragment.PublicConsultFragment;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 扶贫政策和扶贫动态
 */

public class Policy_Activity extends BaseActivity implements HttpListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tl_tab)
    TabLayout tlTab;
    @Bind(R.id.vp)
    ViewPager vp;
    /**
     * Filled in onSucceed in step with jsonData, so each index here matches the same index there.
     */
    private List<Fragment> list_fragment = new ArrayList<>();
    private TabAdapter tabAdapter;
    List<PolicyTitleBean.JsonData> jsonData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_activity);
        ButterKnife.bind(this);

        tvTitle.setText("扶贫政策");
        // Because it is set after ButterKnife.bind, this listener replaces the debouncing one the
        // binder put on the same view. A tap therefore finishes the activity, and onViewClicked
        // does not run.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        init();
    }

    private void init() {
        Request info = new FastJsonRequest("http://poverty-api.example:8888/news/newsType");
        request(this, 0, info, this, false, true);
    }

    public class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return jsonData == null ? 0 : jsonData.size();
        }

        /**
         * Left empty so the superclass does not detach pages that are swiped away; every category
         * fragment stays attached for the life of the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * Each tab shows its entry's title, while the fragment for that entry receives the entry's
         * name.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return jsonData.get(position).getTitle();
        }
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {


    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.get() != null) {
            Gson gson = new Gson();
            // For example, a reply with three categories yields three fragments, each holding its
            // category name under "type". setupWithViewPager then makes three tabs titled from
            // getPageTitle.
            if (response.get().toString().length() > 0) {
                PolicyTitleBean ptBean = gson.fromJson(response.get().toString(), PolicyTitleBean.class);
                // A null bean or null list returns before any adapter is set, leaving the pager
                // empty.
                if (ptBean == null || ptBean.getJsonData() == null) {
                    return;
                }
                jsonData = ptBean.getJsonData();
                for (int i = 0; i < jsonData.size(); i++) {
                    PublicConsultFragment PCFragment = new PublicConsultFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", jsonData.get(i).getName());
                    PCFragment.setArguments(bundle);
                    list_fragment.add(PCFragment);
                }
                tabAdapter = new TabAdapter(getSupportFragmentManager());
                vp.setAdapter(tabAdapter);
                tlTab.setupWithViewPager(vp);
            }

        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
