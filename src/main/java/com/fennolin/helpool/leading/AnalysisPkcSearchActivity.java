/*
 * Lets the user narrow a search to a county or town and a year, then returns the choice to the
 * calling screen. On start it reads the user's own area from stored preferences and fires two
 * requests, one for the chain of parent areas and one for the area itself. Their responses, routed
 * by request tag in onSucceed, lock the levels at or above the user's area and preload the child
 * lists. The county and town rows open a shared picker whose listener rewrites the selected area
 * id, type and name. The search button packs those fields and the year text into the result.
 */
package com.fennolin.helpool.leading;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class AnalysisPkcSearchActivity extends BaseActivity implements HttpListener {
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.tv_pkc_search)
    TextView btnSearch;
    //县级级别
    @Bind(R.id.ll_pkc_county_level)
    LinearLayout ll_countyLevel;
    //镇级级别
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

    //县级集合
    private List<String> countyArr = new ArrayList<>();
    /**
     * Display names for the town picker; like countyArr, row 0 is the "全部" entry, so row n maps to
     * townData index n-1.
     */
    private List<String> townArr = new ArrayList<>();
    /**
     * Parent-area chain from the top-info reply; initData reads it to fill the city, county and
     * town ids.
     */
    private List<TopInfoBean.JsonData> jsonData = new ArrayList<>();
    /**
     * County records in server order, parallel to countyArr but shifted by one row.
     */
    private List<AreaListBean.JsonData> countyData = new ArrayList<>();
    //镇级集合
    private List<AreaListBean.JsonData> townData = new ArrayList<>();
    /**
     * Year choices; selectYear indexes this array directly, so its starting value 2 preselects
     * "2017".
     */
    private String[] years = {"2015", "2016", "2017"};

    /**
     * Tags sent with each request and echoed back as what in onSucceed; the county and town list
     * tags are also passed to pick as its TAG, so they choose the listener branch there too.
     */
    private static final int REQUEST_AREA_NAME = 101;
    private static final int REQUEST_COUNTY_LIST = 102;
    private static final int REQUEST_TOWN_LIST = 103;
    private static final int REQUEST_USER_AREA = 104;
    private static final int REQUEST_SELECT_DATA = 105;

    private int selectYear = 2;

    /**
     * cityParentId is the parent used to fetch counties and countyParentId the parent used to
     * fetch towns; townParentId records the chosen town's own id.
     */
    private String cityParentId;
    private String countyParentId;
    private AreaInfoBean.JsonData areaInfoData;
    private String townParentId;
    //记录上一次选择的县级位置
    private int selectCounty = 0;
    //记录上一次选择的镇级位置
    private int selectTown = 0;
    /**
     * The area returned on search; these start as the stored user area and are rewritten by each
     * county or town pick.
     */
    private String selectAreaType = "";
    private String selectAreaId = "";
    private String selectAreaName = "";
    /**
     * Name of the chosen county, kept so a town pick, or its "全部" entry, can build its display
     * name.
     */
    private String parentCountryName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pkc_fenbu_search);
        ButterKnife.bind(this);

        // The stored user area is both the default search target and the id the two startup
        // requests ask about.
        selectAreaType = SPUtil.getString(this, "areaType");
        selectAreaId = SPUtil.getString(this, "areaId");
        selectAreaName = SPUtil.getString(this, "areaName");
        init();
    }

    private void init() {
        topbar_title.setText("贫困村分布查询");
        // Both requests are issued together and their handlers write overlapping fields such as
        // countyParentId and the county and town labels, so whichever reply is handled second wins
        // where they overlap.
        requestTopInfo(selectAreaId, REQUEST_USER_AREA);
        requestAreaName(selectAreaId);
    }

    @OnClick(R.id.left)
    public void left() {
        finish();
    }
    /*
     *网络请求，根据用户的区域ID获取所有上级地区的信息
     */
    private void requestTopInfo(String areaId, int TAG) {
        // The caller's TAG decides which onSucceed branch handles the reply; init passes
        // REQUEST_USER_AREA.
        Request jsonObjectRequest = new FastJsonRequest("http://area-server.example:8888/area/getTopInfo");
        jsonObjectRequest.add("areaId", areaId);
        request(this, TAG, jsonObjectRequest, this, false, true);
    }
    /*
     *网络请求，根据区域ID获取该地区的信息
     */
    private void requestAreaName(String areaId) {
        Request jsonObjectRequest = new FastJsonRequest("http://area-server.example:8888/area/getAreaName");
        jsonObjectRequest.add("areaId", areaId);
        request(this, REQUEST_AREA_NAME, jsonObjectRequest, this, false, true);
    }
    /*
     *网络请求，根据父级ID获取所有子ID
     */
    private void requestCountyList(String parentId) {
        // Same endpoint as requestTownList; only the tag differs, which is what makes onSucceed
        // store the reply in the county lists rather than the town lists.
        Request jsonObjectRequest = new FastJsonRequest("http://area-server.example:8888/area/getAreaListByParentId");
        jsonObjectRequest.add("parentId", parentId);
        request(this, REQUEST_COUNTY_LIST, jsonObjectRequest, this, false, true);
    }
    private void requestTownList(String parentId) {
        Request jsonObjectRequest = new FastJsonRequest("http://area-server.example:8888/area/getAreaListByParentId");
        jsonObjectRequest.add("parentId", parentId);
        request(this, REQUEST_TOWN_LIST, jsonObjectRequest, this, false, true);
    }
    /*
     *县级选择
     */
    @OnClick(R.id.ll_pkc_county_level)
    public void clickCountyLevel() {
            // With no list yet, the tap only starts the fetch and no picker opens; the user taps
            // again once onSucceed has filled countyArr. selectCounty + 1 turns a countyData index
            // back into a picker row, because row 0 is "全部".
            if (countyArr == null || countyArr.size() == 0)  {
                requestCountyList(cityParentId);
            }else {
                pick(countyArr, selectCounty + 1, "请选择县级", REQUEST_COUNTY_LIST);
            }

    }
    /*
     *镇级选择
     */
    @OnClick(R.id.ll_pkc_town_level)
    public void clickTownLevel() {
        // Town lists depend on a chosen county, so an empty county label blocks the town picker
        // with a toast.
        if (StringUtil.isEmpty(tv_countyLevel.getText().toString())) {
            ToastUtil.showToast(this, "请先选择县级");
            return;
        }
        // Both names and records must be present because the town listener indexes townData by
        // picker row; a county pick clears both, which forces a refetch here.
        if ( townArr == null || townData == null || townArr.size() == 0 || townData.size() == 0) {
            requestTownList(countyParentId);
        } else {
            pick(townArr, selectTown + 1, "请选择乡级", REQUEST_TOWN_LIST);
        }


    }
    /*
    *日期选择
     */
    @OnClick(R.id.rl_pkc_date)
    public void clickDate() {
        // selectYear is a direct row index into years with no "全部" offset, so it is passed
        // unchanged.
        pick(Arrays.asList(years), selectYear, "请选择年份", REQUEST_SELECT_DATA);
    }
    /*
    *搜索按钮
     */
    @OnClick(R.id.tv_pkc_search)
    public void clickSearch() {
        // The date label text goes out under two keys; the area fields reflect the latest county
        // or town pick, or the stored user area if none was made.
        Intent intent = new Intent();
        intent.putExtra("areaId", selectAreaId);
        intent.putExtra("areaType", selectAreaType);
        intent.putExtra("areaName", selectAreaName);
        intent.putExtra("yearMonth", tv_date.getText().toString());
        intent.putExtra("years", tv_date.getText().toString());
        setResult(0, intent);
        finish();
    }

    /**
     * Walks the parent chain and, by level type, records the city id or fills and locks the county
     * or town row. Locking hides the arrow and disables the row, so the user cannot pick outside
     * their own area. If the chain holds several entries of one level, the last one wins.
     */
    private void initData() {
        if (jsonData != null) {
            for (TopInfoBean.JsonData data : jsonData) {
                if (data.getLevelType().equals("2")) {
                    cityParentId = data.getAreaId();
                }
                if (data.getLevelType().equals("3")) {
                    countyParentId = data.getAreaId();
                    tv_countyLevel.setText(data.getAreaName());
                    iv_countyLevel.setVisibility(View.INVISIBLE);
                    ll_countyLevel.setEnabled(false);
                }
                if (data.getLevelType().equals("4")) {
                    townParentId = data.getAreaId();
                    tv_townLevel.setText(data.getAreaName());
                    iv_townLevel.setVisibility(View.INVISIBLE);
                    ll_townLevel.setEnabled(false);
                }
            }
        }
    }

    /**
     * Handles the user's own area by its level type. At "2" it preloads the county list. At "3" it
     * shows and locks the county, keeps its name for town labels, and preloads towns. At "4" it
     * locks the town and records its county as parent. Any other level type changes nothing.
     */
    private void initAreaInfoData() {
        if (areaInfoData.getLevelType().equals("2")) {
            cityParentId = areaInfoData.getId();
            requestCountyList(cityParentId);
        } else if (areaInfoData.getLevelType().equals("3")) {
            countyParentId = areaInfoData.getId();
            cityParentId = areaInfoData.getParentId();
            tv_countyLevel.setText(areaInfoData.getName());
            parentCountryName = areaInfoData.getName();
            iv_countyLevel.setVisibility(View.INVISIBLE);
            ll_countyLevel.setEnabled(false);
            requestTownList(countyParentId);
        } else if (areaInfoData.getLevelType().equals("4")) {
            townParentId = areaInfoData.getId();
            countyParentId = areaInfoData.getParentId();
            tv_townLevel.setText(areaInfoData.getName());
            iv_townLevel.setVisibility(View.INVISIBLE);
            ll_townLevel.setEnabled(false);
        }
    }

    @Override
    public void onSucceed(int what, Response jsonObjectResponse) {
        // A reply without a body is ignored for every tag; each branch parses the body with Gson
        // into the bean type for its request.
        if ( jsonObjectResponse.get() != null) {
            if (what == REQUEST_USER_AREA) {
                TopInfoBean infoBean = new Gson().fromJson(jsonObjectResponse.get().toString(), TopInfoBean.class);
                jsonData = infoBean.getJsonData();
                // An empty chain returns early, leaving the lock state as set by the area-name
                // reply.
                if (jsonData == null || jsonData.size() <= 0)   return;
                initData();
            } else if (what == REQUEST_AREA_NAME) {
                AreaInfoBean infoBean = new Gson().fromJson(jsonObjectResponse.get().toString(), AreaInfoBean.class);
                areaInfoData = infoBean.getJsonData();
                if (areaInfoData == null) return;
                initAreaInfoData();
            } else if (what == REQUEST_COUNTY_LIST) {
                AreaListBean listBean = new Gson().fromJson(jsonObjectResponse.get().toString(), AreaListBean.class);
                countyData = listBean.getJsonData();
                // Clearing before refilling keeps repeated fetches from duplicating names, and
                // adding "全部" first makes picker row n match countyData index n-1.
                countyArr.clear();
                countyArr.add("全部");
                for (AreaListBean.JsonData data : countyData) {
                    countyArr.add(data.getName());
                }
            } else if (what == REQUEST_TOWN_LIST) {
                AreaListBean listBean = new Gson().fromJson(jsonObjectResponse.get().toString(), AreaListBean.class);
                townData = listBean.getJsonData();
                townArr.clear();
                townArr.add("全部");
                for (AreaListBean.JsonData data : townData) {
                    townArr.add(data.getName());
                }
            }
        }
    }

    @Override
    public void onFailed(int what, Response jsonObjectResponse) {
    }
    /*
        显示选择器，TAG 区分年份、县级和镇级的选择
    */
    public void pick(List<String> datas, int selection, String title, int TAG) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the confirmed picker row, so it indexes datas directly.
                String item = datas.get(options1);
                if (TAG == REQUEST_SELECT_DATA) {
                    selectYear = options1;
                    if (!TextUtils.isEmpty(item)) {
                        tv_date.setText(item);
                    }
                }else if (TAG == REQUEST_COUNTY_LIST) {
                    tv_countyLevel.setText(item);
                    // Changing county invalidates any town choice: the town lists and label are
                    // cleared so the next town tap refetches for the new county.
                    townArr.clear();
                    townData.clear();
                    tv_townLevel.setHint("请选择");
                    tv_townLevel.setText("");
                    selectAreaType = "countyId";
                    selectTown = 0;
                    selectCounty = options1;

                    // Choosing "全部" falls back to the stored user area instead of a county id.
                    if (item.equals("全部")) {
                        selectAreaId = SPUtil.getString(AnalysisPkcSearchActivity.this, "areaId");
                        selectAreaType = SPUtil.getString(AnalysisPkcSearchActivity.this, "areaType");
                        selectAreaName = SPUtil.getString(AnalysisPkcSearchActivity.this, "areaName");

                    }else {
                        // 列表第一项为"全部"，县级数据下标需减一
                        selectCounty = options1 - 1;
                        // For example, row 3 gives selectCounty 2, so the third county record
                        // supplies the id used for the search and for the town fetch.
                        countyParentId = countyData.get(selectCounty).getId();
                        selectAreaType = "countyId";
                        selectAreaId = countyParentId;
                        // The display name puts a fixed city name in front of the county name.
                        selectAreaName = "随州市" + item;
                        parentCountryName = item;
                        //添加县级选择，默认选择镇级全部
                        requestTownList(countyParentId);
                    }
                    selectTown = 0;
                } else if (TAG == REQUEST_TOWN_LIST) {
                    tv_townLevel.setText(item);
                    // Town "全部" widens the search back to the current county, reusing its id and
                    // its kept name.
                    if (item.equals("全部")) {
                        selectAreaId = countyParentId;
                        selectAreaType = "countyId";
                        selectAreaName = parentCountryName;
                    }else {
                        // Same one-row offset as counties: row 2 picks townData index 1.
                        selectTown = options1 - 1;
                        townParentId = townData.get(selectTown).getId();
                        selectAreaType = "townId";
                        selectAreaId = townParentId;
                        selectAreaName = "随州市" + parentCountryName + item;
                    }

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
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)
                .setSelectOptions(selection, 1, 1)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isDialog(false)
                .build();

        // The rows are supplied after build; these are the same rows the listener indexes on
        // confirm.
        pvOptions.setPicker(datas);
        pvOptions.show();
    }
}
