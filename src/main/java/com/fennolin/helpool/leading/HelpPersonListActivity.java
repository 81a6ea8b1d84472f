/*
 * Shows a paged list of people for one area and month, with three filter tabs. The area type, area
 * id, month, area name and header count all come from the launching intent. getOrderList sends the
 * area, the filter isReach and the paging state (pageNo, pageSize) to HttpUrl.BFLB. Pulling down
 * resets to page 1, and loading more moves to the next page. Each tab sets isReach and reloads
 * from page 1. The callback replaces the adapter for page 1 and appends rows for later pages; the
 * size of the last page, kept in itemListSize, decides whether another page is requested.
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
import com.fennolin.helpool.adapter.HelpPersonListAdapter;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.httpmanager.ErrorCode;
import com.fennolin.helpool.httpmanager.HttpManager;
import com.fennolin.helpool.httpmanager.OnCallBack;
import com.fennolin.helpool.httpmanager.httpbean.HelpPersonListResponse;

import java.util.HashMap;
import java.util.Map;

public class HelpPersonListActivity extends BaseActivity {

    private String num;
    private String areaType;
    private String areaId;
    private String yearMonth;
    private String areaname;
    private Context context = this;
    private MyOnClickListener myOnClickListener = new MyOnClickListener();
    private TextView tv_pinkun;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helppersonlist);
        initUI();
    }

    private void initUI() {
        areaType = getIntent().getStringExtra("areaType");
        areaId = getIntent().getStringExtra("areaId");
        yearMonth = getIntent().getStringExtra("yearMonth");
        areaname = getIntent().getStringExtra("areaName");
        // The int extra "num" turned into text, or "0" when the extra is absent. It is used only
        // in the header line.
        num = ""+getIntent().getIntExtra("num",0);
        tv_pinkun = findViewById(R.id.tv_pinkun);
        tv_unpinkun = findViewById(R.id.tv_unpinkun);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(myOnClickListener);
        tv_area = (TextView) findViewById(R.id.area);
        person_num = (TextView) findViewById(R.id.person_num);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_pinkun = (TextView) findViewById(R.id.tv_pinkun);
        tv_all.setOnClickListener(myOnClickListener);
        tv_pinkun.setOnClickListener(myOnClickListener);
        tv_unpinkun = (TextView) findViewById(R.id.tv_unpinkun);
        tv_unpinkun.setOnClickListener(myOnClickListener);
        person_num.setText("共" + num + "个帮扶责任人");
        tv_area.setText(areaname);
        // The "all" tab starts selected to match the initial isReach value of "2".
        tv_all.setSelected(true);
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
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down restarts paging, so the page-1 reply replaces the adapter and drops
                // rows loaded earlier.
                pageNo = 1;
                getOrderList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // itemListSize is the size of the last page loaded. A short page means the server
                // has run out: for example, 7 rows against a pageSize of 10 stops here without
                // sending a request.
                if(itemListSize < pageSize){
                    ToastUtil.showToast(HelpPersonListActivity.this,"没有更多数据");
                    xRefreshView.stopLoadMore();
                } else {
                    // pageNo moves forward before the request is sent. onFailed moves it back, so
                    // a failed page is requested again on the next load-more.
                    pageNo++;
                    getOrderList();
                }
            }
        });

        // The first load uses page 1 and isReach "2".
        getOrderList();
    }
    /**
     * 获取帮扶责任人列表
     */
    private void getOrderList() {
        // Sends exactly one area key. Any areaType other than "townId", "countyId" or "villageId"
        // falls through to "cityId".
        Map<String, String> map = new HashMap<>();
        if (areaType.equals("townId")) {
            map.put("townId", areaId);
        } else if (areaType.equals("countyId")) {
            map.put("countyId", areaId);
        } else if (areaType.equals("villageId")) {
            map.put("villageId", areaId);
        } else {
            map.put("cityId", areaId);
        }
        // The areaType, filter and paging values are sent with the area key. Numbers are converted
        // to text because the map holds only strings.
        map.put("areaType", areaType);
        map.put("isReach",isReach);
        map.put("yearMonth", yearMonth);
        map.put("pageNo", ""+pageNo);
        map.put("pageSize", ""+pageSize);

        HttpManager.getInstance().getBeanFromNet(HttpUrl.BFLB, this, map, HelpPersonListResponse.class, new OnCallBack<HelpPersonListResponse>() {
            @Override
            public void onFailed(Exception e, int ErrorType) {
                if(context == null) return ;
                // Undoes the increment from onLoadMore. For example, if page 3 fails, pageNo goes
                // back to 2 and the next load-more asks for 3 again. Page 1 is left as it is.
                if(pageNo > 1) pageNo--;
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
                // Error types other than these three stop the spinners without showing a message.
                if (ErrorType == ErrorCode.IOEXCEPTION || ErrorType == ErrorCode.JSONERROR) {
                    Toast.makeText(HelpPersonListActivity.this,"数据错误", Toast.LENGTH_SHORT).show();
                } else if (ErrorType == ErrorCode.SERVICEERROR) {
                    Toast.makeText(HelpPersonListActivity.this,"服务器连接失败", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onSuccess(HelpPersonListResponse helpPersonListResponse) {
                if(context == null) return ;
                // The refresh and load-more spinners are stopped on every reply, whatever its
                // outcome.
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();

                if (helpPersonListResponse.isSuccess()){
                    if(pageNo == 1){//刷新
                        // Page 1 builds a new adapter, and later pages call addMore on it.
                        // Load-more is switched back on here because a non-success page 1 turns it
                        // off.
                        recyclerView.setAdapter(madapter = new HelpPersonListAdapter(HelpPersonListActivity.this, helpPersonListResponse.getJsonData()));
                        itemListSize = helpPersonListResponse.getJsonData().size();
                        xRefreshView.setPullLoadEnable(true);
                    } else {
                        // A null or empty later page adds nothing and sets itemListSize to 0,
                        // which ends loading.
                        itemListSize = 0;
                        if(helpPersonListResponse.getJsonData() !=null && helpPersonListResponse.getJsonData().size() >0){//加载更多
                            itemListSize = helpPersonListResponse.getJsonData().size();
                            madapter.addMore(helpPersonListResponse.getJsonData());
                        }
                    }
                } else {
                    // A non-success page 1 clears the list and disables load-more until a page-1
                    // success turns it back on. A non-success later page ends loading.
                    if (pageNo == 1) {
                        recyclerView.setAdapter(null);
                        xRefreshView.setPullLoadEnable(false);
                    } else {
                        itemListSize = 0;
                    }
                }
            }
        });
    }

    /**
     * The filter value sent to the server: "2" for the all tab, "1" and "0" for the other two
     * tabs.
     */
    private String isReach = "2";
    private RecyclerView recyclerView;
    private TextView person_num;
    private TextView tv_area;
    private TextView tv_all;

    private TextView tv_unpinkun;
    private XRefreshView xRefreshView;
    private HelpPersonListAdapter madapter;
    private int pageNo = 1;
    /**
     * The page size sent with each request. It is also the threshold that itemListSize is compared
     * against before another page is requested.
     */
    private int pageSize = 10;
    /**
     * Starts equal to pageSize, so load-more is allowed until a reply sets the real size of the
     * last page.
     */
    private int itemListSize = 10;
    private LinearLayout ll_back;

    /**
     * One shared listener for the back row and the three filter tabs.
     */
    private class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                // Each tab sets isReach, resets paging to page 1, and marks itself as the only
                // selected tab before reloading. The page-1 reply then replaces the whole list.
                case R.id.tv_all:
                    isReach="2";
                    pageNo = 1;
                    tv_all.setSelected(true);
                    tv_pinkun.setSelected(false);
                    tv_unpinkun.setSelected(false);
                    getOrderList();
                    break;
                case R.id.tv_pinkun:
                    isReach="1";
                    pageNo = 1;
                    tv_all.setSelected(false);
                    tv_pinkun.setSelected(true);
                    tv_unpinkun.setSelected(false);
                    getOrderList();
                    break;
                case R.id.tv_unpinkun:
                    isReach="0";
                    pageNo = 1;
                    tv_all.setSelected(false);
                    tv_pinkun.setSelected(false);
                    tv_unpinkun.setSelected(true);
                    getOrderList();
                    break;
            }
        }
    }

}
