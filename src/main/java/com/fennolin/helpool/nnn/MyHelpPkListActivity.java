/*
 * Lists the poor households assigned to the logged-in user in a RecyclerView with pull-to-refresh.
 * onRefresh requests the list for the stored sysId, and RecommendListCallback passes the result to
 * addMdata, which fills mData and the adapter. Tapping a row opens FamilyDetailActivity with that
 * household's fields. The search bar rl opens a search screen. The list is reloaded on every
 * onResume.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.BaseRecyclerViewAdapter;
import com.fennolin.helpool.cview.DividerItemDecoration;
import com.fennolin.helpool.helper.activity.Search_Poor_Activity;
import com.fennolin.helpool.helper.adapter.MyHelpPkListAdapterS;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyHelpPkListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * pageIndex == 1 tells addMdata to replace mData rather than append to it; onRefresh resets
     * it.
     */
    private int pageIndex = 1;
    /**
     * A response of exactly this many rows is treated as a full page and turns on the footer.
     */
    private int pageSize = 1000;
    private List<Map> mData = new ArrayList<>();
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.right)
    RelativeLayout right;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.topbar_title)
    TextView topbar_title;


    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_pk_list);
        ButterKnife.bind(this);
        init();
        rl.setVisibility(View.VISIBLE);

    }

    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private MyHelpPkListAdapterS mAdapter;
    private String sys_id;

    private void init() {
        // Falls back to an empty id when no sysId has been stored.
        sys_id=MyApplication.i().getSysShare().getString("sysId", "");
        topbar_title.setText("我的帮扶对象");
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);

        mSwipeRefreshWidget.setColorSchemeResources(R.color.primary, R.color.primary_dark,
                R.color.primary_light, R.color.accent);

        mSwipeRefreshWidget.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.goods_recycle_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MyHelpPkListAdapterS(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mAdapter.setOnClickListener(mOnClickListener);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, mLayoutManager.getOrientation()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener(){
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops on the last row while the footer is shown, onRefresh runs. That
            // resets pageIndex to 1 and requests the same list again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && mAdapter.isShowFooter()) {
                onRefresh();
            }
        }
    };

    private BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // position indexes mData, so the adapter rows must be in the same order as mData.
            Map map = mData.get(position);
            Intent intent = new Intent(MyHelpPkListActivity.this, FamilyDetailActivity.class);
            intent.putExtra("title", StringUtil.getMapKeyVal(map, "aab002"));
            intent.putExtra("id", StringUtil.getMapKeyVal(map, "aac001"));
            intent.putExtra("lng", StringUtil.getMapKeyVal(map, "lng"));
            intent.putExtra("lat", StringUtil.getMapKeyVal(map, "lat"));
            startActivity(intent);
        }
    };
    private BaseRecyclerViewAdapter.OnClickListener mOnClickListener = new BaseRecyclerViewAdapter.OnClickListener() {
        @Override
        public void onClick(View v, int position) {
            switch (v.getId()) {
                case R.id.author_layout:

                    break;
            }
        }
    };

    /**
     * Runs before each response is handled, so the footer starts hidden and addMdata only
     * re-enables it after a full page.
     */
    public void hideProgress() {
        mAdapter.setShowFooter(false);
        mSwipeRefreshWidget.setRefreshing(false);
    }

    /**
     * For example, a first response of 1000 rows shows the footer, replaces mData with those rows
     * and moves pageIndex to 2. A later call appends instead of clearing.
     */
    public void addMdata(List list) {
        if (list.size() == pageSize){
            mAdapter.setShowFooter(true);
        }
        if (pageIndex == 1) {
            mData.clear();
        }
        mData.addAll(list);
        mAdapter.setmData(mData);
        pageIndex++;
    }

    public void showLoadFailMsg(String error) {
        // The footer is hidden and the list redrawn only when the failure happened on the first
        // page.
        if (pageIndex == 1) {
            mAdapter.setShowFooter(false);
            mAdapter.notifyDataSetChanged();
        }
        MyApplication.i().showShot(getString(R.string.load_fail));
    }

    @OnClick(R.id.rl)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl:
                startActivity(new Intent(this, Search_Poor_Activity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // The response is handled by RecommendListCallback on the same activity.
        FpApi.getFamliylistByDutyId(sys_id,new RecommendListCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
        Log.e("onResume ","onResume");
    }

    public class RecommendListCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            // The failure path also stops the refresh indicator before showing the message.
            hideProgress();
            showLoadFailMsg(getString(R.string.request_error_try_again));
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            hideProgress();
            List<Map> aList = new ArrayList<>();
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            // Other codes leave mData as it was.
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                // A null or "{}" data field passes an empty list to addMdata, which on page 1
                // clears the displayed rows.
                if (map.get("data") != null && !map.get("data").toString().equals("{}")) {
                    aList = (List<Map>) map.get("data");
                }
                addMdata(aList);
            }
        }
    }



}
