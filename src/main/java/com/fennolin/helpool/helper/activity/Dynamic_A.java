/*
 * Shows one paged list whose source depends on the type extra: notices or policy notices from the
 * notice list endpoint, or check-in records from the log endpoint. onCreate reads type, sets the
 * title and binds views; init then wires the adapter and the pull-to-refresh listener before the
 * first getData(ALL). getData builds a request and hands it on with a mode code. The activity
 * passes itself as the HttpListener, and onSucceed and onFailed branch on that code to fill,
 * replace or extend the shared data list. pageNum, data and type are shared across all these
 * calls.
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

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.NoticePushBean;
import com.fennolin.helpool.helper.adapter.DYAdapter;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.DataUtil;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Dynamic_A extends BaseActivity implements HttpListener{

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    /**
     * Looked up by hand in onCreate so the title can be set before binding; it refers to the same
     * id as the bound tvTitle.
     */
    private TextView tv_title;
    @Bind(R.id.tv_total)
    TextView tvTatol;
    @Bind(R.id.tv_dabiao)
    TextView tvDabiao;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    private DYAdapter pcAdapter;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * One list instance shared with the adapter; onSucceed clears and refills it in place, and
     * item clicks index into it by position.
     */
    private List<NoticePushBean> data = new ArrayList<>();
    /**
     * One-based page number sent as pageNo; load-more increments it and refresh resets it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Mode codes passed to request as the what value and read back in onSucceed and endLoading.
     */
    private static final int ALL = 0;
    private static final int REFRESH = 1;
    private static final int LOADING = 2;
    private int type = 0;//页面类型 0:通知公告 1:贫困户政策 2:打卡记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_a);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tvTatol = (TextView) findViewById(R.id.tv_total);
        tvDabiao = (TextView) findViewById(R.id.tv_dabiao);
        // The starting intent must carry extras; without a type key the page defaults to notices
        // (0).
        type = this.getIntent().getExtras().getInt("type", 0);
        // Any other type leaves the title as the layout sets it.
        if(type == 0){
            tv_title.setText("通知公告");
        }else if(type == 1){
            tv_title.setText("贫困户政策公告");
        }else if(type == 2){
            tv_title.setText("打卡情况");
        }
        // Binding after the manual lookups reassigns tvTatol and tvDabiao. init needs the bound
        // recyclerview and xrefreshview, so it must come after this call.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        pcAdapter = new DYAdapter(this, data,type);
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
                // Defers the reset to page 1 and the request by 1000 ms, so each refresh lasts at
                // least that long.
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
                // Increments first so the request asks for the next page; for example pageNum 1
                // becomes 2 and pageNo is sent as 2.
                pageNum++;
                getData(LOADING);
            }
        });
        pcAdapter.setOnClickListener(new DYAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View view, int position) {
                // Type 0 opens the notice detail with noticeId, type 2 opens the check-in log with
                // no id, and type 1 or any other value opens the policy screen with pkhId.
                if(type == 0) {//通知公告
                    startActivity(new Intent(Dynamic_A.this, DY_Detail.class)
                            .putExtra("id", data.get(position).noticeId));
                }else {
                    if(type == 2){//打卡信息
                        startActivity(new Intent(Dynamic_A.this, RyanHelpLogActivity.class));
                    }else{//政策公告
                        startActivity(new Intent(Dynamic_A.this, Enjoy_Policy_Activity.class)
                                .putExtra("id", data.get(position).pkhId));
                    }
                }

            }
        });
        getData(ALL);
    }

    private void getData(int model) {
        Request request = null;
        // Type 2 asks the check-in log endpoint; types 0 and 1 share the notice list endpoint.
        if(type==2){
            request = new FastJsonRequest("http://server.example:8888/fpr/fprLogInfo");
            request.add("sysUserId", SPUtil.getString(this,"sysUserId"));
        }else {
            request = new FastJsonRequest("http://server.example:8888/user/notice/list");
            request.add("sysUserId", SPUtil.getString(this,"sysUserId"));
        }
        // Type 1 narrows the notice list with status 2 and adds sysUserId a second time.
        if(type==1){
            request.add("sysUserId", SPUtil.getString(this,"sysUserId"));
            request.add("status","2");
        }
        // pageNo is read here, before the switch below, so the reset to 1 in the ALL and REFRESH
        // branches affects only later requests. Refresh has already reset pageNum in its delayed
        // runnable.
        request.add("pageNo", String.valueOf(pageNum));
        request.add("pageSize", String.valueOf(pageSize));
        // All branches send the same request and differ only in the what code.
        switch (model) {
            case ALL:
                pageNum = 1;
                request(this, ALL, request, this, false, false);

                break;
            case REFRESH:
                pageNum = 1;
                request(this, REFRESH, request, this, false, false);
                break;
            case LOADING:
                request(this, LOADING, request, this, false, false);
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        try{
            // A code of "1" means success. Any other code, a missing key, or a parse or cast
            // failure ends loading without touching the list.
            JSONObject jsonObject = new JSONObject(response.get().toString());
            if(jsonObject.getString("code").equals("1")){
                ArrayList<NoticePushBean> noticePushBean = null;
                // For type 2, jsonData is a JSON string holding total, data and isArrived; for
                // other types it is the array of items itself.
                if(type==2){
                    String jsonData=jsonObject.getString("jsonData");
                    JSONObject object=new JSONObject(jsonData);
                    String total=object.optString("total");
                    String ds=object.optString("data");
                    String isArrived=object.optString("isArrived");
                    noticePushBean = (ArrayList<NoticePushBean>) JSON.parseArray(ds,NoticePushBean.class);
                    // With a total of 12, this reads as the current year followed by 年总次数：12次.
                    tvTatol.setText(DataUtil.getCurrentYear()+"年总次数："+total+"次");
                    tvTatol.setVisibility(View.VISIBLE);
                    // isArrived "1" shows the month as reached; any other value, or a missing one,
                    // shows it as not reached.
                    tvDabiao.setText("本月达标情况："+("1".equals(isArrived)?"已达标":"未达标"));
                    tvDabiao.setVisibility(View.VISIBLE);
                }else {
                    noticePushBean = (ArrayList<NoticePushBean>) JSON.parseArray(jsonObject.getJSONArray("jsonData").toString(), NoticePushBean.class);
                }
                // A null or empty page goes to endLoading, so an empty refresh keeps the old items
                // on screen and switches load-more off.
                if(noticePushBean!=null&&noticePushBean.size()!=0){
                    switch (what) {
                        case ALL:
                            data.clear();
                            data.addAll(noticePushBean);
                            pcAdapter.Refresh(data);
                            // Fewer items than the page size of 10 means there is no further page;
                            // for example 7 items turns load-more off.
                            if (data == null || data.size() < 10) {
                                xrefreshview.setLoadComplete(true);
                            }
                            break;

                        case REFRESH:
                            data.clear();
                            data.addAll(noticePushBean);
                            pcAdapter.Refresh(data);
                            xrefreshview.stopRefresh();
                            // Load-more is re-enabled first, so a full page of 10 after an earlier
                            // end of list allows paging again.
                            xrefreshview.setLoadComplete(false);
                            if (data == null || data.size() < 10) {
                                xrefreshview.setLoadComplete(true);
                            }
                            break;
                        case LOADING:
                            // Appended pages get no size check, so a short last page still leaves
                            // load-more on until a later empty reply ends it.
                            if(noticePushBean!=null&&noticePushBean.size()>0){
                                data.addAll(noticePushBean);
                                pcAdapter.Refresh(data);
                                xrefreshview.stopLoadMore(false);

                            }else{
                                xrefreshview.setLoadComplete(true);
                            }
                            break;
                    }
                }else{
                    endLoading(what);
                }
            }else{
                endLoading(what);
            }
        }catch (Exception e){
            e.printStackTrace();
            endLoading(what);
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Network failures end loading the same way as an empty or unsuccessful reply.
        endLoading(what);
    }

    /** Stops the refresh or load-more spinner and switches further load-more off. */
    private void endLoading(int what) {
        if (what == REFRESH) {
            xrefreshview.stopRefresh();
        } else if (what == LOADING) {
            xrefreshview.stopLoadMore(false);
        }
        // Runs for every mode including ALL, so any empty or failed reply leaves load-more off
        // until a refresh returns a full page.
        xrefreshview.setLoadComplete(true);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
