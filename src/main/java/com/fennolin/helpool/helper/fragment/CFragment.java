/*
 * Shows a paged list of consult records fetched over HTTP, with pull-to-refresh and pull-up load
 * more. The type from the arguments and a stored user id go into every request; replies come back
 * to onSucceed or onFailed tagged with ALL, REFRESH or LOADING, which decides whether the list is
 * replaced or extended. pageNum and records are shared state: a load more advances the page and
 * appends, a refresh resets to page 1 and replaces, and a failed load more steps the page back.
 * Each resume reloads page 1 and listens until pause for a broadcast that triggers the same
 * reload.
 */
package com.fennolin.helpool.helper.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.C_Details_Activity;
import com.fennolin.helpool.helper.adapter.CAdapter;
import com.fennolin.helpool.helper.bean.PCBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class CFragment extends BaseFragment implements HttpListener {


    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    private CAdapter cAdapter;
    /**
     * Null until the first successful reply; item clicks index it by adapter position, so it must
     * match the list last passed to cAdapter.Refresh.
     */
    private List<PCBean.JsonData.Records> records;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    MyBroadCastReceiver mBroadcastReceiver;

    /**
     * Request tags sent as what and echoed back, picking how a reply is merged into the list.
     */
    private static final int ALL = 0;
    private static final int REFRESH = 1;
    private static final int LOADING = 2;

    private View view;
    private int type;
    /**
     * One-based page number. Example: on page 2 a load more raises it to 3; if that request fails,
     * onFailed lowers it back to 2.
     */
    private int pageNum = 1;
    /**
     * The checks against 10 in onSucceed match this size: a reply shorter than a full page ends
     * load more.
     */
    private int pageSize = 10;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() must not be null here; if the key is missing, getInt gives 0.
        type = getArguments().getInt("type");//1：公共咨询 2：专属咨询
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView returns it as is, and binding and
        // init run only once.
        if (view == null) {
            view = inflater.inflate(R.layout.public_consult_fragment, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        return view;
    }

    private void init() {
        // records is still null on first creation; the adapter gets its data through Refresh
        // later.
        cAdapter = new CAdapter(getContext(), records);
        xrefreshview.setPullLoadEnable(true);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        recyclerview.setAdapter(cAdapter);
        // Load more fires only on a user pull, not on reaching the bottom.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        cAdapter.setCustomLoadMoreView(new XRefreshViewFooter(getContext()));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh waits one second before requesting, posted to a Handler on the calling
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A screen left within the delay has no context to send the request with.
                        if (!isAdded()) return;
                        pageNum = 1;
                        getData(REFRESH);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request so getData sends the next page number.
                pageNum++;
                getData(LOADING);
            }

        });
        cAdapter.setOnClickListener(new CAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View view, int position) {
                // Reads id and title from records at the clicked position, so records must be
                // non-null and cover that position.
                startActivity(new Intent(getContext(), C_Details_Activity.class).
                        putExtra("id", records.get(position).getqQuestionId()).
                        putExtra("title", records.get(position).getTitle()));
            }
        });
    }

    /**
     * All three branches send the same request to the same address; ALL and REFRESH first reset
     * pageNum to 1, while LOADING sends the current pageNum. The context must be an Activity for
     * the cast to succeed.
     */
    private void getData(int model) {
        switch (model) {
            case ALL:
                pageNum = 1;
                Request request_ALL = new FastJsonRequest("http://consult.example:8888/consult/list");
                request_ALL.add("sysUserId", SPUtil.getString(getContext(), "sysUserId"));
                request_ALL.add("type", String.valueOf(type));
                request_ALL.add("pageNo", String.valueOf(pageNum));
                request_ALL.add("pageSize", String.valueOf(pageSize));
                request((Activity) getContext(), ALL, request_ALL, this, false, false);
                break;
            case REFRESH:
                pageNum = 1;
                Request request_REFRESH = new FastJsonRequest("http://consult.example:8888/consult/list");
                request_REFRESH.add("sysUserId", SPUtil.getString(getContext(), "sysUserId"));
                request_REFRESH.add("type", String.valueOf(type));
                request_REFRESH.add("pageNo", String.valueOf(pageNum));
                request_REFRESH.add("pageSize", String.valueOf(pageSize));
                request((Activity) getContext(), REFRESH, request_REFRESH, this, false, false);
                break;
            case LOADING:
                Request request_LOADING = new FastJsonRequest("http://consult.example:8888/consult/list");
                request_LOADING.add("sysUserId", SPUtil.getString(getContext(), "sysUserId"));
                request_LOADING.add("type", String.valueOf(type));
                request_LOADING.add("pageNo", String.valueOf(pageNum));
                request_LOADING.add("pageSize", String.valueOf(pageSize));
                request((Activity) getContext(), LOADING, request_LOADING, this, false, false);
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        // A null or empty body skips parsing, shows the no-data view and ends the request as a
        // failed one.
        if (null != response.get() && response.get().toString().length() > 0) {
            // The reply is parsed into PCBean and then handled according to the tag it was sent
            // with.
            PCBean pcBean = new Gson().fromJson(response.get().toString(), PCBean.class);
            switch (what) {
                case ALL:
                    // If jsonData is null, the earlier records stay and are shown again.
                    if (pcBean.getJsonData() != null) {
                        records = pcBean.getJsonData().getRecords();
                    }
                    cAdapter.Refresh(records);
                    // Fewer than 10 records, or none, means no further page, so load more is
                    // switched off; with 10 or more it stays on.
                    if (records != null && records.size() >= 10) {

                    } else {
                        xrefreshview.setLoadComplete(true);
                    }
                    break;
                case REFRESH:
                    // A refresh replaces the list: an empty list if jsonData is null, otherwise
                    // the reply's records, which may themselves be null.
                    records = new ArrayList<>();
                    if (pcBean.getJsonData() != null) {
                        records = pcBean.getJsonData().getRecords();
                    }
                    if (records != null && records.size() > 0) {
                        xrefreshview.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    } else {
                        xrefreshview.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                    cAdapter.Refresh(records);
                    xrefreshview.stopRefresh();
                    // Load more is turned back on first, then off again for a short page. Example:
                    // 10 records keep it on, 4 records switch it off.
                    xrefreshview.setLoadComplete(false);
                    if (records != null && records.size() >= 10) {

                    } else {
                        xrefreshview.setLoadComplete(true);
                    }
                    break;
                case LOADING:
                    // This local shadows the field; this.records is the list being extended, and
                    // the whole list goes back to the adapter.
                    List<PCBean.JsonData.Records> records = new ArrayList<PCBean.JsonData.Records>();
                    if (pcBean.getJsonData() != null) {
                        records = pcBean.getJsonData().getRecords();
                    }
                    if (records != null && records.size() > 0) {
                        this.records.addAll(records);
                        cAdapter.Refresh(this.records);
                        xrefreshview.stopLoadMore(false);
                    } else {
                        // An empty page marks loading complete instead of stopping load more, and
                        // pageNum stays advanced.
                        xrefreshview.setLoadComplete(true);
                    }
                    // Visibility follows the whole accumulated list, not only the new page.
                    if (this.records != null && this.records.size() > 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            recyclerview.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            onFailed(what, response);
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // A failed refresh stops the spinner; a failed load more steps the page back and stops the
        // footer; a failed ALL request has no UI to reset here.
        if (what == REFRESH) {
            xrefreshview.stopRefresh();
        } else if (what == LOADING) {
            pageNum--;
            xrefreshview.stopLoadMore(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, so pages added by load more before leaving are dropped.
        getData(REFRESH);
        // A new receiver is registered on every resume and unregistered in onPause, so each
        // registration is undone before the next.
        mBroadcastReceiver = new MyBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ly.one"); //只有持有相同的action的接受者才能接收此广播
        getContext().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        //注销广播
        getContext().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Any broadcast with the registered action reloads page 1; onReceive runs on the main thread,
     * as it does for a receiver registered without a handler.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent arg1) {
            getData(REFRESH);
        }
    }
}
