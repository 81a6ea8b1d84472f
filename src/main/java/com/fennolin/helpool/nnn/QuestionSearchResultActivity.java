/*
 * Lists the questions that match the keyword passed in the "key" extra, page by page. initData
 * reads the key, and initView shows it and sets up the refresh widget and the RecyclerView.
 * onResume calls onRefresh, which requests page 1. Scrolling to the last item while idle requests
 * the next page through the same callback. Each response runs hideProgress, then addMdata replaces
 * or appends rows and advances pageIndex. Tapping a row opens QuestionDetailActivity with that row
 * as JSON.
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
import com.fennolin.helpool.adapter.QuestionListAdapter;
import com.fennolin.helpool.cview.RecycleViewDivider;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class QuestionSearchResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.question_search_reasult_key)
    TextView resultKey;
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    /**
     * Starts as an empty string, but initData replaces it with the extra, which is null when the
     * intent lacks "key".
     */
    private String key = "";

    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private QuestionListAdapter mAdapter;
    private List<Map> mData = new ArrayList<>();

    /**
     * 瀑布流步长
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private boolean isLoadingMore = false;

    /**
     * 返回
     */
    @OnClick(R.id.left)
    void finishSelf() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_search_result);
        ButterKnife.bind(this);
        // initData must run first because initView displays key.
        initData();
        initView();
    }

    private void initView() {
        // A null or blank key is shown as an empty label.
        resultKey.setText(StringUtil.isBlank(key) ? "" : key);
        topbar_title.setText("问题查询结果");
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_question_search_widget);
        mSwipeRefreshWidget.setColorSchemeResources(R.color.primary, R.color.primary_dark,
                R.color.primary_light, R.color.accent);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.question_search_recycle_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new QuestionListAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mAdapter.setOnClickListener(mOnClickListener);
        mRecyclerView.addItemDecoration(
                new RecycleViewDivider(this, mLayoutManager.getOrientation(), 1, getResources().getColor(R.color.main_bg)));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();

    }

    private void initData() {
        //get search key from extras
        if (getIntent() != null) {
            key = getIntent().getStringExtra("key");
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Every request sends the user id from MyApplication, the fixed argument "1", the key and
        // the current page, so refresh and load-more differ only in pageIndex.
        FpApi.questionlist(MyApplication.i().getUserId_2(), "1", key, String.valueOf(pageIndex), new SearchQuestionListCallback());
    }

    //点击加载更多后
    public void addMdata(List list) {
        // A full page of 20 turns the footer on. A shorter one leaves it off, because hideProgress
        // already cleared it, and that ends loading.
        if (list.size() == pageSize)
            mAdapter.setShowFooter(true);
        // Page 1 clears the list, so a refresh replaces the rows instead of appending to them.
        if (pageIndex == 1) {
            mData.clear();
        }
        mData.addAll(list);
        mAdapter.setmData(mData);
        // After page 1 is stored, pageIndex becomes 2, the page the next load-more asks for.
        pageIndex++;
    }

    private BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener = new
            BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(QuestionSearchResultActivity.this, QuestionDetailActivity.class);
                    // The row map is serialized back to JSON under "qstr", the extra
                    // QuestionDetailActivity parses. The position is used directly as an index
                    // into mData.
                    intent.putExtra("qstr", JSON.toJSONString(mData.get(position)));
                    startActivity(intent);
                }
            };

    private BaseRecyclerViewAdapter.OnClickListener mOnClickListener = new
            BaseRecyclerViewAdapter.OnClickListener() {
                @Override
                public void onClick(View v, int position) {
                    switch (v.getId()) {
                        case R.id.use_name:
                            if (v.getId() == R.id.use_name) {

                            } else {

                            }
                            break;

                    }
                }
            };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded on each scroll so the idle check below can compare it with the item count.
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling is idle, the last visible position equals itemCount -
            // 1, the footer is shown and no load is running. For example, a count of 21 with
            // lastVisibleItem 20 passes.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem +
                    1 == mAdapter.getItemCount() && mAdapter.isShowFooter() && !isLoadingMore) {
                //加载更多
                isLoadingMore = true;
                FpApi.questionlist(MyApplication.i().getUserId_2(), "1", key, String.valueOf(pageIndex), new SearchQuestionListCallback());
            }
        }
    };

    public void hideProgress() {
        // Runs at the end of every request, successful or not, to stop the spinner, hide the
        // footer and allow another load.
        isLoadingMore = false;
        mAdapter.setShowFooter(false);
        mSwipeRefreshWidget.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }

    //加载数据失败
    public void showLoadFailMsg(String error) {
        // On page 1 the footer is hidden and the adapter redrawn; later pages only show the toast.
        if (pageIndex == 1) {
            showFooter(false);
        }
        MyApplication.i().showShot(getString(R.string.load_fail));
    }
    /**
     * 点击加载更多后，改变箭头状态
     *
     * @param isShowFooter   是否显示箭头状态
     */
    private void showFooter(boolean isShowFooter) {
        mAdapter.setShowFooter(isShowFooter);
        mAdapter.notifyDataSetChanged();
    }
    //加载问题列表的回调
    public class SearchQuestionListCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            // The loading state ends before the toast appears, so a later scroll or pull can
            // retry.
            hideProgress();
            showLoadFailMsg(getString(R.string.request_error_try_again));
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            // Called before parsing, so the loading state ends even when the code is not a success
            // code.
            hideProgress();
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                // A "data" value that prints as {} means no rows and must not reach the List cast
                // below. A missing "data" key means the same.
                if (map.get("data") == null || map.get("data").toString().equals("{}")) {
                    return;
                }
                //成功
                List<Map> aList = (List<Map>) map.get("data");

                // An empty list returns without calling addMdata, so pageIndex stays the same and
                // earlier rows remain on a refresh.
                if (aList == null || aList.size() == 0) {
                    return;
                }

                addMdata(aList);
            }
        }
    }

}
