/*
 * First step of adding a help log: lists the user's support targets. A tap saves the person's name
 * and address through SPUtil and opens Select_Lable_Activity for that person's poor id. The list
 * comes from the fpr/list endpoint when NetWorkUtil reports connection type 0 or 1. Each
 * successful reply is cached under the login phone plus "selectpeople", and that cache is shown
 * when offline or when the request fails. Result code 7 from the next step is passed back up and
 * closes this screen too.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.adapter.SupportPeopleAdapters;
import com.fennolin.helpool.helper.bean.MySupportBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.NetWorkUtil;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增帮扶日志第一步：选择帮扶对象（离线时用缓存的列表）
 */
public class Select_People_Activity extends BaseActivity implements HttpListener {
    /**
     * show replaces this list and hands the new one to the adapter. This keeps the pos from an
     * item click valid as an index into this field.
     */
    private List<MySupportBean.JsonData> jsonData = new ArrayList<>();
    private SupportPeopleAdapters adapter;
    private RecyclerView recyclerview;
    private String cacheKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_people_activity);
        // Resets the shared Constants.logRecordType to 0 every time this screen is created.
        Constants.logRecordType = 0;
        ((TextView) findViewById(R.id.tv_title)).setText("新增帮扶日志");
        ((TextView) findViewById(R.id.tv_hint)).setText("第一步：选择帮扶对象");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SupportPeopleAdapters(this, jsonData);
        recyclerview.setAdapter(adapter);
        adapter.setOnClickListener(new SupportPeopleAdapters.OnItemClickListener() {
            @Override
            public void ItemClickListener(View view, int pos) {
                MySupportBean.JsonData item = jsonData.get(pos);
                // The name and address are passed on through preferences, not extras. Only type 0
                // and the poor id go in the intent.
                SPUtil.putString(Select_People_Activity.this, "helped_people_name", item.getName());
                SPUtil.putString(Select_People_Activity.this, "helped_people_area", item.getAddress());
                startActivityForResult(new Intent(Select_People_Activity.this, Select_Lable_Activity.class)
                        .putExtra("type", 0).putExtra("id", item.getPoorId()), 1);
            }
        });
        // The key is built per login phone, so different accounts on one device keep separate
        // cached lists.
        cacheKey = SPUtil.getString(this, "loginphone") + "selectpeople";
        // Types 0 and 1 count as online. Any other value skips the request and shows the cached
        // list straight away.
        if (NetWorkUtil.getConnectedType(this) == 0 || NetWorkUtil.getConnectedType(this) == 1) {
            Request request = new FastJsonRequest("http://api.example:8888/fpr/list");
            request.add("sysUserId", SPUtil.getString(this, "sysUserId"));
            request(this, 0, request, this, false, true);
        } else {
            show(SPUtil.getString(this, cacheKey));
        }
    }

    /**
     * A null or empty json, or a reply without jsonData, leaves an empty list. The no-data view is
     * then shown instead of the list.
     */
    private void show(String json) {
        jsonData = new ArrayList<>();
        if (!StringUtil.isEmpty(json)) {
            MySupportBean bean = new Gson().fromJson(json, MySupportBean.class);
            if (bean != null && bean.getJsonData() != null) {
                jsonData = bean.getJsonData();
            }
        }
        adapter.Refrsh(jsonData);
        findViewById(R.id.ll_no_data).setVisibility(jsonData.size() == 0 ? View.VISIBLE : View.GONE);
        recyclerview.setVisibility(jsonData.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.get() != null) {
            // A null body leaves both the list and the cache unchanged. The cached text is the
            // reply object's toString, which show parses again with Gson.
            SPUtil.putString(this, cacheKey, response.get().toString());
            show(response.get().toString());
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // On failure, shows the last cached reply, or the empty state if nothing has been cached.
        show(SPUtil.getString(this, cacheKey));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any child that returns 7 closes this screen and
        // forwards 7 to its caller.
        if (resultCode == 7) {
            setResult(7);
            finish();
        }
    }
}
