/*
 * A filter screen for the help-log analysis: the user picks an administrative area (county, town,
 * village) plus a year and month, and the choice is returned to the calling screen. On start it
 * reads the user's stored area and sends two requests. The top-info reply fills ancestor levels,
 * and the area-name reply fixes the user's own level and prefetches the next level down. Each
 * level's picker needs the level above to be chosen first. A selection clears everything below it
 * and fetches the child list, so the id and name lists stay index-aligned for the pickers.
 */
package com.fennolin.helpool.leading;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.AreaInfoBean;
import com.fennolin.helpool.bean.AreaListBean;
import com.fennolin.helpool.helper.bean.TopInfoBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 帮扶日志分析 条件查询画面
 */
public class AnalysisHelpDaohuSearchActivity extends BaseActivity implements HttpListener {

    @Bind(R.id.topbar_title)
    TextView topbar_title;

    @Bind(R.id.ll_bfr_county_level)
    LinearLayout ll_countyLevel;
    @Bind(R.id.ll_bfr_town_level)
    LinearLayout ll_townLevel;
    @Bind(R.id.ll_bfr_village_level)
    LinearLayout ll_villageLevel;

    @Bind(R.id.tv_bfr_county_level)
    TextView tv_countyLevel;
    @Bind(R.id.tv_bfr_town_level)
    TextView tv_townLevel;
    @Bind(R.id.tv_bfr_village_level)
    TextView tv_villageLevel;

    @Bind(R.id.iv_bfr_county_level)
    ImageView iv_countyLevel;
    @Bind(R.id.iv_bfr_town_level)
    ImageView iv_townLevel;
    @Bind(R.id.iv_bfr_village_level)
    ImageView iv_villageLevel;

    @Bind(R.id.tv_bfr_search)
    TextView btnSearch;

    @Bind(R.id.tv_pkh_policy_date)
    TextView tv_date;
    @Bind(R.id.tv_pkh_policy_month)
    TextView tv_month;


    /**
     * Ancestor chain of the user's area from the top-info reply. Entries are told apart by
     * levelType.
     */
    private List<TopInfoBean.JsonData> jsonData = new ArrayList<>();
    /**
     * Area records per level. The matching countyArr/townArr/villageArr hold their names in the
     * same order, so a picker index into the names also indexes the records for the id.
     */
    private List<AreaListBean.JsonData> countyData = new ArrayList<>();
    private List<AreaListBean.JsonData> townData = new ArrayList<>();
    private List<AreaListBean.JsonData> villageData = new ArrayList<>();
    private List<String> countyArr = new ArrayList<>();

    private List<String> townArr = new ArrayList<>();
    private List<String> villageArr = new ArrayList<>();
    private AreaInfoBean.JsonData areaInfoData;

    /**
     * Fixed choices for the year and month pickers. The picker returns an index into these arrays
     * and the string at that index.
     */
    private String[] years = {"2014","2015","2016", "2017","2018"};
    private String[] months = {"1","2","3","4","5","6","7","8","9","10", "11","12"};

    /**
     * Parent ids used to request each level's children. For example, countyParentId is sent as
     * parentId to get the town list.
     */
    private String cityParentId; //市级id
    private String countyParentId; //县级id
    private String townParentId; //乡级id
    private String villageParentId; //村级id

    /**
     * Picker positions that preselect the row shown when a picker reopens. selectYear starting at
     * 3 preselects "2017".
     */
    private int selectCounty = 0;
    private int selectTown = 0;
    private int selectVillage = 0;
    private int selectYear = 3;
    private int selectMonth = 0;
    private String currentYear = "2018";
    private String currentMonth = "";

    /**
     * The filter returned by clickSearch. It starts as the stored user area and is replaced by
     * whichever level the user last picked.
     */
    private String selectAreaId = "";
    private String selectAreaType = "";
    private String selectAreaName = "";

    /**
     * Request codes double as the 'what' of network callbacks and the TAG of pick, so one constant
     * routes both the reply and the picker's selection.
     */
    private static final int REQUEST_COUNTY_LIST = 101;
    private static final int REQUEST_TOWN_LIST = 102;
    private static final int REQUEST_VILLAGE_LIST = 103;
    private static final int REQUEST_AREA_NAME = 104;

    private static final int REQUEST_USER_AREA = 105;
    private static final int REQUEST_USER_YEAR  = 106;
    private static final int REQUEST_USER_MONTH  = 107;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_analysis_daohu);
        ButterKnife.bind(this);
        init();
    }



    /**
     * Starts from the area saved under "areaId", "areaType" and "areaName". The two requests are
     * independent and may answer in either order. Both write the parent ids, so the last reply to
     * arrive wins for any id they share.
     */
    private void init(){
        selectAreaId = SPUtil.getString(this, "areaId");
        selectAreaType = SPUtil.getString(this, "areaType");
        selectAreaName = SPUtil.getString(this, "areaName");
        topbar_title.setText("帮扶日志分析");
        requestTopInfo(selectAreaId, REQUEST_USER_AREA);
        requestAreaName(selectAreaId);

    }



    /*----------------------------------------
    *  vi事件监听           *
    *  ---------------------------------------*/
    @OnClick(R.id.left)
    public void left() {
        AnalysisHelpDaohuSearchActivity.this.finish();
    }

    /**
     * An empty list means the counties are not loaded yet. This tap only fetches them, and the
     * picker opens on a later tap once onSucceed has filled countyArr and countyData.
     */
    @OnClick(R.id.ll_bfr_county_level)
    public void clickCountyLevel(){
        if(countyArr ==null || countyData ==null || countyArr.size() ==0 || countyData.size()==0){
            requestCountyList(cityParentId);
        }else{
            pick(countyArr, selectCounty,"请选择县级",REQUEST_COUNTY_LIST );
        }
    }

    @OnClick(R.id.rl_pkh_policy_date)
    public void clickDate(){
        pick(Arrays.asList(years), selectYear,"请选择年份",REQUEST_USER_YEAR );
    }

    @OnClick(R.id.rl_pkh_policy_month)
    public void clickMonth(){
        pick(Arrays.asList(months), selectMonth,"请选择月份",REQUEST_USER_MONTH );
    }

    /**
     * The county label's text is the check that a county is known, whether the user picked it or
     * it was filled as a locked ancestor. Otherwise the user gets a toast and no request is sent.
     */
    @OnClick(R.id.ll_bfr_town_level)
    public void clickTownLevel(){
        if(StringUtil.isEmpty(tv_countyLevel.getText().toString())){
            ToastUtil.showToast(this, "请先选择县级");
            return;
        }
        if(townArr ==null || townData ==null || townArr.size() ==0 || townData.size()==0){
            requestTownList(countyParentId);
        }else{
            pick(townArr, selectTown,"请选择乡级", REQUEST_TOWN_LIST );
        }
    }

    /**
     * Same pattern one level down: the town label must hold text, and townParentId, set by a town
     * pick or by the area replies, is the parent for the village request.
     */
    @OnClick(R.id.ll_bfr_village_level)
    public void clickVillageLevel(){
        if(StringUtil.isEmpty(tv_townLevel.getText().toString())){
            ToastUtil.showToast(this, "请先选择乡级");
            return;
        }
        if(villageArr ==null || villageData ==null || villageArr.size() ==0 || villageData.size()==0 ){
            requestVillageList(townParentId);
        }else{
            pick(villageArr, selectVillage, "请选择村级", REQUEST_VILLAGE_LIST);
        }
    }



    /**
     * Packs the current filter into the result intent and closes the screen. The year text goes
     * out under both "yearMonth" and "years", and the month text goes out on its own.
     */
    @OnClick(R.id.tv_bfr_search)
    public void clickSearch(){
        Intent intent = new Intent();
        intent.putExtra("areaId", selectAreaId);
        intent.putExtra("areaType",selectAreaType);
        intent.putExtra("areaName",selectAreaName);
        intent.putExtra("yearMonth",tv_date.getText().toString());
        intent.putExtra("years",tv_date.getText().toString());
        intent.putExtra("month",tv_month.getText().toString());
        AnalysisHelpDaohuSearchActivity.this.setResult(0,intent);
        AnalysisHelpDaohuSearchActivity.this.finish();
    }


    /*----------------------------------------
    *  拉取
    *  ---------------------------------------*/
    /** 获取区域层级 */
    private void requestTopInfo(String areaId, int TAG) {
        Request request = new FastJsonRequest("http://server.example:8888/area/getTopInfo");
        request.add("areaId", areaId);
        request(this, TAG, request, this, false, true);
    }





    /** 根据areaID查询区域名称 */
    private void requestAreaName(String areaId){
        Request request = new FastJsonRequest("http://server.example:8888/area/getAreaName");
        request.add("areaId", areaId);
        request(this, REQUEST_AREA_NAME, request, this, false, true);
    }

    /** 获取县级地址列表 */
    private void requestCountyList(String parentId) {
        Request request = new FastJsonRequest("http://server.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(this, REQUEST_COUNTY_LIST, request, this, false, true);
    }
    /** 获取乡级地址列表 */
    private void requestTownList(String parentId) {
        Request request = new FastJsonRequest("http://server.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(this, REQUEST_TOWN_LIST, request, this, false, true);
    }
    /** 获取村级地址列表 */
    private void requestVillageList(String parentId) {
        Request request = new FastJsonRequest("http://server.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(this, REQUEST_VILLAGE_LIST, request, this, false, true);
    }



    /*----------------------------------------
    *  初始化数据
    *  ---------------------------------------*/

    private void initData(){
        // Walks the ancestor chain. Level 2 only records the city id. Levels 3 and 4 also show the
        // name, hide the arrow and disable the row, so the user cannot choose outside the assigned
        // county or town.
        if(jsonData!=null){
            for(TopInfoBean.JsonData jl : jsonData){
                if(jl.getLevelType().equals("2")){
                    cityParentId = jl.getAreaId(); //获取市级id
                }
                if(jl.getLevelType().equals("3")){
                    countyParentId = jl.getAreaId(); //获取县级id
                    tv_countyLevel.setText(jl.getAreaName());
                    iv_countyLevel.setVisibility(View.INVISIBLE);
                    ll_countyLevel.setEnabled(false);
                }
                if(jl.getLevelType().equals("4")){
                    townParentId = jl.getAreaId(); //获取乡级id
                    tv_townLevel.setText(jl.getAreaName());
                    iv_townLevel.setVisibility(View.INVISIBLE);
                    ll_townLevel.setEnabled(false);
                }
            }
        }
    }


    /**
     * Handles the user's own area by level. It records its id and its parent's id, locks its row
     * for levels 3 to 5, and requests the children of that level, so the next level's picker has
     * data on the first tap. A level-2 user gets the county list and no locked row. A level-5 user
     * gets no further request.
     */
    private void initAreaInfoData(){
        if(areaInfoData.getLevelType().equals("2")){
            cityParentId = areaInfoData.getId(); //获取市级id
            requestCountyList(cityParentId);
        }else if(areaInfoData.getLevelType().equals("3")){
            countyParentId = areaInfoData.getId(); //获取县级id
            cityParentId = areaInfoData.getParentId(); //获取市级id
            tv_countyLevel.setText(areaInfoData.getName());
            iv_countyLevel.setVisibility(View.INVISIBLE);
            ll_countyLevel.setEnabled(false);
            requestTownList(countyParentId);

        }else if(areaInfoData.getLevelType().equals("4")){
            townParentId = areaInfoData.getId(); //获取乡级id
            countyParentId = areaInfoData.getParentId(); //获取县级id
            tv_townLevel.setText(areaInfoData.getName());
            iv_townLevel.setVisibility(View.INVISIBLE);
            ll_townLevel.setEnabled(false);
            requestVillageList(townParentId);

        }else if(areaInfoData.getLevelType().equals("5")){
            villageParentId = areaInfoData.getId(); //获取村级id
            townParentId = areaInfoData.getParentId(); //获取乡级id
            tv_villageLevel.setText(areaInfoData.getName());
            iv_villageLevel.setVisibility(View.INVISIBLE);
            ll_villageLevel.setEnabled(false);
        }

    }

    /*----------------------------------------
    *  网络请求回调
    *  ---------------------------------------*/
    @Override
    public void onSucceed(int what, Response response) {
         // The reply body is parsed with Gson into the bean that matches 'what'. A null body is
         // ignored. Empty top-info or a null area record stops before the UI is touched.
         if(response.get()!=null){
             if(what == REQUEST_USER_AREA){
                 TopInfoBean topInfoBean = new Gson().fromJson(response.get().toString(),TopInfoBean.class);
                 jsonData = topInfoBean.getJsonData();
                 if(jsonData==null || jsonData.size() <=0) return;
                 initData();

             }else if(what == REQUEST_AREA_NAME){
                 AreaInfoBean areaInfoBean = new Gson().fromJson(response.get().toString(),AreaInfoBean.class);
                 areaInfoData = areaInfoBean.getJsonData();
                 if(areaInfoData ==null) return;
                 initAreaInfoData();

             }else if(what == REQUEST_COUNTY_LIST){
                 AreaListBean areaListBean = new Gson().fromJson(response.get().toString(),AreaListBean.class);
                 countyData = areaListBean.getJsonData();
                 // Names are appended in the same order as the records, which keeps the index
                 // alignment that pick depends on.
                 for(AreaListBean.JsonData jl : countyData){
                     countyArr.add(jl.getName());
                 }

             }else if(what == REQUEST_TOWN_LIST){
                 AreaListBean areaListBean = new Gson().fromJson(response.get().toString(),AreaListBean.class);
                 townData = areaListBean.getJsonData();
                 for(AreaListBean.JsonData jl : townData){
                     townArr.add(jl.getName());
                 }

             }else if(what == REQUEST_VILLAGE_LIST){
                 AreaListBean areaListBean = new Gson().fromJson(response.get().toString(),AreaListBean.class);
                 villageData = areaListBean.getJsonData();
                 for(AreaListBean.JsonData jl : villageData){
                     villageArr.add(jl.getName());
                 }

             }
         }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Shows a single-column wheel over datas, with the row at selection preselected. The callback
     * index options1 reads both the display string from datas and, for area levels, the record
     * with the same index from the matching data list. That is why each data list and its name
     * list must be filled and cleared together.
     */
    public void pick(final List<String> datas, final int selection, String title, final int TAG) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String item = datas.get(options1);
                if (TAG == REQUEST_COUNTY_LIST) {
                    selectAreaType = "countyId";
                    selectAreaId = countyData.get(options1).getId();
                    selectAreaName = countyData.get(options1).getName();
                    tv_countyLevel.setText(item);
                    // A new county makes every town and village below it stale. Clearing both
                    // lists and resetting their positions to 0 forces fresh lists, and the
                    // requested town list is appended into the just-emptied townArr.
                    townData.clear();
                    villageData.clear();
                    townArr.clear();
                    villageArr.clear();
                    tv_townLevel.setHint("请选择");
                    tv_villageLevel.setHint("请选择");
                    selectTown = 0;
                    selectVillage = 0;
                    selectCounty = options1;
                    countyParentId = countyData.get(selectCounty).getId();
                    requestTownList(countyParentId);

                } else if (TAG == REQUEST_TOWN_LIST) {
                    // Picking a town narrows the filter to that town and drops the village list
                    // only. The county choice is kept.
                    selectAreaType = "townId";
                    selectAreaId = townData.get(options1).getId();
                    selectAreaName = townData.get(options1).getName();
                    tv_townLevel.setText(item);
                    villageData.clear();
                    villageArr.clear();
                    tv_villageLevel.setHint("请选择");
                    selectTown = options1;
                    selectVillage = 0;
                    townParentId = townData.get(selectTown).getId();
                    requestVillageList(townParentId);

                } else if (TAG == REQUEST_VILLAGE_LIST) {
                    // A village is the lowest level, so no further list is requested.
                    selectAreaType = "villageId";
                    selectAreaId = villageData.get(options1).getId();
                    selectAreaName = villageData.get(options1).getName();
                    selectVillage = options1;
                    tv_villageLevel.setText(item);
                    villageParentId = villageData.get(selectVillage).getId();

                } else if (TAG == REQUEST_USER_YEAR) {
                    // Year and month only update their labels and remembered positions.
                    // clickSearch later reads the labels' text, not these fields.
                    selectYear = options1;
                    currentYear = item;
                    tv_date.setText(currentYear);

                } else if (TAG == REQUEST_USER_MONTH) {
                    selectMonth = options1;
                    currentMonth = item;
                    tv_month.setText(currentMonth);
                }

            }
        }).setSubmitText("确定").setCancelText("取消").setSubCalSize(18).setSubmitColor(getResources().getColor(R.color.colorTitleBK))
                .setCancelColor(getResources().getColor(R.color.colorTitleBK))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .setLinkage(false)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(selection, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // The data is attached after build, and the picker is shown at once. Each call to pick
        // builds a new picker.
        pvOptions.setPicker(datas);//添加数据源
        pvOptions.show();
    }

}
