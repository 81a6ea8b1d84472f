/*
 * Lets the user limit a help-unit search to an area level and to one county, town and village,
 * then hands the chosen area back to the screen that opened it. onCreate reads the user's saved
 * area type and id, builds the list of levels the user may choose, and requests two things for
 * that area: its chain of ancestors and its own record. onSucceed sorts every reply by request
 * code: the two area replies fill and lock the rows the user already belongs to, and the list
 * replies fill the county, town and village choices. Confirming a choice in pick clears the levels
 * below it and requests the next list, and the search button returns the deepest area picked.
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
import java.util.List;

public class HelpUnitSearchActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    @Bind(R.id.topbar_title)
    TextView topbar_title;

    /**
     * These three views are looked up by hand in init, not bound, so they are null until init has
     * run.
     */
    private LinearLayout ll_lishu;
    /**
     * 隶属层级
     */
    private TextView tv_lishu;
    private ImageView iv_lishu;

    @Bind(R.id.ll_bfr_city_level)
    LinearLayout ll_bfr_city_level;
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
     * Its size, from one to four, depends on the saved area type. pick uses that size together
     * with the chosen index to decide which rows to show.
     */
    private List<String> lishu = new ArrayList<>(); // 可选的隶属层级
    private List<TopInfoBean.JsonData> jsonData = new ArrayList<>(); // 根据当前地区id获取其父级节点信息返回参数

    //县、乡、村
    private List<AreaListBean.JsonData> countyData = new ArrayList<>();
    /**
     * Each Data list and its Arr list of names hold the same areas in the same order, so a picker
     * index from an Arr list is used directly as an index into the matching Data list.
     */
    private List<AreaListBean.JsonData> townData = new ArrayList<>();
    private List<AreaListBean.JsonData> villageData = new ArrayList<>();

    //对应获取到的县、乡、村数据的名称
    private List<String> countyArr = new ArrayList<>();
    private List<String> townArr = new ArrayList<>();
    private List<String> villageArr = new ArrayList<>();

    /**
     * 当前选择了第几个隶属层级
     */
    private int selectLishu = 0;
    /**
     * 当前选择了第几个县级单位
     */
    private int selectCounty = 0;
    /**
     * 当前选择了第几个乡级单位
     */
    private int selectTown = 0;
    /**
     * 当前选择了第几个村级单位
     */
    private int selectVillage = 0;

    /**
     * The saved area's own record from the REQUEST_AREA_NAME reply; it stays null until that reply
     * arrives.
     */
    private AreaInfoBean.JsonData areaInfoData;

    /**
     * Both start as the saved area from onCreate. The search button overwrites them only for a
     * level the user picked on this screen.
     */
    private String selectAreaId = "";
    private String selectAreaType = "";
    /**
     * Only picks made on this screen set these flags, never the locked rows filled from replies. A
     * county pick clears the town and village flags, and a town pick clears the village flag.
     */
    private boolean hasSelectCounty = false;
    private boolean hasSelectTown = false;
    private boolean hasSelectVillage = false;

    /**
     * Each holds the id of the area at its own level, which is then used as the parent when asking
     * for the next level's list. For example, picking county index 2 sets countyParentId to
     * countyData.get(2).getId() and requests towns with it.
     */
    private String cityParentId;
    private String countyParentId;
    private String townParentId;
    private String villageParentId;

    /**
     * Each code goes out as the what of a request and comes back to onSucceed to pick the branch.
     * The three list codes also serve as pick tags; REQUEST_LISHU is only a pick tag and is never
     * sent.
     */
    private static final int REQUEST_COUNTY_LIST = 101;
    private static final int REQUEST_TOWN_LIST = 102;
    private static final int REQUEST_VILLAGE_LIST = 103;
    private static final int REQUEST_AREA_NAME = 104;
    private static final int REQUEST_USER_AREA = 105;
    private static final int REQUEST_LISHU = 106;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before init, which writes to the bound views. The saved type must be
        // read before init as well, because it builds lishu from it.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_help_unit_search_rexult);
        ButterKnife.bind(this);
        selectAreaType = SPUtil.getString(this, "areaType");
        selectAreaId = SPUtil.getString(this, "areaId");
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        topbar_title.setText("帮扶单位查询");

        // Each step below city drops the top option. A "cityId" user gets four levels, "countyId"
        // three, "townId" two, and any other type, village included, only the village level.
        if (selectAreaType.equals("cityId")) {
            lishu.add("市级隶属");
            lishu.add("区县级隶属");
            lishu.add("乡镇级隶属");
            lishu.add("村级隶属");
        } else if (selectAreaType.equals("countyId")) {
            lishu.add("区县级隶属");
            lishu.add("乡镇级隶属");
            lishu.add("村级隶属");
        } else if (selectAreaType.equals("townId")) {
            lishu.add("乡镇级隶属");
            lishu.add("村级隶属");
        } else {
            lishu.add("村级隶属");
        }

        // Looked up after setContentView, so these views come from the same layout the binder
        // used.
        ll_lishu = (LinearLayout) findViewById(R.id.ll_lishu);
        tv_lishu = (TextView) findViewById(R.id.tv_lishu);
        iv_lishu = (ImageView) findViewById(R.id.iv_lishu);

        ll_lishu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the last chosen level index.
                pick(lishu, selectLishu, "请选择隶属关系", REQUEST_LISHU);
            }
        });

        //搜索
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run county, town, village, so a deeper pick overwrites a shallower
                // one. For example, with a county and a town picked, the town's id and "townId"
                // are returned. With nothing picked, the saved area from onCreate is returned
                // unchanged.
                if (hasSelectCounty) {
                    selectAreaId = countyParentId;
                    selectAreaType = "countyId";
                }
                if (hasSelectTown) {
                    selectAreaId = townParentId;
                    selectAreaType = "townId";
                }
                if (hasSelectVillage) {
                    selectAreaId = villageParentId;
                    selectAreaType = "villageId";
                }
                Intent intent = new Intent();
                intent.putExtra("areaType", selectAreaType);
                intent.putExtra("areaId", selectAreaId);
                // The caller reads result code 11 and the areaType and areaId extras.
                setResult(11, intent);
                finish();
            }
        });

        // Both requests use the saved area id. Each reply is handled on its own in onSucceed and
        // sets different fields.
        requestTopInfo(SPUtil.getString(this, "areaId"), REQUEST_USER_AREA);
        requestAreaName(SPUtil.getString(this, "areaId"));
    }

    @OnClick(R.id.left)
    public void left() {
        // Closes without calling setResult, so the caller gets none of the extras the search
        // button sets.
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.ll_bfr_county_level)
    public void clickCountyLevel() {
        // The county list is normally requested by initAreaInfoData when the user sits at city
        // level. Until it arrives, tapping the row requests it again.
        if (countyArr == null || countyData == null || countyArr.size() == 0 || countyData.size() == 0) {
            requestCountyList(cityParentId);
        } else {
            // The picker opens on the county chosen last time. Once the county row has been
            // disabled as the user's own level, taps on it no longer reach this method.
            pick(countyArr, selectCounty, "请选择县级", REQUEST_COUNTY_LIST);
        }
    }

    @OnClick(R.id.ll_bfr_town_level)
    public void clickTownLevel() {
        // The county text is filled either by a pick or by a locked row from a reply, so either
        // one allows town choices.
        if (StringUtil.isEmpty(tv_countyLevel.getText().toString())) {
            ToastUtil.showToast(this, "请先选择县级");
        } else {
            if (townArr == null || townData == null || townArr.size() == 0 || townData.size() == 0) {
                // With no town list loaded, the tap only sends the request. The user has to tap
                // again after the reply to see the picker.
                requestTownList(countyParentId);
            } else {
                pick(townArr, selectTown, "请选择乡级", REQUEST_TOWN_LIST);
            }
        }
    }

    @OnClick(R.id.ll_bfr_village_level)
    public void clickVillageLevel() {
        if (StringUtil.isEmpty(tv_townLevel.getText().toString())) {
            ToastUtil.showToast(this, "请先选择乡级");
        } else {
            if (villageArr == null || villageData == null || villageArr.size() == 0 || villageData.size() == 0) {
                // Same rule as towns: this tap only requests the list, and the picker opens on a
                // later tap.
                requestVillageList(townParentId);
            } else {
                pick(villageArr, selectVillage, "请选择村级", REQUEST_VILLAGE_LIST);
            }
        }
    }

    /**
     * @param areaId 当前节点
     */
    private void requestTopInfo(String areaId, int requestCode) {
        // The reply lists the ancestors of areaId and goes to initData through onSucceed under
        // requestCode.
        Request request = new FastJsonRequest("http://area-api.example:8888/area/getTopInfo");
        request.add("areaId", areaId);
        request(HelpUnitSearchActivity.this, requestCode, request, this, false, true);
    }

    private void requestAreaName(String areaId) {
        // The reply is the record of areaId itself, which onSucceed passes to initAreaInfoData.
        Request request = new FastJsonRequest("http://area-api.example:8888/area/getAreaName");
        request.add("areaId", areaId);
        request(HelpUnitSearchActivity.this, REQUEST_AREA_NAME, request, this, false, true);
    }

    /**
     * 请求县的列表
     *
     * @param parentId 市级节点
     */
    private void requestCountyList(String parentId) {
        // The county, town and village lists use the same endpoint and differ only by parent id.
        // The request code alone tells onSucceed which Data and Arr pair to refill.
        Request request = new FastJsonRequest("http://area-api.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(HelpUnitSearchActivity.this, REQUEST_COUNTY_LIST, request, this, false, true);
    }

    /**
     * 乡级列表
     *
     * @param parentId 县级节点
     */
    private void requestTownList(String parentId) {
        Request request = new FastJsonRequest("http://area-api.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(HelpUnitSearchActivity.this, REQUEST_TOWN_LIST, request, this, false, true);
    }

    /**
     * 请求村的列表
     *
     * @param parentId 乡级节点
     */
    private void requestVillageList(String parentId) {
        Request request = new FastJsonRequest("http://area-api.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(HelpUnitSearchActivity.this, REQUEST_VILLAGE_LIST, request, this, false, true);
    }

    /**
     * Walks the ancestor chain and records ids by level type. "2" stores the city id, which is the
     * parent for the county list. "3" and "4" also show the name, hide the arrow and disable the
     * row, so the user can't change an ancestor. Any other level type is skipped. For example, a
     * chain with "2" and "3" entries locks the county row and leaves the town row open.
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

    private void initAreaInfoData() {
        // Starts from the saved area's own level. It stores the area's own id and its parent one
        // level up, locks the area's own row, and requests the list one level below. For example,
        // level "3" sets countyParentId to its own id and cityParentId to its parent, locks the
        // county row, and requests towns. Level "2" locks nothing and requests counties. Level "5"
        // locks the village row and requests nothing. Any other level changes nothing.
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


    /**
     * 处理各请求返回的数据
     */
    @Override
    public void onSucceed(int what, Response response) {
        // A reply with a null body changes nothing, whatever its code.
        if (response.get() != null) {
            // 当前层级
            if (what == REQUEST_USER_AREA) {
                // An empty ancestor chain returns before initData, so no row is locked from this
                // reply.
                TopInfoBean infoBean = new Gson().fromJson(response.get().toString(), TopInfoBean.class);
                jsonData = infoBean.getJsonData();
                if (jsonData != null) {
                    // 定位当前选择位置
                    if (jsonData.size() > 0) {
                        initData();
                    } else {
                        return;
                    }
                }
            } else if (what == REQUEST_AREA_NAME) {
                AreaInfoBean infoBean = new Gson().fromJson(response.get().toString(), AreaInfoBean.class);
                areaInfoData = infoBean.getJsonData();
                // A null record skips initAreaInfoData, so no list is requested from the saved
                // area's level.
                if (areaInfoData == null) {
                    return;
                }
                initAreaInfoData();
            } else if (what == REQUEST_COUNTY_LIST) {
                // Names are rebuilt in reply order, so picker index i matches countyData.get(i).
                AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
                countyData = listBean.getJsonData();
                countyArr.clear();
                for (AreaListBean.JsonData data : countyData) {
                    countyArr.add(data.getName());
                }
            } else if (what == REQUEST_TOWN_LIST) {
                AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
                // Towns and villages follow the same rule as counties: the Data list is replaced
                // by the parsed one, and the Arr list is cleared and refilled in the same order.
                townData = listBean.getJsonData();
                townArr.clear();
                for (AreaListBean.JsonData data : townData) {
                    townArr.add(data.getName());
                }
            } else if (what == REQUEST_VILLAGE_LIST) {
                AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
                villageData = listBean.getJsonData();
                villageArr.clear();
                for (AreaListBean.JsonData data : villageData) {
                    villageArr.add(data.getName());
                }
            }
        }
    }

    /**
     * Does nothing, so a failed list request leaves that list empty, and the next tap on its row
     * sends the request again.
     */
    @Override
    public void onFailed(int what, Response response) {
    }

    /**
     * Shows a single-column picker over datas, opened at selection. tag is captured by the
     * listener and decides what a confirmed choice does, so the same method serves every level and
     * the level-type list.
     */
    public void pick(final List<String> datas, int selection, String title, final int tag) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String item = datas.get(options1);
                // A new county makes any town and village chosen under the old county invalid. So
                // their lists, texts, indices and flags are reset before the new town list is
                // requested.
                if (tag == REQUEST_COUNTY_LIST) {
                    hasSelectCounty = true;
                    tv_countyLevel.setText(item);
                    // With the town lists empty until the reply arrives, a tap on the town row in
                    // the meantime requests the list again instead of showing old towns.
                    townData.clear();
                    villageData.clear();
                    townArr.clear();
                    villageArr.clear();
                    tv_townLevel.setText("");
                    tv_villageLevel.setText("");
                    tv_townLevel.setHint("请选择");
                    tv_villageLevel.setHint("请选择");
                    hasSelectTown = false;
                    hasSelectVillage = false;
                    selectTown = 0;
                    selectVillage = 0;
                    selectCounty = options1;
                    // options1 indexes countyData correctly because countyArr was built from
                    // countyData in the same order.
                    countyParentId = countyData.get(selectCounty).getId();
                    requestTownList(countyParentId);
                } else if (tag == REQUEST_TOWN_LIST) {
                    hasSelectTown = true;
                    tv_townLevel.setText(item);
                    villageData.clear();
                    villageArr.clear();
                    tv_villageLevel.setText("");
                    hasSelectVillage = false;
                    tv_villageLevel.setHint("请选择");
                    // Same pattern one level down: only the village state is reset, and the
                    // village list for the new town is requested.
                    selectTown = options1;
                    selectVillage = 0;
                    townParentId = townData.get(selectTown).getId();
                    requestVillageList(townParentId);
                } else if (tag == REQUEST_VILLAGE_LIST) {
                    // Village is the last level, so nothing is requested. villageParentId holds
                    // the chosen village's own id, and the search button returns it.
                    hasSelectVillage = true;
                    selectVillage = options1;
                    tv_villageLevel.setText(item);
                    villageParentId = villageData.get(selectVillage).getId();
                } else if (tag == REQUEST_LISHU) {
                    // Shows the rows from city down to the chosen level and hides those below it.
                    // The first option in lishu is always the user's own level, so the visible row
                    // count is 5 - size + index. For example, a "townId" user (size 2) choosing
                    // index 0 sees city, county and town. The city row is never hidden.
                    selectLishu = options1;
                    if (lishu.size() == 1) {
                        if (selectLishu == 0) {
                            ll_bfr_city_level.setVisibility(View.VISIBLE);
                            ll_countyLevel.setVisibility(View.VISIBLE);
                            ll_townLevel.setVisibility(View.VISIBLE);
                            ll_villageLevel.setVisibility(View.VISIBLE);
                        }
                    } else if (lishu.size() == 2) {
                        if (selectLishu == 0) {
                            ll_bfr_city_level.setVisibility(View.VISIBLE);
                            ll_countyLevel.setVisibility(View.VISIBLE);
                            ll_townLevel.setVisibility(View.VISIBLE);
                            ll_villageLevel.setVisibility(View.GONE);
                        }
                        if (selectLishu == 1) {
                            ll_bfr_city_level.setVisibility(View.VISIBLE);
                            ll_countyLevel.setVisibility(View.VISIBLE);
                            ll_townLevel.setVisibility(View.VISIBLE);
                            ll_villageLevel.setVisibility(View.VISIBLE);
                        }
                    } else if (lishu.size() == 3) {
                        if (selectLishu == 0) {
                            ll_bfr_city_level.setVisibility(View.VISIBLE);
                            ll_countyLevel.setVisibility(View.VISIBLE);
                            ll_townLevel.setVisibility(View.GONE);
                            ll_villageLevel.setVisibility(View.GONE);
                        }
                        if (selectLishu == 1) {
                            ll_bfr_city_level.setVisibility(View.VISIBLE);
                            ll_countyLevel.setVisibility(View.VISIBLE);
                            ll_townLevel.setVisibility(View.VISIBLE);
                            ll_villageLevel.setVisibility(View.GONE);
                        }
                        if (selectLishu == 2) {
                            ll_bfr_city_level.setVisibility(View.VISIBLE);
                            ll_countyLevel.setVisibility(View.VISIBLE);
                            ll_townLevel.setVisibility(View.VISIBLE);
                            ll_villageLevel.setVisibility(View.VISIBLE);
                        }
                    } else if (lishu.size() == 4) {
                        if (selectLishu == 0) {
                            ll_bfr_city_level.setVisibility(View.VISIBLE);
                            ll_countyLevel.setVisibility(View.GONE);
                            ll_townLevel.setVisibility(View.GONE);
                            ll_villageLevel.setVisibility(View.GONE);
                        }
                        if (selectLishu == 1) {
                            ll_bfr_city_level.setVisibility(View.VISIBLE);
                            ll_countyLevel.setVisibility(View.VISIBLE);
                            ll_townLevel.setVisibility(View.GONE);
                            ll_villageLevel.setVisibility(View.GONE);
                        }
                        if (selectLishu == 2) {
                            ll_bfr_city_level.setVisibility(View.VISIBLE);
                            ll_countyLevel.setVisibility(View.VISIBLE);
                            ll_townLevel.setVisibility(View.VISIBLE);
                            ll_villageLevel.setVisibility(View.GONE);
                        }
                        if (selectLishu == 3) {
                            ll_bfr_city_level.setVisibility(View.VISIBLE);
                            ll_countyLevel.setVisibility(View.VISIBLE);
                            ll_townLevel.setVisibility(View.VISIBLE);
                            ll_villageLevel.setVisibility(View.VISIBLE);
                        }
                    }
                    // The level row shows the text of the option chosen.
                    tv_lishu.setText(item);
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
                .setSelectOptions(selection, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // Only one list is passed, so only the first wheel has items and only options1 carries a
        // choice.
        pvOptions.setPicker(datas);
        pvOptions.show();
    }
}
