/*
 * Shows a refreshable list of families fetched for the user's stored sysId. Tapping a row opens an
 * add-record, add-plan or add-progress screen, chosen by the integer "type" extra, and then closes
 * this screen. onCreate binds views and runs init, which wires the SwipeRefreshLayout,
 * RecyclerView, adapter, item-click and scroll listeners. onResume then calls onRefresh, so the
 * list reloads each time the screen resumes. Requests go through FpApi with a
 * RecommendListCallback, whose handlers stop the progress indicators and replace mData through
 * addMdata; the click handler reads rows from that same list.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.BaseRecyclerViewAdapter;
import com.fennolin.helpool.adapter.PkhListAdapter;
import com.fennolin.helpool.cview.DividerItemDecoration;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HelpLogPkhListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private PkhListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private LinearLayoutManager mLayoutManager;

    /**
     * Reset to 1 by onRefresh; showLoadFailMsg only hides the footer and redraws the list when it
     * equals 1.
     */
    private int pageIndex= 1;
    /**
     * Rows handed to the adapter; item clicks read a row from here by the clicked adapter
     * position.
     */
    private List<Map> mData = new ArrayList<Map>();

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    /**
     * Read from the "type" extra in init, -1 when absent; types 3 and 4 change the title and the
     * screen opened on click, while 1 and 2 add the aak010 extra.
     */
    private int type;

    @OnClick(R.id.left)
    void finishSelf(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_log_pkh_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        type = getIntent().getIntExtra("type",-1);
        topbar_title.setText("我的帮扶对象");
        // The title starts as the default text, and types 3 and 4 overwrite it; any other type
        // keeps the default.
        if(3==type){//帮扶计划
            topbar_title.setText("新增帮扶计划");
        }else if(4==type){//帮扶成效
            topbar_title.setText("新增帮扶成效");
        }
        mSwipeRefreshWidget = (SwipeRefreshLayout)findViewById(R.id.help_log_swipe_refresh_widget);
        mSwipeRefreshWidget.setColorSchemeResources(R.color.primary, R.color.primary_dark,
                R.color.primary_light, R.color.accent);
        mSwipeRefreshWidget.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.help_log_recycle_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new PkhListAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);


        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(this, mLayoutManager.getOrientation()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }
    /**
     * Both callback paths call this before handling the result, so the footer and the
     * pull-to-refresh spinner stop whether the request succeeded or failed.
     */
    public void hideProgress() {
        mAdapter.setShowFooter(false);
        mSwipeRefreshWidget.setRefreshing(false);
    }

    /**
     * Replaces rather than appends: mData is cleared first, so after a load of 10 rows, a later
     * load of 5 leaves exactly 5.
     */
    public void addMdata(List list) {
        mData.clear();
        mData.addAll(list);
        mAdapter.setmData(mData);
    }
    public void showLoadFailMsg(String error) {
        if (pageIndex == 1){
            mAdapter.setShowFooter(false);
            mAdapter.notifyDataSetChanged();
        }
        MyApplication.i().showShot(getString(R.string.load_fail));

    }

    /**
     * 为RecyclerView添加滚动事件,
     * 1. 判断是否滚动到底部,并且是向下滚动
     * 2. 如果拉动以后,手指放开,并且adapter的showFooter是true,就认为用户想要看更多的数据
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Updated on every scroll, so the idle-state check uses the last position seen during the
        // gesture.
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling has stopped, the last visible position is the final
            // adapter item (position 9 when getItemCount is 10), and the adapter's footer flag is
            // on.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && mAdapter.isShowFooter()){
                // sysId comes from the app's shared settings, defaulting to "" when nothing is
                // stored.
                FpApi.getFamliylistByDutyId(MyApplication.i().getSysShare().getString("sysId", ""),new RecommendListCallback());
            }
        }
    };

    private BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position is used directly as an index into mData.
            Map map = mData.get(position);
            Intent intent = new Intent(HelpLogPkhListActivity.this,AddHelpLogActivity.class);
            // For types 1 and 2 the intent created above is kept, and sysId is also passed as
            // aak010.
            if(2==type|| 1==type){//帮扶记录
                intent.putExtra("aak010",MyApplication.i().getSysShare().getString("sysId", ""));
                intent.putExtra("aac001", StringUtil.getMapKeyVal(map, "aac001"));
            }else if(3==type){//帮扶计划
                intent = new Intent(HelpLogPkhListActivity.this,AddHelpPlanActivity.class);
                intent.putExtra("aac001", StringUtil.getMapKeyVal(map, "aac001"));
            }else if(4==type){//帮扶成效
                intent  = new Intent(HelpLogPkhListActivity.this,AddHelpProgressActivity.class);
                intent.putExtra("aac001", StringUtil.getMapKeyVal(map, "aac001"));
            }
            // These extras go on every intent, including type -1, where the default
            // AddHelpLogActivity intent carries no aac001 or aak010.
            intent.putExtra("title", StringUtil.getMapKeyVal(map, "aab002"));
            intent.putExtra("aac020", StringUtil.getMapKeyVal(map, "aac020"));
            intent.putExtra("type", type);
            startActivity(intent);
            // Finishing after the launch means the chosen screen takes this one's place in the
            // back stack.
            finish();
        }
    };
    @Override
    public void onRefresh() {
        // Also called from onResume, so both a pull-down and a return to the screen restart from
        // page 1.
        pageIndex = 1;
        FpApi.getFamliylistByDutyId(MyApplication.i().getSysShare().getString("sysId", ""),new RecommendListCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    public class RecommendListCallback extends BaseStringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            hideProgress();
            showLoadFailMsg(getString(R.string.request_error_try_again));
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            hideProgress();
            // Only the success codes update the list, and a missing or "{}" data field returns
            // early, leaving the current rows unchanged.
            Map resultMap = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(resultMap, "code");
            if (Const.SUCCESS.equals(code)|| Const.SUCCESS_NODATA.equals(code)) {
                if (resultMap.get("data") == null || resultMap.get("data").toString().equals("{}")){
                    return ;
                }
                // data must be a JSON array of row objects; anything else fails this cast.
                List<Map> aList = (List) resultMap.get("data");
                addMdata(aList);
            }
        }
    }
}
