/*
 * Lets the user narrow a work-log search to a county, town or village and a year, then opens
 * SearchWorkLogListActivity with that choice. On start it reads the stored areaId and areaType and
 * requests both the area's chain of parent levels and the area's own record; the replies fill
 * parent ids and lock the rows for levels already known. Each level's list is fetched by parent
 * id, and onSucceed, keyed by request code, fills a raw list plus a name list headed by "全部". A
 * choice in pick sets selectAreaId and selectAreaType, clears lower levels and requests the next
 * list; clickSearch turns those two fields into intent extras.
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

public class SearchWorkLogActivity extends BaseActivity implements HttpListener {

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

    /**
     * Codes passed as the what of each request and matched again in onSucceed;
     * REQUEST_COUNTY_LIST, REQUEST_TOWN_LIST, REQUEST_VILLAGE_LIST and REQUEST_USER_YEAR also
     * serve as the TAG that tells pick's listener which selection it is handling.
     */
    private static final int REQUEST_COUNTY_LIST = 101;
    private static final int REQUEST_TOWN_LIST = 102;
    private static final int REQUEST_VILLAGE_LIST = 103;
    private static final int REQUEST_AREA_NAME = 104;

    private static final int REQUEST_USER_AREA = 105;
    private static final int REQUEST_USER_YEAR = 106;

    private List<TopInfoBean.JsonData> jsonData = new ArrayList<>();
    private AreaInfoBean.JsonData areaInfoData;
    /**
     * Parent ids for the list requests: cityParentId is the parent when fetching counties,
     * countyParentId when fetching towns, townParentId when fetching villages; they come from the
     * server replies and from picker choices.
     */
    private String cityParentId;
    private String countyParentId;
    private String townParentId;
    private String villageParentId;

    /**
     * Raw area lists per level, replaced whole by each list reply; index i here matches index i +
     * 1 of the name lists below, because those start with "全部".
     */
    private List<AreaListBean.JsonData> countyData =  new ArrayList<>();
    private List<AreaListBean.JsonData> townData =  new ArrayList<>();
    private List<AreaListBean.JsonData> villageData =  new ArrayList<>();

    private List<String> countyArr =  new ArrayList<>();
    private List<String> townArr =  new ArrayList<>();
    private List<String> villageArr =  new ArrayList<>();

    /**
     * selectYear indexes this array, so its starting value 3 preselects "2018", matching
     * currentYear.
     */
    private String[] years = new String[] { "2015", "2016", "2017", "2018"};

    private String currentYear = "2018";
    private int selectYear = 3;
    /**
     * Zero-based indexes into the raw lists, not the name lists; pick adds 1 when preselecting to
     * skip "全部", and a choice at a higher level resets the lower indexes to 0.
     */
    private int selectCounty = 0;
    private int selectTown = 0;
    private int selectVillage = 0;

    /**
     * The area clickSearch sends: an id, plus a type naming which extra carries it. The search
     * handles "cityId", "countyId", "townId" and "villageId". Both fields start from stored values
     * in init and change with each picker choice.
     */
    private String selectAreaId = "";
    private String selectAreaType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_zrrlog);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Until a picker choice replaces them, the search targets the user's own stored area.
        selectAreaId = SPUtil.getString(this, "areaId");
        selectAreaType = SPUtil.getString(this, "areaType");

        topbar_title.setText("驻村工作队日志");
        // Both replies write the parent id fields and may lock rows, so the rows a user can still
        // change depend on both.
        requestTopInfo(SPUtil.getString(this,"areaId"), REQUEST_USER_AREA);
        requestAreaName(SPUtil.getString(this,"areaId"));
    }

    @OnClick(R.id.left)
    public void left(){
        finish();
    }

    @OnClick(R.id.ll_bfr_county_level)
    public void clickCountyLevel(){
        // With no county list loaded yet, a tap only starts the request; onSucceed fills the lists
        // without opening the picker, so the user must tap again to choose.
        if (countyArr == null || countyData == null || countyArr.size() == 0 || countyData.size() == 0){
            requestCountyList(cityParentId);
        } else {
            pick(countyArr,selectCounty + 1,"请选择县级",REQUEST_COUNTY_LIST);
        }

    }

    @OnClick(R.id.rl_pkh_policy_date)
    public void clickDate(){
        // The year picker opens at selectYear directly, since the years list has no "全部" entry to
        // offset.
        pick(Arrays.asList(years),selectYear,"请选择年份",REQUEST_USER_YEAR);
    }

    @OnClick(R.id.ll_bfr_town_level)
    public void clickTownLevel(){
        // Only the label text is checked, so a county filled in by initData or initAreaInfoData
        // counts as chosen.
        if (StringUtil.isEmpty(tv_countyLevel.getText().toString())){
            ToastUtil.showToast(this,"请先选择县级");
            return;
        }

        if (townArr == null || townData == null || townArr.size() == 0 || townData.size() == 0){
            requestTownList(countyParentId);
        }else{
            pick(townArr,selectTown + 1,"请选择乡级",REQUEST_TOWN_LIST);
        }
    }

    @OnClick(R.id.ll_bfr_village_level)
    public void clickVillageLevel(){
        if (StringUtil.isEmpty(tv_townLevel.getText().toString())){
            ToastUtil.showToast(this,"请先选择乡级");
            return;
        }

        // Same gating as the town row: the town label must be set, and an empty village list
        // triggers a fetch by townParentId instead of the picker.
        if (villageArr == null || villageData == null || villageArr.size() == 0 || villageData.size() == 0){
            requestVillageList(townParentId);
        }else{
            pick(villageArr,selectVillage + 1,"请选择村级",REQUEST_VILLAGE_LIST);
        }
    }

    @OnClick(R.id.tv_bfr_search)
    public void clickSearch(){
        Intent intent = new Intent(this,SearchWorkLogListActivity.class);
        // For each known type, exactly one id extra holds selectAreaId and the other three are
        // empty strings; any other type adds no area extras, only yearMonth.
        if (selectAreaType.equals("cityId")){
            intent.putExtra("cityId", selectAreaId);
            intent.putExtra("countyId", "");
            intent.putExtra("townId", "");
            intent.putExtra("villageId", "");
        }
        if (selectAreaType.equals("countyId")){
            intent.putExtra("cityId", "");
            intent.putExtra("countyId", selectAreaId);
            intent.putExtra("townId", "");
            intent.putExtra("villageId", "");
        }
        if (selectAreaType.equals("townId")){
            intent.putExtra("cityId", "");
            intent.putExtra("countyId", "");
            intent.putExtra("townId", selectAreaId);
            intent.putExtra("villageId", "");
        }
        if (selectAreaType.equals("villageId")){
            intent.putExtra("cityId", "");
            intent.putExtra("countyId", "");
            intent.putExtra("townId", "");
            intent.putExtra("villageId", selectAreaId);
        }
        // The chosen year goes out under the yearMonth key.
        intent.putExtra("yearMonth", currentYear);
        startActivity(intent);
    }


    //当前区域所属各行政级别的名称和Id
    private void requestTopInfo(String areaId ,int TAG){
        // TAG decides which onSucceed branch parses the reply; init passes REQUEST_USER_AREA, the
        // branch that reads TopInfoBean.
        Request request = new FastJsonRequest("http://api.example:8888/area/getTopInfo");
        request.add("areaId",areaId);
        request(this,TAG,request,this,false,true);
    }

    //获取当前行政区域名称:
    private void requestAreaName(String areaId){
        Request request = new FastJsonRequest("http://api.example:8888/area/getAreaName");
        request.add("areaId",areaId);
        request(this,REQUEST_AREA_NAME,request,this,false,true);
    }

    //县级
    private void requestCountyList(String parentId){
        // The county, town and village requests use the same endpoint and differ only in request
        // code, and that code is what routes each reply into the right list.
        Request request = new FastJsonRequest("http://api.example:8888/area/getAreaListByParentId");
        request.add("parentId",parentId);
        request(this,REQUEST_COUNTY_LIST,request,this,false,true);
    }

    //乡级
    private void requestTownList(String parentId){
        Request request = new FastJsonRequest("http://api.example:8888/area/getAreaListByParentId");
        request.add("parentId",parentId);
        request(this,REQUEST_TOWN_LIST,request,this,false,true);
    }

    //村级
    private void requestVillageList(String parentId){
        Request request = new FastJsonRequest("http://api.example:8888/area/getAreaListByParentId");
        request.add("parentId",parentId);
        request(this,REQUEST_VILLAGE_LIST,request,this,false,true);
    }

    /**
     * Walks the parent chain by levelType: "2" only records cityParentId, while "3" and "4" also
     * show the area name, hide the row's icon and disable the row so that level cannot be
     * re-picked. A level absent from the chain leaves its row open.
     */
    private void initData(){
        if (jsonData != null){
            for (TopInfoBean.JsonData data : jsonData){
                if (data.getLevelType().equals("2")){
                    cityParentId = data.getAreaId();
                }
                if (data.getLevelType().equals("3")){
                    countyParentId = data.getAreaId();
                    tv_countyLevel.setText(data.getAreaName());
                    iv_countyLevel.setVisibility(View.INVISIBLE);
                    ll_countyLevel.setEnabled(false);
                }
                if (data.getLevelType().equals("4")){
                    townParentId = data.getAreaId();
                    tv_townLevel.setText(data.getAreaName());
                    iv_townLevel.setVisibility(View.INVISIBLE);
                    ll_townLevel.setEnabled(false);
                }
            }
        }
    }

    /**
     * Handles the user's own area by its levelType and requests the list one level down, so the
     * next row is ready to pick. For "3", the county row is locked to this area, cityParentId
     * takes its parent, and towns under it are requested. Level "5" only locks the village row and
     * fetches nothing. An unmatched levelType changes nothing.
     */
    private void initAreaInfoData(){
        if (areaInfoData.getLevelType().equals("2")){
            cityParentId = areaInfoData.getId();
            requestCountyList(cityParentId);
        }else if (areaInfoData.getLevelType().equals("3")){
            countyParentId = areaInfoData.getId();
            cityParentId = areaInfoData.getParentId();

            tv_countyLevel.setText(areaInfoData.getName());
            iv_countyLevel.setVisibility(View.INVISIBLE);
            ll_countyLevel.setEnabled(false);

            requestTownList(countyParentId);
        }else if (areaInfoData.getLevelType().equals("4")){
            townParentId = areaInfoData.getId();
            countyParentId = areaInfoData.getParentId();

            tv_townLevel.setText(areaInfoData.getName());
            iv_townLevel.setVisibility(View.INVISIBLE);
            ll_townLevel.setEnabled(false);

            requestVillageList(townParentId);
        }else if (areaInfoData.getLevelType().equals("5")){
            villageParentId = areaInfoData.getId();
            townParentId = areaInfoData.getParentId();

            tv_villageLevel.setText(areaInfoData.getName());
            iv_villageLevel.setVisibility(View.INVISIBLE);
            ll_villageLevel.setEnabled(false);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.get() != null){
            if (what == REQUEST_USER_AREA){
                TopInfoBean infoBean = new Gson().fromJson(response.get().toString(), TopInfoBean.class);
                jsonData = infoBean.getJsonData();
                // An empty or missing chain leaves every row as it is.
                if (jsonData == null || jsonData.size() <= 0) return;
                initData();
            } else if (what == REQUEST_AREA_NAME){
                AreaInfoBean infoBean = new Gson().fromJson(response.get().toString(), AreaInfoBean.class);
                areaInfoData = infoBean.getJsonData();
                if (areaInfoData == null) return;
                initAreaInfoData();

            }else if (what == REQUEST_COUNTY_LIST){
                AreaListBean listBean = new Gson().fromJson(response.get().toString(),AreaListBean.class);
                countyData = listBean.getJsonData();
                // The "全部" entry at index 0 shifts every name one place against countyData, and
                // pick depends on that offset. The list is cleared before each fill.
                countyArr.clear();
                countyArr.add("全部");
                for (AreaListBean.JsonData data : countyData){
                    countyArr.add(data.getName());
                }
            }else if (what == REQUEST_TOWN_LIST){
                AreaListBean listBean = new Gson().fromJson(response.get().toString(),AreaListBean.class);
                townData = listBean.getJsonData();
                townArr.clear();
                townArr.add("全部");
                for (AreaListBean.JsonData data : townData){
                    townArr.add(data.getName());
                }
            }else if (what == REQUEST_VILLAGE_LIST){
                AreaListBean listBean = new Gson().fromJson(response.get().toString(),AreaListBean.class);
                villageData = listBean.getJsonData();
                villageArr.clear();
                villageArr.add("全部");
                for (AreaListBean.JsonData data : villageData){
                    villageArr.add(data.getName());
                }
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Opens a picker over datas, preselecting index selecti, and applies the choice by TAG. For
     * the three area levels, datas is a name list whose index 0 is "全部", so a choice at options1
     * maps to raw index options1 - 1. For example, picking the third county name (options1 = 2)
     * reads countyData.get(1) and stores selectCounty = 1, and the next clickCountyLevel opens at
     * 1 + 1 = 2.
     */
    public void pick(final List<String> datas, int selecti, final String pickTitle, final int TAG){
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                final String item = datas.get(options1);

                // A county choice clears the town and village labels and lists, so the next town
                // tap fetches fresh data. Choosing "全部" falls back to the stored area and fetches
                // no towns.
                if (TAG == REQUEST_COUNTY_LIST){
                    tv_countyLevel.setText(item);
                    tv_townLevel.setHint("请选择");
                    tv_townLevel.setText("");
                    tv_villageLevel.setHint("请选择");
                    tv_villageLevel.setText("");
                    townData.clear();
                    villageData.clear();
                    townArr.clear();
                    villageArr.clear();

                    if (item.equals("全部")){
                        selectAreaId = SPUtil.getString(SearchWorkLogActivity.this, "areaId");
                        selectAreaType = SPUtil.getString(SearchWorkLogActivity.this, "areaType");
                    }else{
                        selectCounty = options1 - 1;
                        countyParentId = countyData.get(selectCounty).getId();
                        selectAreaType = "countyId";
                        selectAreaId = countyParentId;
                        requestTownList(countyParentId);
                    }
                    selectTown = 0;
                    selectVillage = 0;
                }else if (TAG == REQUEST_TOWN_LIST){
                    tv_townLevel.setText(item);
                    villageData.clear();
                    villageArr.clear();
                    tv_villageLevel.setHint("请选择");
                    tv_villageLevel.setText("");

                    // "全部" at town level widens the search back to the chosen county.
                    if (item.equals("全部")){
                        selectAreaId = countyParentId;
                        selectAreaType = "countyId";
                    }else{
                        selectTown = options1 - 1;
                        townParentId = townData.get(selectTown).getId();
                        selectAreaType = "townId";
                        selectAreaId = townParentId;
                        requestVillageList(townParentId);
                    }
                    selectVillage = 0;
                }else if (TAG == REQUEST_VILLAGE_LIST){
                    tv_villageLevel.setText(item);
                    // "全部" at village level searches the chosen town; no further list exists below
                    // villages, so nothing is requested.
                    if (item.equals("全部")){
                        selectAreaId = townParentId;
                        selectAreaType = "townId";
                    }else{
                        selectVillage = options1 - 1;
                        villageParentId = villageData.get(selectVillage).getId();
                        selectAreaType = "villageId";
                        selectAreaId = villageParentId;
                    }
                }else if (TAG == REQUEST_USER_YEAR){
                    // No offset here, since years has no "全部" entry.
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
                .setSelectOptions(selecti, 1, 1)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // One list gives one column, so options1 in the listener is always an index into datas.
        pvOptions.setPicker(datas);
        pvOptions.show();
    }
}
