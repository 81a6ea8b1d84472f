/*
 * Shows a ranked list of reply rates to policy questions, one row per area. onCreate sets up the
 * title bar, builds BfCountAdapter over one shared ArrayList and then calls getPageInfo.
 * getPageInfo sends the stored area id together with the current year and month. onSucceed parses
 * the reply, refills that same list, tells the adapter to redraw and fills the year and month
 * labels from the response. The adapter turns each row into a rank, an area name, the question and
 * answer counts and a percentage rate, with striped backgrounds.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import timeview.use.YDUtilPop;

/**
 * 政策答疑回复率
 *
 */
public class ZCReplyActivity extends BaseActivity implements HttpListener {

    /**
     * Backing rows for the list; it is created once in onCreate and afterwards only emptied and
     * refilled, so it stays the instance the adapter was given.
     */
    private ArrayList<RecordFillBean> arrayList ;
    private BfCountAdapter adapter;

    private PopupWindow ydUtilPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zcreply) ;

        ListView lv_list = (ListView) findViewById(R.id.lv_list) ;
        TextView topbar_title = (TextView)findViewById(R.id.topbar_title) ;
        final RelativeLayout left = (RelativeLayout) findViewById(R.id.left) ;

        topbar_title.setText("政策答疑回复率");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZCReplyActivity.this.finish() ;
            }
        });

        arrayList = new ArrayList<>() ;
        adapter = new BfCountAdapter(this,arrayList,R.layout.item_record_fill);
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

    // 拿到当前位置绑定的乡村数据
    public void getPageInfo() {
            String areaId = SPUtil.getString(ZCReplyActivity.this, "areaId");
            String areaType = SPUtil.getString(ZCReplyActivity.this, "areaType");
            Request request = new FastJsonRequest(HttpUrl.ZC_REPLY);
            // Each check compares against an exact string, so at most one area parameter is added,
            // named after the stored type; a type that matches none of the four sends no area
            // filter.
            if (areaType.equals("cityId")) {
                request.add("cityId", areaId);
            }
            if (areaType.equals("countyId")) {
                request.add("countyId", areaId);
            }
            if (areaType.equals("townId")) {
                request.add("townId", areaId);
            }
            if (areaType.equals("villageId")) {
                request.add("villageId", areaId);
            }

        // 获取年月
        int year = Calendar.getInstance().get(Calendar.YEAR) ;
        // Calendar.MONTH is zero-based, so in March this sends 2, while year is sent as the plain
        // calendar year.
        int month = Calendar.getInstance().get(Calendar.MONTH) ;
        request.add("years", year);
            request.add("month", month);
        // This activity is passed as the HttpListener whose onSucceed handles the reply; onSucceed
        // does not look at the 0 passed here.
        request(ZCReplyActivity.this, 0, request, ZCReplyActivity.this,  false, true);

    }

    @Override
    public void onSucceed(int i, Response response) {
        try {
            // The body is read again as text with org.json only to check code; any code other than
            // "1" leaves the list and labels as they were, and getString throws on a missing key,
            // which the catch below absorbs.
            JSONObject jsonObject = new JSONObject(response.get().toString());
            if (jsonObject.getString("code").equals("1")) {
                String jsonData = jsonObject.getString("jsonData");
                com.alibaba.fastjson.JSONObject jsonDataObj = JSON.parseObject(jsonData);
                if (jsonDataObj != null) {
                    // Rows come from the data field inside jsonData; when data is absent,
                    // parseArray gives null and the old rows stay, but the year and month labels
                    // below are still updated.
                    ArrayList<RecordFillBean> itemList = (ArrayList<RecordFillBean>) JSON.parseArray(jsonDataObj.getString("data"), RecordFillBean.class);
                    if (itemList != null) {
                        // Clearing and refilling in place keeps the list instance the adapter
                        // holds, and notifyDataSetChanged then redraws from it.
                        arrayList.clear();
                        arrayList.addAll(itemList) ;
                        adapter.notifyDataSetChanged();
                    }

                    //获取年月
                    ((TextView) findViewById(R.id.tv_year)).setText(jsonDataObj.getString("year"));
                    ((TextView) findViewById(R.id.tv_month)).setText(jsonDataObj.getString("month"));
                }
            }
        } catch (Exception e) {
            // Any parse or cast error ends up here and is only logged, so the screen keeps
            // whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int i, Response response) {

    }

    class BfCountAdapter extends CommonAdapter<RecordFillBean> {
        public BfCountAdapter(Context context, List<RecordFillBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, RecordFillBean item, int position) {
            // This pattern always prints two decimals and at least one integer digit, so a rate of
            // 0.8567 shows as 85.67% and a rate of 0 shows as 0.00%.
            DecimalFormat df = new DecimalFormat("######0.00");
            LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item);
            TextView tv_mingci = (TextView) helper.getView(R.id.tv_mingci);
            TextView tv_address = (TextView) helper.getView(R.id.tv_address);
            TextView tv_pkhcount = (TextView) helper.getView(R.id.tv_pkhcount);
            TextView tv_finish = (TextView) helper.getView(R.id.tv_finish);
            TextView tv_rate = (TextView) helper.getView(R.id.tv_rate);
            // The rank is only the row position plus one, so the ranking depends on the order the
            // server returned.
            tv_mingci.setText((position+1)+"");
            tv_address.setText(item.areaName);
            tv_pkhcount.setText(item.totalQuestionCount);
            tv_finish.setText(item.totalAnswerCount);

            // rate is treated as a fraction and is multiplied by 100 before formatting.
            tv_rate.setText(df.format(item.rate*100)+"%");
            // Even positions (ranks 1, 3, 5) are white and odd ones light blue, which stripes the
            // rows.
            if(position%2==0){
                ll_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else {
                ll_item.setBackgroundColor(Color.parseColor("#dce5f7"));
            }
        }
    }
}
