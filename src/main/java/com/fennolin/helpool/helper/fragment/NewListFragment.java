/*
 * Shows a paged news list for the news type given in the fragment arguments, loading pages through
 * FpApi.news. The first page is requested in onCreate and again on pull-to-refresh. A further page
 * is requested when scrolling stops on the last row while the adapter's footer is shown. Every
 * response goes through NewsListCallback, which stops the progress indicators and passes non-empty
 * row lists to addMdata. pageIndex and isLoadingMore are the state that requests, responses and
 * the scroll check share.
 */
package com.fennolin.helpool.helper.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.fennolin.helpool.adapter.NewsListAdapter;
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

public class NewListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private String mText;
    private String news_type;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * The adapter receives this same list through setmData, and item clicks index into it by
     * position.
     */
    private List<Map> mData = new ArrayList<>();
    private NewsListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private View view;


    /**
     * Page number the next request asks for; it starts at 1, onRefresh resets it, and addMdata
     * advances it after each non-empty response.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True from a load-more request until its callback runs hideProgress, so an idle stop at the
     * bottom cannot send a second request in the meantime.
     */
    private boolean isLoadingMore = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mText = getArguments().getString("text");
            news_type = getArguments().getString("news_type");
        }
        // The first page is requested here, before any view exists, using the type just read from
        // the arguments.
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later call returns the same view, adapter and
        // listeners instead of building them again.
        if (view == null) {
            view = inflater.inflate(R.layout.news_list_lay, container, false);
        ButterKnife.bind(this, view);
        pref = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = pref.edit();
        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setColorSchemeResources(R.color.primary, R.color.primary_dark, R.color.primary_light, R.color.accent);
        mSwipeRefreshWidget.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.question_recycle_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new NewsListAdapter(getActivity());
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), mLayoutManager.getOrientation(), 2, getResources().getColor(R.color.main_bg)));

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(mOnScrollListener);
        }

        return view;
    }

    /**
     * hideProgress runs first in onResponse and turns the footer off, so only a full page turns it
     * back on and a short page ends further loading. Example: a refresh returns 10 rows, so the
     * footer shows, mData is cleared and refilled, and pageIndex goes from 1 to 2; the next
     * load-more asks for page 2 and appends to the list.
     */
    public void addMdata(List l) {
        if (l.size() == pageSize) {
            mAdapter.setShowFooter(true);
        }
        if (pageIndex == 1) {
            mData.clear();
        }
        mData.addAll(l);
        mAdapter.setmData(mData);
        pageIndex++;
    }

    /**
     * Called after hideProgress on failure; the toast is always the generic load-fail string, and
     * rows already loaded stay in the list.
     */
    public void showLoadFailMsg(String errorText) {
        if (pageIndex == 1) {
            mAdapter.setShowFooter(false);
            mAdapter.notifyDataSetChanged();
        }
        MyApplication.i().showShot(getString(R.string.load_fail));
    }

    /**
     * Ends either kind of load: it clears isLoadingMore so the scroll check can fire again, and it
     * stops the swipe spinner.
     */
    public void hideProgress() {
        isLoadingMore = false;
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
            // 停止滑动且已到底部并显示加载更多时，加载下一页
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && mAdapter.isShowFooter() && !isLoadingMore) {

                // Example: with an item count of 11 and last visible position 10, 10 + 1 equals
                // the count, so page pageIndex is requested; the flag blocks repeats until the
                // callback clears it.
                isLoadingMore = true;
                FpApi.news(news_type, pageIndex + "",new NewsListCallback());
            }

        }
    };


    private void showFooter(boolean isShowFooter) {
        mAdapter.setShowFooter(isShowFooter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes addMdata replace mData rather than append when this response
        // arrives.
        pageIndex = 1;
        FpApi.news(news_type, pageIndex + "",new NewsListCallback());

    }

    public class NewsListCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            hideProgress();
            // getString needs the fragment to be attached, so no message is shown once it has been
            // removed.
            if (isAdded())
                showLoadFailMsg(getString(R.string.request_error_try_again));
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            hideProgress();
            Map m = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(m, "code");
            // Both success codes are accepted; any other code is ignored without a message, and
            // the list stays as it was.
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                // A missing data value or an empty object means no rows, and it must be caught
                // before the cast to List below.
                if (m.get("data") == null || m.get("data").toString().equals("{}")) return;
                List<Map> l = (List) m.get("data");
                // An empty page returns before addMdata, so pageIndex does not advance and the
                // footer stays hidden.
                if (l == null || l.size() == 0) return;
                addMdata(l);
            }

        }
    }


    private BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener
            = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent i = new Intent(getActivity(), WebViewActivity.class);
            i.putExtra("title", "详情");
            // position indexes mData directly, so the adapter's rows must be in mData order; the
            // row's id value picks the detail page.
            i.putExtra("url", "http://app.example:8888/wap/newsDetailH5.do?id=" + StringUtil.getMapKeyVal(mData.get(position), "id"));
            startActivity(i);
        }
    };

    /**
     * Nothing is reloaded on resume or when the fragment is shown again; the list changes only
     * through onCreate, pull-to-refresh and load-more.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean ishid) {
        super.onHiddenChanged(ishid);
    }
}
