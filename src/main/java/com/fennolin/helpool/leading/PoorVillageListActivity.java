/*
 * Lists poor households for one area and month, page by page, with three filter tabs,
 * pull-to-refresh and load-more. initUI reads the area type, id, name and yearMonth from the
 * launching intent, wires the tabs and the refresh listener, then calls getOrderList for the first
 * page. pageNo, pkState and itemListSize are shared between the listeners and the network
 * callback. Tabs and refresh reset pageNo to 1, load-more advances it, and each response decides
 * whether the adapter is replaced, added to or hidden. A failed request steps pageNo back, so the
 * same page is asked for again next time.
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
import com.fennolin.helpool.adapter.PoorVillageListAdapter;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.httpmanager.ErrorCode;
import com.fennolin.helpool.httpmanager.HttpManager;
import com.fennolin.helpool.httpmanager.OnCallBack;
import com.fennolin.helpool.httpmanager.httpbean.PoorVillageListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 扶贫户列表页面
 */

public class PoorVillageListActivity extends BaseActivity {
    private Context context = this;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private PoorVillageListAdapter madapter;
    private String areaType;
    private String areaId;
    private String areaName;
    /**
     * Passed to the adapter, shown in the time view and sent as the yearMonth parameter.
     */
    public String yearMonth;

    private TextView tv_all;
    private TextView tv_pinkun;
    private TextView tv_unpinkun;
    private TextView time;
    private TextView tv_count;
    /**
     * Filter sent with every request: empty for the all tab, and the literal values 2 and 1 for
     * the other two tabs.
     */
    private String pkState = "";

    private int pageNo = 1;//pageNo 当前的页码
    /**
     * Requested page length; also the threshold that the load-more check compares itemListSize
     * against.
     */
    private int pageSize = 10;
    /**
     * Starts equal to pageSize, so load-more is allowed before any response. It is updated from
     * each successful response.
     */
    private int itemListSize = 10;
    private TextView districtname;//tittle行政区域名字
    private LinearLayout ll_no_data;
    private LinearLayout ll_back;

    /**
     * Backs the adapter created in onCreate; a successful first-page reply replaces that adapter
     * with one built over the reply's own list.
     */
    private ArrayList<PoorVillageListResponse.PoorVillageListBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poorvillagelist);
        // Created here so madapter is never null when a response or failure arrives; it is not
        // attached to the RecyclerView until a successful page-1 reply replaces it.
        madapter = new PoorVillageListAdapter(this, list, yearMonth);

        initUI();
    }

    private void initUI() {
        // The extras must be read before getOrderList runs at the end of this method, because
        // areaType is dereferenced there.
        areaType = getIntent().getStringExtra("areaType");
        areaId = getIntent().getStringExtra("areaId");
        areaName = getIntent().getStringExtra("areaName");
        yearMonth = getIntent().getStringExtra("yearMonth");
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_pinkun = (TextView) findViewById(R.id.tv_pinkun);
        tv_unpinkun = (TextView) findViewById(R.id.tv_unpinkun);
        time = (TextView) findViewById(R.id.time);
        tv_count = (TextView) findViewById(R.id.tv_count);
        districtname = (TextView) findViewById(R.id.districtname);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener()

                                   {
                                       @Override
                                       public void onClick(View v) {
                                           finish();
                                       }
                                   }

        );
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        // The all tab starts selected, matching the empty pkState that the first request uses.
        tv_all.setSelected(true);
        time.setText(yearMonth);
        districtname.setText(areaName);

        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        // Both pull-to-refresh and load-more stay active; the listener below handles each one.
        xRefreshView.setPullLoadEnable(true);
        recyclerView.setHasFixedSize(true);
        xRefreshView.setSilenceLoadMore(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPreLoadCount(4);
        //扶贫都都有的状态列表
        tv_all.setOnClickListener(new View.OnClickListener()

                                  {
                                      @Override
                                      public void onClick(View v) {
                                          // Each tab goes back to page 1, so the filtered list
                                          // replaces the current one instead of extending it; only
                                          // the tapped tab is left selected.
                                          pageNo = 1;
                                          tv_pinkun.setSelected(false);
                                          tv_all.setSelected(true);
                                          tv_unpinkun.setSelected(false);
                                          pkState = "";
                                          getOrderList();
                                      }
                                  }

        );

        tv_pinkun.setOnClickListener(new View.OnClickListener()

                                     {
                                         @Override
                                         public void onClick(View v) {
                                             pageNo = 1;
                                             tv_pinkun.setSelected(true);
                                             tv_all.setSelected(false);
                                             tv_unpinkun.setSelected(false);
                                             pkState = "2";
                                             getOrderList();
                                         }
                                     }

        );

        tv_unpinkun.setOnClickListener(new View.OnClickListener()

                                       {
                                           @Override
                                           public void onClick(View v) {
                                               pageNo = 1;
                                               tv_pinkun.setSelected(false);
                                               tv_all.setSelected(false);
                                               tv_unpinkun.setSelected(true);
                                               pkState = "1";
                                               getOrderList();

                                           }
                                       }

        );

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener()

                                             {

                                                 @Override
                                                 public void onRefresh(boolean isPullDown) {
                                                     // Refresh always returns to page 1, which makes the
                                                     // reply replace the adapter.
                                                     pageNo = 1;
                                                     getOrderList();
                                                 }

                                                 @Override
                                                 public void onLoadMore(boolean isSilence) {

                                                     // A last page shorter than pageSize means there is
                                                     // nothing further. For example, 7 < 10 stops here,
                                                     // while 10 moves pageNo to 2.
                                                     if (itemListSize < pageSize) {
                                                         ToastUtil.showToast(PoorVillageListActivity.this, "没有更多数据");
                                                         xRefreshView.stopLoadMore();
                                                     } else {
                                                         // pageNo is advanced before the request is sent;
                                                         // onFailed rolls it back if the request fails.
                                                         pageNo++;
                                                         getOrderList();
                                                     }
                                                 }
                                             }

        );
        getOrderList();

    }


    //获取扶贫户列表
    private void getOrderList() {
        Map<String, String> map = new HashMap<>();
        // Exactly one area key is sent; anything other than townId, countyId or villageId,
        // including cityId itself, falls through to cityId.
        if (areaType.equals("townId")) {
            map.put("townId", areaId);
        } else if (areaType.equals("countyId")) {
            map.put("countyId", areaId);
        } else if (areaType.equals("villageId")) {
            map.put("villageId", areaId);
        } else {
            map.put("cityId", areaId);
        }
        map.put("pkState", pkState);
        map.put("yearMonth", yearMonth);
        // Page values travel as strings; for example, page 2 of size 10 sends pageNo 2 and
        // pageSize 10.
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);

        HttpManager.getInstance().getBeanFromNet(HttpUrl.FBLB, this, map,
                PoorVillageListResponse.class, new OnCallBack<PoorVillageListResponse>() {
                    @Override
                    public void onSuccess(PoorVillageListResponse Response) {
                        try{
                        if (context == null) {
                            return;
                        }
                        // Both indicators are stopped first, so the gesture ends whatever the
                        // reply contains.
                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();
                        // Code 1 marks success; any other code is treated as no data for that
                        // page.
                        if (Response.getCode().equals("1")) {
                            // Page 1 builds a fresh adapter over the returned list and resets
                            // itemListSize; for example, 10 items allow load-more again while 4
                            // items stop it.
                            if (pageNo == 1) {
                                recyclerView.setAdapter(madapter = new PoorVillageListAdapter(PoorVillageListActivity.this, Response.getJsonData(), yearMonth));
                                itemListSize = Response.getJsonData().size();
                                xRefreshView.setPullLoadEnable(true);
                            } else {
                                // A missing list on a later page counts as 0 items, so the next
                                // load-more stops; an empty list also leaves the adapter
                                // unchanged.
                                itemListSize = Response.getJsonData() == null ? 0 : Response.getJsonData().size();
                                if (Response.getJsonData() != null && Response.getJsonData().size() > 0) {
                                    madapter.addMore(Response.getJsonData());
                                    madapter.notifyDataSetChanged();
                                }
                            }
                            // A successful reply brings the list back into view, undoing the
                            // no-data state that an earlier empty first page may have set.
                            xRefreshView.setVisibility(View.VISIBLE);
                            ll_no_data.setVisibility(View.GONE);
                        } else {
                            // An unsuccessful first page detaches the adapter and shows the
                            // no-data view in place of the list.
                            if (pageNo == 1) {
                                recyclerView.setAdapter(null);
                                madapter.notifyDataSetChanged();
                                xRefreshView.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                            } else {
                                // An unsuccessful later page sets the count to 0, so the next
                                // load-more shows the no-more-data toast.
                                itemListSize = 0;
                            }
                        }
                        // The total comes from getToUrl and is shown on every reply that gets this
                        // far, whether or not the code was 1.
                        tv_count.setText("共计" + Response.getToUrl() + "条");
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFailed(Exception e, int code) {
                        if (context == null) {
                            return;
                        }
                        // The indicators are also stopped on failure, so the refresh and load-more
                        // gestures do not stay in progress.
                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();
                        // Undoes the increment from onLoadMore: moving from page 2 to 3 and
                        // failing leaves pageNo at 2, so the next load-more asks for page 3 again.
                        // Page 1 is never decremented.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // For any other code, no message is shown.
                        if (code == ErrorCode.IOEXCEPTION || code == ErrorCode.JSONERROR) {
                            Toast.makeText(PoorVillageListActivity.this, "数据错误", Toast.LENGTH_SHORT).show();

                        } else if (code == ErrorCode.SERVICEERROR) {

                            Toast.makeText(PoorVillageListActivity.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
