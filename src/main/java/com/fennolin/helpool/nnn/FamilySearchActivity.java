/*
 * Shows a town picker. onCreate sends a list request for type "XZ", and initViews gives the
 * spinner an adapter over an initially empty list. When the callback gets a successful, non-empty
 * list, it replaces that list's contents and notifies the adapter, so the spinner updates in
 * place. townDatas and adapter are created by initViews within the same onCreate that sends the
 * request.
 */
package com.fennolin.helpool.nnn;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.AreaSelectAdapter;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 贫困户查询
 */
@SuppressLint("SetJavaScriptEnabled")
public class FamilySearchActivity extends BaseActivity  {

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.town_sel)
    Spinner town_sel;

    private List<Map> townDatas;
    private AreaSelectAdapter adapter;

    @OnClick(R.id.left)
    public void left(){
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_search_lay);
        ButterKnife.bind(this);
        FpApi.latlngList("XZ", new LatLngListCallback("XZ") );
        initViews();
    }


    public void initViews() {
        getIntent();

        topbar_title.setText("贫困户查询");
        // The adapter holds this same list object, so later clear/addAll calls followed by
        // notifyDataSetChanged refresh the spinner.
        townDatas = new ArrayList<Map>();
        adapter = new AreaSelectAdapter(this,townDatas);
        town_sel.setAdapter(adapter);

    }

    public class LatLngListCallback extends BaseStringCallback {
        private String obj_type;

        public LatLngListCallback(){
        }
        public LatLngListCallback(String objType) {
            this.obj_type = objType;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                // An empty "{}" object returns early. Null data falls through, casts to null and
                // is skipped by the size check.
                if(map.get("data") != null && map.get("data").toString().equals("{}")) {
                    return;
                }
                // data is expected to parse as a list. An empty or missing list leaves any
                // previous entries in place.
                List<Map> aList = (List<Map>)map.get("data");
                if(aList != null && aList.size() != 0) {
                    townDatas.clear();
                    townDatas.addAll(aList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
