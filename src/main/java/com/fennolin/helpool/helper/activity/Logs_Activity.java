/*
 * Shows a paged, refreshable list of help logs for one person, whose id comes from the "id" extra.
 * Pull-down refresh reloads page 1 after a one-second delay, and pull-up loads the next page. The
 * request code, REFRESH or LOADING, travels with each request so that onSucceed knows whether to
 * replace arrayList or append to it. Tapping an item opens Help_Log_Detail with that item
 * serialized to JSON. An add button, shown only when the "showType" extra is non-zero, stores the
 * person's name and area in SPUtil and opens Select_Lable_Activity.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.adapter.LogsAdapter;
import com.fennolin.helpool.helper.bean.LogBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class Logs_Activity extends BaseActivity implements HttpListener {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;

    private String id;
    /**
     * The page number starts at 1; it rises before each load-more request and falls back if that
     * request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private LogsAdapter cAdapter;
    /**
     * Holds the rows the adapter shows; item clicks index into it, so it must stay in step with
     * what was last passed to cAdapter.Refresh.
     */
    private List<LogBean.JsonData> arrayList = new ArrayList<>();
    /**
     * These values serve both as the getData mode and as the request code, which is how onSucceed
     * and onLoadError tell a refresh from a page load.
     */
    private static final int REFRESH = 1;
    private static final int LOADING = 2;
    private int showType = 0;      //0：隐藏添加按钮，其他：显示添加按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_activity);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        showType = getIntent().getIntExtra("showType", 0);
        tvTitle.setText("历史帮扶记录");
        if (showType == 0) {
            llAdd.setVisibility(View.GONE);
        } else {
            llAdd.setVisibility(View.VISIBLE);
        }
        init();
    }

    private void init() {
        cAdapter = new LogsAdapter(this, arrayList);
        xrefreshview.setPullLoadEnable(true);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.logRecordType = 0;
                // The name and area come from this activity's own intent extras and are saved for
                // the next screen to read.
                SPUtil.putString(Logs_Activity.this, "helped_people_name", getIntent().getStringExtra("name"));
                SPUtil.putString(Logs_Activity.this, "helped_people_area", getIntent().getStringExtra("areaName"));
                Intent bangfuIntent = new Intent();
                bangfuIntent.putExtra("id", id);

                bangfuIntent.setClass(Logs_Activity.this, Select_Lable_Activity.class);

                startActivity(bangfuIntent);
            }
        });
        recyclerview.setAdapter(cAdapter);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        cAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
                // The refresh request waits 1000 ms, and page 1 is set before getData so that the
                // request asks for the first page.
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
                // The page number rises before the request, so a failure must undo it; onLoadError
                // does this.
                pageNum++;
                getData(LOADING);
            }
        });
        cAdapter.setOnClickListener(new LogsAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View view, int position) {
                Constants.logRecordType = 0;
                // The tapped row is passed as a JSON string under "str", with "type" set to 1.
                startActivity(new Intent(Logs_Activity.this, Help_Log_Detail.class).putExtra("str", new Gson().toJson(arrayList.get(position))).putExtra("type", 1));
            }
        });
        getData(REFRESH);
    }

    /**
     * pageNo takes pageNum's value when it is added, so callers set pageNum before calling; the
     * reset below for REFRESH only affects later load-more requests.
     */
    private void getData(int model) {
        Request request = new FastJsonRequest("http://api.server.example:8888/fpr/helpLogListByPkh");
        request.add("pkhId", id);
        request.add("pageNo", String.valueOf(pageNum));
        request.add("pageSize", String.valueOf(pageSize));
        if (model == REFRESH) {
            pageNum = 1;
        }
        request(Logs_Activity.this, model, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // Any exception while parsing or reading the reply, such as a null bean from Gson, is
        // handled like a network failure by onLoadError.
        try {
            if (response.get() != null && response.get().toString().length() > 0) {
                LogBean bean = new Gson().fromJson(response.get().toString(), LogBean.class);
                //开始设置数据
                switch (what) {
                    case REFRESH:
                        // A refresh replaces the whole list, and the adapter is given the new list
                        // so that clicks and rows stay matched.
                        arrayList = new ArrayList<>();
                        arrayList = bean.getJsonData();
                        cAdapter.Refresh(arrayList);
                        xrefreshview.stopRefresh();
                        xrefreshview.setLoadComplete(false);
                        // The 10 here matches pageSize: a first page with fewer rows, such as 7,
                        // means there is nothing more, so load-more is switched off.
                        if (arrayList == null || arrayList.size() < 10)
                            xrefreshview.setLoadComplete(true);
                        if (arrayList != null && arrayList.size() > 0) {
                            xrefreshview.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            xrefreshview.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                        break;
                    case LOADING:
                        List<LogBean.JsonData> itemList = bean.getJsonData();
                        // An empty or null page marks the end of loading; a non-empty one is
                        // appended and the adapter is refreshed with the grown list.
                        if (itemList != null && itemList.size() > 0) {
                            arrayList.addAll(itemList);
                            cAdapter.Refresh(arrayList);
                            xrefreshview.stopLoadMore(false);
                        } else {
                            xrefreshview.setLoadComplete(true);
                        }
                        // The list view and the empty-state view swap visibility according to
                        // whether any rows exist after the update.
                        if (arrayList != null && arrayList.size() > 0) {
                            xrefreshview.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            xrefreshview.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            onLoadError(what);
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        onLoadError(what);
    }

    /**
     * For a failed page load, the page number goes back one, so the next pull-up asks for the same
     * page; for example, a failed page 2 leaves pageNum at 1. A failed refresh just stops the
     * spinner. Both cases show a toast.
     */
    private void onLoadError(int what) {
        if (what == LOADING) {
            pageNum--;
            xrefreshview.stopLoadMore(false);
        } else {
            xrefreshview.stopRefresh();
        }
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }
}
