/*
 * Screen for adding a help plan for the aac001 id passed in the launching intent. onCreate binds
 * the views, and init wires the type spinner and the content box. onResume fetches the POLICY_CAT1
 * dictionary while typeMap is still null, and its callback fills typeMap and the spinner labels.
 * Choosing an entry sets typeValue from that row's item_value, and saveBtn checks the text before
 * commit sends aac001, typeValue and the content. A success code shows a message and closes the
 * screen, while loading_layout covers the screen only while the save is in flight.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.HelpLogListSpinnerAdapter;
import com.fennolin.helpool.cview.ReSpinner;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;
import com.fennolin.helpool.util.ViewTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AddHelpPlanActivity extends BaseActivity implements View.OnTouchListener {
    private static final String TAG = AddHelpPlanActivity.class.getSimpleName();
    private String aac001;
    /**
     * Dictionary rows parsed from the type request, null until one succeeds. Rows stay in the same
     * order as list, so a spinner position indexes the matching row.
     */
    List<Map> typeMap;
    /**
     * Spinner labels. This field is replaced by a new list when types load, and that list is then
     * handed to the adapter.
     */
    private List<String> list = new ArrayList<>();
    private HelpLogListSpinnerAdapter spinnerAdapter;
    /**
     * item_value of the chosen type, sent with the plan. It stays empty if no types have loaded,
     * so commit would then send an empty type.
     */
    private String typeValue = "";

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.help_question_spinner)
    com.fennolin.helpool.cview.ReSpinner mySpinner;
    @Bind(R.id.help_content_edit)
    EditText help_content_edit;//帮扶计划内容
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;

    @OnClick(R.id.left)
    public void finishSelf(){
        finish();
    }

    @OnClick(R.id.save_btn)
    void saveBtn(){
        if(help_content_edit!=null){
            String content= help_content_edit.getText().toString();
            // Blank content and content over 2000 characters each stop with a message and send
            // nothing. For example, a 2001-character text is refused, while exactly 2000
            // characters passes.
            if(StringUtil.isBlank(content)){
                showMessage("请输入帮扶计划内容!");
            }else if(content.length()>2000){
                showMessage("您输入的帮扶内容超过2000个字符!");
            }else {
                commit(content);
            }
        }
    }

    private void commit(String content) {
        // The overlay shown here is hidden on both callback paths, on error and on any parsed
        // response.
        loading_layout.setVisibility(View.VISIBLE);
        FpApi.addHelplan(aac001, typeValue, content, new addHelpPlanCallback());
    }

    private void requestSuccess(String msg){
        showMessage("操作成功!");
        finish();
    }

    class addHelpPlanCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            loading_layout.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            loading_layout.setVisibility(View.GONE);
            // The body is parsed as a JSON object, and both SUCCESS and SUCCESS_NODATA count as
            // saved. Any other code only hides the overlay and leaves the screen open with the
            // text intact.
            Map map= (Map) JSON.parse(response);
            String code=StringUtil.getMapKeyVal(map,"code");
            if(Const.SUCCESS.equals(code)||Const.SUCCESS_NODATA.equals(code)){
                requestSuccess(StringUtil.getMapKeyVal(map,"msg"));
            }
        }
    }

    /**字典**/
    class PlanTypeDictCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            Map map= (Map) JSON.parse(response);
            String code=StringUtil.getMapKeyVal(map,"code");
            if(Const.SUCCESS.equals(code)||Const.SUCCESS_NODATA.equals(code)){
                // Missing data or an empty object leaves typeMap null, so the next onResume
                // requests the dictionary again.
                if (map.get("data") == null || map.get("data").toString().equals("{}")){

                }else {
                    // data is read back as a string and parsed again as a JSON array of maps. The
                    // list overload of requestSuccess then fills the spinner.
                    typeMap = (List<Map>)JSON.parse(StringUtil.getMapKeyVal(map,"data"));
                    requestSuccess(typeMap);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_help_plan_lay);
        // Views must be bound before init runs, because init dereferences them.
        ButterKnife.bind(this);
        init();
    }

    public void init(){
        topbar_title.setText("新增帮扶计划");
        Intent intent=getIntent();
        // The launching intent must carry extras holding aac001. It is read once and reused for
        // every save.
        aac001=intent.getExtras().getString("aac001");
        spinnerAdapter=new HelpLogListSpinnerAdapter(this,list);
        mySpinner.setAdapter(spinnerAdapter);
        mySpinner.setPrompt("请选择扶贫类型：");
        // Nothing happens until types have loaded. requestSuccess selects position 0 after
        // loading, so the first callback fills typeValue from row 0. Later picks read the row at
        // the chosen position, whose order matches the labels in list.
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (typeMap!=null&&typeMap.size()>0){
                    if (StringUtil.isBlank(typeValue)){
                        typeValue = StringUtil.getMapKeyVal(typeMap.get(0),"item_value");
                    }else {
                        typeValue= StringUtil.getMapKeyVal(typeMap.get(position),"item_value");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Returns false so the spinner still handles its own touches.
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
        // The activity's onTouch lets the multi-line content box scroll inside a scrolling parent.
        help_content_edit.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The type list is fetched on resume until it has loaded, so a chosen type survives the
        // screen returning.
        if (typeMap == null) {
            FpApi.getDictByType("POLICY_CAT1", new PlanTypeDictCallback());
        }
    }

    /**
     * Builds one label per row from item_name, in typeMap order, and swaps them into the adapter.
     * It then selects position 0, which fires onItemSelected and sets typeValue from the first
     * row. A null or empty list leaves the spinner as it was.
     */
    private void requestSuccess(List<Map> typeMap){
        if (typeMap!=null&&typeMap.size()>0){
            list=new ArrayList<>();
            for (int i=0;i<typeMap.size();i++){
                Map map = typeMap.get(i);
                list.add(StringUtil.getMapKeyVal(map, "item_name"));
            }
            spinnerAdapter.setDatas(list);
            mySpinner.setSelection(0, true);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the content box can scroll vertically, the parent is told not to intercept
        // touches, so drags scroll the text. On ACTION_UP interception is handed back. Returning
        // false lets the EditText still process the event.
        if(view.getId()==R.id.help_content_edit){
            if(ViewTools.canVerticalScroll(help_content_edit)){
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }
}
