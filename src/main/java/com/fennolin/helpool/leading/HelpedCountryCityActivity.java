/*
 * Loads one statistics list for the stored area and shows a row per entry with its year, area name
 * and three village counts. onCreate wires the ListView to HelpedCountryAdapter over arrayList and
 * then calls request. onSucceed refills arrayList in place and notifies the adapter. A tap sends
 * the tapped entry's areaType, areaId and year to HelpedCountryXianActivity.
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
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpedCountryCityActivity extends BaseActivity implements HttpListener {

    private HelpedCountryAdapter adapter;
    private ListView lv_list;
    /**
     * Shared with the adapter, so onSucceed clears and refills it instead of replacing it. Item
     * clicks index into it by ListView position.
     */
    private ArrayList<HelpedCountryBean> arrayList = new ArrayList<>();
    private RelativeLayout left;
    private TextView topbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helped_country);
        left = (RelativeLayout) findViewById(R.id.left);
        topbar_title = (TextView) findViewById(R.id.topbar_title);
        lv_list = (ListView) findViewById(R.id.lv_list);
        adapter = new HelpedCountryAdapter(this, arrayList, R.layout.item_helped_country);
        lv_list.setAdapter(adapter);
        topbar_title.setText("贫困村(市)");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position equals an arrayList index because the adapter is built on
                // this same list and no header rows are added.
                HelpedCountryBean helpedCountryBean = arrayList.get(position);
                Intent intent = new Intent(HelpedCountryCityActivity.this, HelpedCountryXianActivity.class);
                intent.putExtra("areaType", helpedCountryBean.areaType);
                intent.putExtra("areaId", helpedCountryBean.areaId);
                intent.putExtra("year", helpedCountryBean.year);
                startActivity(intent);
            }
        });
        request();
    }


    private void request() {
        // The area filter comes from values stored under the keys areaId and areaType, each empty
        // when nothing is stored. yearMonth is always sent empty.
        String areaId = SPUtil.getString(HelpedCountryCityActivity.this, "areaId", "");
        String areaType = SPUtil.getString(HelpedCountryCityActivity.this, "areaType", "");
        Request request = new FastJsonRequest("http://helpool.example:8888/leader/statistics/pkcNumNew");
        request.add("yearMonth", "");
        request.add("areaId", areaId);
        request.add("areaType", areaType);
        // This screen makes only the tag 0 request, so onSucceed does not check what.
        request(this, 0, request, this, false, true);
    }


    @Override
    public void onSucceed(int what, Response response) {
        try {
            // The reply is re-parsed from its text with org.json, and its code, read as a string,
            // must equal "1". Any other code leaves the list unchanged.
            JSONObject result = new JSONObject(response.get().toString());
            if (result.getString("code").equals("1")) {
                // getJSONArray throws JSONException when jsonData is missing or is not an array.
                // The catch below prints it, and the list stays as last loaded.
                JSONArray jsonZg = result.getJSONArray("jsonData");
                if (jsonZg != null) {
                    ArrayList<HelpedCountryBean> arrayList = new ArrayList<HelpedCountryBean>();
                    // fastjson turns the array into HelpedCountryBean rows. These are then copied
                    // into the field list, because that is the list the adapter holds.
                    arrayList = (ArrayList<HelpedCountryBean>) JSON.parseArray(jsonZg.toString(), HelpedCountryBean.class);
                    this.arrayList.clear();
                    this.arrayList.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * A failed request changes nothing, so the list stays empty or as last loaded.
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
            tv_year.setText(item.year+"年");
            tv_area.setText(item.areaName);
            area_name.setText(item.areaName);
            total_num.setText("全部" + item.totalPkcNum +"村");
            pkc_total.setText(item.pkcNum + "村");
            not_pkc_total.setText(item.notPkcNum + "村");
        }
    }

}
