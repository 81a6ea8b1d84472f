/*
 * Shows a paged list of the entries the current user has registered, either caring persons (type
 * 1) or poor households (any other type), and reloads it after the register screen returns.
 * onCreate reads the type from the intent and wires the back and add buttons. It then calls init
 * to set up the RecyclerView and the XRefreshView listener, and requests page 1. getData builds
 * each list request and tags it with a mode code. That code comes back as what in onSucceed, which
 * decides whether the rows replace or extend arrayList and whether load-more stays enabled.
 * pageNum is shared state between getData and the refresh listener.
 */
package com.fennolin.helpool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.fennolin.helpool.bean.MyPoorOrLoveBean;
import com.fennolin.helpool.helper.adapter.MyPoorOrLoveAdapter;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class PoorOrLoveActivity extends BaseActivity implements HttpListener{

    private LinearLayout llBack, llAdd;
    private TextView tvTitle;
    private RecyclerView recyclerview;
    private XRefreshView xrefreshview;
    /**
     * Backing rows for the adapter; the ALL and REFRESH modes replace its contents and LOADING
     * appends to it.
     */
    private List<MyPoorOrLoveBean> arrayList= new ArrayList<>();
    private MyPoorOrLoveAdapter spAdapter;
    /**
     * 1 lists caring persons and any other value lists poor households; it is read from the
     * launching intent and sent to the server as regeditType.
     */
    private int type = 1;
    /**
     * Page number shared by getData and the refresh listener; page 1 is the first page.
     */
    private int pageNum=1;
    private int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poor_or_love);
        llBack =(LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llAdd = (LinearLayout) findViewById(R.id.ll_add);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        xrefreshview = (XRefreshView) findViewById(R.id.xrefreshview);
        // Defaults to 1 when the launcher sets no type; the same value is passed to the register
        // screen so both screens handle the same kind of entry.
        type=getIntent().getIntExtra("type",1);
        if(type==1){
            tvTitle.setText("我的爱心人士");
        }else{
            tvTitle.setText("我的贫困户");
        }
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PoorOrLoveActivity.this,PoorOrLoverRegisterActivity.class);
                intent.putExtra("type",type);
                // Request code 1 is matched in onActivityResult, which reloads the list when the
                // register screen returns.
                startActivityForResult(intent,1);
            }
        });
        init();
        // The first load must come after init, because onSucceed uses the adapter and refresh view
        // that init sets up.
        getData(ALL);
    }

    private void init(){
        spAdapter = new MyPoorOrLoveAdapter(this,arrayList);
        recyclerview.setAdapter(spAdapter);
        xrefreshview.setPullLoadEnable(true);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this){
            @Override public boolean canScrollVertically() {
                return true;
            }
        });
        // Load-more fires only when the user pulls up past the end, not automatically.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        spAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override public void onRefresh(boolean isPullDown) {
                // The reload starts 1000 ms after the pull; pageNum is reset inside the delayed
                // task, not at the moment of the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        pageNum = 1;
                        getData(REFRESH);
                    }
                }, 1000);
            }

            @Override public void onLoadMore(boolean isSilence) {
                // getData(LOADING) advances pageNum itself
                getData(LOADING);
            }
        });
        arrayList = new ArrayList<>();
    }


    /**
     * Mode codes are passed to getData and also used as the request id, so onSucceed receives the
     * same value as what and knows whether to replace or append.
     */
    private static final int ALL = 0;
    private static final int REFRESH = 1;
    private static final int LOADING = 2;

    //type 1 为爱心人士
    private void getData(int model) {
        // Every mode sends the current user id, the list type and a page size of 10; only pageNo
        // and the last request flag differ between modes.
        Request<JSONObject> request = new FastJsonRequest(HttpUrl.SHFPW_REGISTER_LIST);
        request.add("createId", SPUtil.getString(PoorOrLoveActivity.this,"sysUserId"));
        request.add("regeditType", String.valueOf(this.type));
        request.add("pageSize", pageSize);
        switch (model) {
            case ALL:
                pageNum = 1;
                request.add("pageNo", pageNum);
                request(this, ALL, request, this, false, true);
                break;
            case REFRESH:
                pageNum = 1;
                request.add("pageNo", pageNum);
                request(this, REFRESH, request, this, false, false);
                break;
            // pageNum is advanced before the request is sent, so with pages 1 and 2 already loaded
            // the next pull asks for pageNo 3.
            case LOADING:
                pageNum++;
                request.add("pageNo", pageNum);
                request(this, LOADING, request, this, false, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the register screen started with request code 1 triggers a
        // reload from page 1.
        if(resultCode == RESULT_OK&&requestCode==1){
            getData(REFRESH);
        }
    }
    @Override
    public void onSucceed(int what, Response response) {
        try {
            if(response.get()!=null){
                JSONObject jsonObject = (JSONObject) response.get();
                int code = jsonObject.getInteger("code");
                if(code==1){
                    JSONArray jsonData = jsonObject.getJSONObject("jsonData").getJSONArray("data");
                    List<MyPoorOrLoveBean> itemList = JSON.parseArray(jsonData.toString(), MyPoorOrLoveBean.class);
                    if(itemList!=null&&itemList.size()>0){
                        switch (what) {
                            case ALL:
                                arrayList.clear();
                                arrayList.addAll(itemList);
                                spAdapter.Refresh(arrayList);
                                // A first page with fewer than 10 rows means there is nothing more
                                // to load; for example, 7 rows disables further load-more.
                                if(arrayList==null||arrayList.size()<10){
                                    xrefreshview.setLoadComplete(true);
                                }
                                break;
                            case REFRESH:
                                arrayList.clear();
                                arrayList.addAll(itemList);
                                spAdapter.Refresh(arrayList);
                                xrefreshview.stopRefresh();
                                // A refresh first re-enables load-more, which an earlier short or
                                // failed page may have turned off, then disables it again if this
                                // page is short.
                                xrefreshview.setLoadComplete(false);
                                if(arrayList==null||arrayList.size()<10){
                                    xrefreshview.setLoadComplete(true);
                                }
                                break;

                            case LOADING:
                                // Rows are appended only when the list already holds some; if the
                                // list is empty, the page is dropped and loading is marked
                                // complete.
                                if(arrayList!=null&&arrayList.size()>0){
                                    arrayList.addAll(itemList);
                                    spAdapter.Refresh(arrayList);
                                    // Passing false keeps load-more enabled after any non-empty
                                    // page; only an empty page, through onFailed, ends paging.
                                    xrefreshview.stopLoadMore(false);
                                }else{
                                    xrefreshview.setLoadComplete(true);
                                }
                                break;
                        }
                    }else{
                        onFailed(what, response);
                    }

                }else{
                    onFailed(what, response);
                }
            }else{
                onFailed(what, response);
            }

        } catch (Exception e) {
            onFailed(what, response);
        }

    }

    @Override
    public void onFailed(int what, Response response) {
        xrefreshview.stopRefresh();
        xrefreshview.setLoadComplete(true);

    }
}
