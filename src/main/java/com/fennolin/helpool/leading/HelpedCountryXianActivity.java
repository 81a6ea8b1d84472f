/*
 * Lists poor-village counts for the county-level areas under one area and opens the town-level
 * screen for a tapped row. onCreate takes areaType, areaId and year from the launching intent,
 * attaches HelpedCountryAdapter to arrayList, sets up the back button and row taps, and finishes
 * by calling request(). onSucceed turns the reply's jsonData array into HelpedCountryBean objects,
 * replaces the contents of arrayList and tells the adapter to redraw through convert. Since
 * onSucceed uses the adapter, it has to be created before request() is called.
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

public class HelpedCountryXianActivity extends BaseActivity  implements HttpListener {

    /**
     * Filled from the intent extras in onCreate and sent unchanged as query parameters; each is
     * null when the starting intent did not carry it.
     */
    private String areaType;
    private String areaId;
    private String year;
    private RelativeLayout left;
    private TextView topbar_title;
    private ListView lv_list;
    private HelpedCountryAdapter adapter;
    /**
     * The rows shown by the adapter and the list read by onItemClick; onSucceed only changes its
     * contents, never the reference, so positions stay in step with the drawn rows.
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
        // Created before request() so the response handler has an adapter to notify.
        adapter = new HelpedCountryAdapter(HelpedCountryXianActivity.this, arrayList, R.layout.item_helped_country);
        lv_list.setAdapter(adapter);

        topbar_title.setText("贫困村(区县)");
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HelpedCountryBean helpedCountryBean = arrayList.get(position);

                // HelpedCountryTownActivity reads areaType, areaId and year by exactly these keys,
                // so renaming one here breaks the next screen's query.
                Intent intent = new Intent(HelpedCountryXianActivity.this, HelpedCountryTownActivity.class);
                intent.putExtra("areaType", helpedCountryBean.areaType);
                intent.putExtra("areaId", helpedCountryBean.areaId);
                intent.putExtra("year", helpedCountryBean.year);
                startActivity(intent);
            }
        });
        // The request is issued once, after every view and listener is ready.
        request();
    }

    private void request() {
        Request request = new FastJsonRequest("http://stats.example:8888/leader/statistics/pkcNumNew");
        // A null year is replaced by an empty string; the other two parameters are added even when
        // null.
        request.add("yearMonth", year == null ? "" : year);
        request.add("areaId", areaId);
        request.add("areaType", areaType);
        // The 0 passed as what is returned to onSucceed and onFailed, which both ignore it because
        // this screen sends a single request.
        request(HelpedCountryXianActivity.this, 0, request, HelpedCountryXianActivity.this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(response.get().toString());
            // Success is signalled only by code "1"; other codes keep the old rows. JSONException
            // from a missing code or jsonData key lands in the catch below.
            if (jsonObject.getString("code").equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("jsonData");
                if (jsonArray != null) {
                    ArrayList<HelpedCountryBean> arrayList2 = new ArrayList<HelpedCountryBean>();
                    // fastjson maps each jsonData element onto HelpedCountryBean fields by name.
                    arrayList2 = (ArrayList<HelpedCountryBean>) JSON.parseArray(jsonArray.toString(), HelpedCountryBean.class);
                    // Emptying the list first means a second successful response replaces the rows
                    // rather than adding to them.
                    arrayList.clear();
                    arrayList.addAll(arrayList2);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed, leaving the list as it was.
            e.printStackTrace();
        }

    }

    /**
     * Nothing is done on failure; the list keeps its previous rows.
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


            // Counts are shown with unit suffixes; for example pkcNum 7 becomes "7村" and notPkcNum
            // 5 becomes "5村".
            tv_year.setText(item.year + "年");
            tv_area.setText(item.areaName);
            area_name.setText(item.areaName);
            total_num.setText("全部" + item.totalPkcNum + "村");
            pkc_total.setText(item.pkcNum + "村");
            not_pkc_total.setText(item.notPkcNum + "村");
        }
    }
}
