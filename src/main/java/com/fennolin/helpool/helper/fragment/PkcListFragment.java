/*
 * Lists the rows FpApi.getCountrylistByPid returns for the id taken from the "news_type" argument,
 * and opens a detail page for a tapped row. The list is loaded on every onResume, whenever the
 * fragment is shown again, on pull-to-refresh, and when scrolling stops at the last row while the
 * footer is shown. Each request carries only that id, and addMdata replaces the whole list with
 * each non-empty response, so every load fetches the full list again.
 */
package com.fennolin.helpool.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.BaseRecyclerViewAdapter;
import com.fennolin.helpool.adapter.PkcListAdapter;
import com.fennolin.helpool.cview.RecycleViewDivider;
import com.fennolin.helpool.nnn.WebViewActivity;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PkcListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private String mText;
    /**
     * Read from the "news_type" argument and sent as the only request parameter.
     */
    private String townId;


    private List<Map> mData = new ArrayList<>();
    private PkcListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshWidget;


    /**
     * addMdata advances it and onRefresh resets it, but it is not sent with the request; its only
     * reader is the first-page check in showLoadFailMsg.
     */
    private int pageIndex = 1;
    /**
     * Only a response of exactly 100 rows turns on the footer, which enables the reload at the
     * bottom of the list.
     */
    private int pageSize = 100;


    /**
     * Nothing is requested here; the first load comes from onResume, after the views exist.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mText = getArguments().getString("text");
            townId = getArguments().getString("news_type");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pkc_list_frag_lay, container, false);
        ButterKnife.bind(this, view);

        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setColorSchemeResources(R.color.primary, R.color.primary_dark, R.color.primary_light, R.color.accent);
        mSwipeRefreshWidget.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.question_recycle_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new PkcListAdapter(getActivity());
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), mLayoutManager.getOrientation(), 1, getResources().getColor(R.color.main_bg)));

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        return view;
    }

    /**
     * The list is always cleared first, so a reload started by scrolling replaces the rows instead
     * of appending them. Example: 100 rows come back, the footer shows, and mData holds exactly
     * those 100.
     */
    public void addMdata(List l) {
        if (l.size() == pageSize) {
            mAdapter.setShowFooter(true);
        }

        mData.clear();
        mData.addAll(l);
        mAdapter.setmData(mData);
        pageIndex++;
    }

    /**
     * The footer is hidden again only when pageIndex is still 1; the toast is the generic
     * load-fail string whatever text is passed.
     */
    public void showLoadFailMsg(String errorText) {
        if (pageIndex == 1) {
            mAdapter.setShowFooter(false);
            mAdapter.notifyDataSetChanged();
        }
        MyApplication.i().showShot(getString(R.string.load_fail));
    }

    /**
     * Runs before any response is handled, so the footer stays hidden unless addMdata sees a full
     * page.
     */
    public void hideProgress() {
        mAdapter.setShowFooter(false);
        mSwipeRefreshWidget.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 停止滑动且已到底部并显示加载更多时，重新加载列表
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && mAdapter.isShowFooter()) {

                // No in-flight flag guards this, so each stop at the bottom while the footer is
                // showing sends another request.
                FpApi.getCountrylistByPid(townId,new CountryListCallback());
            }

        }
    };


    private void showFooter(boolean isShowFooter) {
        mAdapter.setShowFooter(isShowFooter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Back to 1, so a failure before the next success counts as a first-load failure in
        // showLoadFailMsg.
        pageIndex = 1;
        FpApi.getCountrylistByPid(townId,new CountryListCallback());

    }

    public class CountryListCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            hideProgress();
            // The failure message needs a string resource, which requires the fragment to be
            // attached.
            if (isAdded())
                showLoadFailMsg(getString(R.string.request_error_try_again));
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            hideProgress();
            Map m = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(m, "code");
            // Codes other than the two success values are dropped silently, and the current rows
            // stay.
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                // No data, or an empty object for it, means no rows. It is checked before the cast
                // to List, which an empty object would fail.
                if (m.get("data") == null || m.get("data").toString().equals("{}")) return;
                List<Map> l = (List) m.get("data");
                // An empty list keeps the previous rows, because addMdata is not reached.
                if (l == null || l.size() == 0) return;
                addMdata(l);
            }

        }
    }


    private BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener
            = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The row map at the tapped position supplies the screen title from "aad042" and the
            // detail page id from "aad001".
            Map m=mData.get(position);
            Intent i = new Intent(getActivity(), WebViewActivity.class);
            i.putExtra("title", StringUtil.getMapKeyVal(m,"aad042"));
            i.putExtra("url", "http://app.example:8888/wap/vilageDetailH5.do?id=" + StringUtil.getMapKeyVal(m, "aad001"));
            startActivity(i);
        }
    };

    @Override
    public void onResume() {
        // Reloading on every resume means returning to this screen always refetches the list.
        super.onResume();
        onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean ishid) {
        super.onHiddenChanged(ishid);
        // Hiding and showing a fragment does not call onResume, so the reload for a fragment shown
        // again happens here.
        if (!ishid) {
            onRefresh();
        }
    }
}
