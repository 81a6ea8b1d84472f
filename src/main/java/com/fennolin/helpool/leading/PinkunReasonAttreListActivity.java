/*
 * Shows a paged list for a year-month and one area, filtered by zpCode when type is 0 or by
 * attrCode when type is 1. All of these values come from the launching intent. getOrderList builds
 * the query from pageNo and pageSize and fetches a PkhListZhiPinBean through HttpManager. The
 * pull-down and load-more callbacks of XRefreshView change pageNo and then call getOrderList
 * again. Each reply checks the generation and page captured when it was sent: the generation tells
 * it whether it is still current, and the page tells it whether to replace the adapter or extend
 * it.
 */
package com.fennolin.helpool.leading;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.FxPkhListAdapter;
import com.fennolin.helpool.httpmanager.ErrorCode;
import com.fennolin.helpool.httpmanager.HttpManager;
import com.fennolin.helpool.httpmanager.OnCallBack;
import com.fennolin.helpool.httpmanager.httpbean.PkhListZhiPinBean;

import java.util.HashMap;
import java.util.Map;

public class PinkunReasonAttreListActivity extends BaseActivity {
    private Context context = this;
    private String yearMonth, zpCode, attrCode;
    private String areaType, areaId;
    private int type = 0;// 致贫原因列表0 帮扶成效列表1
    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;
    /**
     * pageNo is the page that the next request asks for. Load-more raises it before sending, and a
     * failed later page lowers it again. pageSize stays at 10.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Each refresh raises listGeneration, and a reply sent under an older value is ignored. For
     * example, if load-more for page 3 is still pending when the user refreshes, the generation
     * goes from 0 to 1. The late page-3 reply carries 0, so it can neither append to the new list
     * nor roll pageNo back.
     */
    private int listGeneration = 0;
    private LinearLayout ll_back;
    private TextView time, districtname;
    private int totalPage = 0;
    private FxPkhListAdapter madapter;
    private TextView tv_count;
    private RelativeLayout ll_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkhlist);
        time = (TextView) findViewById(R.id.time);
        tv_count = (TextView) findViewById(R.id.tv_count);
        ll_title = (RelativeLayout) findViewById(R.id.ll_title);
        districtname = (TextView) findViewById(R.id.districtname);
        initUI();
    }

    private void initUI() {
        type = getIntent().getIntExtra("type", 0);
        yearMonth = getIntent().getStringExtra("yearMonth");
        // Only the code that matches type is read. Any other type value leaves both codes null.
        if (type == 0)
            zpCode = getIntent().getStringExtra("zpCode");
        else if (type == 1)
            attrCode = getIntent().getStringExtra("attrCode");

        areaType = getIntent().getStringExtra("areaType");
        areaId = getIntent().getStringExtra("areaId");
        String areaName = getIntent().getStringExtra("areaName");
        // Callers can pass unshowTitle=true to hide the title bar.
        boolean unshowTitle = getIntent().getBooleanExtra("unshowTitle", false);
        if (unshowTitle) {
            ll_title.setVisibility(View.GONE);
        }
        time.setText("" + yearMonth);
        districtname.setText(areaName);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        xRefreshView.setPullLoadEnable(true);
        recyclerView.setHasFixedSize(true);
        xRefreshView.setSilenceLoadMore(true);    // 开启自动加载功能（非必须）
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPreLoadCount(4);
        // The first page is requested here with pageNo 1 and generation 0. The listener set below
        // reacts only to later gestures.
        getOrderList();

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The generation is raised before the new request, so replies still in flight from
                // the old list count as stale.
                listGeneration++;
                pageNo = 1;
                getOrderList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The new page number is captured by getOrderList; onFailed undoes this increment
                // if that page fails.
                pageNo++;
                getOrderList();
            }
        });
    }

    private void getOrderList() {
        Map<String, String> map = new HashMap<>();
        String url = "";
        map.put("yearMonth", yearMonth);
        if (type == 0) {
            map.put("zpCode", zpCode);
            url = HttpUrl.PKHLIST;
        } else if (type == 1) {
            map.put("attrCode", attrCode);
            url = HttpUrl.PKHATTRLIST;
        }
        // areaType chooses which single area key carries areaId. A value matching none of the four
        // sends no area key at all.
        if (areaType.equals("cityId")) {
            map.put("cityId", areaId);
        } else if (areaType.equals("countyId")) {
            map.put("countyId", areaId);
        } else if (areaType.equals("townId")) {
            map.put("townId", areaId);
        } else if (areaType.equals("villageId")) {
            map.put("villageId", areaId);
        }

        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        // Both values are copied at send time, because pageNo and listGeneration may change before
        // the reply arrives.
        final int generation = listGeneration;
        final int requestPage = pageNo;
        HttpManager.getInstance().getBeanFromNet(url,
                PinkunReasonAttreListActivity.this, map,
                PkhListZhiPinBean.class,
                new OnCallBack<PkhListZhiPinBean>() {
                    @Override
                    public void onFailed(Exception e, int code) {
                        // Stale replies are dropped before they touch pageNo, the indicators or
                        // the adapter.
                        if (context == null || generation != listGeneration) {
                            return;
                        }
                        // Undoes the load-more step, so after a failed page 3 pageNo is back at 2
                        // and the next load-more asks for page 3 again. A failed page 1 leaves
                        // pageNo at 1.
                        if (requestPage > 1) {
                            pageNo--;
                        }
                        // Both stops run on every current outcome, so neither the refresh nor the
                        // load-more indicator is left spinning.
                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();
                        // Only these three error codes show a toast; any other code fails
                        // silently.
                        if (code == ErrorCode.IOEXCEPTION
                                || code == ErrorCode.JSONERROR) {
                            Toast.makeText(PinkunReasonAttreListActivity.this, "数据错误",
                                    Toast.LENGTH_SHORT).show();
                        } else if (code == ErrorCode.SERVICEERROR) {
                            Toast.makeText(PinkunReasonAttreListActivity.this, "服务器连接失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(PkhListZhiPinBean Response) {
                        if (context == null || generation != listGeneration) {
                            return;
                        }
                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();
                        // If isSuccess is false, the indicators still stop, but the list and the
                        // count stay as they were.
                        if (Response.isSuccess()) {
                            // The requested page decides the handling. Page 1 replaces the
                            // adapter, dropping earlier rows, and re-enables load-more. Later
                            // pages append only non-empty data.
                            if (requestPage == 1) {
                                recyclerView.setAdapter(madapter = new FxPkhListAdapter(PinkunReasonAttreListActivity.this, Response.getJsonData()));
                                xRefreshView.setPullLoadEnable(true);
                            } else {
                                // A null or empty later page adds nothing, while pageNo stays at
                                // the page just requested.
                                if (Response.getJsonData() != null && Response.getJsonData().size() > 0)
                                    madapter.addMore(Response.getJsonData());
                            }
                            // The total shown in the header is whatever the reply's getToUrl
                            // returns. It is updated for every successful page, not only page 1.
                            tv_count.setText("共计" + Response.getToUrl() + "条");

                        }
                    }
                });
    }

}
