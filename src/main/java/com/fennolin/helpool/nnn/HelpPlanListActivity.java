/*
 * Shows help plans grouped by year-month in an expandable list, with a year chosen through a label
 * that opens a number picker or through a spinner. Each onResume asks for the year list.
 * HelpSolutionyearCallback hands it to requestYearsSuccess, which picks the flagged year and calls
 * showYearLog. HelpPlanByYearmonth turns that year's reply into GroupBean groups that replace
 * groupData, the list shared with myAdapter. Tapping a child opens HelpPlanDetailActivity for its
 * help_plan_id. onCreate must run initDatas before initViews, because initViews hands myAdapter to
 * exlist.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.HelpLogListSpinnerAdapter;
import com.fennolin.helpool.adapter.HelpPlanListAdapter;
import com.fennolin.helpool.bean.GroupBean;
import com.fennolin.helpool.cview.ReSpinner;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的帮扶计划列表
 */
public class HelpPlanListActivity extends BaseActivity {

    /**
     * This is the same list instance given to myAdapter; requestYearsMonthSuccess clears and
     * refills it in place.
     */
    private List<GroupBean> groupData;
    @Bind(R.id.exlist)
    ExpandableListView exlist;
    private HelpPlanListAdapter myAdapter;
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.right)
    RelativeLayout right;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.help_question_spinner)
    ReSpinner mySpinner;
    private HelpLogListSpinnerAdapter adapter;
    /**
     * Year strings in server order; showYearLog, the picker and the label all index into it.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Index in list of the year flagged is_true "1"; it keeps its old value, 0 at first, when no
     * entry is flagged.
     */
    int selectPos = 0;
    List<Map> yearMap;
    /**
     * Year label, looked up by id in onCreate rather than bound.
     */
    private TextView tv;

    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    @OnClick(R.id.right)
    void addHelp() {
        Intent intent = new Intent(HelpPlanListActivity.this, HelpLogPkhListActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_plan_list_lay);
        ButterKnife.bind(this);
        tv = (TextView) findViewById(R.id.tv);
        // initDatas must come first: it creates myAdapter, which initViews sets on exlist.
        initDatas();
        initViews();
        initEvents();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so the years and the plans for the selected
        // year are fetched again each time.
        FpApi.HelpSolutionyear(new HelpSolutionyearCallback());
        //这里用于刷新数据
    }

    class HelpSolutionyearCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            // Only these two codes go on; any other code leaves the screen unchanged.
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                // When data is missing or "{}", the years and plans already shown stay as they
                // are.
                if (map.get("data") == null || map.get("data").toString().equals("{}")) {
                    return;
                }
                // data is read back as a string and parsed again, here as an array of objects
                // carrying year and is_true.
                yearMap = (List<Map>) JSON.parse(StringUtil.getMapKeyVal(map, "data"));
                requestYearsSuccess(yearMap);
            }

        }
    }

    /**
     * 成功获取系统已经针对帮扶记录制定的年份
     */
    private void requestYearsSuccess(List<Map> yearMap) {
        // An empty year list does nothing, and tv then gets no click listener.
        if (yearMap != null && yearMap.size() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < yearMap.size(); i++) {
                Map map = yearMap.get(i);
                list.add(StringUtil.getMapKeyVal(map, "year"));
                // A later flagged entry overrides an earlier one; for years 2017, 2018, 2019 with
                // 2018 flagged, selectPos becomes 1 and tv shows "2018".
                if (StringUtil.getMapKeyVal(map, "is_true").equals("1")) {
                    selectPos = i;
                }
            }
            tv.setText(list.get(selectPos));
            showYearLog(selectPos);
            // The picker can be opened only after years have arrived, because list is empty before
            // then.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setShow();
                }
            });
        }
    }

    private void setShow() {
        NumberPicker picker = new NumberPicker(HelpPlanListActivity.this);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setCanLoop(false);//禁用循环
        picker.setOffset(2);//偏移量
        // The range runs from the first to the last year in steps of 1; for "2017" to "2019" it
        // offers 2017, 2018 and 2019. A year that is not a number makes Integer.valueOf throw
        // NumberFormatException.
        picker.setRange(Integer.valueOf(list.get(0)), Integer.valueOf(list.get(list.size() - 1)), 1);//数字范围
        picker.setSelectedItem(Integer.valueOf(list.get(selectPos)));
        picker.setLabel("年");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                // The picker index is used directly as an index into list, which lines up only
                // when list holds consecutive ascending years.
                tv.setText(list.get(index));
                showYearLog(index);
            }
        });
        picker.show();
    }

    private void initViews() {
        topbar_title.setText("我的帮扶计划");
        right.setVisibility(View.VISIBLE);
        rightImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.add));
        exlist = (ExpandableListView) findViewById(R.id.exlist);
        // Passing null removes the default expand arrow from each group.
        exlist.setGroupIndicator(null);
        exlist.setAdapter(myAdapter);
        // The spinner adapter receives list as it is at this point, which is still the empty
        // initial list.
        adapter = new HelpLogListSpinnerAdapter(this, list);
        mySpinner.setAdapter(adapter);
        mySpinner.setPrompt("请选择年份：");
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showYearLog(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mySpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    /**
     * Sends the year at position together with a fixed type string; HelpPlanByYearmonth handles
     * the reply. position must be a valid index into list.
     */
    private void showYearLog(int position) {
        String typeSoluction = "helplanByyearmonth";
        FpApi.helplanByyearmonth(list.get(position), typeSoluction, new HelpPlanByYearmonth());
    }

    class HelpPlanByYearmonth extends BaseStringCallback {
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
                // Unlike the year handler, missing or "{}" data here clears the shown plans by
                // passing an empty list.
                if (map.get("data") == null || map.get("data").toString().equals("{}")) {
                    requestYearsMonthSuccess(new ArrayList<Map>());
                    return;
                }
                requestYearsMonthSuccess((List<Map>) JSON.parse(StringUtil.getMapKeyVal(map, "data")));
            }

        }
    }

    /**
     * 获取特定日期下的帮扶计划
     */
    private void requestYearsMonthSuccess(List<Map> yearMonthMap) {
        // Clearing first means groups from a previously shown year never remain alongside the new
        // ones.
        groupData.clear();
        if (yearMonthMap != null && yearMonthMap.size() > 0) {
            for (int i = 0; i < yearMonthMap.size(); i++) {
                Map map = yearMonthMap.get(i);
                GroupBean groupBean = new GroupBean();
                groupBean.setCount(StringUtil.getMapKeyVal(map, "count"));
                groupBean.setTitle(StringUtil.getMapKeyVal(map, "yearmonth"));
                String detail = StringUtil.getMapKeyVal(map, "details");
                // A group whose details are blank gets no child list set.
                if (!StringUtil.isBlank(detail)) {
                    List<Map> listMap = (List<Map>) JSON.parse(detail);
                    List<Map> childItems = new ArrayList<>();
                    for (int j = 0; j < listMap.size(); j++) {
                        Map mapContemp = listMap.get(j);
                        childItems.add(mapContemp);
                    }
                    groupBean.setChilds(childItems);
                }
                groupData.add(groupBean);
            }
        }
        // The same groupData instance is handed back to the adapter after it is refilled.
        myAdapter.setData(groupData);
    }

    public void initDatas() {
        groupData = new ArrayList<GroupBean>();
        myAdapter = new HelpPlanListAdapter(HelpPlanListActivity.this, groupData);
    }

    private void initEvents() {
        exlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(HelpPlanListActivity.this, HelpPlanDetailActivity.class);
                // help_plan_id is read from the child map at the clicked group and child
                // positions.
                intent.putExtra("help_plan_id", StringUtil.getMapKeyVal(myAdapter.getChild(groupPosition, childPosition), "help_plan_id"));
                startActivity(intent);
                // Returning true consumes the click.
                return true;
            }
        });
    }
}
