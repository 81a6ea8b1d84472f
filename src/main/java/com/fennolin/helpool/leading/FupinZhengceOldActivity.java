/*
 * Shows a list of per-year policy records for one area, fetched over HTTP and rendered through an
 * inner adapter. onCreate reads areaType and areaId from shared preferences, wires the list and
 * the search bar, then calls request(). A search result with request code 14 and result code 15
 * replaces the area and requests again. onSucceed parses the JSON reply and, on code 1, refills
 * the arrayList that the adapter renders, while code -1 shows the server's message. Tapping a row
 * opens another screen with the current area and that row's year.
 */
package com.fennolin.helpool.leading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.FupinZhengceBean;
import com.fennolin.helpool.bean.FupinZhengceBean_Util;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.JsonUtil;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class FupinZhengceOldActivity extends BaseActivity implements HttpListener {
    private ImageView back;
    private String areaType, areaId;
    private ListView lv_list;
    private FupinZhengceAdapter adapter;
    /**
     * Backing list for the adapter: it is only cleared and refilled in place, each time followed
     * by notifyDataSetChanged, so the adapter and the click handler read the same rows.
     */
    private ArrayList<FupinZhengceBean> arrayList = new ArrayList<>();
    private RelativeLayout rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fupin_zhengce);
        areaType = SPUtil.getString(this, "areaType");
        areaId = SPUtil.getString(this, "areaId");
        back = (ImageView) findViewById(R.id.topbar_left_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_list = (ListView) findViewById(R.id.lv_list);
        rl = (RelativeLayout) findViewById(R.id.rl);


        adapter = new FupinZhengceAdapter(this, arrayList, R.layout.item_fupinzhengce);
        lv_list.setAdapter(adapter);

        // Users whose stored roleId equals "57" get no search bar, so they only ever see the area
        // saved in preferences.
        if (SPUtil.getString(this, "roleId").equals("57")){
            rl.setVisibility(View.GONE);
        }else {
            rl.setVisibility(View.VISIBLE);
        }

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Intent intent = new Intent(FupinZhengceOldActivity.this, XiangshouZhengceActivity.class);
                intent.putExtra("areaType",areaType);
                intent.putExtra("areaId",areaId);
                // position indexes arrayList directly, which holds because the adapter was built
                // over this same list.
                intent.putExtra("year",arrayList.get(position).getYear());
                startActivity(intent);
            }
        });
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 14 is matched in onActivityResult together with result code 15.
                startActivityForResult(new Intent(FupinZhengceOldActivity.this,ConditionSearchActivity.class),14);
            }
        });
        request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14 && resultCode == 15){
            // The extras are read only when the search screen returned result code 15, so a
            // cancelled search keeps the old area.
            areaId = data.getStringExtra("areaId");
            areaType = data.getStringExtra("areaType");
            request();
        }
    }

    private void request(){
        Request request = new FastJsonRequest("http://api.example:8888/leader/policy");
        // Only the parameter whose name equals areaType carries areaId, and the other three are
        // sent empty; for example areaType "townId" with areaId "12" sends townId=12 and blank
        // cityId, countyId and villageId.
        request.add("cityId",areaType.equals("cityId") ? areaId : "");
        request.add("countyId",areaType.equals("countyId") ? areaId : "");
        request.add("townId",areaType.equals("townId") ? areaId : "");
        request.add("villageId",areaType.equals("villageId") ? areaId : "");

        // what is 0 here, which makes onSucceed clear the list first, so each reload replaces the
        // rows instead of appending.
        request(FupinZhengceOldActivity.this, 0, request, this, false, true);
    }
    @Override
    public void onSucceed(int what, Response response) {
        Log.d("onSucc",response.get().toString());
        FupinZhengceBean_Util fupinZhengceBean_util = JsonUtil.stringToObject(response.get().toString(), FupinZhengceBean_Util.class);
        // Codes other than 1 and -1 change nothing and show nothing.
        switch (fupinZhengceBean_util.getCode()){
            case 1:
                if (what == 0){
                    arrayList.clear();
                }
                // A null jsonData after the clear leaves the list empty.
                if (fupinZhengceBean_util.getJsonData() != null){
                    arrayList.addAll(fupinZhengceBean_util.getJsonData());
                }

                adapter.notifyDataSetChanged();
                break;
            case -1:
                Toast.makeText(FupinZhengceOldActivity.this,fupinZhengceBean_util.getMsg(),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Failures show the exception text as a toast and leave the current rows unchanged.
        ToastUtil.showToast(FupinZhengceOldActivity.this, response.getException().toString());
    }


    /**
     * Binds one FupinZhengceBean to the six text views of item_fupinzhengce, adding year, yuan and
     * household units.
     */
    class FupinZhengceAdapter extends CommonAdapter<FupinZhengceBean> {

        public FupinZhengceAdapter(Context context, List<FupinZhengceBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, FupinZhengceBean item, int position) {
            TextView year = helper.getView(R.id.fupinzhengce_year);
            TextView area = helper.getView(R.id.fupinzhengce__area);
            TextView money = helper.getView(R.id.fupinzhengce_money);
            TextView sypkh = helper.getView(R.id.fupinzhengce_sy_pkh);
            TextView recommand = helper.getView(R.id.fupinzhengce_recommand_pkh);
            TextView yxspkh = helper.getView(R.id.fupinzhengce_yxs_pkh);

            year.setText(item.getYear() + "年");
            area.setText(item.getAreaName());
            money.setText("¥" + item.getAlreadyPolicyMoney() + "元");
            sypkh.setText(item.getAlreadyPkhNum() + "户");
            recommand.setText(item.getRecommendPkhNum()+"户");
            // Combines money and household count; for example 5000 and 10 give "5000元／10户".
            yxspkh.setText(item.getAlreadyPolicyMoney()+"元／"+item.getAlreadyPkhNum()+"户");
        }
    }
}
