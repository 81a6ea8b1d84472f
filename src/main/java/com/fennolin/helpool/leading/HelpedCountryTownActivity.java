/*
 * Lists poor-village counts for the sub-areas of one area and opens a village list when a row is
 * tapped. onCreate reads areaType, areaId and year from the launching intent, binds
 * HelpedCountryAdapter to arrayList, wires the back button and row taps, and then calls request().
 * onSucceed parses the reply's jsonData array into HelpedCountryBean objects, refills arrayList
 * and notifies the adapter, whose convert method draws each bean. The adapter must exist before
 * request() runs, because onSucceed calls notifyDataSetChanged on it.
 */
package com.fennolin.helpool.leading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.HelpedCountryBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpedCountryTownActivity extends BaseActivity implements HttpListener {

    /**
     * Query parameters copied from the launching intent in onCreate and sent as they are by
     * request(); any of them is null if the caller left that extra out.
     */
    private String areaType;
    private String areaId;
    private String year;
    private RelativeLayout left;
    private TextView topbar_title;
    private ListView lv_list;
    private HelpedCountryAdapter adapter;
    /**
     * Shared by the adapter and the row-click handler, and only ever refilled in place by
     * onSucceed, so a clicked position indexes the same bean that was drawn for it.
     */
    private ArrayList<HelpedCountryBean> arrayList = new ArrayList<HelpedCountryBean>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helped_country);
        areaType = getIntent().getStringExtra("areaType");
        areaId = getIntent().getStringExtra("areaId");
        year = getIntent().getStringExtra("year");
        left = (RelativeLayout) findViewById(R.id.left);
        topbar_title = (TextView) findViewById(R.id.topbar_title);
        lv_list = (ListView) findViewById(R.id.lv_list);
        // Built before request() is called at the end of onCreate, since onSucceed refreshes the
        // list through this adapter.
        adapter = new HelpedCountryAdapter(HelpedCountryTownActivity.this, arrayList, R.layout.item_helped_country);
        lv_list.setAdapter(adapter);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HelpedCountryBean helpedCountryBean = arrayList.get(position);
                Intent intent = new Intent();
                intent.putExtra("areaType", helpedCountryBean.areaType);
                intent.putExtra("areaId", helpedCountryBean.areaId);
                // The year is passed on under the key yearMonth, not year, so
                // PoorVillageListActivity has to read it by that key.
                intent.putExtra("yearMonth", helpedCountryBean.year);
                intent.putExtra("areaName", helpedCountryBean.areaName);
                intent.setClass(HelpedCountryTownActivity.this, PoorVillageListActivity.class);
                startActivity(intent);
            }
        });
        topbar_title.setText("贫困村(乡镇)");
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Called last, so the views, adapter and listeners are all in place before a response is
        // handled.
        request();
    }

    private void request() {
        Request request = new FastJsonRequest("http://stats.example:8888/leader/statistics/pkcNumNew");
        // A missing year extra is sent as an empty string instead of null; areaId and areaType are
        // added unchecked.
        request.add("yearMonth", year == null ? "" : year);
        request.add("areaId", areaId);
        request.add("areaType", areaType);
        // The what value 0 comes back as the first argument of onSucceed and onFailed; neither
        // method reads it, since this screen makes only this one request.
        request(HelpedCountryTownActivity.this, 0, request, HelpedCountryTownActivity.this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(response.get().toString());
            // Only code "1" counts as success; any other code leaves the current rows unchanged. A
            // missing code or jsonData key throws JSONException, which the catch below handles.
            if (jsonObject.getString("code").equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("jsonData");
                if (jsonArray != null) {
                    ArrayList<HelpedCountryBean> arrayList2 = new ArrayList<HelpedCountryBean>();
                    arrayList2 = (ArrayList<HelpedCountryBean>) JSON.parseArray(jsonArray.toString(), HelpedCountryBean.class);
                    // Clearing and refilling keeps the list object that was handed to the adapter,
                    // so a repeated response replaces the rows instead of appending to them.
                    arrayList.clear();
                    arrayList.addAll(arrayList2);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, and the list keeps what it showed before.
            e.printStackTrace();
        }

    }

    /**
     * Nothing happens here on failure, so the list keeps its previous rows.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    class HelpedCountryAdapter extends CommonAdapter<HelpedCountryBean> {

        public HelpedCountryAdapter(Context context, List<HelpedCountryBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, HelpedCountryBean item, int position) {
            TextView tv_year = (TextView) helper.getView(R.id.tv_year);
            TextView tv_area = (TextView) helper.getView(R.id.tv_area);
            TextView area_name = (TextView) helper.getView(R.id.area_name);
            TextView total_num = (TextView) helper.getView(R.id.total_num);
            TextView pkc_total = (TextView) helper.getView(R.id.pkc_total);
            TextView not_pkc_total = (TextView) helper.getView(R.id.not_pkc_total);

            // Each count is joined to a unit suffix: for example year 2018 gives "2018年" and
            // totalPkcNum 12 gives "全部12村".
            tv_year.setText(item.year + "年");
            tv_area.setText(item.areaName);
            area_name.setText(item.areaName);
            total_num.setText("全部" + item.totalPkcNum + "村");
            pkc_total.setText(item.pkcNum + "村");
            not_pkc_total.setText(item.notPkcNum + "村");
        }
    }
}
