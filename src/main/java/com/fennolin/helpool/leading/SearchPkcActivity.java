/*
 * Lets the user narrow the stored area down to a county and a town and choose a year, then starts
 * PoorVillageListActivity with the chosen area id, type, name and year. On creation it reads the
 * stored area and sends two requests. getTopInfo returns the area's ancestors and getAreaName
 * returns the area's own record; both handlers set parent ids and lock rows for levels already
 * fixed. onSucceed routes each response by its tag into county or town lists, and pick shows a
 * list in a one-wheel picker whose callback updates the selectArea fields that clickSearch sends.
 * Picking a county clears the town list and fetches towns for that county.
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

public class SearchPkcActivity extends BaseActivity implements HttpListener{

    private List<String> countyArr=new ArrayList<>();
    private List<String> townArr = new ArrayList<>();

    /**
     * Ancestors of the stored area returned by getTopInfo; initData reads each entry by its
     * levelType.
     */
    private List<TopInfoBean.JsonData> jsonData = new ArrayList<>();
    /**
     * Parsed records behind countyArr and townArr: record i here matches picker row i+1 there.
     */
    private List<AreaListBean.JsonData> countyData = new ArrayList<>();
    private List<AreaListBean.JsonData> townData = new ArrayList<>();
    private AreaInfoBean.JsonData areaInfoData;

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.ll_pkc_county_level)
    LinearLayout ll_countyLevel;
    @Bind(R.id.ll_pkc_town_level)
    LinearLayout ll_townLevel;
    @Bind(R.id.tv_pkc_county_level)
    TextView tv_countyLevel;
    @Bind(R.id.tv_pkc_town_level)
    TextView tv_townLevel;
    @Bind(R.id.iv_pkc_county_level)
    ImageView iv_countyLevel;
    @Bind(R.id.iv_pkc_town_level)
    ImageView iv_townLevel;
    @Bind(R.id.tv_pkc_date)
    TextView tv_date;
    @Bind(R.id.tv_pkc_search)
    TextView btnSearch;

    /**
     * Years offered by clickDate. selectYear 2 makes "2017" the first highlight, and each pick
     * stores the chosen index so the wheel reopens on it.
     */
    private String[] years = {"2015","2016","2017"};
    private int selectYear = 2;
    /**
     * selectCounty and selectTown index countyData and townData with no offset; the click handlers
     * add 1 to turn them into picker rows, so the default 0 opens on the first real entry.
     */
    private int selectCounty =0;
    private int selectTown = 0;
    /**
     * These three are what clickSearch sends. They start as the stored area values and are
     * overwritten by picks, with selectAreaType becoming "countyId" or "townId".
     */
    private String selectAreaType = "";
    private String selectAreaId="";
    private String selectAreaName="";
    /**
     * Counties are fetched under cityParentId and towns under countyParentId; townParentId holds
     * the picked town's id.
     */
    private String cityParentId;
    private String countyParentId;
    private String townParentId;
    private String parentCountryName="";

    /**
     * Tags passed with each request and each picker; onSucceed and the picker callback branch on
     * them, and the county and town tags serve in both roles.
     */
    private static final int REQUEST_AREA_NAME =101;
    private static final int REQUEST_COUNTY_LIST =102;
    private static final int REQUEST_TOWN_LIST =103;
    private static final int REQUEST_USER_AREA =104;
    private static final int REQUEST_SELECT_DATA =105;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pkc);
        ButterKnife.bind(this);
        // These stored values are the initial search target, so a search made without any pick
        // sends the stored area.
        selectAreaType = SPUtil.getString(SearchPkcActivity.this,"areaType");
        selectAreaId = SPUtil.getString(SearchPkcActivity.this,"areaId");
        selectAreaName=SPUtil.getString(SearchPkcActivity.this, "areaName");
        init();
    }
    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    private void init(){
        topbar_title.setText("贫困村查询");
        requestTopInfo(SPUtil.getString(this, "areaId"),REQUEST_USER_AREA);
        requestAreaName(SPUtil.getString(this,"areaId"));
    }

    /**
     * 请求地区层级信息
     * @param areaId 地点id
     * @param TAG 请求标签
     */
    private void requestTopInfo(String areaId, int TAG) {
        // Within this class it is called only with REQUEST_USER_AREA, so its response is handled
        // by initData.
        Request request = new FastJsonRequest("http://api.server.example:8888/area/getTopInfo");
        request.add("areaId", areaId);
        request(this, TAG, request, this, false, true);
    }

    private void requestAreaName(String areaId){
        Request request = new FastJsonRequest("http://api.server.example:8888/area/getAreaName");
        request.add("areaId", areaId);
        request(this, REQUEST_AREA_NAME, request, this, false, true);
    }

    /**
     * Same endpoint as requestTownList; only the tag differs, which lets onSucceed file the result
     * into the county lists.
     */
    private void requestCountyList(String parentId){
        Request request = new FastJsonRequest("http://api.server.example:8888/area/getAreaListByParentId");
        request.add("parentId",parentId);
        request(this, REQUEST_COUNTY_LIST, request, this, false, true);
    }
    private void requestTownList(String parentId){
        Request request = new FastJsonRequest("http://api.server.example:8888/area/getAreaListByParentId");
        request.add("parentId",parentId);
        request(this, REQUEST_TOWN_LIST, request, this, false, true);
    }
    @OnClick(R.id.ll_pkc_county_level)
    public void clickCountyLevel(){
        // When the list is empty only the request is sent; the picker does not open on this tap,
        // and a later tap opens it once the response has filled countyArr.
        if(countyArr==null||countyArr.size()==0){
            requestCountyList(cityParentId);
        }else {
            // Adding 1 skips the leading row: selectCounty 2 opens the wheel on row 3.
            pick(countyArr, selectCounty + 1, "请选择县级", REQUEST_COUNTY_LIST);
        }
    }
    @OnClick(R.id.ll_pkc_town_level)
    public void clickTownLevel(){
        // Towns depend on a county; the county text is set either by a pick or by the locking done
        // in initData or initAreaInfoData.
        if (StringUtil.isEmpty(tv_countyLevel.getText().toString())){
            ToastUtil.showToast(this,"请先选择县级");
            return;
        }
        // A county pick empties both town lists, so this branch fetches towns for the current
        // countyParentId.
        if(townArr==null||townData==null||townArr.size()==0||townData.size()==0){
            requestTownList(countyParentId);
        }else {
            pick(townArr, selectTown + 1, "请选择乡级", REQUEST_TOWN_LIST);
        }
    }

    @OnClick(R.id.rl_pkc_date)
    public void clickDate(){
        pick(Arrays.asList(years),selectYear,"请选择年份",REQUEST_SELECT_DATA);
    }

    @OnClick(R.id.tv_pkc_search)
    public void clickSearch(){
        Intent intent = new Intent(this,PoorVillageListActivity.class);
        intent.putExtra("areaName",selectAreaName);
        intent.putExtra("areaType",selectAreaType);
        intent.putExtra("areaId",selectAreaId);
        // The year is sent as the displayed text under "yearMonth"; until a pick it is whatever
        // the layout shows.
        intent.putExtra("yearMonth",tv_date.getText().toString());
        startActivity(intent);
    }

    private void initData(){
        // Each entry is matched on levelType "2", "3" or "4". Levels 3 and 4 show the fixed name
        // and disable their row, so that row's click handler no longer fires.
        if(jsonData!=null){
            for (TopInfoBean.JsonData data:jsonData){
                if(data.getLevelType().equals("2")){
                    cityParentId=data.getAreaId();
                }
                if(data.getLevelType().equals("3")){
                    countyParentId=data.getAreaId();
                    tv_countyLevel.setText(data.getAreaName());
                    iv_countyLevel.setVisibility(View.INVISIBLE);
                    ll_countyLevel.setEnabled(false);
                }
                if(data.getLevelType().equals("4")){
                    townParentId=data.getAreaId();
                    tv_townLevel.setText(data.getAreaName());
                    iv_townLevel.setVisibility(View.INVISIBLE);
                    ll_townLevel.setEnabled(false);
                }
            }
        }
    }

    private void initAreaInfoData(){
        // Branches on the stored area's own level: at "2" it fetches counties under it; at "3" it
        // is the county, so the county row locks and its towns are fetched; at "4" it is the town,
        // so the town row locks and nothing is fetched.
        if(areaInfoData.getLevelType().equals("2")){
            cityParentId=areaInfoData.getId();
            requestCountyList(cityParentId);
        }else if(areaInfoData.getLevelType().equals("3")){
            countyParentId=areaInfoData.getId();
            cityParentId=areaInfoData.getParentId();
            tv_countyLevel.setText(areaInfoData.getName());
            iv_countyLevel.setVisibility(View.INVISIBLE);
            ll_countyLevel.setEnabled(false);
            requestTownList(countyParentId);
        }else if(areaInfoData.getLevelType().equals("4")){
            townParentId=areaInfoData.getId();
            countyParentId=areaInfoData.getParentId();
            tv_townLevel.setText(areaInfoData.getName());
            iv_townLevel.setVisibility(View.INVISIBLE);
            ll_townLevel.setEnabled(false);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        // A null body is ignored; otherwise the request tag picks which bean to parse.
        if (response.get() != null) {
            if(what==REQUEST_USER_AREA){
                TopInfoBean topInfoBean = new Gson().fromJson(response.get().toString(), TopInfoBean.class);
                jsonData = topInfoBean.getJsonData();
                // An empty ancestor list returns here, leaving every row editable.
                if (jsonData==null||jsonData.size() <= 0){
                    return;
                }
                initData();
            }else if(what==REQUEST_AREA_NAME){
                AreaInfoBean info = new Gson().fromJson(response.get().toString(), AreaInfoBean.class);
                areaInfoData = info.getJsonData();
                // Without this check initAreaInfoData would dereference a null record.
                if (areaInfoData == null){
                    return;
                }
                initAreaInfoData();
            }else if(what==REQUEST_COUNTY_LIST){
                AreaListBean areaListBean=new Gson().fromJson(response.get().toString(), AreaListBean.class);
                countyData = areaListBean.getJsonData();
                // "全部" goes in before the names; this offset is why pick subtracts 1. Each
                // response replaces the list.
                countyArr.clear();
                countyArr.add("全部");
                for(AreaListBean.JsonData data:countyData){
                    countyArr.add(data.getName());
                }
            }else if(what==REQUEST_TOWN_LIST){
                AreaListBean areaListBean=new Gson().fromJson(response.get().toString(), AreaListBean.class);
                townData = areaListBean.getJsonData();
                // Each response replaces the town list, so the list holds one county's towns.
                townArr.clear();
                townArr.add("全部");
                for(AreaListBean.JsonData data:townData){
                    townArr.add(data.getName());
                }
            }

        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Shows datas on one wheel opened at row selection; the callback branches on TAG to decide
     * which fields the chosen row updates.
     */
    public void pick(final List<String> datas, int selection, String title, final int TAG) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the chosen row in datas; the other two wheel indices are unused with
                // a single list.
                String text = datas.get(options1);
                if(TAG==REQUEST_SELECT_DATA){
                    selectYear = options1;
                    tv_date.setText(text);
                }else if(TAG==REQUEST_COUNTY_LIST){

                    tv_countyLevel.setText(text);
                    // Emptying the town lists makes a later town tap refetch, and the town text is
                    // reset to the hint.
                    townArr.clear();
                    townData.clear();
                    tv_townLevel.setHint("请选择");
                    tv_townLevel.setText("");
                    // Choosing the leading row restores the stored area as the search target and
                    // leaves selectCounty unchanged.
                    if(text.equals("全部")){
                        selectAreaId = SPUtil.getString(SearchPkcActivity.this,"areaId");
                        selectAreaType = SPUtil.getString(SearchPkcActivity.this,"areaType");
                        selectAreaName = SPUtil.getString(SearchPkcActivity.this,"areaName");
                    }else {
                        // Example: options1 3 gives selectCounty 2, and countyData[2]'s id becomes
                        // both the town parent and the search area.
                        selectCounty = options1 - 1;
                        countyParentId = countyData.get(selectCounty).getId();
                        selectAreaType = "countyId";
                        selectAreaId=countyParentId;
                        selectAreaName="随州市"+text;
                        // The bare county label is kept for building town names, while
                        // selectAreaName carries the fixed prefix.
                        parentCountryName=text;
                        requestTownList(countyParentId);
                    }
                    // Reset so the town picker reopens on its first real row.
                    selectTown = 0;


                }else if(TAG==REQUEST_TOWN_LIST){

                    // Read from the view because the county may have been locked by initData or
                    // initAreaInfoData rather than picked.
                    parentCountryName=tv_countyLevel.getText().toString();
                    tv_townLevel.setText(text);
                    if(text.equals("全部")){
                       // The town's leading row falls back to the county as the search area, using
                       // the bare county label as its name.
                       selectAreaId=countyParentId;
                       selectAreaType="countyId";
                       selectAreaName=parentCountryName;

                    }else {
                        // Same offset as counties: options1 2 reads townData[1], and its name
                        // becomes prefix plus county plus town.
                        selectTown = options1 - 1;
                        townParentId = townData.get(selectTown).getId();
                        selectAreaType = "townId";
                        selectAreaId=townParentId;
                        selectAreaName="随州市"+parentCountryName+text;
                    }
                }


            }
        }).setSubmitText("确定")//确定按钮文字
                .setSubCalSize(18)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.colorTitleBK))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.colorTitleBK))//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setLinkage(false)//设置是否联动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(selection, 1, 1)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        // A single list gives one wheel; the initial row was already set through setSelectOptions.
        pvOptions.setPicker(datas);//一级选择器
        pvOptions.show();
    }
}
