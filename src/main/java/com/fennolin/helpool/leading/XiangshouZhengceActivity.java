/*
 * Lists the policy benefits for one area and month, both taken from intent extras. areaType picks
 * which of the four area parameters (city, county, town, village) carries areaId, and the other
 * three are sent empty. A response with code 1 fills the list through XiangshouZhengceAdapter, and
 * code -1 swaps the list for the no-data view.
 */
package com.fennolin.helpool.leading;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.XiangshouZhengceBean;
import com.fennolin.helpool.bean.XiangshouZhengceBean_Util;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.JsonUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class XiangshouZhengceActivity extends BaseActivity implements HttpListener {
    private ImageView back;
    private TextView title;
    /**
     * Intent extras: areaType must be one of "cityId", "countyId", "townId" or "villageId" for
     * areaId to be sent, and it must be non-null.
     */
    private String areaId, areaType, year;
    private ListView lv_list;
    private ArrayList<XiangshouZhengceBean> arrayList = new ArrayList<>();
    private LinearLayout ll_no_data;
    private XiangshouZhengceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiangshou_zhengce);
        areaId = getIntent().getStringExtra("areaId");
        areaType = getIntent().getStringExtra("areaType");
        year = getIntent().getStringExtra("year");
        back = (ImageView) findViewById(R.id.topbar_left_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.topbar_title);
        title.setText("享受政策");
        lv_list = (ListView) findViewById(R.id.lv_list);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        adapter = new XiangshouZhengceAdapter(this, arrayList, R.layout.item_xiangshouzhengce);
        lv_list.setAdapter(adapter);
        request();
    }

    private void request() {
        Request request = new FastJsonRequest("http://server.example:8888/leader/policyEnjoy");
        request.add("yearMonth", year);
        // For example, areaType "townId" with areaId "A" sends townId=A, while cityId, countyId
        // and villageId are sent as "".
        request.add("cityId", areaType.equals("cityId") ? areaId : "");
        request.add("countyId", areaType.equals("countyId") ? areaId : "");
        request.add("townId", areaType.equals("townId") ? areaId : "");
        request.add("villageId", areaType.equals("villageId") ? areaId : "");
        request(this, 0, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {

        // A parse error or any other exception is swallowed, which leaves the list and the no-data
        // view as they were.
        try {
            XiangshouZhengceBean_Util xiangshouZhengceBean_util = JsonUtil.stringToObject(response.get().toString(), XiangshouZhengceBean_Util.class);
            switch (xiangshouZhengceBean_util.getCode()) {
                case -1:
                    ll_no_data.setVisibility(View.VISIBLE);
                    lv_list.setVisibility(View.GONE);
                    break;
                case 1:
                    ll_no_data.setVisibility(View.GONE);
                    lv_list.setVisibility(View.VISIBLE);
                    // The request always uses what 0, so each successful response replaces the
                    // list instead of adding to it.
                    if (what == 0) {
                        arrayList.clear();
                    }
                    if (xiangshouZhengceBean_util.getJsonData() != null) {
                        arrayList.addAll(xiangshouZhengceBean_util.getJsonData());
                    }
                    // The adapter is notified even when jsonData is null, so a cleared list shows
                    // as empty.
                    adapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailed(int what, Response response) {
        ToastUtil.showToast(this, response.getException().toString());
    }

    class XiangshouZhengceAdapter extends CommonAdapter<XiangshouZhengceBean> {
        public XiangshouZhengceAdapter(Context context, List<XiangshouZhengceBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, XiangshouZhengceBean item, int position) {
            TextView year = (TextView) helper.getView(R.id.xiangshou_year);
            TextView money = (TextView) helper.getView(R.id.xiangshou_money);
            TextView num = (TextView) helper.getView(R.id.xiangshou_num);
            // Each row adds its unit text, for example policyMoney 300 shows as "¥300" and
            // alreadyPkhNum 5 as "5户".
            year.setText(item.getYear() + "年");
            money.setText("¥" + item.getPolicyMoney());
            num.setText(item.getAlreadyPkhNum() + "户");
        }
    }
}
