/*
 * Shows a year selector and an expandable list of help-effect entries grouped by year-month. Each
 * onResume fetches the available years. requestYearsSuccess fills `list`, picks the flagged year
 * and calls showYearLog, whose callback rebuilds groupData and hands it to myAdapter. Spinner
 * selections and the NumberPicker opened from tv both reload entries through showYearLog, using an
 * index into `list`. onCreate runs initDatas before initViews because initViews attaches myAdapter
 * to the list view.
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
 * 我的帮扶成效界面
 */
public class HelpProgressListActivity extends BaseActivity {

    @Bind(R.id.exlist)
    ExpandableListView exlist;
    /**
     * The same list object is handed to myAdapter in initDatas; requestYearsMonthSuccess clears
     * and refills it in place instead of replacing it.
     */
    private List<GroupBean> groupData;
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
     * Holds the year strings in server order; selectPos, spinner positions and picker indexes all
     * index into it. Each year response replaces it with a new object, so the spinner adapter must
     * be rebuilt afterwards.
     */
    private List<String> list=new ArrayList<>();
    private TextView tv;
    /**
     * This value is not reset when a new year list arrives. If no entry is flagged, the value from
     * the previous response stays and is only clamped to the new size.
     */
    int selectPos = 0;

    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    @OnClick(R.id.right)
    void addHelp() {
        Intent intent = new Intent(HelpProgressListActivity.this, HelpLogPkhListActivity.class);
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_plan_list_lay);
        ButterKnife.bind(this);
        tv = (TextView) findViewById(R.id.tv);
        initDatas();
        initViews();
        initEvents();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The year list is requested again every time the screen returns to the foreground, and
        // this reruns the whole chain down to the entry list.
        FpApi.HelpSolutionyear(new HelpSolutionyearCallback());
    }

    List<Map> yearMap;
    private void requestYearsSuccess(List<Map> yearMap) {
        // A null or empty year list leaves the spinner, tv and entries as they were.
        if (yearMap != null && yearMap.size() > 0) {
            list=new ArrayList<>();
            for (int i = 0; i < yearMap.size(); i++) {
                Map map = yearMap.get(i);
                list.add(StringUtil.getMapKeyVal(map, "year"));
                // When several entries are flagged, the last one wins. For example, years [2017,
                // 2018, 2019] with the flag on 2018 give selectPos 1.
                if(StringUtil.getMapKeyVal(map, "is_true").equals("1")){
                    selectPos=i;
                }
            }
            // Guards against a selectPos carried over from an earlier, longer year list.
            if (selectPos >= list.size()) {
                selectPos = 0;
            }
            // The spinner gets a new adapter because `list` is now a different object from the one
            // the earlier adapter wraps.
            adapter = new HelpLogListSpinnerAdapter(this, list);
            mySpinner.setAdapter(adapter);
            mySpinner.setSelection(selectPos);
            showYearLog(selectPos);
            tv.setText(list.get(selectPos));
            showYearLog(selectPos);
            // The listener is reattached on each year response and replaces the previous one.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setShow();
                }
            });
        }
    }

    private void setShow() {
        NumberPicker picker = new NumberPicker(this);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setCanLoop(false);
        picker.setOffset(2);//偏移量
        // Builds a range from the first year to the last, in steps of 1. Every entry must parse as
        // an integer, or Integer.valueOf throws.
        picker.setRange(Integer.valueOf(list.get(0)), Integer.valueOf(list.get(list.size()-1)), 1);
        picker.setSelectedItem(Integer.valueOf(list.get(selectPos)));//默认选中
        picker.setLabel("年");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                // The picked index is used directly on `list`. This holds only when the years are
                // consecutive and ascending: with range 2017..2019, picking 2018 gives index 1,
                // and list.get(1) is "2018".
                tv.setText(list.get(index));
                showYearLog(index);
            }
        });
        picker.show();
    }

    private void initViews() {
        topbar_title.setText("我的帮扶成效");
        right.setVisibility(View.VISIBLE);
        rightImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.add));

        exlist = (ExpandableListView) findViewById(R.id.exlist);
        exlist.setGroupIndicator(null);
        // myAdapter was created in initDatas; until entries arrive it shows the empty groupData.
        exlist.setAdapter(myAdapter);

        // This starts out wrapping an empty year list; the first year response replaces it.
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
                // Returning false leaves the touch unconsumed, so the spinner still opens
                // normally.
                return false;
            }
        });
        mySpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    private void showYearLog(int position) {
        // Sends the year string at this position; the position must be within `list`. The result
        // arrives in HelpProgressByYearmonth.
        FpApi.helpeffectByyearmonth(list.get(position), new HelpProgressByYearmonth());
    }

    private void requestYearsMonthSuccess(List<Map> yearMonthMap) {
        // Clearing first means a null or empty response leaves the list showing no groups.
        groupData.clear();
        if (yearMonthMap != null && yearMonthMap.size() > 0) {


            for (int i = 0; i < yearMonthMap.size(); i++) {
                Map map = yearMonthMap.get(i);


                GroupBean groupBean = new GroupBean();

                groupBean.setCount(StringUtil.getMapKeyVal(map, "count"));
                groupBean.setTitle(StringUtil.getMapKeyVal(map, "yearmonth"));


                String detail = StringUtil.getMapKeyVal(map, "details");

                // A group whose details are blank gets no children set.
                if (!StringUtil.isBlank(detail)) {
                    // details is itself a JSON array string inside the entry, so it is parsed a
                    // second time; each element becomes one child row.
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

        myAdapter.setData(groupData);

    }

    public void initDatas() {

        groupData = new ArrayList<GroupBean>();

        myAdapter = new HelpPlanListAdapter(this, groupData);


    }

    private void initEvents() {
        exlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(HelpProgressListActivity.this, HelpProgressDetailActivity.class);
                // The child's help_effect_id is sent to the detail screen under the key
                // help_progress_id.
                intent.putExtra("help_progress_id", StringUtil.getMapKeyVal(myAdapter.getChild(groupPosition,childPosition), "help_effect_id"));
                startActivity(intent);
                return true;
            }
        });
    }


    /**
     * Only the success and success-without-data codes go further. A null data field or "{}"
     * returns early and keeps the current years.
     */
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
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                if (map.get("data") == null || map.get("data").toString().equals("{}")) {
                    return;
                }
                // The data value is turned back into a string and parsed again to get the list of
                // year maps.
                yearMap = (List<Map>) JSON.parse(StringUtil.getMapKeyVal(map, "data"));
                requestYearsSuccess(yearMap);
            }
        }
    }
    /**
     * Unlike the year callback, a missing or "{}" data field here clears the entries by passing an
     * empty list. Any other code leaves the entries unchanged.
     */
    class HelpProgressByYearmonth extends BaseStringCallback {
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
                if (map.get("data") == null || map.get("data").toString().equals("{}")) {
                    requestYearsMonthSuccess(new ArrayList<Map>());
                    return;
                }
                requestYearsMonthSuccess((List<Map>) JSON.parse(StringUtil.getMapKeyVal(map, "data")));
            }
        }
    }
}
