/*
 * Lists per-area counts for the current year and month as a numbered table. onCreate sets up the
 * list and its adapter, then getPageInfo sends the stored area filter with the year and month read
 * from Calendar. onSucceed swaps the returned rows into arrayList and shows the year and month
 * that the response itself returns. BfCountAdapter turns each RecordFillBean into a numbered,
 * striped row.
 */
package com.fennolin.helpool.leading.news;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.RecordFillBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import timeview.use.YDUtilPop;

public class NotPlayCardActivity extends BaseActivity implements HttpListener {
    private PopupWindow ydUtilPop;
    private BfCountAdapter adapter;
    /**
     * The adapter is built on this list, so responses clear and refill it in place rather than
     * assigning a new one.
     */
    private ArrayList<RecordFillBean> arrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_not_pair_pkhcount);
        ListView lv_list = (ListView) findViewById(R.id.lv_list);
        TextView topbar_title = (TextView) findViewById(R.id.topbar_title);
        topbar_title.setText("未打卡贫困户数量");
        RelativeLayout left = (RelativeLayout) findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        arrayList = new ArrayList<>();
        adapter = new BfCountAdapter(this, arrayList, R.layout.item_pair_pkhcount);
        lv_list.setAdapter(adapter);

        ydUtilPop = new YDUtilPop(this).getYDPop();
        LinearLayout ll_yd = (LinearLayout) findViewById(R.id.ll_yd);
        ll_yd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        getPageInfo();
    }
    /**
     * Sends one area key matching the stored areaType, or none if it matches no known key. It also
     * sends years and month as ints read from the device clock each time it is called.
     */
    public void getPageInfo() {
        String areaId = SPUtil.getString(this, "areaId");
        String areaType = SPUtil.getString(this, "areaType");
        Request request = new FastJsonRequest(HttpUrl.NOT_PLAYCARD);
        if (areaType.equals("cityId"))request.add("cityId", areaId);
        if (areaType.equals("countyId"))request.add("countyId", areaId);
        if (areaType.equals("townId"))request.add("townId", areaId);
        if (areaType.equals("villageId"))request.add("villageId", areaId);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        request.add("years",year);
        request.add("month",month);
        request(this, 0, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(response.get().toString());
            // Only code "1" updates the screen; a malformed response or parse error is caught and
            // printed, leaving the previous rows.
            if (jsonObject.getString("code").equals("1")) {
                String jsonData = jsonObject.getString("jsonData");
                com.alibaba.fastjson.JSONObject jsonDataObj = JSON.parseObject(jsonData);
                if (jsonDataObj != null) {
                    ArrayList<RecordFillBean> itemList = (ArrayList<RecordFillBean>)
                            JSON.parseArray(jsonDataObj.getString("data"), RecordFillBean.class);
                    // A missing data array keeps the old rows, but the year and month labels are
                    // still set from the response.
                    if (itemList != null) {
                        arrayList.clear();
                        arrayList.addAll(itemList);
                        adapter.notifyDataSetChanged();
                    }
                    ((TextView)findViewById(R.id.tv_year)).setText(jsonDataObj.getString("year"));
                    ((TextView)findViewById(R.id.tv_month)).setText(jsonDataObj.getString("month"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Binds one area row with its rank, area name and unPairPkhCount value.
     */
    class BfCountAdapter extends CommonAdapter<RecordFillBean> {
        public BfCountAdapter(Context context, List<RecordFillBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, RecordFillBean item, int position) {
            LinearLayout ll_item= (LinearLayout) helper.getView(R.id.ll_item);
            TextView tv_mingci = (TextView) helper.getView(R.id.tv_mingci);
            TextView tv_address = (TextView) helper.getView(R.id.tv_address);
            TextView tv_notpair = (TextView) helper.getView(R.id.tv_notpair);
            // Rank is the list position plus one, so the order of the response sets the ranking:
            // the first row shows 1, the tenth shows 10.
            tv_mingci.setText((position + 1) + "");
            tv_address.setText(item.areaName);
            tv_notpair.setText(item.unPairPkhCount);

            // Even positions get a white background and odd ones the tint, so rows alternate.
            if (position % 2 == 0) {
                ll_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                ll_item.setBackgroundColor(Color.parseColor("#dce5f7"));
            }
        }
    }
}
