/*
 * Shows a paged, pull-to-refresh list of help log records for the user id passed in the intent.
 * onCreate binds the views, sets up the list and its listeners in init, then loads the first page.
 * A pull-down fetches page one again after a one-second delay, and a pull-up fetches the next
 * page. getList tags each request with a mode code, and onSucceed switches on that code to replace
 * or extend help_record_list and to show or hide the no-data view. The adapter and both click
 * handlers use that same list. Load-more raises pageNum before each request, and onFailed lowers
 * it after a failed one.
 */
package com.fennolin.helpool.leading;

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
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.Help_Log_Detail;
import com.fennolin.helpool.helper.activity.MapHelpLogActivity;
import com.fennolin.helpool.helper.adapter.HelpLogAdapter;
import com.fennolin.helpool.helper.bean.LogBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class HelpedLogListActivity extends BaseActivity implements HttpListener{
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

    /**
     * Created in init with help_record_list, and Refresh is called with that same list after each
     * change.
     */
    private HelpLogAdapter cAdapter;

    /**
     * Mode codes used as the request code in request() and matched again in onSucceed and
     * onFailed: ALL is the first load, REFRESH a pull-down and LOADING a load-more.
     */
    private final static int ALL = 0;
    private final static int REFRESH = 1;
    private final static int LOADING = 2;
    /**
     * One-based page index sent as pageNo. Example: after the first load it is 1. One load-more
     * raises it to 2 and requests pageNo 2 with pageSize 10. If that request fails, onFailed sets
     * it back to 1, so the next pull-up asks for page 2 again.
     */
    private int pageNum = 1;
    private final int pageSize = 10;
    /**
     * The click listeners read records from this list by position. It is cleared only when a first
     * or refresh load returns non-null jsonData.
     */
    public List<LogBean.JsonData> help_record_list = new ArrayList<>();

    /**
     * Read from the intent in onCreate and sent with every page request.
     */
    private String sysUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helped_log_list);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is missing, and that null replaces the empty
        // default.
        sysUserId = getIntent().getStringExtra("sysUserId");
        tvTitle.setText("帮扶日志");
        // init runs first because onSucceed uses the adapter and refresh view state that init sets
        // up.
        init();
        getList(ALL);
    }

    private void init() {
        cAdapter = new HelpLogAdapter(this, help_record_list);
        xrefreshview.setPullLoadEnable(true);
        recyclerview.setHasFixedSize(true);
        // The anonymous layout manager only keeps vertical scrolling enabled.
        recyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        recyclerview.setAdapter(cAdapter);
        // Load-more fires only on an explicit pull-up, not automatically when the list reaches its
        // end.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);// 设置滑动支持加载更多
        cAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The refresh request is posted one second later. pageNum is reset to 1 here and
                // again in getList(REFRESH), so a pull-down always fetches page one.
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
                    // The page number is raised before the request so getList sends the next page.
                    // onFailed undoes this step if the call fails.
                    pageNum++;
                    getList(LOADING);
            }
        });
        cAdapter.setOnShowMapClickListener(new HelpLogAdapter.onShowMapClickListener() {
            @Override
            public void showMapClickListener(View v, int position) {
                Intent intent = new Intent();
                // Only the record's help log id is passed to the map screen.
                intent.putExtra("helplogid",help_record_list.get(position).getHelpLog().getHelplogid());
                intent.setClass(HelpedLogListActivity.this,MapHelpLogActivity.class);
                startActivity(intent);
            }
        });
        //点击事件
        cAdapter.setOnItemClickListener(new HelpLogAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View v, int position) {
                Intent intent = new Intent();
                // The whole record is serialized to JSON with Gson and passed as the "str" extra.
                intent.putExtra("str",new Gson().toJson(help_record_list.get(position)));
                intent.setClass(HelpedLogListActivity.this, Help_Log_Detail.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Builds the list request for the given mode. ALL and REFRESH set pageNum back to 1, while
     * LOADING uses whatever value onLoadMore left. Every mode sends the same three parameters. A
     * mode other than these three sends nothing.
     */
    private void getList(int model) {
        switch (model) {
            case ALL:
                pageNum = 1;
                Request request = new FastJsonRequest("http://service.example:8888/fpr/helpLogListByFpr");
                request.add("sysUserId", sysUserId);
                request.add("pageNo", String.valueOf(pageNum));
                request.add("pageSize", pageSize);
                // ALL is passed as the request code, which is the value onSucceed and onFailed
                // branch on.
                request(this, ALL, request, this, false, true);
                break;
            case REFRESH:
                pageNum = 1;
                Request request2 = new FastJsonRequest("http://service.example:8888/fpr/helpLogListByFpr");
                request2.add("sysUserId", sysUserId);
                request2.add("pageNo", String.valueOf(pageNum));
                request2.add("pageSize", pageSize);
                request(this, REFRESH, request2, this, false, true);
                break;
            case LOADING:
                Request request3 = new FastJsonRequest("http://service.example:8888/fpr/helpLogListByFpr");
                request3.add("sysUserId", sysUserId);
                request3.add("pageNo", String.valueOf(pageNum));
                request3.add("pageSize", pageSize);
                // Load-more passes false as the last flag where the other two modes pass true.
                // BaseActivity.request interprets these flags.
                request(this, LOADING, request3, this, false, false);
                break;
        }
    }

    /**
     * Parses the body into a LogBean and applies it according to the mode code. Any exception
     * thrown while parsing or updating, such as one from malformed JSON, goes to onFailed, which
     * rolls back a load-more page or stops the refresh header.
     */
    @Override
    public void onSucceed(int what, Response response) {
        try {
            switch (what) {
                case ALL:
                    Gson gson = new Gson();
                    // A null or empty body leaves the list and views as they were.
                    if (response.get() == null || response.get().toString().length() <= 0) {
                        break;
                    } else {
                        LogBean allTaskBean = gson.fromJson(response.get().toString(), LogBean.class);
                        // A null jsonData keeps the previous records, and the visibility check
                        // below still runs on them.
                        if (allTaskBean.getJsonData() != null) {
                            help_record_list.clear();
                            help_record_list.addAll(allTaskBean.getJsonData());
                            cAdapter.Refresh(help_record_list);

                        }
                        // With no records the refresh view is hidden and the no-data layout shown;
                        // otherwise the reverse.
                        if (help_record_list.size() == 0) {
                            xrefreshview.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            xrefreshview.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        }
                    }
                    break;
                case REFRESH:
                    Gson gson1 = new Gson();
                    if (response.get() == null || response.get().toString().length() <= 0) {
                        // The header is stopped even for an empty body, so the pull-down indicator
                        // does not keep running.
                        xrefreshview.stopRefresh();
                        break;
                    } else {
                        LogBean allTaskBean = gson1.fromJson(response.get().toString(), LogBean.class);
                        if (allTaskBean.getJsonData() != null) {
                            help_record_list.clear();
                            help_record_list.addAll(allTaskBean.getJsonData());
                            cAdapter.Refresh(help_record_list);
                        }
                        xrefreshview.stopRefresh();
                        // Passing false clears any earlier all-loaded state, so pull-up works
                        // again after a refresh.
                        xrefreshview.setLoadComplete(false);
                        if (help_record_list.size() == 0) {
                            xrefreshview.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            xrefreshview.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        }
                    }

                    break;
                case LOADING:
                    // 加载更多数据
                    Gson gson2 = new Gson();
                    if (response.get() == null || response.get().toString().length() <= 0) {
                        break;
                    } else {
                        LogBean allTaskBean = gson2.fromJson(response.get().toString(), LogBean.class);
                        List<LogBean.JsonData> datas = new ArrayList<>();
                        // A null jsonData is handled the same way as an empty page.
                        if (allTaskBean.getJsonData() == null){
                            datas.clear();
                        }else {
                            datas = allTaskBean.getJsonData();
                        }
                        // An empty page marks the end of the data. A non-empty page is appended
                        // after the existing records, and then the load-more footer is stopped.
                        if (datas == null || datas.size() <= 0) {
                            xrefreshview.setLoadComplete(true); // 加载完全部数据
                        } else {
                            help_record_list.addAll(datas);
                            cAdapter.Refresh(help_record_list);
                            xrefreshview.stopLoadMore(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            onFailed(what, response);
        }
    }

    /**
     * Undoes the effect of a failed request for each mode. A failed load-more lowers pageNum so
     * the same page is requested next time and stops the footer. A failed refresh stops the
     * header. A failed first load changes nothing.
     */
    @Override
    public void onFailed(int what, Response response) {
        if (what == LOADING) {
            pageNum--;
            xrefreshview.stopLoadMore(false);
        } else if (what == REFRESH) {
            xrefreshview.stopRefresh();
        }
    }

    /**
     * Bound to the back row, so any click that reaches here closes the screen.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
