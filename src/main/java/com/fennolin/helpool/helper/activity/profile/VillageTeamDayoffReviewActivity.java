/*
 * Leave review screen. On creation it posts the user id as request 0 and keeps the returned array
 * in leaves, with one text row per entry. Tapping a pending entry stores it in current and offers
 * approve or reject. Either choice posts the leave id and the new state as request 1. On success
 * the state is written into that same object in leaves, so the list redraws without reloading.
 * Every failure path still redraws the data already held.
 */
package com.fennolin.helpool.helper.activity.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 请假审核：state 0 待审核，1 已同意，2 已驳回
 */
public class VillageTeamDayoffReviewActivity extends BaseActivity implements HttpListener {
    private static final String[] STATES = {"待审核", "已同意", "已驳回"};
    /**
     * Replaced as a whole by each successful list reply. show() rebuilds rows from it in order, so
     * a list position is also an index here.
     */
    private JSONArray leaves = new JSONArray();
    private ArrayList<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The entry tapped last. audit() reads its leaveId, and onSucceed writes newState into it,
     * which is the state most recently sent.
     */
    private JSONObject current;
    private String newState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dayoff_review_activity);
        ((TextView) findViewById(R.id.tv_title)).setText("请假审核");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lvList = (ListView) findViewById(R.id.lv_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                current = leaves.getJSONObject(position);
                // Entries whose state is not "0" open no dialog, so this screen audits only
                // pending leaves.
                if ("0".equals(current.getString("state"))) {
                    new AlertDialog.Builder(VillageTeamDayoffReviewActivity.this).setTitle(current.getString("name"))
                            .setMessage(current.getString("reason"))
                            .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    audit("1");
                                }
                            })
                            .setNegativeButton("驳回", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    audit("2");
                                }
                            }).show();
                }
            }
        });
        Request request = new FastJsonRequest("http://server.example:8888/tav/leaveList");
        request.add("sysUserId", SPUtil.getString(this, "sysUserId"));
        // what 0 marks the list request; audit() uses what 1, and onSucceed branches on the
        // difference.
        request(this, 0, request, this, false, true);
    }

    private void audit(String state) {
        newState = state;
        Request request = new FastJsonRequest("http://server.example:8888/tav/leaveAudit");
        request.add("leaveId", current.getString("leaveId"));
        request.add("state", state);
        request.add("sysUserId", SPUtil.getString(this, "sysUserId"));
        request(this, 1, request, this, false, true);
    }

    private void show() {
        rows.clear();
        for (int i = 0; i < leaves.size(); i++) {
            JSONObject item = leaves.getJSONObject(i);
            // The state value is used directly as an index into STATES. Each row shows name, area
            // and status, then on a second line the date range and the reason.
            rows.add(item.getString("name") + "  " + item.getString("tavArea") + "  " + STATES[item.getIntValue("state")]
                    + "\n" + item.getString("beginDate") + " 至 " + item.getString("endDate") + "  " + item.getString("reason"));
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.ll_no_data).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSucceed(int what, Response response) {
        JSONObject jsonObject = (JSONObject) response.get();
        // A null body or a code other than "1" counts as failure. Only a failed audit shows a
        // toast, but both cases redraw.
        if (jsonObject == null || !"1".equals(jsonObject.getString("code"))) {
            if (what == 1) {
                Toast.makeText(this, "审核失败", Toast.LENGTH_SHORT).show();
            }
            show();
            return;
        }
        if (what == 0) {
            JSONArray jsonData = jsonObject.getJSONArray("jsonData");
            // A missing jsonData becomes an empty array, so show() displays the empty-state view
            // rather than reading a null array.
            leaves = jsonData == null ? new JSONArray() : jsonData;
        } else {
            // This mutates the shared object inside leaves, so the following show() displays the
            // new status in place.
            current.put("state", newState);
            Toast.makeText(this, "审核成功", Toast.LENGTH_SHORT).show();
        }
        show();
    }

    @Override
    public void onFailed(int what, Response response) {
        show();
    }
}
