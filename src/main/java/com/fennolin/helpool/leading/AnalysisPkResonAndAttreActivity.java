/*
 * Lets the user narrow a stored default area down through county, town and village and choose a
 * year, then hands that choice back to the calling screen. On create it reads the stored area id,
 * type and name and sends two requests: the ancestor chain of that area and the area's own record.
 * onSucceed routes every reply by its request code, filling parent ids, locking the levels the
 * user may not change and loading the next level's child list. Tapping a level row either fetches
 * that level's list or opens pick, whose callback rewrites the selected id, type and name and
 * clears every level below. clickSearch puts the current selection into the result Intent and
 * finishes.
 */
package com.fennolin.helpool.leading;

import android.content.Intent;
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

//筛选
public class AnalysisPkResonAndAttreActivity extends BaseActivity implements HttpListener {
    /**
     * Request codes double as picker tags: onSucceed branches on them to parse replies, and pick
     * branches on the list codes and REQUEST_USER_YEAR to know which level a choice belongs to.
     */
    private static final int REQUEST_COUNTY_LIST = 101;
    private static final int REQUEST_TOWN_LIST = 102;
    private static final int REQUEST_VILLAGE_LIST = 103;
    private static final int REQUEST_AREA_NAME = 104;
    private static final int REQUEST_USER_AREA = 105;
    private static final int REQUEST_USER_YEAR = 106;

    @Bind(R.id.topbar_title) TextView topbar_title;//标题
    @Bind(R.id.ll_bfr_county_level) LinearLayout ll_countyLevel;
    @Bind(R.id.ll_bfr_town_level) LinearLayout ll_townLevel;
    @Bind(R.id.ll_bfr_village_level) LinearLayout ll_villageLevel;
    @Bind(R.id.tv_bfr_county_level) TextView tv_countyLevel;
    @Bind(R.id.tv_bfr_town_level) TextView tv_townLevel;
    @Bind(R.id.tv_bfr_village_level) TextView tv_villageLevel;
    @Bind(R.id.iv_bfr_county_level) ImageView iv_countyLevel;
    @Bind(R.id.iv_bfr_town_level) ImageView iv_townLevel;
    @Bind(R.id.iv_bfr_village_level) ImageView iv_villageLevel;
    @Bind(R.id.tv_bfr_search) TextView btnSearch;
    @Bind(R.id.tv_pkh_policy_date) TextView tv_date;

    /**
     * Parsed replies; countyData, townData and villageData hold the raw items whose ids pick reads
     * by position.
     */
    private List<TopInfoBean.JsonData> jsonData = new ArrayList<TopInfoBean.JsonData>();  //顶级信息数据
    private List<AreaListBean.JsonData> countyData = new ArrayList<AreaListBean.JsonData>();    //县级信息
    private List<AreaListBean.JsonData> townData = new ArrayList<AreaListBean.JsonData>();    //乡级信息
    private List<AreaListBean.JsonData> villageData = new ArrayList<AreaListBean.JsonData>();  //村级信息
    private AreaInfoBean.JsonData areaInfoData; //当前地域信息
    /**
     * Picker labels: onSucceed puts "全部" at index 0 and the names after it, so label index i
     * matches data index i - 1.
     */
    private List<String> countyArr = new ArrayList<>(); //县级名称合集
    private List<String> townArr = new ArrayList<>();   //乡级名称合集
    private List<String> villageArr = new ArrayList<>();//村级名称合集
    /**
     * Year choices for the date picker; selectYear indexes into it, so its default 2 points at
     * "2017", the same as currentYear.
     */
    private String[] years = {"2015","2016","2017"};//年份

    /**
     * Data-list positions (not label positions) of the last specific choice; pick is opened at
     * these plus one to skip the "全部" entry.
     */
    private int selectCounty = 0;   //选择的县信息
    private int selectTown = 0; //选择的乡级信息
    private int selectVillage = 0;  //选择的村级信息
    private int selectYear = 2;    //选择的年份
    /**
     * Parent ids for child-list requests: counties are fetched under cityParentId, towns under
     * countyParentId, villages under townParentId.
     */
    private String cityParentId; //城市id
    private String countyParentId;    //县级id
    private String townParentId;  //乡级id
    private String villageParentId;  //村级id
    private String currentYear = "2017"; //当前的年份
    /**
     * The selection clickSearch returns; it starts as the stored area, and each area choice in
     * pick rewrites all three together.
     */
    private String selectAreaId = "";//选择的地域id
    private String selectAreaType = "";//选择的地域Type
    private String selectAreaName = "";//选择的地域name

    /**
     * Names of the chosen county and town, kept so a "全部" choice at a lower level can rebuild the
     * display name of the level above.
     */
    private String parentCountryName = ""; //父级区域名称
    private String parentTownName = ""; //父级区域名称
    /**
     * ButterKnife.bind must come after setContentView so the views exist, and before init, which
     * writes the bound title and whose replies update bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_pk_reson);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Stored defaults; the same keys are read again when "全部" is chosen in the county picker,
        // which restores this starting selection.
        selectAreaId = SPUtil.getString(this, "areaId");
        selectAreaType = SPUtil.getString(this, "areaType");
        selectAreaName = SPUtil.getString(this, "areaName");
        topbar_title.setText("贫困原因属性分析");
        // Both replies come back through onSucceed, told apart by the request codes passed here.
        requestTopInfo(selectAreaId, REQUEST_USER_AREA);
        requestAreaName(selectAreaId);
    }


    @OnClick(R.id.left)
    public void left() {
        finish();


    }


    /**
     * 选择县级
     */
    @OnClick(R.id.ll_bfr_county_level)
    public void clickCountyLevel() {
        // With no county list yet, this tap only starts the fetch; the picker opens on a later
        // tap, once onSucceed has filled countyArr.
        if(countyArr== null||countyArr.size()==0){
            requestCountyList(cityParentId);
        }else {

            // Example: selectCounty 0 opens the wheel on label 1, the first real county, rather
            // than on "全部".
            pick(countyArr, selectCounty + 1, "请选择县级", REQUEST_COUNTY_LIST);
        }
    }

    /**
     * 日期选择
     */
    @OnClick(R.id.rl_pkh_policy_date)
    public void clickDate() {
        // selectYear is already a label index because the year list has no "全部" entry, so no
        // offset is added.
        pick(Arrays.asList(years), selectYear, "请选择年份", REQUEST_USER_YEAR);
    }

    /**
     * 选择乡级
     */
    @OnClick(R.id.ll_bfr_town_level)
    public void clickTownLevel() {

        // Towns need a chosen county; the county text is the test, set either by the county picker
        // or by initData or initAreaInfoData when the user's area fixes the county.
        if(StringUtil.isEmpty(tv_countyLevel.getText().toString())){
            ToastUtil.showToast(this, "请先选择县级");
        }else {
            // Labels and data are both required because pick reads ids from townData at the label
            // index minus one, so both must come from the same reply.
            if(townArr == null||townData == null||townArr.size()==0||townData.size()==0){
                requestTownList(countyParentId);
            }else {
                pick(townArr, selectTown + 1, "请选择乡级", REQUEST_TOWN_LIST);
            }
        }

    }

    /**
     * 选择村级
     */
    @OnClick(R.id.ll_bfr_village_level)
    public void clickVillageLevel() {
        if(StringUtil.isEmpty(tv_townLevel.getText().toString())){
            ToastUtil.showToast(this, "请先选择乡级");
        }else {
            // Same check as for towns one level down; the fetch uses townParentId.
            if(villageArr == null||villageData ==null||villageArr.size()==0||villageData.size()==0){
                requestVillageList(townParentId);
            }else {
                pick(villageArr, selectVillage + 1, "请选择村级", REQUEST_VILLAGE_LIST);
            }
        }

    }

    @OnClick(R.id.tv_bfr_search)
    public void clickSearch() {

        // The result holds only the selected area and the date text; both year keys receive the
        // same displayed year.
        Intent intent = new Intent();
        intent.putExtra("areaId",selectAreaId);
        intent.putExtra("areaType",selectAreaType);
        intent.putExtra("areaName",selectAreaName);
        intent.putExtra("yearMonth",tv_date.getText().toString());
        intent.putExtra("years",tv_date.getText().toString());

        setResult(0, intent);

        finish();

    }

    /**
     * 获取顶级信息
     */
    private void requestTopInfo(String areaId, int TAG) {
        String requestUrl = "http://area-api.example:8888/area/getTopInfo";
        Request request = new FastJsonRequest(requestUrl);
        request.add("areaId", areaId);
        // The request code passed here is the what value that onSucceed branches on to choose the
        // parser and the handling.
        request(this, TAG, request, this, false, true);
    }

    /**
     * 获取当前地域信息
     */
    private void requestAreaName(String areaId) {
        String requestUrl = "http://area-api.example:8888/area/getAreaName";
        Request request = new FastJsonRequest(requestUrl);
        request.add("areaId", areaId);
        request(this, REQUEST_AREA_NAME, request, this, false, true);
    }

    /**
     * 请求县级列表
     */
    private void requestCountyList(String parentId){
        // All three list requests share this endpoint and differ only in parentId and request
        // code, and the code is what tells their replies apart.
        String requestUrl = "http://area-api.example:8888/area/getAreaListByParentId";
        Request request = new FastJsonRequest(requestUrl);
        request.add("parentId", parentId);
        request(this, REQUEST_COUNTY_LIST, request, this, false, true);
    }

    /**
     * 请求乡级列表
     */
    private void requestTownList(String parentId){
        String requestUrl = "http://area-api.example:8888/area/getAreaListByParentId";
        Request request = new FastJsonRequest(requestUrl);
        request.add("parentId", parentId);
        request(this, REQUEST_TOWN_LIST, request, this, false, true);
    }

    /**
     * 请求村级列表
     */
    private void requestVillageList(String parentId){
        String requestUrl = "http://area-api.example:8888/area/getAreaListByParentId";
        Request request = new FastJsonRequest(requestUrl);
        request.add("parentId", parentId);
        request(this, REQUEST_VILLAGE_LIST, request, this, false, true);
    }
    /**
     * 初始化顶级信息数据
     */
    private void initData(){
        // Walks the ancestor chain of the user's area; every level present in it is fixed, so its
        // row shows the name, hides its arrow and stops taking taps.
        if(jsonData != null){
            for (TopInfoBean.JsonData data : jsonData) {
                // A city entry only supplies cityParentId for the county-list request; there is no
                // city row to fill.
                if(data.getLevelType().equals("2")){    //市级
                    cityParentId = data.getAreaId();
                }
                if(data.getLevelType().equals("3")){    //县级
                    countyParentId = data.getAreaId();
                    tv_countyLevel.setText(data.getAreaName());
                    iv_countyLevel.setVisibility(View.INVISIBLE);
                    ll_countyLevel.setEnabled(false);
                }
                if(data.getLevelType().equals("4")){    //乡级
                    townParentId = data.getAreaId();
                    tv_townLevel.setText(data.getAreaName());
                    iv_townLevel.setVisibility(View.INVISIBLE);
                    ll_townLevel.setEnabled(false);
                }
            }
        }
    }

    /**
     * 初始化当前地域的数据
     */
    private void initAreaInfoData(){
        // Handles the user's own area rather than its ancestors: that level is locked and the list
        // one level below is requested at once, so the first tap on that row can open the picker.
        // Example: level "3" shows this county's name, locks the county row, records its parent as
        // cityParentId and loads its towns under countyParentId.
        if(areaInfoData.getLevelType().equals("2")){    //市级
            cityParentId = areaInfoData.getId();
            requestCountyList(cityParentId);

        }else if(areaInfoData.getLevelType().equals("3")){    //县级
            countyParentId = areaInfoData.getId();
            cityParentId = areaInfoData.getParentId();
            tv_countyLevel.setText(areaInfoData.getName());
            iv_countyLevel.setVisibility(View.INVISIBLE);
            ll_countyLevel.setEnabled(false);
            requestTownList(countyParentId);
        }else if(areaInfoData.getLevelType().equals("4")){    //乡级
            townParentId = areaInfoData.getId();
            countyParentId = areaInfoData.getParentId();
            tv_townLevel.setText(areaInfoData.getName());
            iv_townLevel.setVisibility(View.INVISIBLE);
            ll_townLevel.setEnabled(false);
            requestVillageList(townParentId);
        }else if(areaInfoData.getLevelType().equals("5")){    //村级
            // A village is the lowest level, so nothing further is requested.
            villageParentId = areaInfoData.getId();
            townParentId = areaInfoData.getParentId();
            tv_villageLevel.setText(areaInfoData.getName());
            iv_villageLevel.setVisibility(View.INVISIBLE);
            ll_villageLevel.setEnabled(false);
        }
    }


    @Override
    public void onSucceed(int what, Response response) {
        // A reply with a null body changes nothing.
        if (response.get() != null) {
            if(what == REQUEST_USER_AREA){
                // Each branch parses the body's string form with Gson into the bean type of that
                // request.
                TopInfoBean infoBean = new Gson().fromJson(response.get().toString() ,TopInfoBean.class);
                jsonData = infoBean.getJsonData();
                // An empty chain locks no level and leaves every row editable.
                if(jsonData != null &&jsonData.size() > 0 ){
                    initData();
                }
            }else if(what == REQUEST_AREA_NAME){
                AreaInfoBean infoBean = new Gson().fromJson(response.get().toString() ,AreaInfoBean.class);
                areaInfoData = infoBean.getJsonData();
                // Without area data no level is locked and no child list is loaded.
                if(areaInfoData == null){
                    return;
                }
                initAreaInfoData();
            }else if(what == REQUEST_COUNTY_LIST){
                AreaListBean listBean = new Gson().fromJson(response.get().toString() ,AreaListBean.class);
                countyData = listBean.getJsonData();
                // Clearing before refilling keeps the labels aligned with countyData; the "全部" at
                // index 0 is what each options1 - 1 in pick relies on.
                countyArr.clear();
                countyArr.add("全部");
                for (AreaListBean.JsonData data : countyData) {
                    countyArr.add(data.getName());
                }
            }else if(what == REQUEST_TOWN_LIST){
                AreaListBean listBean = new Gson().fromJson(response.get().toString() ,AreaListBean.class);
                townData = listBean.getJsonData();
                townArr.clear();
                townArr.add("全部");
                for (AreaListBean.JsonData data : townData) {
                    townArr.add(data.getName());
                }
            }else if(what == REQUEST_VILLAGE_LIST){
                AreaListBean listBean = new Gson().fromJson(response.get().toString() ,AreaListBean.class);
                villageData = listBean.getJsonData();
                villageArr.clear();
                villageArr.add("全部");
                for (AreaListBean.JsonData data : villageData) {
                    villageArr.add(data.getName());
                }
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Opens a single-column wheel over datas starting at label index selection; options1 in the
     * callback is the chosen label index, and TAG decides whether an area level or the year is
     * updated.
     */
    public void pick(final List<String> datas, int selection, String title, final int TAG){
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For the three area lists index 0 is "全部", and any other label maps to data index
                // options1 - 1.
                String item = datas.get(options1);
                if(TAG == REQUEST_COUNTY_LIST){
                    tv_countyLevel.setText(item);
                    tv_townLevel.setHint("请选择");
                    tv_townLevel.setText("");
                    tv_villageLevel.setHint("请选择");
                    tv_villageLevel.setText("");
                    // A new county makes everything below stale: town and village texts, data and
                    // labels are emptied, so those rows refetch instead of showing the previous
                    // county's children.
                    townData.clear();
                    villageData.clear();
                    townArr.clear();
                    villageArr.clear();
                    // "全部" at county level restores the stored starting area and requests no town
                    // list; selectCounty keeps its previous value.
                    if(item.equals("全部")){
                        selectAreaId =  SPUtil.getString(AnalysisPkResonAndAttreActivity.this, "areaId");
                        selectAreaType =  SPUtil.getString(AnalysisPkResonAndAttreActivity.this, "areaType");
                        selectAreaName =  SPUtil.getString(AnalysisPkResonAndAttreActivity.this, "areaName");
                    }else{
                        // Example: options1 3 gives selectCounty 2, so the id comes from
                        // countyData.get(2), whose name is label 3. Its towns are requested right
                        // away so the town row can open its picker on the next tap.
                        selectCounty = options1 - 1;
                        countyParentId = countyData.get(selectCounty).getId();
                        selectAreaType = "countyId";
                        selectAreaId = countyParentId;
                        // The display name is a fixed city prefix plus the county name;
                        // parentCountryName keeps the county part for the levels below.
                        selectAreaName = "随州市"+ item;
                        parentCountryName = item;
                        requestTownList(countyParentId);
                    }

                    // Town and village positions reset so their pickers open on their first real
                    // item.
                    selectTown = 0;
                    selectVillage = 0;
                }else if (TAG == REQUEST_TOWN_LIST){
                    tv_townLevel.setText(item);
                    villageData.clear();
                    villageArr.clear();
                    tv_villageLevel.setHint("请选择");
                    tv_villageLevel.setText("");
                    if(item.equals("全部")){
                        // "全部" at town level widens the selection back to the current county,
                        // rebuilding its display name from the saved county name.
                        selectAreaId = countyParentId;
                        selectAreaType = "countyId";
                        selectAreaName = "随州市"+ parentCountryName;
                    }else{
                        selectTown = options1 - 1;
                        townParentId = townData.get(selectTown).getId();
                        selectAreaType = "townId";
                        selectAreaId = townParentId;
                        selectAreaName = "随州市"+ parentCountryName+  item;
                        parentTownName = item;
                        requestVillageList(townParentId);
                    }


                    // Only the village position resets; when "全部" was chosen, selectTown keeps its
                    // previous value.
                    selectVillage = 0;
                }else if(TAG == REQUEST_VILLAGE_LIST){
                    tv_villageLevel.setText(item);

                    if(item.equals("全部")){
                        // "全部" at village level widens the selection back to the current town,
                        // using both saved parent names.
                        selectAreaId = townParentId;
                        selectAreaType = "townId";
                        selectAreaName = "随州市"+ parentCountryName + parentTownName;
                    }else{
                        selectVillage = options1 - 1;
                        villageParentId = villageData.get(selectVillage).getId();
                        selectAreaType = "villageId";
                        selectAreaId = villageParentId;
                        selectAreaName = "随州市"+ parentCountryName + parentTownName + item;
                    }


                }else if(TAG == REQUEST_USER_YEAR){
                    // A year choice changes only the date text, which clickSearch reads; the area
                    // selection is left as it was.
                    selectYear = options1;
                    currentYear = item;
                    tv_date.setText(currentYear);
                }

            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(18)
                .setSubmitColor(getResources().getColor(R.color.colorTitleBK))
                .setCancelColor(getResources().getColor(R.color.colorTitleBK))
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(18)
                .setLinkage(false)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(selection, 1, 1)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // The list passed in becomes the wheel's items, so selection and options1 both index into
        // it.
        pvOptions.setPicker(datas);
        pvOptions.show();
    }


}
