/*
 * Month calendar of the user's own village-stay logs. load() clears the day list and grid, then
 * requests logs for the whole month. onSucceed groups the returned logs by day into byDay and
 * redraws. The grid holds seven weekday headers, blanks up to the first weekday, then one cell per
 * day, with a dot where logs exist. Tapping a day lists its logs below, and tapping a log opens
 * its details.
 */
package com.fennolin.helpool.helper.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.ZhucunLog_Details;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到日历：标出本月有本人驻村日志的日期，点击日期列出当天日志
 */
public class VillageTeamSignInCalendarActivity extends BaseActivity implements HttpListener, View.OnClickListener {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Kept on day 1 of the shown month. onCreate sets it, and adding or subtracting a month keeps
     * day 1, so DAY_OF_WEEK gives the weekday on which the month starts.
     */
    private Calendar month = Calendar.getInstance();
    /**
     * Logs of the shown month keyed by day of month, counting from 1. It is filled only by
     * onSucceed and cleared on each load.
     */
    private Map<Integer, List<JSONObject>> byDay = new HashMap<>();
    /**
     * dayLogs and dayRows run in parallel, so the row at a list position describes the log at the
     * same position.
     */
    private List<JSONObject> dayLogs = new ArrayList<>();
    private ArrayList<String> cells = new ArrayList<>();
    private ArrayList<String> dayRows = new ArrayList<>();
    private ArrayAdapter<String> cellAdapter;
    private ArrayAdapter<String> dayAdapter;
    /**
     * Number of blank cells before day 1, from 0 when the month starts on Sunday up to 6 when it
     * starts on Saturday.
     */
    private int offset;
    private TextView tvMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_calendar_activity);
        ((TextView) findViewById(R.id.tv_title)).setText("签到日历");
        tvMonth = (TextView) findViewById(R.id.tv_month);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_front).setOnClickListener(this);
        findViewById(R.id.tv_later).setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        cellAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cells);
        gridView.setAdapter(cellAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Maps a grid position to a day. For example, with offset 3 the cell for day 1
                // sits at position 7 + 3 = 10, and 10 − 7 − 3 + 1 = 1. Headers and blanks give 0
                // or less, which byDay never holds, so tapping them just empties the day list.
                showDay(position - WEEK.length - offset + 1);
            }
        });
        ListView lvList = (ListView) findViewById(R.id.lv_list);
        dayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dayRows);
        lvList.setAdapter(dayAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Constants.logRecordType = 1;
                // The full log is passed as a JSON string in the str extra, after
                // Constants.logRecordType has been set to 1.
                startActivity(new Intent(VillageTeamSignInCalendarActivity.this, ZhucunLog_Details.class)
                        .putExtra("str", dayLogs.get(position).toJSONString()));
            }
        });
        month.set(Calendar.DAY_OF_MONTH, 1);
        load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                return;
            case R.id.tv_front:
                month.add(Calendar.MONTH, -1);
                break;
            case R.id.tv_later:
                month.add(Calendar.MONTH, 1);
                break;
        }
        load();
    }

    private void load() {
        tvMonth.setText(new SimpleDateFormat("yyyy年M月").format(month.getTime()));
        byDay.clear();
        // showDay(0) empties the day list, because byDay never has key 0. The grid is drawn at
        // once without dots until the reply arrives.
        showDay(0);
        draw();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-");
        Request request = new FastJsonRequest("http://server.example:8888/tav/logList");
        request.add("sysUserId", SPUtil.getString(this, "sysUserId"));
        request.add("type", "1");
        request.add("beginDate", sdf.format(month.getTime()) + "01");
        // getActualMaximum gives the month's real length, so the range covers every day of the
        // month; February of a leap year ends on 29.
        request.add("endDate", sdf.format(month.getTime()) + month.getActualMaximum(Calendar.DAY_OF_MONTH));
        request.add("pageNo", "1");
        request.add("pageSize", "1000");
        request(this, 0, request, this, false, true);
    }

    private void draw() {
        cells.clear();
        for (String w : WEEK) {
            cells.add(w);
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which matches the order of WEEK
        // starting on Sunday.
        offset = month.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < offset; i++) {
            cells.add("");
        }
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            cells.add(byDay.containsKey(d) ? d + "●" : "" + d);
        }
        cellAdapter.notifyDataSetChanged();
    }

    private void showDay(int day) {
        dayLogs.clear();
        dayRows.clear();
        if (byDay.containsKey(day)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            for (JSONObject item : byDay.get(day)) {
                dayLogs.add(item);
                dayRows.add(sdf.format(item.getLongValue("createTime")) + "  " + item.getString("location") + "\n" + item.getString("labelName"));
            }
        }
        dayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSucceed(int what, Response response) {
        JSONObject jsonObject = (JSONObject) response.get();
        JSONArray jsonData = jsonObject == null || !"1".equals(jsonObject.getString("code")) ? null : jsonObject.getJSONArray("jsonData");
        if (jsonData != null) {
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < jsonData.size(); i++) {
                JSONObject item = jsonData.getJSONObject(i);
                c.setTimeInMillis(item.getLongValue("createTime"));
                // Logs whose createTime falls outside the month now shown are skipped. This also
                // discards a late reply for a month the user has already left.
                if (c.get(Calendar.MONTH) == month.get(Calendar.MONTH) && c.get(Calendar.YEAR) == month.get(Calendar.YEAR)) {
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    if (!byDay.containsKey(day)) {
                        byDay.put(day, new ArrayList<JSONObject>());
                    }
                    byDay.get(day).add(item);
                }
            }
        }
        draw();
    }

    @Override
    public void onFailed(int what, Response response) {
    }
}
