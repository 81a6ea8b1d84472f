/*
 * Lists poor households matching a town, village and head-of-household name passed in the intent,
 * with pull-to-refresh and load-more paging. onResume calls onRefresh, which resets pageIndex to 1
 * and requests that page through FpApi.poorFamilyList. The scroll listener requests the next page
 * when scrolling stops on the last row while the adapter shows a footer. Each reply reaches
 * RecommendListCallback, which empties the list on a page-1 reply and appends rows through
 * addMdata, advancing pageIndex. The item-click handler reads the tapped row from mData and opens
 * FamilyDetailActivity.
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

/**
 * 贫困户查询结果列表
 */
public class PkhListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.town_text)
    TextView townText;
    @Bind(R.id.village_text)
    TextView villageText;
    @Bind(R.id.name_text)
    TextView nameText;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private PkhListAdapter mAdapter;
    /**
     * 1-based number of the next page to request; addMdata advances it after each non-empty page
     * and onRefresh resets it.
     */
    private int pageIndex = 1;
    /**
     * Expected rows per page: a page of exactly 10 rows means more may follow, so the footer is
     * shown.
     */
    private int pageSize = 10;
    /**
     * Blocks a second load-more request while one is still pending; hideProgress clears it when
     * the reply or error arrives.
     */
    private boolean mLoadingMore;
    private String userid;
    
    private List<Map> mData = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pkh_list_lay);
        ButterKnife.bind(this);
        
        init();
    }
    
    @OnClick(R.id.left)
    public void left() {
        finish();
    }
    
    /**
     * Query filters read from the intent in init and reused unchanged for every page request.
     */
    String townid, villageid, name;
    
    private void init() {
        userid = MyApplication.i().getUserId_2();
        Intent intent = this.getIntent();
        if (intent != null) {
            townid = intent.getStringExtra("townid");
            villageid = intent.getStringExtra("villageid");
            name = intent.getStringExtra("name");
            townText.setText("乡镇: " + intent.getStringExtra("townname"));
            villageText.setText("村: " + intent.getStringExtra("villagename"));
            nameText.setText("户主姓名: " + name);
        }
        
        topbar_title.setText("贫困户查询结果");
        
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setColorSchemeResources(R.color.primary, R.color.primary_dark, R.color.primary_light,
                R.color.accent);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        
        mRecyclerView = (RecyclerView) findViewById(R.id.goods_recycle_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new PkhListAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mAdapter.setOnClickListener(mOnClickListener);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(this, mLayoutManager.getOrientation()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }
    
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        
        // Kept while scrolling because onScrollStateChanged does not receive a position.
        private int lastVisibleItem;
        
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }
        
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when scrolling stops with the last adapter item visible, a footer showing
            // because the previous page was full, and no request pending.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() &&
                mAdapter.isShowFooter() && !mLoadingMore) {
                mLoadingMore = true;
                FpApi.poorFamilyList(userid, townid, villageid, name, "" + pageIndex, new RecommendListCallback());
            }
            
        }
    };
    
    /**
     * Called on every reply or error before the data is handled. It ends both the refresh and the
     * load-more state, and only a full page passed to addMdata turns the footer back on.
     */
    public void hideProgress() {
        mLoadingMore = false;
        mAdapter.setShowFooter(false);
        mSwipeRefreshWidget.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }
    
    public void addMdata(List list) {
        // Example: 10 rows turn the footer back on, so scrolling to the end loads the next page; 7
        // rows leave it hidden, which ends paging.
        if (list.size() == pageSize) {
            mAdapter.setShowFooter(true);
        }
        // pageIndex is still 1 only for the first page after a refresh, so refreshed results
        // replace the list instead of extending it.
        if (pageIndex == 1) {
            mData.clear();
        }
        mData.addAll(list);
        mAdapter.setmData(mData);
        // Incremented after appending, so the next load-more asks for the following page.
        pageIndex++;
    }
    
    public void showLoadFailMsg(String error) {
        // The footer is hidden again only when the first page fails; the generic load_fail toast
        // is shown for a failure on any page.
        if (pageIndex == 1) {
            mAdapter.setShowFooter(false);
            mAdapter.notifyDataSetChanged();
        }
        MyApplication.i().showShot(getString(R.string.load_fail));
    }
    
    /**
     * Restarts paging from page 1. The rows are cleared later, when the page 1 response
     * arrives.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        FpApi.poorFamilyList(userid, townid, villageid, name, "" + pageIndex, new RecommendListCallback());
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the activity returns to the foreground, for example after
        // coming back from FamilyDetailActivity.
        onRefresh();
    }
    
    public class RecommendListCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            hideProgress();
            PkhListActivity.this.showLoadFailMsg(PkhListActivity.this.getString(R.string.request_error_try_again));
        }
        
        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            hideProgress();
            // A page-1 reply with SUCCESS, SUCCESS_NODATA or NO_MORE_DATA in its code key empties
            // the list first, even when the reply carries no rows.
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (pageIndex == 1 && (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code) || Const.NO_MORE_DATA.equals(code))) {
                mData.clear();
                mAdapter.setmData(mData);
                mAdapter.notifyDataSetChanged();
            }
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                // A missing data key or an empty JSON object ends handling without adding rows,
                // and pageIndex stays unchanged.
                if (map.get("data") == null || map.get("data")
                        .toString()
                        .equals("{}")) {
                    return;
                }
                List<Map> aList = (List<Map>) map.get("data");
                if (aList == null || aList.size() == 0) {
                    return;
                }
                addMdata(aList);
            }
        }
    }
    
    private BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener =
            new BaseRecyclerViewAdapter.OnItemClickListener() {
                
                @Override
                public void onItemClick(View view, int position) {
                    // position is used as an index into mData, the list handed to the adapter in
                    // addMdata.
                    Map map = mData.get(position);
                    Intent intent = new Intent(PkhListActivity.this, FamilyDetailActivity.class);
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
            switch (v.getId()) {
                case R.id.author_layout:
                    break;
            }
            
        }
    };
}
