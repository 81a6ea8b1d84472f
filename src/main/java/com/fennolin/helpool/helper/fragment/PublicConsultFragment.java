/*
 * Shows a paged news list for the type from the fragment arguments, with pull-down refresh,
 * load-more and an empty-state view. getData sends one request per page carrying the logged-in
 * user's id, the type, pageNum and pageSize. The request is tagged ALL for the first fill, REFRESH
 * after a pull-down or LOADING for the next page, and the fragment is its own HttpListener.
 * onSucceed and onFailed branch on that tag to replace or extend data, switch between llNoData and
 * xrefreshview, and tell the refresh view whether more pages remain. init must run after the views
 * are bound.
 */
package com.fennolin.helpool.helper.fragment;

import android.app.Activity;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.NewsDetails_Activity;
import com.fennolin.helpool.helper.adapter.PublicConsultAdapter;
import com.fennolin.helpool.helper.bean.PublicConsultBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 互助资讯模块
 */


public class PublicConsultFragment extends BaseFragment implements HttpListener {
    /**
     * These fields stay non-private so the view binder can assign them; they are null after
     * onDestroyView until the next bind.
     */
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    private String type;

    private View view;
    private PublicConsultAdapter pcAdapter;
    /**
     * Request tags: getData passes one of these with each request, and onSucceed and onFailed
     * switch on the same values.
     */
    private static final int ALL = 0x00;
    private static final int REFRESH = 0x01;
    private static final int LOADING = 0x02;
    /**
     * Page number sent as pageNo, starting at 1; a first fill or refresh sets it to 1, and
     * load-more moves it forward before the request.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Backing list for the adapter and the click handler; onSucceed replaces it on a first fill or
     * refresh and appends to it on load-more.
     */
    List<PublicConsultBean.JsonData.Data> data = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() is dereferenced without a null check, so the fragment must be given
        // arguments with a "type" key before it attaches.
        type = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view outlives onDestroyView, so a recreated view is only rebound, and init with its
        // first request runs once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.public_consult_fragment, container, false);
            ButterKnife.bind(this, view);
            init();
        } else {
            // Rebinding is needed because onDestroyView unbinds, which sets the bound fields to
            // null.
            ButterKnife.bind(this, view);
        }
        return view;
    }

    private void init() {
        // The adapter starts with the empty data list; later lists reach it through Refresh.
        pcAdapter = new PublicConsultAdapter(getContext(), data);

        xrefreshview.setPullLoadEnable(true);
        recyclerview.setHasFixedSize(true);

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()) {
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
        pcAdapter.setCustomLoadMoreView(new XRefreshViewFooter(getContext()));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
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
                // The page is advanced before the request, and onFailed steps it back so a retry
                // asks for the same page. Example: after page 1, pageNum becomes 2 and page 2 is
                // requested; if that fails, pageNum returns to 1.
                pageNum++;
                getData(LOADING);
            }
        });
        pcAdapter.setOnClickListener(new PublicConsultAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View view, int position) {
                // The data field is read at click time, so position refers to the list most
                // recently assigned in onSucceed.
                startActivity(new Intent(getContext(), NewsDetails_Activity.class).putExtra("id", data.get(position).getId()));
            }
        });

        // First fill of the list, which onSucceed handles as ALL.
        getData(ALL);
    }

    private void getData(int model) {

        switch (model) {
            case ALL:
                // ALL resets the page itself, REFRESH relies on the delayed runnable having set
                // pageNum to 1, and LOADING relies on onLoadMore having advanced it.
                pageNum = 1;
                Request data = new FastJsonRequest("http://app.example:8888/news/list");
                data.add("sysUserId", MyApplication.getLoginBean().getJsonData().getAccountVO().getSysUserId());
                data.add("type", type);
                data.add("pageNo", String.valueOf(pageNum));
                data.add("pageSize", String.valueOf(pageSize));
                // The user id comes through the login bean chain, so this needs a logged-in user,
                // and the cast needs a host context that is an Activity.
                request((Activity) getContext(), ALL, data, this, false, false);
                break;
            case REFRESH:
                Request data1 = new FastJsonRequest("http://app.example:8888/news/list");
                data1.add("sysUserId", MyApplication.getLoginBean().getJsonData().getAccountVO().getSysUserId());
                data1.add("type", type);
                data1.add("pageNo", String.valueOf(pageNum));
                data1.add("pageSize", String.valueOf(pageSize));
                request((Activity) getContext(), REFRESH, data1, this, false, false);
                break;
            case LOADING:
                Request data2 = new FastJsonRequest("http://app.example:8888/news/list");
                data2.add("sysUserId", MyApplication.getLoginBean().getJsonData().getAccountVO().getSysUserId());
                data2.add("type", type);
                data2.add("pageNo", String.valueOf(pageNum));
                data2.add("pageSize", String.valueOf(pageSize));
                request((Activity) getContext(), LOADING, data2, this, false, false);
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        // A null or empty body shows the empty view in every mode, without parsing.
        if (response.get() != null && response.get().toString().length() > 0) {
            PublicConsultBean pcBean = new Gson().fromJson(response.get().toString(), PublicConsultBean.class);
            switch (what) {
                case ALL:
                    data = pcBean.getJsonData().getData();
                    if (data != null && data.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        xrefreshview.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        xrefreshview.setVisibility(View.GONE);
                    }
                    pcAdapter.Refresh(data);

                    // Fewer than 10 rows, the same number as pageSize, is taken as the last page.
                    // Example: 6 rows fill the list and mark loading complete, while 10 rows leave
                    // load-more enabled.
                    if (data == null || data.size() < 10) {// 加载下一页，没有更多数据了
                        xrefreshview.setLoadComplete(true);
                    }
                    break;
                case REFRESH:
                    data = new ArrayList<>();
                    data = pcBean.getJsonData().getData();
                    if (data != null && data.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        xrefreshview.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        xrefreshview.setVisibility(View.GONE);
                    }
                    pcAdapter.Refresh(data);
                    xrefreshview.stopRefresh();
                    // Load-complete is cleared first so a refresh re-enables load-more after an
                    // earlier last page; it is set again below if this page is short.
                    xrefreshview.setLoadComplete(false);
                    if (data == null || data.size() < 10) {// 加载下一页，没有更多数据了
                        xrefreshview.setLoadComplete(true);
                    }
                    break;
                case LOADING:
                    List<PublicConsultBean.JsonData.Data> data1 = new ArrayList<>();
                    data1 = pcBean.getJsonData().getData();
                    // New rows are appended to data and the whole list is handed to the adapter;
                    // an empty page instead ends loading and leaves pageNum as it is.
                    if (data1 != null && data1.size() > 0) {
                        data.addAll(data1);
                        pcAdapter.Refresh(data);
                        xrefreshview.stopLoadMore(false);
                    } else {
                        xrefreshview.setLoadComplete(true);
                    }

                    // The empty view is checked against the combined list, so it stays hidden
                    // while earlier rows remain.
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
            llNoData.setVisibility(View.VISIBLE);
            xrefreshview.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFailed(int what, Response response) {
        // A failed ALL request changes nothing, so the views stay as they were.
        switch (what) {
            case REFRESH:
                xrefreshview.stopRefresh();
                break;
            case LOADING:
                pageNum--;
                xrefreshview.stopLoadMore(false);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; the cached view is kept and rebound in
        // onCreateView.
        ButterKnife.unbind(this);
    }
}
