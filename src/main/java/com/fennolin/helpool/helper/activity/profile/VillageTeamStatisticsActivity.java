/*
 * Yearly statistics of village-stay work logs for the user's own area. load() sends two requests
 * with the same area and year filters. One is a count (what 1), which fills the header and caps
 * paging. The other is page 1 of the list (what 0). The scroll listener fetches the next page of
 * 10 when the list end is visible, no page is in flight and fewer logs are held than the count.
 * Picking a year restarts at page 1.
 */
package com.fennolin.helpool.helper.activity.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.leading.WorkLogDeatilsActivity;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 驻村工作队统计：本区域某年的驻村日志条数和列表
 */
public class VillageTeamStatisticsActivity extends BaseActivity implements HttpListener, View.OnClickListener {
    private static final String[] AREA_KEYS = {"cityId", "countyId", "townId", "villageId"};
    private final int pageSize = 10;
    private int pageNo = 1;
    /**
     * Total from the count request. Paging stops once logs.size() reaches it.
     */
    private int count;
    /**
     * True while a page request is out, so the repeated onScroll calls at the list end do not
     * start duplicate requests.
     */
    private boolean loading;
    private String year;
    private String[] years = new String[5];
    private TextView tvYear, tvCount;
    private View llNoData;
    private JSONArray logs = new JSONArray();
    private ArrayList<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_statistics_activity);
        ((TextView) findViewById(R.id.tv_title)).setText("驻村工作队统计");
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Fills years with this year and the four years before it, newest first. year starts at
        // the newest.
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(thisYear - i);
        }
        year = years[0];
        tvYear = (TextView) findViewById(R.id.tv_year);
        tvCount = (TextView) findViewById(R.id.tv_count);
        llNoData = findViewById(R.id.ll_no_data);
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvYear.setOnClickListener(this);
        ListView lvList = (ListView) findViewById(R.id.lv_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Rows map one-to-one to logs. The detail screen gets the id of the nested
                // helpLog, or an empty string if that object is absent.
                JSONObject helpLog = logs.getJSONObject(position).getJSONObject("helpLog");
                startActivity(new Intent(VillageTeamStatisticsActivity.this, WorkLogDeatilsActivity.class)
                        .putExtra("helpLogId", helpLog == null ? "" : helpLog.getString("id")));
            }
        });
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // For example, with total 10, first 3 and visible 7, the end is reached. With
                // count 25, page 2 is fetched, and once page 3 brings logs to 25 the check stops.
                if (!loading && total > 0 && first + visible >= total && logs.size() < count) {
                    pageNo++;
                    getList();
                }
            }
        });
        load();
    }

    private void load() {
        tvYear.setText(year + "年");
        pageNo = 1;
        Request request = new FastJsonRequest("http://leader-service.example:8888/leader/ZcHelpLogListCount");
        addArea(request);
        request(this, 1, request, this, false, true);
        // Old rows stay on screen until the reply for page 1 arrives, because onSucceed clears
        // them only when pageNo is 1.
        getList();
    }

    private void getList() {
        loading = true;
        Request request = new FastJsonRequest("http://leader-service.example:8888/leader/ZcHelpLogList");
        addArea(request);
        request.add("pageNo", "" + pageNo);
        request.add("pageSize", "" + pageSize);
        request(this, 0, request, this, false, true);
    }

    private void addArea(Request request) {
        String areaType = SPUtil.getString(this, "areaType");
        for (String key : AREA_KEYS) {
            // Only the key equal to the stored areaType gets the stored areaId. The other area
            // keys are sent as empty strings, and the year goes under yearMonth.
            request.add(key, key.equals(areaType) ? SPUtil.getString(this, "areaId") : "");
        }
        request.add("yearMonth", year);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
            return;
        }
        new AlertDialog.Builder(this).setTitle("请选择年份").setItems(years, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                year = years[which];
                load();
            }
        }).show();
    }

    @Override
    public void onSucceed(int what, Response response) {
        JSONObject jsonObject = (JSONObject) response.get();
        if (jsonObject == null) {
            return;
        }
        if (what == 1) {
            // jsonData holds the total as a number. getIntValue gives 0 when it is absent, so no
            // further page is fetched.
            count = jsonObject.getIntValue("jsonData");
            tvCount.setText("驻村工作日志共" + count + "条");
            return;
        }
        loading = false;
        if (pageNo == 1) {
            logs.clear();
            rows.clear();
        }
        // When the code is not "1" nothing is added. On page 1 the list is already cleared at this
        // point, so the empty-state view appears.
        JSONArray jsonData = "1".equals(jsonObject.getString("code")) ? jsonObject.getJSONArray("jsonData") : null;
        if (jsonData != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (int i = 0; i < jsonData.size(); i++) {
                JSONObject item = jsonData.getJSONObject(i);
                logs.add(item);
                rows.add(item.getString("fprName") + "  " + item.getString("tavArea") + "\n"
                        + sdf.format(new Date(item.getLongValue("createTime"))) + "  " + item.getString("location"));
            }
        }
        adapter.notifyDataSetChanged();
        llNoData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailed(int what, Response response) {
        if (what == 0) {
            loading = false;
            // Setting count to the number already held stops the scroll listener from asking again
            // after a failed page.
            count = logs.size();
        }
    }
}
