/*
 * Shows county-level rows for the area passed in by the launching screen, and lets the user drill
 * into one county's towns. onCreate reads areaId, areaType and year from the intent and binds
 * arrayList to a HelpedFamilyAdapter. It then calls obtainData, which posts those values through
 * BaseActivity.request with this activity as the listener. onSucceed replaces the list contents
 * with the parsed jsonData rows and refreshes. A row tap records that row's areaId in
 * Constant.countyId and opens HelpedFamilyTownActivity with the row's area and year. That screen
 * repeats the same request with the county's values.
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
import com.fennolin.helpool.bean.HelpedFamilyBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.Constant;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpedFamilyXianActivity extends BaseActivity implements HttpListener{

    /**
     * The list the adapter displays. onSucceed clears and refills it, so it is never replaced with
     * a new instance.
     */
    private ArrayList<HelpedFamilyBean> arrayList = new ArrayList<>();
    private HelpedFamilyAdapter adapter;
    private ListView lv_list;
    private RelativeLayout left;
    private TextView topbar_title;
    /**
     * Read from the launching intent and forwarded as request parameters. year is null if the
     * extra is missing.
     */
    private String areaId,areaType,year;

    /**
     * Binding the adapter before calling obtainData means a reply in onSucceed has an adapter to
     * notify.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helped_family);
        areaId = getIntent().getStringExtra("areaId");
        areaType = getIntent().getStringExtra("areaType");
        year = getIntent().getStringExtra("year");
        lv_list = (ListView) findViewById(R.id.lv_list);
        left = (RelativeLayout) findViewById(R.id.left);
        topbar_title = (TextView) findViewById(R.id.topbar_title);
        topbar_title.setText("贫困户(区县)");
        adapter = new HelpedFamilyAdapter(HelpedFamilyXianActivity.this,arrayList,R.layout.item_helped_family);
        lv_list.setAdapter(adapter);
        obtainData();
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // position indexes arrayList directly since the adapter renders that list.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("areaId",arrayList.get(position).areaId);
                intent.putExtra("areaType",arrayList.get(position).areaType);
                intent.putExtra("year",arrayList.get(position).year);
                // Stores the chosen county in static shared state before the town screen starts.
                Constant.countyId = arrayList.get(position).areaId;
                intent.setClass(HelpedFamilyXianActivity.this,HelpedFamilyTownActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Puts yearMonth, areaId and areaType on one request. It passes the request to
     * BaseActivity.request with what code 0 and this activity as the HttpListener.
     */
    public void obtainData(){
        Request request = new FastJsonRequest("http://stats-server.example:8888/leader/statistics/pkhNumNew");
        // An absent year extra becomes an empty string rather than null.
        request.add("yearMonth",year==null?"":year);
        request.add("areaId",areaId);
        request.add("areaType",areaType);
        request(HelpedFamilyXianActivity.this, 0, request, HelpedFamilyXianActivity.this,false,true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // The rows are replaced only when code equals the string "1" and jsonData is an array. Any
        // other code keeps the list as it was.
        try {
            JSONObject jo = new JSONObject(response.get().toString());
            if (jo.getString("code").equals("1")){
                JSONArray jsonArray = jo.getJSONArray("jsonData");
                if (null != jsonArray){
                    ArrayList<HelpedFamilyBean> temp = new ArrayList<>();
                    temp = (ArrayList<HelpedFamilyBean>)JSON.parseArray(jsonArray.toString(),HelpedFamilyBean.class);
                    // The existing list is refilled, not reassigned, so the adapter keeps seeing
                    // the data. An empty array leaves no rows.
                    arrayList.clear();
                    arrayList.addAll(temp);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // A body that is not a JSON object, or that has no code or jsonData key, is caught
            // here, and the shown rows are kept.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Binds one HelpedFamilyBean to the views of an item_helped_family row.
     */
    class HelpedFamilyAdapter extends CommonAdapter<HelpedFamilyBean> {

        public HelpedFamilyAdapter(Context context, List<HelpedFamilyBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, HelpedFamilyBean item, int position) {
            TextView tv_year = (TextView) helper.getView(R.id.tv_year);
            TextView tv_address = (TextView) helper.getView(R.id.tv_address);
            TextView tv_address2 = (TextView) helper.getView(R.id.tv_address2);
            TextView tv_gaishu = (TextView) helper.getView(R.id.tv_gaishu);
            TextView tv_pkh = (TextView) helper.getView(R.id.tv_pkh);
            TextView tv_pkrk_count = (TextView) helper.getView(R.id.tv_pkrk_count);
            TextView tv_ypkh = (TextView) helper.getView(R.id.tv_ypkh);
            TextView tv_ypkr_count = (TextView) helper.getView(R.id.tv_ypkr_count);

            tv_year.setText(item.year+"年");
            tv_address.setText(item.areaName);
            // Both address views receive the same areaName.
            tv_address2.setText(item.areaName);
            // For example, totalPkh 900 and totalPkrk 2600 show as "900户2600人".
            tv_gaishu.setText(item.totalPkh+"户"+item.totalPkrk+"人");
            tv_pkh.setText(item.povertyPkh+"户");
            tv_ypkh.setText(item.overPovertyPkh+"户");
            tv_pkrk_count.setText(item.povertyPkrk+"人");
            tv_ypkr_count.setText(item.overPovertyPkrk+"人");
        }
    }
}
