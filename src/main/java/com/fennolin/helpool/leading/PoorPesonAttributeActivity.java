/*
 * Shows the poor-household attribute screen: a list that starts with a single placeholder bean and
 * is then given a chart address and a data set for the current area and year. initData reads the
 * area from SPUtil and the flag from the launching intent. getData then builds the chart address
 * and calls getPoorList, which sends the area key and year and appends the reply to the adapter.
 * The row's district choice opens AnalysisPkResonAndAttreActivity for a result, and
 * onActivityResult takes the returned area and year and runs getData again, so each choice builds
 * a new chart address and sends a new request.
 */
package com.fennolin.helpool.leading;

import android.content.Context;
import android.content.Intent;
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
import com.fennolin.helpool.adapter.PoorAttributeAdapter;
import com.fennolin.helpool.bean.PoorAttributeBean;
import com.fennolin.helpool.bean.PoorAttributeRefreshBean;
import com.fennolin.helpool.httpmanager.ErrorCode;
import com.fennolin.helpool.httpmanager.HttpManager;
import com.fennolin.helpool.httpmanager.OnCallBack;
import com.fennolin.helpool.httpmanager.httpbean.PoorAttributeResponse;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoorPesonAttributeActivity extends BaseActivity {

    private Context context = this;
    private TextView tv_title;
    private LinearLayout ll_back;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private PoorAttributeAdapter madapter;
    private String areaType;
    private String areaId;
    /**
     * Default value, replaced by the stored area name as soon as initData runs.
     */
    public String areaName = "随州市";
    /**
     * Static, so a year picked here stays in effect for later instances of this screen in the same
     * process; the same value is the chart year and the request year.
     */
    public static String poorPesonAttributeActivity_YEAR = "2017";
    /**
     * Read from the launching intent and passed on unchanged to the district picker.
     */
    private String flag;

    /**
     * Chart path segment, substituted first into primaryurl; set in initData.
     */
    private String urlflag;

    /**
     * Four placeholders, in order: chart path segment, query key (the area type name itself), area
     * id and year.
     */
    String primaryurl = "http://charts.example:8888/chart/%s?%s=%s&years=%s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpperson);
        initUI();
        initData();
    }

    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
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
        xRefreshView.setSilenceLoadMore(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPreLoadCount(4);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });
        // The adapter starts with one empty bean; getData later pushes the chart settings into it
        // through setData.
        PoorAttributeBean poorAttributeBean = new PoorAttributeBean();
        List<PoorAttributeBean> list = new ArrayList<>();
        list.add(poorAttributeBean);
        recyclerView.setAdapter(madapter = new PoorAttributeAdapter(this, list, new PoorAttributeAdapter.OnClickTrans() {
            @Override
            public void districtChoice() {
                Intent intent = new Intent(PoorPesonAttributeActivity.this, AnalysisPkResonAndAttreActivity.class);
                intent.putExtra("flag", flag);
                // Request code 101 is not checked in onActivityResult, which reacts to any result
                // that carries data.
                PoorPesonAttributeActivity.this.startActivityForResult(intent, 101);
            }
        }));
    }


    private void initData() {
        areaType = SPUtil.getString(this, "areaType");
        areaId = SPUtil.getString(this, "areaId");
        areaName = SPUtil.getString(this, "areaName");
        flag = getIntent().getStringExtra("flag");
        tv_title.setText("贫困户属性");
        // Must be set before getData, or String.format would insert the text null into the chart
        // path.
        urlflag = "attr";
        getData();
    }

    private void getData() {
        // With urlflag attr, areaType countyId, areaId 42 and year 2017, the address ends in the
        // attr path followed by countyId=42&years=2017.
        String url = String.format(primaryurl, urlflag, areaType, areaId, poorPesonAttributeActivity_YEAR);
        PoorAttributeRefreshBean bean = new PoorAttributeRefreshBean();
        bean.setCity(areaName);
        bean.setUrl(url);
        bean.setYear(poorPesonAttributeActivity_YEAR);
        // The chart settings reach the adapter before getPoorList starts, whether or not that
        // request later succeeds.
        madapter.setData(bean);
        getPoorList();
    }

    private void getPoorList() {
        Map<String, String> map = new HashMap<>();
        // Exactly one area key is added when areaType is one of these four names; any other value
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
        // The same year string goes out as both years and yearMonth.
        map.put("years", poorPesonAttributeActivity_YEAR);
        map.put("yearMonth", poorPesonAttributeActivity_YEAR);
        HttpManager.getInstance().getBeanFromNet(HttpUrl.PKHSX, this, map,
                PoorAttributeResponse.class, new OnCallBack<PoorAttributeResponse>() {
                    @Override
                    public void onSuccess(PoorAttributeResponse Response) {
                        if (context == null) {
                            return;
                        }
                        // A reply marked unsuccessful still reaches the adapter, as null, instead
                        // of being dropped.
                        if (Response.isSuccess()) {
                            madapter.addMore(Response.getJsonData());
                        } else {
                            madapter.addMore(null);
                        }
                    }

                    @Override
                    public void onFailed(Exception e, int code) {
                        if (context == null) {
                            return;
                        }
                        // Only these three codes produce a toast; other failure codes leave the
                        // screen as it is, with no message.
                        if (code == ErrorCode.IOEXCEPTION || code == ErrorCode.JSONERROR) {
                            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
                        } else if (code == ErrorCode.SERVICEERROR) {
                            Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any finished child activity that returns data lands here, whatever its request or result
        // code; the area fields are replaced by the returned extras as they stand.
        if (data != null) {
            areaType = data.getStringExtra("areaType");
            areaId = data.getStringExtra("areaId");
            String temp_year = data.getStringExtra("years");
            // An empty returned year keeps the earlier choice, so only the area changes in that
            // case.
            if (!StringUtil.isEmpty(temp_year)) {
                poorPesonAttributeActivity_YEAR = temp_year;
            }
            areaName = data.getStringExtra("areaName");

            // Rebuilds the chart address and reloads the data with the new area and year.
            getData();
        }
    }
}
