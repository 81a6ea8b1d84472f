/*
 * Shows a paged list of log entries in a RecyclerView wrapped by XRefreshView, fetched for the
 * user id in SPUtil and the date range held by the host activity. Resuming, becoming visible and
 * pull-to-refresh reload page 1 and replace the list; load-more asks for the next page and appends
 * it. getList sends each request with REFRESH or LOADING as its what code, and onSucceed and
 * onFailed branch on that code to update record_list, which the adapter shares, plus pageNum and
 * itemListSize, which decide whether another page is requested.
 */
package com.fennolin.helpool.helper.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.CaptainHelpLogActivity;
import com.fennolin.helpool.helper.activity.Residency_Captain_Activity;
import com.fennolin.helpool.helper.adapter.HelpLogAdapter;
import com.fennolin.helpool.helper.adapter.ZhucunLogAdapter;
import com.fennolin.helpool.helper.bean.LogBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ZhuCunAllFrag extends BaseFragment implements HttpListener {


    private View view;
    /**
     * Set in onAttach by casting the host, so the host must be a Residency_Captain_Activity; it
     * supplies the context and dates for every request.
     */
    private Residency_Captain_Activity activity;
    private XRefreshView xrefreshview;
    private RecyclerView recyclerview;
    /**
     * REFRESH and LOADING double as the request's what code, which the callbacks switch on to tell
     * a reload from an appended page.
     */
    private final int REFRESH = 0;
    private final int LOADING = 1;
    private LinearLayout ll_no_data;
    private ZhucunLogAdapter cAdapter;
    /**
     * The same list instance is handed to the adapter and indexed by the item click handler, so
     * click positions line up with it.
     */
    private List<LogBean.JsonData> record_list = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Residency_Captain_Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the view is cached, view lookup and init run only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_zhucun, container, false);
            xrefreshview = (XRefreshView) view.findViewById(R.id.xrefreshview);
            recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
            ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
            initData();
        }
        return view;
    }

    private void initData() {
        init();
    }

    /**
     * Pages are 1-based, and each refresh asks for page 1.
     */
    private int pageNum = 1;
    private final int pageSize = 15;

    private void init() {
        cAdapter = new ZhucunLogAdapter(activity, record_list);
        xrefreshview.setPullLoadEnable(true);//允许加载更多
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        recyclerview.setAdapter(cAdapter);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        // The adapter shows the XRefreshView footer as its load-more row.
        cAdapter.setCustomLoadMoreView(new XRefreshViewFooter(activity));

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The reload starts one second after the pull, posted through a Handler on the
                // current thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        getList(REFRESH);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // a page shorter than pageSize means the last page was reached
                if (itemListSize < pageSize) {

                    ToastUtil.showToast(activity, "没有更多数据了！");
                    xrefreshview.setPullLoadEnable(false);
                    xrefreshview.setLoadComplete(true);
                } else {

                    // Example: page 1 returned 15 items, so pageNum becomes 2; if page 2 then
                    // returns 7, the next load-more takes the shorter-page branch and stops.
                    pageNum = pageNum + 1;
                    getList(LOADING);
                }
            }

        });
        cAdapter.setOnClickListener(new HelpLogAdapter.OnItemClickListener() {

            @Override
            public void ItemClickListener(View view, int position) {

                Intent intent = new Intent();
                Gson gson = new Gson();
                // The tapped entry is serialized with Gson and passed as the "str" string extra to
                // CaptainHelpLogActivity.
                String str = gson.toJson(record_list.get(position));
                intent.putExtra("str", str);
                intent.setClass(activity, CaptainHelpLogActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the first one, reloads page 1.
        getList(REFRESH);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab switch clears the dates, so the list is loaded again without them when shown.
        if (!hidden) {
            getList(REFRESH);
        }
    }

    /**
     * Sends one page request; model should be REFRESH or LOADING, because it becomes the what
     * code, and onSucceed ignores any other value.
     */
    public void getList(int model) {

        Request request = new FastJsonRequest("http://api.example:8888/tav/logList");

        request.add("sysUserId", SPUtil.getString(activity, "sysUserId"));
        request.add("type", "2");
        // The dates are read from the host activity at call time, so a change there applies to the
        // next request.
        request.add("beginDate", activity.startDay);
        request.add("endDate", activity.endDay);
        if (model == REFRESH)
            pageNum = 1;
        request.add("pageNo", String.valueOf(pageNum));
        request.add("pageSize", String.valueOf(pageSize));
        request(activity, model, request, ZhuCunAllFrag.this, false, true);
    }

    /**
     * It starts at pageSize so the first load-more is never blocked. Each page's response sets
     * it.
     */
    private int itemListSize = pageSize;

    @Override
    public void onSucceed(int what, Response response) {
        // Any exception thrown below is caught and dropped without feedback.
        LogBean mlogBean = null;
        try {
            switch (what) {
                case REFRESH:
                    if (response.get() != null && response.get().toString().length() > 0) {
                        Gson gson = new Gson();
                        mlogBean = gson.fromJson(response.get().toString(), LogBean.class);
                        // Code "1" replaces the whole list with page 1 and turns load-more back on
                        // after an earlier last-page stop disabled it.
                        if (mlogBean.getCode().equals("1")) {
                            record_list.clear();
                            record_list.addAll(mlogBean.getJsonData());
                            // Kept for onLoadMore: fewer than 15 items here means there is no next
                            // page.
                            itemListSize = mlogBean.getJsonData().size();
                            cAdapter.Refresh(record_list);
                            xrefreshview.stopRefresh();
                            xrefreshview.setPullLoadEnable(true);
                            xrefreshview.setLoadComplete(false);
                            // An empty result swaps the list for the no-data layout.
                            if (record_list.size() == 0) {
                                xrefreshview.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                            } else {
                                xrefreshview.setVisibility(View.VISIBLE);
                                ll_no_data.setVisibility(View.GONE);
                            }
                        } else if (mlogBean.getCode().equals("-1")) {
                            xrefreshview.stopRefresh();
                            xrefreshview.setVisibility(View.GONE);
                            ll_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case LOADING:
                    if (response.get() != null && response.get().toString().length() > 0) {
                        Gson gson = new Gson();
                        mlogBean = gson.fromJson(response.get().toString(), LogBean.class);
                        List<LogBean.JsonData> itemList = mlogBean.getJsonData();
                        // A missing list counts as zero items, so the next load-more reports the
                        // end.
                        itemListSize = itemList == null ? 0 : itemList.size();
                        if (itemList != null && itemList.size() > 0) {
                            record_list.addAll(itemList);
                            cAdapter.Refresh(record_list);
                        }
                        // Called even for an empty page, so the footer leaves its loading state.
                        xrefreshview.stopLoadMore(true);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * A failed request stops its indicator; a failed load-more steps pageNum back.
     */
    @Override
    public void onFailed(int what, Response response) {
        if (what == REFRESH) {
            xrefreshview.stopRefresh();
        } else if (what == LOADING) {
            // Example: a failed request for page 3 leaves pageNum at 2, so the next load-more asks
            // for page 3 again.
            pageNum--;
            xrefreshview.stopLoadMore(true);
        }
    }
}
