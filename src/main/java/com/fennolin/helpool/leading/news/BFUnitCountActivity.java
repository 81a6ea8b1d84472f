/*
 * Fetches per-category counts from the server and shows them in a list, ending with a highlighted
 * total row. onCreate builds the screen, binds the adapter to arrayList and then calls
 * getPageInfo. getPageInfo filters the request by the stored area. onSucceed refills that same
 * list in place and notifies the adapter, whose convert method styles rows by their position.
 */
package com.fennolin.helpool.leading.news;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.CommonAdapter;
import com.fennolin.helpool.adapter.CommonVHolder;
import com.fennolin.helpool.bean.BFCountBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BFUnitCountActivity extends BaseActivity implements HttpListener {

    private BfCountAdapter adapter;
    /**
     * This is the same object the adapter renders. onSucceed must change it in place, and convert
     * compares positions against its size to find the total row.
     */
    private ArrayList<BFCountBean> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bf_count);
        ListView lv_list = (ListView) findViewById(R.id.lv_list);
        ((TextView) findViewById(R.id.topbar_title)).setText("帮扶单位数量");
        RelativeLayout left = (RelativeLayout) findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is created before the adapter so that the adapter receives this reference.
        arrayList = new ArrayList<>();

        adapter = new BfCountAdapter(this, arrayList,R.layout.item_bf_count);
        lv_list.setAdapter(adapter);
        // The request goes out after the adapter is attached, so the list shows empty until
        // onSucceed fills it.
        getPageInfo();
    }

    public void getPageInfo() {
        String areaId = SPUtil.getString(this,"areaId");
        // areaType names which of the four filter keys areaId should be sent under.
        String areaType = SPUtil.getString(this,"areaType");
        Request request = new FastJsonRequest(HttpUrl.BF_UNIT_COUNT);
        // At most one key is added, the one equal to areaType. For example, areaType "townId"
        // sends only townId=areaId. A value matching none of the four sends no area filter.
        if (areaType.equals("cityId")) {
            request.add("cityId", areaId);
        }
        if (areaType.equals("countyId")) {
            request.add("countyId", areaId);
        }
        if (areaType.equals("townId")) {
            request.add("townId", areaId);
        }
        if (areaType.equals("villageId")) {
            request.add("villageId", areaId);
        }
        // The activity is both context and listener, so the reply arrives in onSucceed or onFailed
        // with what = 0.
        request(this, 0, request, this, false, true);
    }


    @Override
    public void onSucceed(int what, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(response.get().toString());
            // Any code other than "1" leaves the current rows untouched.
            if (jsonObject.getString("code").equals("1")) {
                String jsonData = jsonObject.getString("jsonData");
                com.alibaba.fastjson.JSONObject jsonDataObj = JSON.parseObject(jsonData);
                // These early returns happen before clear(), so an empty payload keeps the
                // previous rows on screen.
                if (jsonDataObj == null) return;
                ArrayList<BFCountBean> itemList = (ArrayList<BFCountBean>) JSON.parseArray(jsonDataObj.getString("data"), BFCountBean.class);
                if (itemList == null) return;
                // Clearing first stops a repeated response from stacking duplicate rows.
                arrayList.clear();
                arrayList.addAll(itemList);
                // summary row appended after the per-type rows
                BFCountBean bfCountBean=new BFCountBean();
                bfCountBean.membershipFunction="全部";
                // The total comes straight from the server's totalCount rather than being summed
                // from the rows.
                bfCountBean.curCount=jsonDataObj.getString("totalCount");
                arrayList.add(bfCountBean);

                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A parse failure is only logged, and notifyDataSetChanged is skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    class BfCountAdapter extends CommonAdapter<BFCountBean> {

        public BfCountAdapter(Context context, List<BFCountBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonVHolder helper, BFCountBean item, int position) {
            LinearLayout ll_item = helper.getView(R.id.ll_item);
            TextView tv_fore = helper.getView(R.id.tv_fore);
            TextView tv_middle = helper.getView(R.id.tv_middle);
            tv_fore.setText(item.membershipFunction);
            tv_middle.setText(item.curCount);
            // The last position holds the total row appended in onSucceed. With three category
            // rows the size is 4, so position 3 gets the red highlight.
            if (position == arrayList.size() - 1) {
                ll_item.setBackgroundColor(Color.parseColor("#fac5c9"));
                tv_fore.setTextColor(Color.parseColor("#ef5360"));
                tv_middle.setTextColor(Color.parseColor("#ef5360"));
            } else {
                // Text colours are reset here because a recycled row view may still carry the
                // highlight colours.
                tv_fore.setTextColor(Color.parseColor("#444444"));
                tv_middle.setTextColor(Color.parseColor("#444444"));

                // Ordinary rows alternate white (even) and pale pink (odd): positions 0 and 2 are
                // white, position 1 is pink.
                if (position % 2 == 0) {
                    ll_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    ll_item.setBackgroundColor(Color.parseColor("#f5e9ea"));
                }
            }

        }

    }
}
