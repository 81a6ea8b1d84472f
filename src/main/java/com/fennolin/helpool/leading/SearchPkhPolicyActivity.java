/*
 * Shows a query form for poor households and hands the chosen conditions to a result screen. On
 * start it reads the user's area from shared preferences and sends requests for the parent-area
 * chain, the area's own details and three option lists. onSucceed sorts each reply by its request
 * tag into list fields. The county, town and village rows are cascading pickers: choosing a level
 * resets the levels below it and fetches the next level's list. The area levels the user already
 * belongs to are locked. clickSearch reads the selection state (selectAreaId/Type/Name and the
 * three option indices) and builds the search Intent.
 */
package com.fennolin.helpool.leading;

import android.app.Activity;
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
import com.fennolin.helpool.bean.PkhAttrBean;
import com.fennolin.helpool.helper.bean.TopInfoBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.nnn.EdittextActivity;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements HttpListener itself, so every request passes this as the callback, and onSucceed
 * tells the replies apart by their integer tag.
 */
public class SearchPkhPolicyActivity extends BaseActivity implements HttpListener {
    @Bind(R.id.topbar_title)
    TextView topbar_title;

    @Bind(R.id.ll_pkh_policy_county_level)
    LinearLayout ll_countyLevel;
    @Bind(R.id.ll_pkh_policy_town_level)
    LinearLayout ll_townLevel;
    @Bind(R.id.ll_pkh_policy_village_level)
    LinearLayout ll_villageLevel;
    @Bind(R.id.tv_pkh_policy_county_level)
    TextView tv_countyLevel;
    @Bind(R.id.tv_pkh_policy_town_level)
    TextView tv_townLevel;
    @Bind(R.id.tv_pkh_policy_village_level)
    TextView tv_villageLevel;
    @Bind(R.id.iv_pkh_policy_county_level)
    ImageView iv_countyLevel;
    @Bind(R.id.iv_pkh_policy_town_level)
    ImageView iv_townLevel;
    @Bind(R.id.iv_pkh_policy_village_level)
    ImageView iv_villageLevel;

    @Bind(R.id.tv_pkh_policy_pkh_name)
    TextView tv_pkhName;
    @Bind(R.id.tv_pkh_policy_bfzrr_name)
    TextView tv_zrrName;
    @Bind(R.id.tv_pkh_policy_pkh_attr)
    TextView tv_pkhAttr;
    @Bind(R.id.tv_pkh_policy_pk_status)
    TextView tv_pkStatus;
    @Bind(R.id.tv_pkh_policy_pk_reason)
    TextView tv_pkReason;
    @Bind(R.id.tv_pkh_policy_date)
    TextView tv_date;

    @Bind(R.id.tv_pkh_policy_search)
    TextView btnSearch;

    /**
     * Holds the parent-area chain returned for the user's area. initData walks it to fill in
     * parent ids and lock rows.
     */
    private List<TopInfoBean.JsonData> jsonData = new ArrayList<>();
    /**
     * Raw area records for each level. Their order matches the picker strings in countyArr,
     * townArr and villageArr, shifted by one for the leading "all" entry.
     */
    private List<AreaListBean.JsonData> countyData = new ArrayList<>();
    private List<AreaListBean.JsonData> townData = new ArrayList<>();
    private List<AreaListBean.JsonData> villageData = new ArrayList<>();
    private List<PkhAttrBean.JsonData> pkhAttr = new ArrayList<>();
    private List<PkhAttrBean.JsonData> zpReason = new ArrayList<>();
    private List<PkhAttrBean.JsonData> pkStatus = new ArrayList<>();
    /**
     * Display names for the pickers, built in onSucceed from the matching JsonData lists in the
     * same order. A picker index therefore also indexes the JsonData list directly.
     */
    private List<String> pkhAttrArr = new ArrayList<>();
    private List<String> zpReasonArr = new ArrayList<>();
    private List<String> pKStatusArr = new ArrayList<>();
    private List<String> countyArr = new ArrayList<>();
    private List<String> townArr = new ArrayList<>();
    private List<String> villageArr = new ArrayList<>();
    /**
     * Years offered by the date picker. The chosen string itself is sent as yearMonth.
     */
    private String[] years = {"2015", "2016", "2017"};

    /**
     * Index into years. It starts at 2, so the date picker first highlights "2017".
     */
    private int selectYear = 2;

    /**
     * -1 means nothing chosen yet. clickSearch then sends an empty value, and pick opens the wheel
     * at row 0.
     */
    private int selectPkhAttr = -1;
    private int selectZpReason = -1;
    private int selectPkStatus = -1;

    /**
     * Index into countyData, townData and villageData, not into the picker list. Picker row n maps
     * to data index n-1 because row 0 is "all".
     */
    private int selectCounty = 0;
    private int selectTown = 0;
    private int selectVillage = 0;

    /**
     * Area ids used as the parentId when fetching the next level down. For example, countyParentId
     * is both the chosen county's id and the parent of its towns. They are filled from the server
     * replies or from picker choices.
     */
    private String cityParentId;
    private String countyParentId;
    private String townParentId;
    private String villageParentId;

    /**
     * The area currently used as the search scope. Its type is one of "cityId", "countyId",
     * "townId" or "villageId" and decides which Intent extra carries the id in clickSearch.
     */
    private String selectAreaId = "";
    private String selectAreaType = "";
    private String selectAreaName = "";

    /**
     * Names of the chosen county and town, kept so that picking "all" at a lower level can rebuild
     * selectAreaName from the levels above.
     */
    private String parentCountryName = "";
    private String parentTownName = "";

    private AreaInfoBean.JsonData areaInfoData;

    /**
     * These codes serve both as HTTP request tags routed in onSucceed and as request codes for
     * startActivityForResult. They must stay distinct from each other.
     */
    private static final int REQUEST_AREA_NAME = 102;
    private static final int REQUEST_PKH_NAME = 103;
    private static final int REQUEST_ZRR_NAME = 104;
    private static final int REQUEST_PKH_ATTR = 105;
    private static final int REQUEST_ZP_REASON = 106;
    private static final int REQUEST_SELECT_DATA = 107;
    private static final int REQUEST_USER_AREA = 108;
    private static final int REQUEST_COUNTY_LIST = 109;
    private static final int REQUEST_TOWN_LIST = 110;
    private static final int REQUEST_VILLAGE_LIST = 111;
    private static final int REQUEST_PK_STATUS = 112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pkh_policy);
        // Binding must come before init, because init writes to the bound TextViews straight away.
        ButterKnife.bind(this);
        init();
    }

    //初始化
    private void init() {
        // Seeds the search scope with the user's own area. These values are read again when the
        // county picker is reset to "all".
        selectAreaId = SPUtil.getString(this, "areaId");
        selectAreaType = SPUtil.getString(this, "areaType");
        selectAreaName = SPUtil.getString(this, "areaName");
        topbar_title.setText("贫困户查询");

        // Shows the user's area name in its level row right away, before any server reply arrives.
        if (selectAreaType.equals("countyId"))
            tv_countyLevel.setText(selectAreaName);
        if (selectAreaType.equals("townId"))
            tv_townLevel.setText(selectAreaName);
        if (selectAreaType.equals("villageId"))
            tv_villageLevel.setText(selectAreaName);

        // The parent-chain and area-detail requests are both sent from the same area id. Their
        // replies fill overlapping fields (cityParentId, countyParentId, townParentId), each
        // through its own handler.
        requestTopInfo(selectAreaId, REQUEST_USER_AREA); //获取三级联动父级地区ID
        requestAreaName(selectAreaId); //获取当前用户地区
        requestPkhAttr();
        requestZpReason();
        requestPkStatus();
    }

    //请求当前地区的上级地区信息
    private void requestTopInfo(String userArea, int tag) {
        // The last two request arguments are the same for every request in this class. The reply
        // comes back to onSucceed with tag, which lets one helper serve several purposes.
        Request request = new FastJsonRequest("http://server.example:8888/area/getTopInfo");
        request.add("areaId", userArea);
        request(this, tag, request, this, false, true);
    }

    //请求地区名字
    private void requestAreaName(String selectAreaId) {
        Request request = new FastJsonRequest("http://server.example:8888/area/getAreaName");
        request.add("areaId", selectAreaId);
        request(this, REQUEST_AREA_NAME, request, this, false, true);
    }

    //根据父级地区ID,获取地区详细信息List
    private void requestCountyList(String parentId) {
        Request request = new FastJsonRequest("http://server.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(this, REQUEST_COUNTY_LIST, request, this, false, true);
    }

    //根据父级地区ID,获取地区详细信息List
    private void requestTownList(String parentId) {
        Request request = new FastJsonRequest("http://server.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(this, REQUEST_TOWN_LIST, request, this, false, true);
    }

    //根据父级地区ID,获取地区详细信息List
    private void requestVillageList(String parentId) {
        Request request = new FastJsonRequest("http://server.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(this, REQUEST_VILLAGE_LIST, request, this, false, true);
    }

    //获取贫困户属性
    private void requestPkhAttr() {
        Request request = new FastJsonRequest("http://server.example:8888/info/getPkhAttr");
        request.add("type", "aac006");
        request(this, REQUEST_PKH_ATTR, request, this, false, true);
    }

    //获取致贫原因
    private void requestZpReason() {
        Request request = new FastJsonRequest("http://server.example:8888/info/getPkhAttr");
        request.add("type", "aac007");
        request(this, REQUEST_ZP_REASON, request, this, false, true);
    }

    //获取贫困状态
    private void requestPkStatus() {
        Request request = new FastJsonRequest("http://server.example:8888/info/getPkhAttr");
        request.add("type", "aar010");
        request(this, REQUEST_PK_STATUS, request, this, false, true);
    }

    //返回响应上层
    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    //选择县级
    @OnClick(R.id.ll_pkh_policy_county_level)
    public void clickCountyLevel() {
        // If the list is not loaded yet, this only sends the request. onSucceed fills countyArr
        // but does not open the picker, so the user has to tap again once the reply arrives.
        if (countyArr == null || countyArr.size() == 0)
            requestCountyList(cityParentId);
        else
            pick(countyArr, selectCounty, "请选择县级", REQUEST_COUNTY_LIST);
    }

    //选择乡级
    @OnClick(R.id.ll_pkh_policy_town_level)
    public void clickTownLevel() {
        // The town list depends on countyParentId, so the town row is refused until the county row
        // shows a name.
        if (StringUtil.isEmpty(tv_countyLevel.getText().toString())) {
            ToastUtil.showToast(this, "请先选择县级");
            return;
        }

        // townArr is cleared whenever a county is picked, so this branch fetches the towns of the
        // newly chosen county.
        if (townArr == null || townData == null || townArr.size() == 0 || townData.size() == 0) {
            requestTownList(countyParentId);
        } else
            pick(townArr, selectTown, "请选择乡级", REQUEST_TOWN_LIST);
    }

    //选择村级
    @OnClick(R.id.ll_pkh_policy_village_level)
    public void clickVillageLevel() {
        if (StringUtil.isEmpty(tv_townLevel.getText().toString())) {
            ToastUtil.showToast(this, "请先选择乡级");
            return;
        }
        // The same pattern one level down: villages are fetched under townParentId, which is set
        // by a town pick or by the server's parent chain.
        if (villageArr == null || villageData == null || villageArr.size() == 0 || villageData.size() == 0)
            requestVillageList(townParentId);
        else
            pick(villageArr, selectVillage, "请选择村级", REQUEST_VILLAGE_LIST);
    }

    //贫困户名称
    @OnClick(R.id.rl_pkh_policy_pkh_name)
    public void clickPkhName() {
        Intent intent = new Intent(this, EdittextActivity.class);
        // Passes the current name so that EdittextActivity can pre-fill its input. An empty name
        // is left out.
        if (!tv_pkhName.getText().toString().equals(""))
            intent.putExtra("name", tv_pkhName.getText().toString());
        // type 0 here and 1 in clickBfzrrName tell the shared input screen which name is being
        // edited. Both results come back through onActivityResult.
        intent.putExtra("type", 0);
        startActivityForResult(intent, REQUEST_PKH_NAME);
    }

    //帮扶责任人名称
    @OnClick(R.id.rl_pkh_policy_bfzrr_name)
    public void clickBfzrrName() {
        Intent intent = new Intent(this, EdittextActivity.class);
        if (!tv_zrrName.getText().toString().equals(""))
            intent.putExtra("name", tv_zrrName.getText().toString());
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_ZRR_NAME);
    }

    //选择贫困户属性
    @OnClick(R.id.rl_pkh_policy_pkh_attr)
    public void clickPkhAttr() {
        // The option list is fetched again if the earlier reply never arrived. As with the area
        // rows, the picker opens only on the next tap.
        if (pkhAttr == null || pkhAttrArr.size() == 0)
            requestPkhAttr();
        else
            pick(pkhAttrArr, selectPkhAttr, "请选择贫困户属性", REQUEST_PKH_ATTR);
    }

    //选择贫困状态
    @OnClick(R.id.rl_pkh_policy_pk_status)
    public void clickPkStatus() {
        if (pkStatus == null || pKStatusArr.size() == 0)
            requestPkStatus();
        else
            pick(pKStatusArr, selectPkStatus, "请选择贫困状态", REQUEST_PK_STATUS);
    }

    //选择致贫原因
    @OnClick(R.id.rl_pkh_policy_pk_reason)
    public void clickPkReason() {
        if (zpReason == null || zpReasonArr.size() == 0)
            requestZpReason();
        else
            pick(zpReasonArr, selectZpReason, "请选择致贫原因", REQUEST_ZP_REASON);
    }

    //点击选日期
    @OnClick(R.id.rl_pkh_policy_date)
    public void clickDate() {
        // The fixed year list needs no request, so the picker always opens on the first tap.
        pick(Arrays.asList(years), selectYear, "请选择年份", REQUEST_SELECT_DATA);
    }

    //搜索,跳转下一页
    @OnClick(R.id.tv_pkh_policy_search)
    public void clickSearch() {
        // Builds the result query. The type extra 2 is sent on every search from this screen.
        Intent intent = new Intent(this, HelpedFamilyResultActivity.class);
        intent.putExtra("type", 2);
        // Only one of the four area extras carries selectAreaId, chosen by selectAreaType. For
        // example, with type "townId" and id X the extras are cityId "", countyId "", townId X and
        // villageId "". If the type matches none of the four, no area extras are added.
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
        intent.putExtra("pkhName", tv_pkhName.getText().toString());
        intent.putExtra("fprName", tv_zrrName.getText().toString());
        intent.putExtra("areaName", selectAreaName);
        // Sends the item's code value, not its display name. The index comes from the picker,
        // which lists the same entries in the same order as pkhAttr.
        if (pkhAttr != null && selectPkhAttr != -1)
            intent.putExtra("pkhAttr", pkhAttr.get(selectPkhAttr).getItemValue());
        else
            intent.putExtra("pkhAttr", "");
        if (pkStatus != null && selectPkStatus != -1)
            intent.putExtra("pkState", pkStatus.get(selectPkStatus).getItemValue());
        else
            intent.putExtra("pkState", "");
        if (zpReason != null && selectZpReason != -1)
            intent.putExtra("zpReason", zpReason.get(selectZpReason).getItemValue());
        else
            intent.putExtra("zpReason", "");
        // The raw date text is sent, so it stays empty if the user never picked a year.
        intent.putExtra("yearMonth", tv_date.getText().toString());
        startActivity(intent);

    }

    /**
     * Called only when the parent chain is non-empty. Each entry's levelType picks the role: "2"
     * supplies the city id for the county list, while "3" and "4" fill and lock the county and
     * town rows, because these levels lie above the user's own area.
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
                    // Hiding the arrow and disabling the row stops the click handler, so a level
                    // the user belongs to cannot be changed.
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
     * Uses the user's own area record. Its level is stored as the parent id for the level below,
     * that level's list is fetched straight away, and the area's own row is locked. Example:
     * levelType "3" sets countyParentId to its id and cityParentId to its parent, locks the county
     * row and requests the towns.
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
        // A null body is skipped silently, leaving the lists empty. The next tap on a row then
        // retries its request.
        if (response.get() != null) {
            if (what == REQUEST_USER_AREA) {
                // Each reply is parsed again from its JSON text into the bean that matches its
                // tag.
                TopInfoBean infoBean = new Gson().fromJson(response.get().toString(), TopInfoBean.class);
                jsonData = infoBean.getJsonData();
                if (jsonData != null && jsonData.size() > 0) initData();
            } else if (what == REQUEST_AREA_NAME) {
                AreaInfoBean infoBean = new Gson().fromJson(response.get().toString(), AreaInfoBean.class);
                areaInfoData = infoBean.getJsonData();
                if (areaInfoData == null)
                    return;
                initAreaInfoData();
            } else if (what == REQUEST_PKH_ATTR) {
                PkhAttrBean infoBean = new Gson().fromJson(response.get().toString(), PkhAttrBean.class);
                pkhAttr = infoBean.getJsonData();
                // These names are appended without clearing the list. The click handlers request
                // again only while the list is empty, so a filled list is not added to a second
                // time.
                for (PkhAttrBean.JsonData data : pkhAttr) {
                    pkhAttrArr.add(data.getItemName());
                }
            } else if (what == REQUEST_ZP_REASON) {
                PkhAttrBean infoBean = new Gson().fromJson(response.get().toString(), PkhAttrBean.class);
                zpReason = infoBean.getJsonData();
                for (PkhAttrBean.JsonData data : zpReason) {
                    zpReasonArr.add(data.getItemName());
                }
            } else if (what == REQUEST_PK_STATUS) {
                PkhAttrBean infoBean = new Gson().fromJson(response.get().toString(), PkhAttrBean.class);
                pkStatus = infoBean.getJsonData();
                for (PkhAttrBean.JsonData data : pkStatus) {
                    pKStatusArr.add(data.getItemName());
                }
            } else if (what == REQUEST_COUNTY_LIST) {
                AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
                countyData = listBean.getJsonData();
                // The list is rebuilt with "all" at index 0 followed by the fetched names. Picker
                // row n then maps to countyData[n-1], and the same holds for the town and village
                // branches below.
                countyArr.clear();
                countyArr.add("全部");
                for (AreaListBean.JsonData data : countyData) {
                    countyArr.add(data.getName());
                }
            }
            else if (what == REQUEST_TOWN_LIST) {
                AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
                townData = listBean.getJsonData();
                townArr.clear();
                townArr.add("全部");
                for (AreaListBean.JsonData data : townData) {
                    townArr.add(data.getName());
                }
            }
            else if (what == REQUEST_VILLAGE_LIST) {
                AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
                villageData = listBean.getJsonData();
                villageArr.clear();
                villageArr.add("全部");
                for (AreaListBean.JsonData data : villageData) {
                    villageArr.add(data.getName());
                }
            }
        }
    }

    /**
     * Failures are ignored. The affected list stays empty and is requested again on the next tap
     * of its row.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled input leaves the shown name unchanged.
        if (resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("name");
            if (requestCode == REQUEST_PKH_NAME) {
                tv_pkhName.setText(name);
            } else {
                tv_zrrName.setText(name);
            }
        }
    }

    /**
     * Opens a single-wheel picker over datas. The selection callback uses tag to decide which
     * field and which state to update. For the three area tags the wheel opens at selection+1 to
     * skip "all": selectCounty 2 opens at row 3. Other tags open at max(selection, 0), so -1 opens
     * at row 0.
     */
    public void pick(final List<String> datas, final int selection, String title, final int tag) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String item = datas.get(options1);
                // For option lists options1 is stored as is, because these lists have no "all"
                // entry.
                if (tag == REQUEST_PKH_ATTR) {
                    selectPkhAttr = options1;
                    tv_pkhAttr.setText(item);
                }
                else if (tag == REQUEST_ZP_REASON) {
                    selectZpReason = options1;
                    tv_pkReason.setText(item);
                }
                else if (tag == REQUEST_PK_STATUS) {
                    selectPkStatus = options1;
                    tv_pkStatus.setText(item);
                }
                else if (tag == REQUEST_SELECT_DATA) {
                    selectYear = options1;
                    tv_date.setText(item);
                }
                else if (tag == REQUEST_COUNTY_LIST) {
                    // Picking a county resets the town and village rows and empties their lists,
                    // so stale children are never offered under a new parent.
                    tv_countyLevel.setText(item);
                    tv_townLevel.setHint("请选择");
                    tv_townLevel.setText("");
                    tv_villageLevel.setHint("请选择");
                    tv_villageLevel.setText("");
                    townData.clear();
                    villageData.clear();
                    townArr.clear();
                    villageArr.clear();
                    // "all" restores the user's own area from preferences as the search scope and
                    // fetches nothing.
                    if (item.equals("全部")) {
                        selectAreaId = SPUtil.getString(SearchPkhPolicyActivity.this, "areaId");
                        selectAreaType = SPUtil.getString(SearchPkhPolicyActivity.this, "areaType");
                        selectAreaName = SPUtil.getString(SearchPkhPolicyActivity.this, "areaName");
                    } else {
                        // Row 3 gives selectCounty 2 and countyData[2]. Its id becomes both the
                        // search scope and the parent for the town request sent next.
                        selectCounty = options1 - 1;
                        countyParentId = countyData.get(selectCounty).getId();
                        selectAreaType = "countyId";
                        selectAreaId = countyParentId;
                        // The display name joins a fixed city-name prefix with the county name.
                        // The county name is kept in parentCountryName so that lower levels can
                        // build on it.
                        selectAreaName = "随州市" + item;
                        parentCountryName = item;
                        requestTownList(countyParentId);
                    }
                    // The lower indices go back to 0, so the next town and village pickers open on
                    // their first real entry.
                    selectTown = 0;
                    selectVillage = 0;
                }
                else if (tag == REQUEST_TOWN_LIST) {
                    tv_townLevel.setText(item);
                    villageData.clear();
                    villageArr.clear();
                    tv_villageLevel.setHint("请选择");
                    tv_villageLevel.setText("");
                    // "all" at town level widens the scope back to the chosen county, using
                    // countyParentId and the stored county name.
                    if (item.equals("全部")) {
                        selectAreaId = countyParentId;
                        selectAreaType = "countyId";
                        selectAreaName = "随州市" + parentCountryName;
                    } else {
                        // The same one-row shift as for counties: row n selects townData[n-1],
                        // whose id scopes the search and is the parent for the village request.
                        selectTown = options1 - 1;
                        townParentId = townData.get(selectTown).getId();
                        selectAreaType = "townId";
                        selectAreaId = townParentId;
                        selectAreaName = "随州市" + parentCountryName + item;
                        parentTownName = item;
                        requestVillageList(townParentId);
                    }
                    selectVillage = 0;
                }
                else if (tag == REQUEST_VILLAGE_LIST) {
                    tv_villageLevel.setText(item);
                    // "all" at village level widens the scope to the chosen town. It relies on
                    // townParentId and parentTownName set by the earlier town pick.
                    if (item.equals("全部")) {
                        selectAreaId = townParentId;
                        selectAreaType = "townId";
                        selectAreaName = "随州市" + parentCountryName + parentTownName;
                    } else {
                        // Row n selects villageData[n-1]. No further list is fetched below village
                        // level.
                        selectVillage = options1 - 1;
                        villageParentId = villageData.get(selectVillage).getId();
                        selectAreaType = "villageId";
                        selectAreaId = villageParentId;
                        selectAreaName = "随州市" + parentCountryName + parentTownName + item;
                    }
                }
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText(title)//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.colorTitleBK))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorTitleBK))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setLinkage(false)//设置是否联动
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(tag == REQUEST_COUNTY_LIST || tag == REQUEST_TOWN_LIST || tag == REQUEST_VILLAGE_LIST
                        ? selection + 1 : Math.max(selection, 0), 1, 1)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The picker gets the same list object that its callback indexes into, so options1 always
        // matches an entry of datas.
        pvOptions.setPicker(datas);
        pvOptions.show();
    }
}
