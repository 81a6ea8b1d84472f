/*
 * Shows one question and its paged replies. onCreate reads the question id, init builds a
 * RecyclerView whose adapter has a header for the question and a footer for loading more, and
 * getData posts the id with a page number. Each request is tagged with a mode (first load,
 * pull-down refresh or load more), and onSucceed and onFailed branch on that tag to fill the
 * header, replace or extend records, and settle the XRefreshView state. pageNum is shared across
 * these paths: load more raises it before sending and a failure lowers it back. The add button
 * opens Add_CDetail, and a result code of 7 reloads from page one.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.adapter.CDAdapter;
import com.fennolin.helpool.helper.bean.CDBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class C_Details_Activity extends BaseActivity implements HttpListener {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    /**
     * pageNum is the 1-based page sent as pageNo, and pageSize is the fixed number of replies
     * asked for per page.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * These constants are both the getData mode and the what code handed to request, and onSucceed
     * and onFailed switch on them to tell which kind of load finished.
     */
    private static final int ALL = 0,//初始化
            REFRESH = 1,//下拉刷新
            LOADING = 2;//加载更多
    private String id;
    private String url;
    private TextView tv_lo, tv_name, tv_time, tv_content, tv_title;
    private TextView tv_count;
    private ImageView iv;
    /**
     * Backing list of reply rows shown below the header. First load and refresh replace it with
     * the server's page, load more appends to it, and each change is pushed through
     * cAdapter.Refresh.
     */
    private List<CDBean.JsonData.Data> records = new ArrayList<>();
    private CDAdapter cAdapter;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_details_activity);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        init();
    }

    /**
     * recyclerview初始化
     */
    private void init() {
        cAdapter = new CDAdapter(this, records);
        // The header must be inflated and its views looked up here, before the title code below
        // touches tv_title, or that field would still be null.
        View head = cAdapter.setHeaderView(R.layout.cda_head, recyclerview);
        HeadViewById(head);
        xrefreshview.setPullLoadEnable(true);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        recyclerview.setAdapter(cAdapter);
        xrefreshview.setAutoLoadMore(false);
        //设置刷新完成以后，headerview固定的时间
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        cAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // After a one-second delay the page is reset to 1, because getData(REFRESH) sends
                // whatever pageNum holds and does not reset it itself.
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
                // getData(LOADING) advances the page itself
                getData(LOADING);
            }
        });
        cAdapter.setOnClickListener(new CDAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View view, int position) {

            }
        });
        // The title comes from the launching Intent, and when StringUtil.isEmpty reports it empty
        // the title line is hidden instead of left blank.
        title = getIntent().getStringExtra("title");
        if (StringUtil.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        // Starts the first load, which fills both the header and the first page of replies.
        getData(ALL);
    }

    /**
     * 头部视图
     */
    private void HeadViewById(View hView) {
        iv = (ImageView) hView.findViewById(R.id.iv); //头像
        tv_lo= (TextView) hView.findViewById(R.id.tv_lo);
        tv_name = (TextView) hView.findViewById(R.id.tv_name); //发点人姓名
        tv_time = (TextView) hView.findViewById(R.id.tv_time);//时间
        tv_count = (TextView) hView.findViewById(R.id.tv_count); //回复数量
        tv_title = (TextView) hView.findViewById(R.id.tv_title); //问题标题
        tv_content = (TextView) hView.findViewById(R.id.tv_content); //问题内容
    }

    /**
     * All three modes post the same question id and page size to the same endpoint and differ only
     * in how pageNum is set before sending. ALL forces page 1, REFRESH sends the current value
     * (which the refresh listener has already set to 1), and LOADING increments first, so after
     * the first page a load more asks for pageNo 2.
     */
    private void getData(int model) {
        Request request;
        switch (model) {
            case ALL:
                pageNum = 1;
                request = new FastJsonRequest("http://consult-server.example:8888/consult/questionInfo");
                request.add("qQuestionId", id);
                request.add("pageNo", String.valueOf(pageNum));
                request.add("pageSize", String.valueOf(pageSize));
                request(this, ALL, request, this, false, true);
                break;
            case REFRESH:
                request = new FastJsonRequest("http://consult-server.example:8888/consult/questionInfo");
                request.add("qQuestionId", id);
                request.add("pageNo", String.valueOf(pageNum));
                request.add("pageSize", String.valueOf(pageSize));
                request(this, REFRESH, request, this, false, true);
                break;
            case LOADING:
                // Incremented before sending, and onFailed decrements it again, so a failed page 2
                // request leaves pageNum at 1 and the next attempt asks for page 2 again.
                pageNum++;
                request = new FastJsonRequest("http://consult-server.example:8888/consult/questionInfo");
                request.add("qQuestionId", id);
                request.add("pageNo", String.valueOf(pageNum));
                request.add("pageSize", String.valueOf(pageSize));
                request(this, LOADING, request, this, false, true);
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            // A null or empty body is skipped without touching the views or the refresh state.
            if (response.get() != null && response.get().toString().length() > 0) {
                CDBean cdBean = new Gson().fromJson(response.get().toString(), CDBean.class);
                switch (what) {
                    case ALL:
                        // The header shows the name with the role in parentheses, so name X and
                        // role Y give X(Y).
                        tv_name.setText(cdBean.getJsonData().getName() + "(" +cdBean.getJsonData().getRoleName()+")");
                        tv_content.setText(cdBean.getJsonData().getContent());
                        if (cdBean.getJsonData().getCreateTime() != null && cdBean.getJsonData().getCreateTime().length() > 0) {
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                            // createTime is read as epoch milliseconds held in a string and shown
                            // as a date only, in the device's default time zone. A non-numeric
                            // value throws and is handled by the catch below.
                            Date d = new Date(Long.valueOf(cdBean.getJsonData().getCreateTime()));
                            tv_time.setText(sf.format(d));
                        } else {
                            tv_time.setText("");
                        }
                        url = cdBean.getJsonData().getHeadImgUrl();
                        if (StringUtil.isBlank(url)) {
                            iv.setImageResource(R.drawable.head_unknown);
                        } else {
                            ImageLoaderUtils.circleImage(this, iv, url);
                        }
                        // The reply count arrives as a string. Null or "0" hides the counter,
                        // while "3" shows 回复(3).
                        if (cdBean.getJsonData().getCount() == null || cdBean.getJsonData().getCount().equals("0")) {
                            tv_count.setVisibility(View.GONE);
                        } else {
                            tv_count.setVisibility(View.VISIBLE);
                            tv_count.setText("回复(" + cdBean.getJsonData().getCount() + ")");
                        }
                        // The replies list returned with the question replaces records and covers
                        // page 1.
                        records = cdBean.getJsonData().getData();
                        cAdapter.Refresh(records);
                        break;
                    case REFRESH:
                        // Refresh replaces the list rather than appending. It then ends the
                        // pull-down animation, and setLoadComplete(false) reopens loading more in
                        // case an earlier empty page had marked the end.
                        records = new ArrayList<>();
                        records = cdBean.getJsonData().getData();
                        cAdapter.Refresh(records);
                        xrefreshview.stopRefresh();
                        xrefreshview.setLoadComplete(false);
                        break;
                    case LOADING:
                        List<CDBean.JsonData.Data> data = new ArrayList<>();
                        data = cdBean.getJsonData().getData();
                        // A non-empty page is appended and the footer released. An empty or null
                        // page marks the end with setLoadComplete(true) and leaves pageNum at that
                        // empty page's number.
                        if (data != null && data.size() > 0) {
                            records.addAll(data);
                            cAdapter.Refresh(records);
                            xrefreshview.stopLoadMore(false);
                        } else {
                            xrefreshview.setLoadComplete(true);
                        }
                        break;
                }
            }

        } catch (Exception e) {
            // Any exception while parsing or updating views is treated as a failed request, so the
            // refresh or load-more indicator is still stopped and the page rollback still happens.
            onFailed(what, response);
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Only REFRESH and LOADING have indicators to stop, so a failed first load only shows the
        // toast. LOADING also undoes the increment made in getData.
        if (what == REFRESH) {
            xrefreshview.stopRefresh();
        } else if (what == LOADING) {
            pageNum--;
            xrefreshview.stopLoadMore(false);
        }
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.ll_back, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_add:
                // Passes the question id and the header's current name, date, content and avatar
                // url to Add_CDetail with request code 1. url stays null until a first load has
                // succeeded.
                startActivityForResult(new Intent(this, Add_CDetail.class)
                        .putExtra("id",id)
                        .putExtra("name", tv_name.getText().toString())
                        .putExtra("time", tv_time.getText().toString())
                        .putExtra("content", tv_content.getText().toString())
                        .putExtra("url", url), 1);
                break;
        }
    }

    /**
     * 重新加载数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 7 triggers a reload, whatever the requestCode. records is reset, the
        // end-of-data mark is cleared, and the whole question, header included, is fetched again
        // from page 1.
        if (resultCode == 7) {
            records = new ArrayList<>();
            xrefreshview.setLoadComplete(false);
            getData(ALL);
        }
    }
}
