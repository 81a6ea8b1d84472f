/*
 * Shows one paged list of consult records whose type comes from the fragment arguments, with
 * pull-to-refresh and pull-to-load-more. getData builds a list request for the current page and
 * passes a what code (ALL, REFRESH or LOADING). onSucceed and onFailed switch on that code to
 * replace the list, append to it or undo a failed page step. pageNum and records are the shared
 * state: refresh resets to page 1 and replaces records, while load-more advances one page and
 * appends. Page 1 is reloaded on every resume and whenever com.ly.two arrives while resumed.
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

public class DFragment extends BaseFragment implements HttpListener {
    /**
     * The three request modes double as the what codes carried to the HTTP callbacks.
     */
    private static final int ALL = 0;
    private static final int REFRESH = 1;
    private static final int LOADING = 2;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    private int type;
    private View view;
    /**
     * Null until the first successful response; the adapter is built with this null value and
     * later gets each new list through Refresh.
     */
    private List<PCBean.JsonData.Records> records;
    private CAdapter cAdapter;
    /**
     * 1-based page index sent as pageNo.
     */
    private int pageNum = 1;
    /**
     * Matches the literal 10 that onSucceed compares against to decide that no further page
     * exists.
     */
    private int pageSize = 10;
    MyBroadCastReceiver mBroadcastReceiver;

    public DFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs arguments set before attach, as ConsultFragment does with type 2; without them
        // getArguments() returns null and this line throws.
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.public_consult_fragment, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        return view;
    }


    private void init() {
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
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        cAdapter.setCustomLoadMoreView(new XRefreshViewFooter(getContext()));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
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
                // Advances the page before requesting it, and stopLoading steps it back on
                // failure: 2 becomes 3 for the request and returns to 2 on failure, so the next
                // pull asks for page 3 again.
                pageNum++;
                getData(LOADING);
            }
        });
        cAdapter.setOnClickListener(new CAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View view, int position) {
                // position indexes records, the list last handed to the adapter, and that record's
                // question id goes to the details screen as the id extra.
                startActivity(new Intent(getContext(), C_Details_Activity.class).putExtra("id", records.get(position).getqQuestionId()));
            }

        });
    }

    /***
     * 获取数据接口
     */
    private void getData(int model) {
        // All three branches send the same endpoint and parameters. They differ only in the what
        // code and in whether pageNum is first reset to 1 (ALL, REFRESH) or used as onLoadMore
        // advanced it (LOADING).
        switch (model) {

            case ALL:
                pageNum = 1;
                Request pRequest = new FastJsonRequest("http://consult.example:8888/consult/list");
                pRequest.add("sysUserId", SPUtil.getString(getContext(), "sysUserId"));
                pRequest.add("type", String.valueOf(type));
                pRequest.add("pageNo", String.valueOf(pageNum));
                pRequest.add("pageSize", String.valueOf(pageSize));
                // The cast needs the fragment to be attached to an Activity context.
                request((Activity) getContext(), ALL, pRequest, this, false, false);
                break;
            case REFRESH:
                pageNum = 1;
                Request newsRequest = new FastJsonRequest("http://consult.example:8888/consult/list");
                newsRequest.add("sysUserId", SPUtil.getString(getContext(), "sysUserId"));
                newsRequest.add("type", String.valueOf(type));
                newsRequest.add("pageNo", String.valueOf(pageNum));
                newsRequest.add("pageSize", String.valueOf(pageSize));
                request((Activity) getContext(), REFRESH, newsRequest, this, false, false);
                break;
            case LOADING:
                Request loadRequest = new FastJsonRequest("http://consult.example:8888/consult/list");
                loadRequest.add("sysUserId", SPUtil.getString(getContext(), "sysUserId"));
                loadRequest.add("type", String.valueOf(type));
                loadRequest.add("pageNo", String.valueOf(pageNum));
                loadRequest.add("pageSize", String.valueOf(pageSize));
                request((Activity) getContext(), LOADING, loadRequest, this, false, false);
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            if (response.get() != null && response.get().toString().length() > 0) {
                // Parsing and every UI update sit inside the try, so any exception, such as from
                // malformed JSON, lands in the catch, which only stops the spinner and leaves the
                // list as it was.
                PCBean pcBean = new Gson().fromJson(response.get().toString(), PCBean.class);
                switch (what) {
                    case ALL:
                        if (pcBean.getJsonData() != null) {
                            records = pcBean.getJsonData().getRecords();
                        }
                        if (records != null && records.size() > 0) {
                            xrefreshview.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            xrefreshview.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                        cAdapter.Refresh(records);
                        // A page shorter than pageSize is the last one: 7 records marks loading
                        // complete, while exactly 10 leaves load-more enabled.
                        if (records == null || records.size() < 10) {
                            xrefreshview.setLoadComplete(true);
                        }
                        break;
                    case REFRESH:
                        // Starts from an empty list, so a response without jsonData or records
                        // clears the list instead of keeping old rows.
                        records = new ArrayList<>();
                        if (pcBean.getJsonData() != null && pcBean.getJsonData().getRecords() != null) {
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
                        // Re-enables load-more first, since an earlier end of list may have
                        // disabled it; the size check then disables it again if this first page is
                        // already short.
                        xrefreshview.setLoadComplete(false);
                        if (records == null || records.size() < 10) {
                            xrefreshview.setLoadComplete(true);
                        }
                        break;
                    case LOADING:
                        // An empty or missing page means the end was reached, so records keeps its
                        // rows and load-more is switched off.
                        List<PCBean.JsonData.Records> space = new ArrayList<>();
                        if (pcBean.getJsonData() != null) {
                            space = pcBean.getJsonData().getRecords();
                        }
                        if (space != null && space.size() > 0) {
                            records.addAll(space);
                            cAdapter.Refresh(records);
                            xrefreshview.stopLoadMore(false);
                        } else {
                            xrefreshview.setLoadComplete(true);
                        }

                        if (records != null && records.size() > 0) {
                            recyclerview.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            recyclerview.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } else {
                // A null or empty body is treated as no data: the list is hidden and any pending
                // spinner is stopped.
                recyclerview.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                stopLoading(what);
            }
        } catch (Exception e) {
            stopLoading(what);
        }

    }

    @Override
    public void onFailed(int what, Response response) {
        stopLoading(what);
    }

    /**
     * Only REFRESH and LOADING have a spinner to stop; ALL passes through with no change.
     */
    private void stopLoading(int what) {
        if (what == REFRESH) {
            xrefreshview.stopRefresh();
        } else if (what == LOADING) {
            // Undoes onLoadMore's increment so the failed page is requested again.
            pageNum--;
            xrefreshview.stopLoadMore(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page.
        getData(REFRESH);
        // A new receiver on each resume; onPause unregisters this same instance.
        mBroadcastReceiver = new MyBroadCastReceiver();
        //动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        //为BroadcastReceiver指定action，使之用于接收同action的广播
        intentFilter.addAction("com.ly.two");
        //注册广播接收器
        getContext().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(mBroadcastReceiver);
    }

    //收到 com.ly.two 广播时刷新列表
    public class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ConsultFragment sends com.ly.two when its index-2 page, where it places a DFragment,
            // is selected, so the list reloads page 1 each time that tab is shown.
            getData(REFRESH);
        }
    }
}
