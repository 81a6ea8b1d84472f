/*
 * Shows a paged, refreshable list of records for one area and month, using one of two endpoints
 * chosen by the intent's type extra. initUI reads the filters, configures the XRefreshView and
 * loads the first page. Pulling down resets pageNo to 1 and load-more increments it; both then go
 * through getOrderList. getOrderList builds the query and passes the reply to a callback. For page
 * 1 the callback installs a fresh FxPkhListAdapter; for later pages it appends to that adapter, so
 * later pages rely on the adapter that page 1 created.
 */
package com.fennolin.helpool.leading;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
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

public class ShoYIpkhActivity extends BaseActivity {
    private LinearLayout ll_back;
    private TextView districtname, time;
    private String yearMonth;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    /**
     * Selects the query: 0 sends zpCode to PKHLIST, and 1 sends attrCode to PKHATTRLIST.
     */
    private int type = 0;
    /**
     * Page to request next; set by the refresh listener and stepped back on failure.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private FxPkhListAdapter madapter;
    private int totalPage = 0;
    private String zpCode;
    private String attrCode;
    /**
     * One of city, county, town or village; it decides which id key areaId is sent under.
     */
    private String areaType;

    private String areaId;

    private Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkhlist);
        time = (TextView) findViewById(R.id.time);
        districtname = (TextView) findViewById(R.id.districtname);
        initUI();
    }

    private void initUI() {
        type = getIntent().getIntExtra("type", 0);
        yearMonth = getIntent().getStringExtra("yearMonth");
        // Only the code that matches type is read; the other stays null and is never sent.
        if (type == 0) {
            zpCode = getIntent().getStringExtra("zpCode");
        } else if (type == 1) {
            attrCode = getIntent().getStringExtra("attrCode");
        }
        areaType = getIntent().getStringExtra("areaType");
        areaId = getIntent().getStringExtra("areaId");
        String areaName = getIntent().getStringExtra("areaName");
        // Concatenating with an empty string turns a missing yearMonth into the text null rather
        // than passing null to setText.
        time.setText(yearMonth + "");
        districtname.setText(areaName);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        xRefreshView.setPullLoadEnable(true);
        recyclerView.setHasFixedSize(true);
        xRefreshView.setSilenceLoadMore(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPreLoadCount(4);
        // The first page is requested before the listener is attached, with pageNo still at its
        // initial value of 1.
        getOrderList();
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                pageNo = 1;
                getOrderList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                pageNo++;
                getOrderList();
            }
        });
    }

    private void getOrderList() {
        Map<String, String> map = new HashMap<>();
        // For a type other than 0 or 1, the url stays empty and neither code is added.
        String url = "";
        map.put("yearMonth", yearMonth);
        if (type == 0) {
            map.put("zpCode", zpCode);
            url = HttpUrl.PKHLIST;
        } else if (type == 1) {
            map.put("attrCode", attrCode);
            url = HttpUrl.PKHATTRLIST;
        }
        // areaType must be present, because equals is called on it. "town" sends areaId as townId,
        // and a value that matches none of the four sends no area id.
        if (areaType.equals("city")) {
            map.put("cityId", areaId);
        } else if (areaType.equals("county")) {
            map.put("countyId", areaId);
        } else if (areaType.equals("town")) {
            map.put("townId", areaId);
        } else if (areaType.equals("village")) {
            map.put("villageId", areaId);
        }

        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        HttpManager
                .getInstance()
                .getBeanFromNet(url, ShoYIpkhActivity.this, map, PkhListZhiPinBean.class,
                        new OnCallBack<PkhListZhiPinBean>() {
                            @Override
                            public void onFailed(Exception e, int code) {
                                if (context == null) {
                                    return;
                                }
                                xRefreshView.stopLoadMore();
                                xRefreshView.stopRefresh();
                                // A failed load-more steps pageNo back, so the next attempt asks
                                // for the same page; for example, a failed page 3 leaves pageNo at
                                // 2.
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                                // IO and JSON errors share one message and service errors get
                                // another; any other code shows nothing.
                                if ((code == ErrorCode.IOEXCEPTION)
                                        || (code == ErrorCode.JSONERROR)) {
                                    Toast.makeText(ShoYIpkhActivity.this, "数据错误",
                                            Toast.LENGTH_SHORT).show();

                                } else if (code == ErrorCode.SERVICEERROR) {
                                    Toast.makeText(ShoYIpkhActivity.this, "服务器连接失败",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onSuccess(PkhListZhiPinBean bean) {
                                if (context == null) {
                                    return;
                                }
                                // Both indicators are stopped because the same callback serves
                                // both refresh and load-more.
                                xRefreshView.stopLoadMore();
                                xRefreshView.stopRefresh();
                                if (bean.isSuccess()) {
                                    // Page 1 replaces the whole list with a new adapter. Later
                                    // pages are appended only when non-empty, so an empty page
                                    // leaves the list unchanged.
                                    if (pageNo == 1) {
                                        recyclerView.setAdapter(madapter = new FxPkhListAdapter(ShoYIpkhActivity.this, bean.getJsonData()));
                                        xRefreshView.setPullLoadEnable(true);
                                    } else {
                                        if (bean.getJsonData() != null && bean.getJsonData().size() > 0) {
                                            madapter.addMore(bean.getJsonData());
                                        }
                                    }
                                }
                            }
                        });

    }

}
