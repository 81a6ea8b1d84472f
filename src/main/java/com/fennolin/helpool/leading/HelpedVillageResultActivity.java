/*
 * Queries poor-village statistics for one area and lists the returned rows, each of which opens a
 * deeper screen when tapped. onCreate reads the area ids, year-month and area type from the
 * intent, wires up the views and listeners, then calls request. request sends only the id that
 * matches areaType. onSucceed parses the JSON body. On code 1 it replaces arrayList, the list
 * given to the inner adapter; on code -1 it shows the no-data view. Tapping a row passes that
 * row's area fields to the town screen for county rows, or to the village list for any other row.
 */
package com.fennolin.helpool.leading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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

/**
* 领导模块---扶贫概况---贫困村查询
*/
public class HelpedVillageResultActivity extends BaseActivity implements HttpListener{
    /**
     * listview
     */
    private ListView lv_list;
    /**
     * Shown instead of the list when the server answers with code -1.
     */
    private LinearLayout ll_no_data;
    private HelpedCountryAdapter adapter;
    private ArrayList<HelpedCountryBean> arrayList = new ArrayList<>();

    private TextView topbar_title;
    private RelativeLayout left;

    /**
     * Only the id that areaType names is sent. The other two are read but unused for that type.
     */
    private String cityId = "";
    private String countyId = "";
    private String townId = "";
    private String yearMonth = "";
    /**
     * Compared against the literal names cityId, countyId and townId to choose which id goes out
     * as areaId.
     */
    private String areaType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for any missing extra, and that null replaces the empty
        // default.
        cityId = getIntent().getStringExtra("cityId");
        countyId = getIntent().getStringExtra("countyId");
        townId = getIntent().getStringExtra("townId");
        yearMonth = getIntent().getStringExtra("yearMonth");
        areaType = getIntent().getStringExtra("areaType");

        setContentView(R.layout.activity_helped_village_result);
        left = (RelativeLayout) findViewById(R.id.left);
        topbar_title = (TextView) findViewById(R.id.topbar_title);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        lv_list = (ListView) findViewById(R.id.lv_list);

        // The adapter is given arrayList. onSucceed changes that same list and then calls
        // notifyDataSetChanged.
        adapter = new HelpedCountryAdapter(HelpedVillageResultActivity.this,arrayList,R.layout.item_helped_country);
        lv_list.setAdapter(adapter);

        topbar_title.setText("贫困村查询结果");

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The next screen is chosen by the row's own areaType, not by the screen's.
                HelpedCountryBean helpedCountryBean = arrayList.get(position);
                String area_type = helpedCountryBean.areaType;
                Intent intent = new Intent();
                // County rows open the town breakdown and also get a year extra. Any other type
                // opens the poor-village list. Both screens receive the row's type, id, name, and
                // its year as yearMonth.
                if (area_type.equals("countyId")){
                    intent.setClass(HelpedVillageResultActivity.this,HelpedCountryTownActivity.class);
                    intent.putExtra("year",helpedCountryBean.year);
                }else {
                    intent.setClass(HelpedVillageResultActivity.this,PoorVillageListActivity.class);
                }
                intent.putExtra("areaType",area_type);
                intent.putExtra("areaId",helpedCountryBean.areaId);
                intent.putExtra("areaName",helpedCountryBean.areaName);
                intent.putExtra("yearMonth",helpedCountryBean.year);
                startActivity(intent);
            }
        });
        request();
    }


    /**
     * Sends yearMonth and areaType, plus areaId taken from whichever of the three ids areaType
     * names. Example: areaType countyId sends countyId as areaId. A type that matches none of the
     * three sends no areaId. onSucceed does not check the request code 0.
     */
    private void request() {
        Request rq = new FastJsonRequest("http://service.example:8888/leader/statistics/pkcNumNew");
        rq.add("yearMonth",yearMonth);
        rq.add("areaType",areaType);
        if (areaType.equals("cityId")){
            rq.add("areaId",cityId);
        }
        if (areaType.equals("countyId")){
            rq.add("areaId",countyId);
        }
        if (areaType.equals("townId")){
            rq.add("areaId",townId);
        }
        request(this,0, rq, this,  false,true);

    }



    @Override
    public void onSucceed(int what, Response response) {
        try {
            // The body must be a JSON object with a string code. A JSON parse failure is printed
            // and leaves the screen unchanged.
            JSONObject jso = new JSONObject(response.get().toString());
            String code = jso.getString("code");
            if (code.equals("1")){
                JSONArray jsonData = jso.getJSONArray("jsonData");
                // org.json's getJSONArray throws instead of returning null when the key is
                // missing, so that case ends in the catch below.
                if (jsonData != null){
                    ArrayList<HelpedCountryBean> itemList = new ArrayList<>();
                    // fastjson maps each array element to a HelpedCountryBean. The old rows are
                    // dropped only after parsing succeeds.
                    itemList = (ArrayList<HelpedCountryBean>) JSON.parseArray(jsonData.toString(),HelpedCountryBean.class);
                    arrayList.clear();
                    arrayList.addAll(itemList);
                    adapter.notifyDataSetChanged();
                    ll_no_data.setVisibility(View.GONE);
                    lv_list.setVisibility(View.VISIBLE);
                }
            }else if (code.equals("-1")){
                // On code -1 the no-data view replaces the list. A code other than 1 or -1 leaves
                // the views untouched.
                ll_no_data.setVisibility(View.VISIBLE);
                lv_list.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * 返回结果的列表适配
     */
    class HelpedCountryAdapter extends CommonAdapter<HelpedCountryBean>{

        public HelpedCountryAdapter(Context context, List<HelpedCountryBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        /**
         * Fills one row. The year gets a fixed suffix, the area name goes into both tv_area and
         * area_name, and each of the three village counts gets a unit suffix. For a totalPkcNum of
         * 12, the total view shows a fixed prefix, then 12, then the suffix.
         */
        @Override
        public void convert(CommonVHolder helper, HelpedCountryBean item, int position) {
            TextView tv_year;
            TextView tv_area;
            TextView area_name;
            TextView total_num;
            TextView pkc_total;
            TextView not_pkc_total;

            tv_year = helper.getView(R.id.tv_year);
            tv_area = helper.getView(R.id.tv_area);

            area_name = helper.getView(R.id.area_name);
            total_num = helper.getView(R.id.total_num);
            pkc_total = helper.getView(R.id.pkc_total);
            not_pkc_total = helper.getView(R.id.not_pkc_total);

            tv_year.setText(item.year + "年");
            tv_area.setText(item.areaName);
            area_name.setText(item.areaName);
            total_num.setText("全部" + item.totalPkcNum + "村");
            pkc_total.setText(item.pkcNum + "村");
            not_pkc_total.setText(item.notPkcNum + "村");
        }
    }
}
