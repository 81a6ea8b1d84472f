/*
 * Shows village-level rows for the town chosen on the previous screen, and opens the detail screen
 * for a tapped village. onCreate reads areaId, areaType and year from the intent and binds
 * arrayList to a HelpedFamilyAdapter. It then calls obtainData, which posts those values through
 * BaseActivity.request with this activity as the listener. onSucceed replaces the list contents
 * with the parsed jsonData rows and refreshes the view. A row tap starts
 * HelpedFamilyResultActivity with that row's areaId, areaType, year, areaName and totalPkh. Unlike
 * the county and town screens, it writes no Constant field.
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
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpedFamilyVillageActivity extends BaseActivity implements HttpListener{

    /**
     * The adapter reads this list. onSucceed refills the same instance, so the field must keep
     * pointing at it.
     */
    private ArrayList<HelpedFamilyBean> arrayList = new ArrayList<>();
    private HelpedFamilyAdapter adapter;
    private ListView lv_list;
    private RelativeLayout left;
    private TextView topbar_title;
    /**
     * Taken from the launching intent and sent unchanged as request parameters. year is null when
     * the extra is absent.
     */
    private String areaId,areaType,year;

    /**
     * The adapter is set on the ListView before obtainData, so the reply in onSucceed has a view
     * to refresh.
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
        topbar_title.setText("贫困户(村)");
        adapter = new HelpedFamilyAdapter(HelpedFamilyVillageActivity.this,arrayList,R.layout.item_helped_family);
        lv_list.setAdapter(adapter);
        obtainData();
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // position maps straight into arrayList because the adapter renders that list.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("areaId",arrayList.get(position).areaId);
                intent.putExtra("areaType",arrayList.get(position).areaType);
                // The row's year is passed under the key yearMonth, while the county and town
                // screens pass it as year.
                intent.putExtra("yearMonth",arrayList.get(position).year);
                // The name and total are handed on as extras, so the result screen receives them
                // from this row.
                intent.putExtra("address",arrayList.get(position).areaName);
                intent.putExtra("totalPkh",arrayList.get(position).totalPkh);
                intent.setClass(HelpedFamilyVillageActivity.this,HelpedFamilyResultActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends yearMonth, areaId and areaType as one request. It uses what code 0 and makes this
     * activity the HttpListener that receives onSucceed or onFailed.
     */
    public void obtainData(){
        Request request = new FastJsonRequest("http://stats-server.example:8888/leader/statistics/pkhNumNew");
        // Substitutes an empty string when no year extra arrived.
        request.add("yearMonth",year==null?"":year);
        request.add("areaId",areaId);
        request.add("areaType",areaType);
        request(HelpedFamilyVillageActivity.this, 0, request, HelpedFamilyVillageActivity.this,false,true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // The list changes only when the body is a JSON object whose code is "1" and whose
        // jsonData is an array.
        try {
            JSONObject jo = new JSONObject(response.get().toString());
            if (jo.getString("code").equals("1")){
                JSONArray jsonArray = jo.getJSONArray("jsonData");
                if (null != jsonArray){
                    ArrayList<HelpedFamilyBean> temp = new ArrayList<>();
                    temp = (ArrayList<HelpedFamilyBean>)JSON.parseArray(jsonArray.toString(),HelpedFamilyBean.class);
                    // Refilling in place keeps the adapter's list reference valid before
                    // notifyDataSetChanged redraws. An empty array clears every row.
                    arrayList.clear();
                    arrayList.addAll(temp);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // A body that fails to parse as JSON, or that lacks code or jsonData, ends here with
            // the earlier rows still displayed.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Fills item_helped_family views from one HelpedFamilyBean per row.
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
            // The same areaName goes to both address views.
            tv_address2.setText(item.areaName);
            // For example, totalPkh 40 and totalPkrk 115 render as "40户115人".
            tv_gaishu.setText(item.totalPkh+"户"+item.totalPkrk+"人");
            tv_pkh.setText(item.povertyPkh+"户");
            tv_ypkh.setText(item.overPovertyPkh+"户");
            tv_pkrk_count.setText(item.povertyPkrk+"人");
            tv_ypkr_count.setText(item.overPovertyPkrk+"人");
        }
    }
}
