/*
 * Shows a paged news list of type FPDT for the logged-in user, with an empty-state view in place
 * of the list when there is nothing to show. init sets up the adapter and the pull-to-refresh
 * listener and loads page 1; refresh and load-more call getData with their mode code. onSucceed
 * parses the reply with Gson and replaces or extends data. It then decides whether load-more stays
 * on and which of the list and the empty state is visible. pageNum and data are shared between
 * these steps.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.adapter.PublicConsultAdapter;
import com.fennolin.helpool.helper.bean.PublicConsultBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class Dynamic_Activity extends BaseActivity implements HttpListener{

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    private PublicConsultAdapter pcAdapter;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Reassigned to the list from each first-page or refresh reply rather than filled in place, so
     * the adapter sees the new list only through Refresh. Item clicks read this field by position.
     */
    List<PublicConsultBean.JsonData.Data> data = new ArrayList<>();
    /**
     * One-based page number sent as pageNo. Load-more increments it, a failed load-more steps it
     * back, and ALL or refresh reset it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private static final int ALL = 0;
    private static final int REFRESH = 1;
    private static final int LOADING = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_activity);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        pcAdapter = new PublicConsultAdapter(this, data);
        xrefreshview.setPullLoadEnable(true);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        recyclerview.setAdapter(pcAdapter);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        pcAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Defers the reset to page 1 and the request by 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        getData(REFRESH);
                    }

                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Increments before requesting; for example pageNum goes from 2 to 3, so page 3 is
                // asked for.
                pageNum++;
                getData(LOADING);
            }
        });
        pcAdapter.setOnClickListener(new PublicConsultAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View view, int position) {
                // Opens the news detail with the item's id and a fixed type of 1.
                startActivity(new Intent(Dynamic_Activity.this, NewsDetails_Activity.class)
                        .putExtra("id", data.get(position).getId())
                        .putExtra("type", 1));
            }
        });
        getData(ALL);
    }

    private void getData(int model) {
        // All three branches build the same news/list request and differ only in the what code.
        // Only ALL resets pageNum itself, since refresh resets it before calling.
        switch (model) {
            case ALL:
                pageNum = 1;
                Request request = new FastJsonRequest("http://server.example:8888/news/list");
                request.add("type", "FPDT");
                // Reads the user id through the login bean, so a login with account data must
                // already be in place.
                request.add("sysUserId", MyApplication.getLoginBean().getJsonData().getAccountVO().getSysUserId());
                request.add("pageNo", String.valueOf(pageNum));
                request.add("pageSize", String.valueOf(pageSize));
                request(this, ALL, request, this, false, false);

                break;
            case REFRESH:
                Request request1 = new FastJsonRequest("http://server.example:8888/news/list");
                request1.add("type", "FPDT");
                request1.add("sysUserId", MyApplication.getLoginBean().getJsonData().getAccountVO().getSysUserId());
                request1.add("pageNo", String.valueOf(pageNum));
                request1.add("pageSize", String.valueOf(pageSize));
                request(this, REFRESH, request1, this, false, false);
                break;
            case LOADING:
                Request request2 = new FastJsonRequest("http://server.example:8888/news/list");
                request2.add("type", "FPDT");
                request2.add("sysUserId", MyApplication.getLoginBean().getJsonData().getAccountVO().getSysUserId());
                request2.add("pageNo", String.valueOf(pageNum));
                request2.add("pageSize", String.valueOf(pageSize));
                request(this, LOADING, request2, this, false, false);
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        // A null or empty body shows the empty state; otherwise the whole body is parsed into
        // PublicConsultBean.
        if (response.get() != null && response.get().toString().length() > 0) {
            PublicConsultBean pcBean = new Gson().fromJson(response.get().toString(), PublicConsultBean.class);
            switch (what) {
                case ALL:
                    data = pcBean.getJsonData().getData();
                    pcAdapter.Refresh(data);
                    // Fewer than 10 items means this is the last page, so load-more is turned off;
                    // for example 4 items ends paging at once.
                    if (data == null || data.size() < 10) {
                        xrefreshview.setLoadComplete(true);
                    }
                    // With items, the list shows and the empty state hides; with none, it is the
                    // other way round.
                    if (data != null && data.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        xrefreshview.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        xrefreshview.setVisibility(View.GONE);
                    }
                    break;

                case REFRESH:
                    data = new ArrayList<>();
                    data = pcBean.getJsonData().getData();
                    pcAdapter.Refresh(data);
                    xrefreshview.stopRefresh();
                    // Re-enabled before the size check, so a full refreshed page can page again
                    // after an earlier end of list.
                    xrefreshview.setLoadComplete(false);
                    if (data == null || data.size() < 10) {
                        xrefreshview.setLoadComplete(true);
                    }
                    if (data != null && data.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        xrefreshview.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        xrefreshview.setVisibility(View.GONE);
                    }
                    break;

                case LOADING:
                    List<PublicConsultBean.JsonData.Data> space = new ArrayList<>();
                    space = pcBean.getJsonData().getData();
                    // A non-empty page is appended to the current list; an empty one marks the end
                    // of paging.
                    if (space != null && space.size() > 0) {
                        data.addAll(space);
                        pcAdapter.Refresh(data);
                        xrefreshview.stopLoadMore(false);

                    } else {
                        xrefreshview.setLoadComplete(true);
                    }
                    // Visibility is recomputed from the whole list, so an empty later page leaves
                    // the earlier items shown.
                    if (data != null && data.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        xrefreshview.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        xrefreshview.setVisibility(View.GONE);
                    }
                    break;


            }
        } else {
            // This branch runs for every mode, so it hides the list even when items were already
            // shown.
            llNoData.setVisibility(View.VISIBLE);
            xrefreshview.setVisibility(View.GONE);
        }
    }

    /**
     * Failures stop the refresh or load-more indicator and leave the list and the empty state as
     * they are. A failed load-more steps pageNum back so the same page is asked for again.
     */
    @Override
    public void onFailed(int what, Response response) {
        if (what == REFRESH) {
            xrefreshview.stopRefresh();
        } else if (what == LOADING) {
            pageNum--;
            xrefreshview.stopLoadMore(false);
        }
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
