/*
 * Lets the user narrow a log search by county, town, village and year, then opens
 * SearchZrrLogListActivity with the chosen area and year. On creation it reads the stored areaId
 * and areaType and asks the area service for the user's ancestor areas and the user's own area.
 * Those replies lock the levels the user may not change and preload the list for the next level
 * down. Each request carries an int code that comes back as what in onSucceed, which fills the
 * name lists. Tapping a level opens pick, whose callback switches on the same code to update the
 * selected area and to clear or refetch the lower levels.
 */
package com.fennolin.helpool.leading;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class SearchZrrLogActivity extends BaseActivity implements HttpListener {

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

    /**
     * ButterKnife.bind assigns this again after the findViewById in onCreate; both look up the
     * same id in the same layout.
     */
    @Bind(R.id.rl_pkh_policy_date)
    RelativeLayout rl_pkh_policy_date;//时间选择
    /**
     * Not a ButterKnife field, so only onCreate's findViewById sets it; the year picker writes the
     * chosen year here.
     */
    private TextView tv_pkh_policy_date;//时间选择

    /**
     * Set from the getAreaName reply; initAreaInfoData branches on its level type.
     */
    private AreaInfoBean.JsonData areaInfoData;
    /**
     * Ancestor areas from the getTopInfo reply, replaced wholesale on each successful response.
     */
    private List<TopInfoBean.JsonData> jsonData = new ArrayList<TopInfoBean.JsonData>();
    /**
     * Raw area lists per level; entry i here matches row i + 1 in the matching name list, because
     * that list's row 0 is the added 全部 entry.
     */
    private List<AreaListBean.JsonData> countyData = new ArrayList<AreaListBean.JsonData>();
    private List<AreaListBean.JsonData> townData = new ArrayList<AreaListBean.JsonData>();
    private List<AreaListBean.JsonData> villageData = new ArrayList<AreaListBean.JsonData>();

    /**
     * Picker rows per level: after onSucceed fills one, row 0 is 全部, followed by the names from
     * the matching data list in order.
     */
    private List<String> countyArr = new ArrayList<String>();
    private List<String> townArr = new ArrayList<String>();
    private List<String> villageArr = new ArrayList<String>();

    /**
     * selectYear indexes this array; the default index 2 is "2017", matching the initial
     * currentYear.
     */
    private String[] years = {"2015", "2016", "2017", "2018"};

    /**
     * Area ids used as the parentId when fetching the next level down; the town and village 全部
     * picks fall back to countyParentId and townParentId.
     */
    private String cityParentId;
    private String countyParentId;
    private String townParentId;
    private String villageParentId;

    /**
     * Data-list indices (picker row minus one) of the last concrete pick per level; pick is
     * reopened at index + 1 to land on that row.
     */
    private int selectCounty = 0;
    private int selectTown = 0;
    private int selectVillage = 0;
    private int selectYear = 2;

    private String currentYear = "2017";

    /**
     * The area sent to the list screen; selectAreaType names which intent extra (cityId, countyId,
     * townId or villageId) carries selectAreaId.
     */
    private String selectAreaId = "";
    private String selectAreaType = "";

    /**
     * These request codes also serve as picker tags, so pick's callback and onSucceed switch on
     * the same values.
     */
    private static final int REQUEST_COUNTY_LIST = 101;//县级列表
    private static final int REQUEST_TOWN_LIST = 102;//乡级列表
    private static final int REQUEST_VILLAGE_LIST = 103;//村级列表
    private static final int REQUEST_AREA_NAME = 104;
    private static final int REQUEST_USER_AREA = 105;//获取用户区域

    private static final int REQUEST_SELECT_YEAR = 106;//选择扶贫年份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectAreaType = SPUtil.getString(this, "areaType");//类型
        selectAreaId = SPUtil.getString(this, "areaId");//id

        setContentView(R.layout.activity_search_zrrlog);
        rl_pkh_policy_date = (RelativeLayout) findViewById(R.id.rl_pkh_policy_date);
        tv_pkh_policy_date = (TextView) findViewById(R.id.tv_pkh_policy_date);

        // bind must follow setContentView, since it searches the inflated layout, and must precede
        // init, which writes to the bound topbar_title.
        ButterKnife.bind(this);
        init();

        //选择年
        rl_pkh_policy_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens the wheel at the last picked year row; the REQUEST_SELECT_YEAR tag
                // routes the choice to currentYear and the date label.
                pick(Arrays.asList(years), selectYear, "请选择年份", REQUEST_SELECT_YEAR);
            }
        });
    }

    /**
     * Both requests use the stored areaId. Their handlers write overlapping parent ids, so where
     * both set one, whichever handler runs later wins.
     */
    private void init() {
        topbar_title.setText("帮扶责任人日志");
        requestTopInfo(SPUtil.getString(this, "areaId"), REQUEST_USER_AREA);
        requestAreaName(SPUtil.getString(this, "areaId"));
    }

    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    @OnClick(R.id.ll_bfr_county_level)
    public void clickCountyLevel() {
        // With no county names cached, this tap only starts the fetch; the picker opens on a later
        // tap once onSucceed has filled countyArr. The +1 skips row 0, 全部.
        if (countyArr == null || countyArr.size() == 0) {
            requestCountyList(cityParentId);
        } else {
            pick(countyArr, selectCounty + 1, "请选择县级", REQUEST_COUNTY_LIST);
        }
    }

    @OnClick(R.id.ll_bfr_town_level)
    public void clickTownLevel() {
        // Town choices need a county label first, supplied either by a county pick or by a county
        // locked from the server replies.
        if (StringUtil.isEmpty(tv_countyLevel.getText().toString())) {
            ToastUtil.showToast(this, "请先选择县级");
            return;
        }
        // Both the names and the raw list are checked because the pick callback indexes townData
        // with the chosen row.
        if (townArr == null || townData == null || townArr.size() == 0 || townData.size() == 0) {
            requestTownList(countyParentId);
        } else {
            pick(townArr, selectTown + 1, "请选择乡级", REQUEST_TOWN_LIST);
        }
    }

    @OnClick(R.id.ll_bfr_village_level)
    public void clickVillageLevel() {
        if (StringUtil.isEmpty(tv_townLevel.getText().toString())) {
            ToastUtil.showToast(this, "请先选择乡级");
            return;
        }
        // As with towns, an empty cache only triggers the fetch for the current town; the picker
        // appears on a later tap.
        if (villageArr == null || villageData == null || villageArr.size() == 0 || villageData.size() == 0) {
            requestVillageList(townParentId);
        } else {
            pick(villageArr, selectVillage + 1, "请选择村级", REQUEST_VILLAGE_LIST);
        }
    }

    @OnClick(R.id.tv_bfr_search)
    public void clickSearch() {
        // Each area type fills its own extra and blanks the other three. For example, type townId
        // with id T sends townId=T with empty cityId, countyId and villageId. A type outside the
        // four sends only year.
        Intent intent = new Intent(SearchZrrLogActivity.this, SearchZrrLogListActivity.class);
        if (selectAreaType.equals("cityId")) {
            intent.putExtra("cityId", selectAreaId);
            intent.putExtra("countyId", "");
            intent.putExtra("townId", "");
            intent.putExtra("villageId", "");
        }
        if (selectAreaType.equals("countyId")) {
            intent.putExtra("cityId", "");
            intent.putExtra("countyId", selectAreaId);
            intent.putExtra("townId", "");
            intent.putExtra("villageId", "");
        }
        if (selectAreaType.equals("townId")) {
            intent.putExtra("cityId", "");
            intent.putExtra("countyId", "");
            intent.putExtra("townId", selectAreaId);
            intent.putExtra("villageId", "");

        }
        if (selectAreaType.equals("villageId")) {
            intent.putExtra("cityId", "");
            intent.putExtra("countyId", "");
            intent.putExtra("townId", "");
            intent.putExtra("villageId", selectAreaId);

        }
        intent.putExtra("year", currentYear);
        startActivity(intent);
    }

    /**
     * The reply reaches onSucceed with TAG as what; REQUEST_USER_AREA routes it to initData.
     */
    private void requestTopInfo(String areaId, int TAG) {
        Request request = new FastJsonRequest("http://area.service.example:8888/area/getTopInfo");
        request.add("areaId", areaId);
        request(SearchZrrLogActivity.this, TAG, request, this, false, true);
    }

    private void requestAreaName(String areaId) {
        Request request = new FastJsonRequest("http://area.service.example:8888/area/getAreaName");
        request.add("areaId", areaId);
        request(SearchZrrLogActivity.this, REQUEST_AREA_NAME, request, this, false, true);
    }

    /**
     * The three list requests hit the same endpoint and differ only in parentId and request code,
     * and the code decides which name list onSucceed fills.
     */
    private void requestCountyList(String parentId) {
        Request request = new FastJsonRequest("http://area.service.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(this, REQUEST_COUNTY_LIST, request, this, false, true);
    }

    private void requestTownList(String parentId) {
        Request request = new FastJsonRequest("http://area.service.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(this, REQUEST_TOWN_LIST, request, this, false, true);
    }

    private void requestVillageList(String parentId) {
        Request request = new FastJsonRequest("http://area.service.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(this, REQUEST_VILLAGE_LIST, request, this, false, true);
    }

    /**
     * Walks the user's ancestor areas. A level "2" entry only records the city id used for the
     * county fetch. Level "3" and "4" entries fill the county or town label, hide its arrow and
     * disable its row, so that level can no longer be tapped.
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
     * Branches on the user's own area level. "2" preloads counties; "3" locks the county row and
     * preloads towns; "4" locks the town row and preloads villages; "5" locks the village row.
     * Branches "3" to "5" also store getParentId in the next-higher parent field. Any other level
     * changes nothing.
     */
    private void initAreaInfoData() {
        if (areaInfoData.getLevelType().equals("2")) {
            cityParentId = areaInfoData.getId();
            requestCountyList(cityParentId);
        } else if (areaInfoData.getLevelType().equals("3")) {
            countyParentId = areaInfoData.getId();
            cityParentId = areaInfoData.getParentId();
            tv_countyLevel.setText(areaInfoData.getName());
            iv_countyLevel.setVisibility(View.INVISIBLE);
            ll_countyLevel.setEnabled(false);
            requestTownList(countyParentId);
        } else if (areaInfoData.getLevelType().equals("4")) {
            townParentId = areaInfoData.getId();
            countyParentId = areaInfoData.getParentId();
            tv_townLevel.setText(areaInfoData.getName());
            iv_townLevel.setVisibility(View.INVISIBLE);
            ll_townLevel.setEnabled(false);
            requestVillageList(townParentId);
        } else if (areaInfoData.getLevelType().equals("5")) {
            villageParentId = areaInfoData.getId();
            townParentId = areaInfoData.getParentId();
            tv_villageLevel.setText(areaInfoData.getName());
            iv_villageLevel.setVisibility(View.INVISIBLE);
            ll_villageLevel.setEnabled(false);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        // A null body skips all handling, leaving lists and labels as they were.
        if (response.get() != null) {
            if (what == REQUEST_USER_AREA) {
                TopInfoBean infoBean = new Gson().fromJson(response.get().toString(), TopInfoBean.class);
                jsonData = infoBean.getJsonData();
                // initData runs only for a non-empty ancestor list; an empty one leaves every
                // level unlocked.
                if (jsonData != null && jsonData.size() > 0) {
                    initData();
                }

            } else if (what == REQUEST_AREA_NAME) {
                AreaInfoBean infoBean = new Gson().fromJson(response.get().toString(), AreaInfoBean.class);
                areaInfoData = infoBean.getJsonData();
                // Without area data the level locks and preloads in initAreaInfoData are skipped.
                if (areaInfoData == null) {
                    return;
                }
                initAreaInfoData();
            } else if (what == REQUEST_COUNTY_LIST) {
                AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
                countyData = listBean.getJsonData();
                // Clearing before refilling keeps 全部 as the single first row when a level is
                // fetched again. For example, counties A, B and C give rows 全部, A, B, C.
                countyArr.clear();
                countyArr.add("全部");
                for (AreaListBean.JsonData data : countyData) {
                    countyArr.add(data.getName());
                }

            } else if (what == REQUEST_TOWN_LIST) {
                AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
                townData = listBean.getJsonData();
                // The town list is rebuilt the same way, so row n above 0 maps to townData entry n
                // - 1.
                townArr.clear();
                townArr.add("全部");
                for (AreaListBean.JsonData data : townData) {
                    townArr.add(data.getName());
                }

            } else if (what == REQUEST_VILLAGE_LIST) {
                AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
                villageData = listBean.getJsonData();
                // The village list follows the same layout of 全部 plus one row per villageData
                // entry.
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
     * Picker wheel
     *
     * @param datas     data sources
     * @param selection currently selected index (not applied to the picker)
     * @param title     picker title (not shown)
     * @param TAG       which selection the picked item applies to
     */
    public void pick(final List<String> datas, int selection, String title, final int TAG) {
        // A new picker is built on each call, and the TAG captured here decides which level the
        // chosen row updates.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the tapped row, so it indexes datas directly, including row 0 for
                // 全部.
                String item = datas.get(options1);
                if (TAG == REQUEST_COUNTY_LIST) {
                    tv_countyLevel.setText(item);
                    tv_townLevel.setHint("请选择");
                    tv_townLevel.setText("");
                    tv_villageLevel.setHint("请选择");
                    tv_villageLevel.setText("");
                    // Clearing the town and village lists, not just their labels, forces the next
                    // tap on those rows to refetch for the new county.
                    townData.clear();
                    villageData.clear();
                    townArr.clear();
                    villageArr.clear();
                    // 全部 at county level restores the stored user area as the search area and
                    // starts no town fetch.
                    if (item.equals("全部")) {
                        selectAreaId = SPUtil.getString(SearchZrrLogActivity.this, "areaId");
                        selectAreaType = SPUtil.getString(SearchZrrLogActivity.this, "areaType");
                    } else {
                        // Converts a row to a data index. For example, the third row (options1 =
                        // 2) reads countyData.get(1), because row 0 is 全部.
                        selectCounty = options1 - 1;
                        countyParentId = countyData.get(selectCounty).getId();
                        selectAreaType = "countyId";
                        selectAreaId = countyParentId;
                        // Prefetching towns lets the next town tap open the picker directly once
                        // this reply has arrived.
                        requestTownList(countyParentId);
                    }
                    // Lower-level positions reset so those pickers reopen at row 1, the first
                    // concrete entry.
                    selectTown = 0;
                    selectVillage = 0;

                } else if (TAG == REQUEST_TOWN_LIST) {
                    tv_townLevel.setText(item);
                    villageData.clear();
                    villageArr.clear();
                    tv_villageLevel.setHint("请选择");
                    tv_villageLevel.setText("");
                    // 全部 at town level widens the search back to the current county.
                    if (item.equals("全部")) {
                        selectAreaId = countyParentId;
                        selectAreaType = "countyId";
                    } else {
                        // Same row-to-index shift as for counties: row 1 maps to townData entry 0.
                        selectTown = options1 - 1;
                        townParentId = townData.get(selectTown).getId();
                        selectAreaType = "townId";
                        selectAreaId = townParentId;
                        requestVillageList(townParentId);
                    }
                    selectVillage = 0;

                } else if (TAG == REQUEST_VILLAGE_LIST) {
                    tv_villageLevel.setText(item);
                    // 全部 at village level widens the search back to the current town; villages
                    // have no lower level to fetch.
                    if (item.equals("全部")) {
                        selectAreaId = townParentId;
                        selectAreaType = "townId";
                    } else {
                        selectVillage = options1 - 1;
                        villageParentId = villageData.get(selectVillage).getId();
                        selectAreaType = "villageId";
                        selectAreaId = villageParentId;
                    }

                } else if (TAG == REQUEST_SELECT_YEAR) {//选择扶贫年份
                    // selectYear keeps the row so the year picker reopens there. For example,
                    // picking the last row sets currentYear to "2018".
                    selectYear = options1;
                    currentYear = item;
                    if (!TextUtils.isEmpty(item)) {
                        tv_pkh_policy_date.setText(item);
                    }
                }
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(18)
                .setSubmitColor(getResources().getColor(R.color.colorTitleBK))
                .setCancelColor(getResources().getColor(R.color.colorTitleBK))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .setLinkage(false)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(selection, 1, 1)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();

        // setPicker fills a single column from datas, so the callback reads only options1 and
        // ignores option2 and options3.
        pvOptions.setPicker(datas);
        pvOptions.show();
    }
}
