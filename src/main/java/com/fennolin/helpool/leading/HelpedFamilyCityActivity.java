/*
 * Lists poor-household and poor-population counts for the areas under one city-level area and
 * opens the county-level household screen when a row is tapped. onCreate takes areaId and areaType
 * from the launching intent, binds HelpedFamilyAdapter to arrayList, calls obtainData, and then
 * attaches the back and row-click listeners. onSucceed parses the reply's jsonData array into
 * HelpedFamilyBean objects, refills arrayList in place and notifies the adapter, whose convert
 * draws the counts. A row tap also writes the chosen areaId into the static Constant.cityId, which
 * is shared state outside this activity.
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

public class HelpedFamilyCityActivity extends BaseActivity  implements HttpListener {

    private ListView lv_list;
    private RelativeLayout left;
    /**
     * The adapter's rows and the source for onItemClick; onSucceed replaces only its contents, so
     * a tapped position matches the bean drawn at that position.
     */
    private ArrayList<HelpedFamilyBean> arrayList = new ArrayList<HelpedFamilyBean>();
    private HelpedFamilyAdapter adapter;
    private TextView topbar_title;
    /**
     * Read from the intent in onCreate and passed unchanged to obtainData; null if the caller did
     * not supply it.
     */
    private String areaId;
    private String areaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helped_family);
        areaId = getIntent().getStringExtra("areaId");
        areaType = getIntent().getStringExtra("areaType");
        lv_list = (ListView) findViewById(R.id.lv_list);
        left = (RelativeLayout) findViewById(R.id.left);
        topbar_title = (TextView) findViewById(R.id.topbar_title);
        topbar_title.setText("贫困户(市)");
        // The adapter exists before obtainData is called, because onSucceed refreshes the list
        // through it.
        adapter = new HelpedFamilyAdapter(HelpedFamilyCityActivity.this, arrayList, R.layout.item_helped_family);
        lv_list.setAdapter(adapter);
        obtainData();
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("areaId", arrayList.get(position).areaId);
                intent.putExtra("areaType", arrayList.get(position).areaType);
                // HelpedFamilyXianActivity receives the row's year under the key year, even though
                // this screen itself queries without a year.
                intent.putExtra("year", arrayList.get(position).year);
                // Constant.cityId is static and outlives this screen, so it keeps the last tapped
                // city until another tap overwrites it.
                Constant.cityId=arrayList.get(position).areaId;//把cityId用Constant暂时存一下
                intent.setClass(HelpedFamilyCityActivity.this, HelpedFamilyXianActivity.class);
                startActivity(intent);
            }
        });

    }

    public void obtainData() {
        Request request = new FastJsonRequest("http://stats.example:8888/leader/statistics/pkhNumNew");
        // yearMonth is always sent empty here; no year is taken from the intent for this query.
        request.add("yearMonth", "");
        request.add("areaId", areaId);
        request.add("areaType", areaType);
        // The what value 0 is handed back to onSucceed and onFailed, which do not use it because
        // only this one request is made.
        request(HelpedFamilyCityActivity.this, 0, request, HelpedFamilyCityActivity.this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(response.get().toString());
            // Only code "1" updates the rows; any other code leaves them as they are, and a
            // missing code or jsonData key throws JSONException, caught below.
            if (jsonObject.getString("code").equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("jsonData");
                if (jsonArray != null) {
                    ArrayList<HelpedFamilyBean> arrayList2 = new ArrayList<HelpedFamilyBean>();
                    // fastjson fills one HelpedFamilyBean per element of jsonData, matching fields
                    // by name.
                    arrayList2 = (ArrayList<HelpedFamilyBean>) JSON.parseArray(jsonArray.toString(), HelpedFamilyBean.class);
                    // Clearing before adding keeps the list object that was given to the adapter,
                    // and makes a repeated response replace the rows rather than add to them.
                    arrayList.clear();
                    arrayList.addAll(arrayList2);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; the previous rows stay on screen.
            e.printStackTrace();
        }

    }

    /**
     * Failure is ignored here, so the list keeps whatever it held.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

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

            tv_year.setText(item.year + "年");
            tv_address.setText(item.areaName);
            tv_address2.setText(item.areaName);
            // Households and people are joined with their units; for example totalPkh 120 and
            // totalPkrk 350 give "120户350人".
            tv_gaishu.setText(item.totalPkh + "户" + item.totalPkrk + "人");
            tv_pkh.setText(item.povertyPkh + "户");
            // overPovertyPkh and overPovertyPkrk go to the tv_ypkh and tv_ypkr_count views, while
            // the povertyPkh and povertyPkrk counts go to tv_pkh and tv_pkrk_count.
            tv_ypkh.setText(item.overPovertyPkh + "户");
            tv_pkrk_count.setText(item.povertyPkrk + "人");
            tv_ypkr_count.setText(item.overPovertyPkrk + "人");
        }
    }
}
