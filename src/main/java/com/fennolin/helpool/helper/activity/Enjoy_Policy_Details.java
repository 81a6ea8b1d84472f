/*
 * Shows a vertical list of name/value rows for one policy, fetched from the server. onCreate binds
 * the views, sets the title and builds the request from the shared Constant fields, then hands it
 * to the inherited request helper with this activity as listener; onSucceed turns the reply into
 * EPDBean rows for EPDAdapter. onDestroy empties those Constant fields, so whoever opens this
 * screen has to fill them in beforehand each time.
 */
package com.fennolin.helpool.helper.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.adapter.EPDAdapter;
import com.fennolin.helpool.helper.bean.EPDBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.Constant;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 享受政策详情
 */
public class Enjoy_Policy_Details extends BaseActivity implements HttpListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    private EPDAdapter epdAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enjoy_policy_details);
        // Must follow setContentView, since binding looks the views up in the inflated layout, and
        // every field access below depends on it having run.
        ButterKnife.bind(this);
        tvTitle.setText(Constant.RYAN_TITLE);
        //设置布局方式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        //设置排列方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 请求数据
        Request jsonObjectRequest = new FastJsonRequest("http://server.example:8888/info/detail");
        // Both parameters come from static Constant fields rather than the Intent, so they reflect
        // whatever the opener last stored there.
        jsonObjectRequest.add("policyId", Constant.RYAN_TYPEID);
        jsonObjectRequest.add("type", Constant.RYAN_TYPE);
        request(this, 0, jsonObjectRequest, this, true, false);


        /**
         * 点击返回
         */
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onSucceed(int what, Response response) {
        //返回数据层层赋值
        if (response.get() != null) {
            // The body is parsed as a JSON object; for example
            // {"jsonData":{"result":[{"name":"A","value":"1"}]}} yields one row with name A and
            // value 1.
            Map<String, Object> map = (Map<String, Object>) JSON.parse(response.get().toString());
            // A missing or empty jsonData object ends the method here with no adapter set, so the
            // list stays blank.
            if (map.get("jsonData") == null || map.get("jsonData").toString().equals("{}")) {
                return;
            }
            Map<String, Object> jsonData = (Map<String, Object>) JSON.parse(StringUtil.getMapKeyVal(map, "jsonData"));
            List<Map<String, Object>> result = (List<Map<String, Object>>) JSON.parse(StringUtil.getMapKeyVal(jsonData, "result"));
            List<EPDBean> beanList = new ArrayList<EPDBean>();
            // When result is absent no adapter is created; an empty array still sets an adapter,
            // just with no rows.
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    Map<String, Object> listMap = result.get(i);
                    String name = StringUtil.getMapKeyVal(listMap, "name");
                    String value = StringUtil.getMapKeyVal(listMap, "value");
                    EPDBean epdBean = new EPDBean();
                    epdBean.setName(name);
                    epdBean.setValue(value);
                    beanList.add(epdBean);
                }
                epdAdapter = new EPDAdapter(this, beanList);
                rv.setAdapter(epdAdapter);
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {
    }

    @Override
    public void onDestroy() {
        // Clearing the shared fields keeps a later launch from reusing this policy's id, type and
        // title.
        Constant.RYAN_TYPE = "";
        Constant.RYAN_TYPEID = "";
        Constant.RYAN_TITLE = "";
        super.onDestroy();
    }
}
