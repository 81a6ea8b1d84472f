/*
 * Shows a list of town-level rows for the area passed in by the launching screen, and lets the
 * user open one town. onCreate reads areaId, areaType and year from the intent, binds arrayList to
 * a HelpedFamilyAdapter, then calls obtainData. obtainData posts those values through
 * BaseActivity.request with this activity as the listener. onSucceed swaps the parsed jsonData
 * rows into the same list and refreshes the view. A row tap stores that row's areaId in
 * Constant.townId and opens HelpedFamilyVillageActivity with the row's area and year.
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

public class HelpedFamilyTownActivity extends BaseActivity implements HttpListener{

    /**
     * Backing list given to the adapter in onCreate. onSucceed refills this same instance, so
     * reassigning the field would leave the adapter showing the old list.
     */
    private ArrayList<HelpedFamilyBean> arrayList = new ArrayList<>();
    private HelpedFamilyAdapter adapter;
    private ListView lv_list;
    private RelativeLayout left;
    private TextView topbar_title;
    /**
     * Copied from the launching intent and sent as request parameters. year is null when the extra
     * is absent.
     */
    private String areaId,areaType,year;

    /**
     * The adapter is attached before obtainData runs, so a reply handled in onSucceed finds an
     * adapter to notify.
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
        topbar_title.setText("贫困户(乡镇)");
        adapter = new HelpedFamilyAdapter(HelpedFamilyTownActivity.this,arrayList,R.layout.item_helped_family);
        lv_list.setAdapter(adapter);
        obtainData();
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // position indexes arrayList directly because that is the list the adapter renders.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("areaId",arrayList.get(position).areaId);
                intent.putExtra("areaType",arrayList.get(position).areaType);
                intent.putExtra("year",arrayList.get(position).year);
                // Stores the chosen town in static shared state before the village screen starts.
                Constant.townId = arrayList.get(position).areaId;
                intent.setClass(HelpedFamilyTownActivity.this,HelpedFamilyVillageActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one request with yearMonth, areaId and areaType. It hands the request to
     * BaseActivity.request with what code 0 and this activity as the HttpListener for the reply.
     */
    public void obtainData(){
        Request request = new FastJsonRequest("http://stats-server.example:8888/leader/statistics/pkhNumNew");
        // A missing year extra is sent as an empty string instead of null.
        request.add("yearMonth",year==null?"":year);
        request.add("areaId",areaId);
        request.add("areaType",areaType);
        request(HelpedFamilyTownActivity.this, 0, request, HelpedFamilyTownActivity.this,false,true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // Expects a JSON object whose code is the string "1" and whose jsonData is an array of
        // HelpedFamilyBean records. Any other code leaves the current rows in place.
        try {
            JSONObject jo = new JSONObject(response.get().toString());
            if (jo.getString("code").equals("1")){
                JSONArray jsonArray = jo.getJSONArray("jsonData");
                if (null != jsonArray){
                    ArrayList<HelpedFamilyBean> temp = new ArrayList<>();
                    temp = (ArrayList<HelpedFamilyBean>)JSON.parseArray(jsonArray.toString(),HelpedFamilyBean.class);
                    // Clearing and refilling the existing list, rather than assigning temp to the
                    // field, keeps the adapter bound to the data. An empty jsonData array empties
                    // the list.
                    arrayList.clear();
                    arrayList.addAll(temp);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // Reached when the body is not a JSON object or lacks code or jsonData. The rows
            // already shown stay unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Row binder for item_helped_family. convert fills one row's views from its bean.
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
            // Both address views show the same areaName.
            tv_address2.setText(item.areaName);
            // For example, totalPkh 120 and totalPkrk 350 give "120户350人".
            tv_gaishu.setText(item.totalPkh+"户"+item.totalPkrk+"人");
            tv_pkh.setText(item.povertyPkh+"户");
            tv_ypkh.setText(item.overPovertyPkh+"户");
            tv_pkrk_count.setText(item.povertyPkrk+"人");
            tv_ypkr_count.setText(item.overPovertyPkrk+"人");
        }
    }
}
