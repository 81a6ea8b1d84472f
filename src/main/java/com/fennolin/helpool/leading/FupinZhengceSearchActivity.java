/*
 * Lets a user narrow a policy search by county, town, village, year and subsidy type, then opens
 * FupinZhengCeSearchResultActivity with the chosen values. On create it reads the stored area and
 * sends three requests: the area's ancestor chain, its own record and the subsidy types. onSucceed
 * routes each reply by request code, locking the levels at or above the user's area and filling
 * the picker name lists. Choices go through pick, whose callback records them, clears lower levels
 * and requests the next level's list.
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
import com.fennolin.helpool.HttpUrl;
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
 * 领导版政策查询搜索界面
 */

public class FupinZhengceSearchActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    /**
     * The request codes also serve as picker tags: pick receives REQUEST_COUNTY_LIST and the
     * others to know which selection it is handling, and onSucceed uses them to tell replies
     * apart.
     */
    private static final int REQUEST_TOP_INFO = 100;//默认地区的地区信息
    private static final int REQUEST_COUNTY_LIST = 101;
    private static final int REQUEST_TOWN_LIST = 102;
    private static final int REQUEST_VILLAGE_LIST = 103;
    private static final int REQUEST_AREA_NAME = 104;//获取地区中文名称
    private static final int REQUEST_USER_AREA = 105;//获取用户默认地区树
    private static final int REQUEST_USER_YEAR = 106;//选择年份
    private static final int REQUEST_BUTIE_LEIXING = 107;//补贴类型

    /**
     * These hold the ids of the picked or locked area at each level. Each one is the parent id
     * used to fetch the level below; for example, countyParentId fetches the towns.
     */
    private String cityParentId;//市级id
    private String countyParentId;//县级id
    private String townParentId;//乡级id
    private String villageParentId;//村级id

    /**
     * Ancestor chain from the top-info reply, filled in onSucceed and read by initData.
     */
    private List<TopInfoBean.JsonData> jsonData = new ArrayList<>();
    @Bind(R.id.topbar_title)
    TextView topbar_title;//当前页面的标题
    @Bind(R.id.ll_bfr_county_level)
    LinearLayout ll_countyLevel;//县
    @Bind(R.id.ll_bfr_town_level)
    LinearLayout ll_townLevel;//乡
    @Bind(R.id.ll_bfr_village_level)
    LinearLayout ll_villageLevel;//村
    private LinearLayout ll_butie;// 补贴类型

    @Bind(R.id.tv_bfr_county_level)
    TextView tv_countyLevel;//县
    @Bind(R.id.tv_bfr_town_level)
    TextView tv_townLevel;//乡

    @Bind(R.id.tv_bfr_village_level)//村
    TextView tv_villageLevel;
    private TextView tv_butie;// 补贴类型
    @Bind(R.id.iv_bfr_county_level)
    ImageView iv_countyLevel;//县
    @Bind(R.id.iv_bfr_town_level)
    ImageView iv_townLevel;//乡
    @Bind(R.id.iv_bfr_village_level)
    ImageView iv_villageLevel;
    @Bind(R.id.tv_bfr_search)
    TextView btnSearch;

    private String title;
    private int id;

    /**
     * Area records per level, kept in the same order as countyArr, townArr and villageArr, because
     * a picked index is used to read the record's id from here.
     */
    private List<AreaListBean.JsonData> countyData = new ArrayList<>();//县级
    private List<AreaListBean.JsonData> townData = new ArrayList<>();//乡级
    private List<AreaListBean.JsonData> villageData = new ArrayList<>();//村级

    /**
     * Subsidy-type records; butieLeiixing holds their names in the same order, so a picked index
     * reads the code from this list.
     */
    private List<AreaListBean.JsonData> butieLeixingList = new ArrayList<>();



    //用于筛选的列表
    private List<String> countyArr = new ArrayList<>();//县
    private List<String> townArr = new ArrayList<>();//乡
    private List<String> villageArr = new ArrayList<>();//村
    private List<String> butieLeiixing = new ArrayList<>();// 补贴类型

    //选择年份
    @Bind(R.id.tv_pkh_policy_date)
    TextView tv_date;
    /**
     * selectYear is an index into years; its start value 3 points at "2017", matching currentYear,
     * so the year picker first opens on that entry.
     */
    private String[] years = {"2014", "2015", "2016", "2017"};
    private String currentYear = "2017";
    /**
     * butieCode stays null until a subsidy type is picked; clickSearch refuses to run while the
     * subsidy label is empty, and only the picker fills it.
     */
    private String currentButie = "";
    private String butieCode;

    //选择地区
    private AreaInfoBean.JsonData areaInfoData;//用户默认地区的地区信息

    //选择日期
    private int selectYear = 3;

    /**
     * Last picked index per level, handed to the picker as its initial selection; picking a higher
     * level resets the lower indexes to 0.
     */
    private int selectCounty = 0;//选择的县
    private int selectTown = 0;//选择的乡
    private int selectVillage = 0;//选择的村
    private int selectButie = 0;// 选择的补贴类型

    //请求参数
    private String selectAreaId = "";//当前地区的areaId
    /**
     * selectAreaId and selectAreaType start from the stored preferences in init and are overridden
     * in clickSearch by the deepest picked level; selectAreaName keeps its default when no level
     * was picked.
     */
    private String selectAreaType = "";//当前地区的areaType
    private String selectAreaName = "随州市";//选择的地区名称
    /**
     * These flags are set only by the picker callback, never by the initial locking, so a locked
     * level alone does not change the search area.
     */
    private boolean hasSelectCounty = false;//是否选择了县级
    private boolean hasSelectTown = false;//是否选择了乡级级
    private boolean hasSelectVillage = false;//是否选择了村级级

    private String currentCountyName = "";//当前选中的县中文名字
    private String currentTownName = "";//当前选中的乡的中文名字
    private String currentVillageName = "";//当前选中的村中文名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_searchl_result);
        ButterKnife.bind(this);
        // title is shown in the top bar and passed on to the result screen; id decides which
        // subsidy types are requested.
        title = getIntent().getStringExtra("title");
        id = getIntent().getIntExtra("id", 0);
        // tv_butie and ll_butie have no binding annotation, so they are looked up here by hand
        // after ButterKnife.bind.
        topbar_title = (TextView) findViewById(R.id.topbar_title);
        tv_butie = (TextView) findViewById(R.id.tv_butie);
        ll_butie = (LinearLayout) findViewById(R.id.ll_butie);

        topbar_title.setText(title);
        // If the subsidy names have not arrived, a tap requests them again and the user must tap
        // once more after they load; otherwise the picker opens on the last choice.
        ll_butie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (butieLeiixing.size() == 0)
                    requestButie("" + id);
                else
                    pick(butieLeiixing, selectButie, "请选择补贴类型", REQUEST_BUTIE_LEIXING);
            }
        });
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The three requests are independent, and their replies may arrive in any order; onSucceed
        // handles each one separately.
        selectAreaId = SPUtil.getString(this, "areaId");
        selectAreaType = SPUtil.getString(this, "areaType");
        // The top-info request is tagged REQUEST_USER_AREA, which is the code onSucceed checks for
        // this reply.
        requestTopInfo(SPUtil.getString(this, "areaId"), REQUEST_USER_AREA);
        requestAreaName(SPUtil.getString(this, "areaId"));
        requestButie("" + id);
    }

    //返回
    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    /**
     * 选择县级
     */
    @OnClick(R.id.ll_bfr_county_level)
    public void clickCountyLevel() {
        // An empty county list means it was never loaded or its request failed. The tap then
        // requests it under cityParentId, which is set from the area replies, and the user taps
        // again to pick.
        if (countyArr == null || countyData == null || countyArr.size() == 0 || countyData.size() == 0)
            requestCountyList(cityParentId);
        else
            pick(countyArr, selectCounty, "请选择县级", REQUEST_COUNTY_LIST);
    }

    //选择年份
    @OnClick(R.id.rl_pkh_policy_date)
    public void clickDate() {
        // Arrays.asList wraps years as the list that the picker callback indexes into.
        pick(Arrays.asList(years), selectYear, "请选择年份", REQUEST_USER_YEAR);
    }

    /**
     * 选择乡级
     */
    @OnClick(R.id.ll_bfr_town_level)
    public void clickTownLevel() {
        // A town list needs a parent county; the county label is filled either by the locked user
        // area or by a county pick.
        if (StringUtil.isEmpty(tv_countyLevel.getText().toString())) {
            ToastUtil.showToast(this, "请先选择县级");
            return;
        }
        if (townArr == null || townData == null || townArr.size() == 0 || townData.size() == 0)
            requestTownList(countyParentId);
        else
            pick(townArr, selectTown, "请选择乡级", REQUEST_TOWN_LIST);
    }

    /**
     * 选择村级
     */
    @OnClick(R.id.ll_bfr_village_level)
    public void clickVillageLevel() {
        if (StringUtil.isEmpty(tv_townLevel.getText().toString())) {
            ToastUtil.showToast(this, "请先选择乡级");
            return;
        }
        // Villages are fetched under townParentId, which is set by a locked town, a town pick or a
        // locked village's parent.
        if (villageArr == null || villageData == null || villageArr.size() == 0 || villageData.size() == 0)
            requestVillageList(townParentId);
        else
            pick(villageArr, selectVillage, "请选择村级", REQUEST_VILLAGE_LIST);
    }

    /**
     * 点击查询按钮
     */
    @OnClick(R.id.tv_bfr_search)
    public void clickSearch() {
        // A subsidy type is required before searching, since the result screen receives its code.
        if (StringUtil.isEmpty(tv_butie.getText().toString())) {
            ToastUtil.showToast(this, "请选择补贴类型");
            return;
        }
        Intent intent = new Intent(this, FupinZhengCeSearchResultActivity.class);
        // The checks run from county to village, so the deepest picked level wins: with a county
        // and a town picked, the town id, the type "townId" and the town name are sent. Picking a
        // higher level resets the lower flags, so a deeper choice never outlives a change above
        // it.
        if (hasSelectCounty) {
            selectAreaType = "countyId";
            selectAreaId = countyParentId;
            selectAreaName = currentCountyName;
        }
        if (hasSelectTown) {
            selectAreaType = "townId";
            selectAreaId = townParentId;
            selectAreaName = currentTownName;
        }
        if (hasSelectVillage) {
            selectAreaType = "villageId";
            selectAreaId = villageParentId;
            selectAreaName = currentVillageName;
        }
        intent.putExtra("title", title);
        intent.putExtra("areaType", selectAreaType);
        intent.putExtra("areaId", selectAreaId);
        // subsidyType carries the code of the picked type, and leixing carries its display name.
        intent.putExtra("subsidyType", butieCode);
        intent.putExtra("yearMonth", currentYear);
        intent.putExtra("leixing", currentButie);
        intent.putExtra("areaName", selectAreaName);
        startActivity(intent);
    }

    /**
     * 请求补贴类型
     *
     * @param id
     */
    private void requestButie(String id) {
        // The reply arrives in onSucceed as REQUEST_BUTIE_LEIXING, which rebuilds the whole
        // subsidy name list.
        Request request = new FastJsonRequest(HttpUrl.BUTIE_LEIXING);
        request.add("id", id);
        request(this, REQUEST_BUTIE_LEIXING, request, this, false, false);
    }

    /**
     * 获取地区信息
     *
     * @param areaId
     * @param TAG
     */
    private void requestTopInfo(String areaId, final int TAG) {
        // The caller's TAG is passed through as the request code, so the reply is routed by it.
        Request request = new FastJsonRequest("http://api.example:8888/area/getTopInfo");
        request.add("areaId", areaId);
        request(this, TAG, request, this, false, true);
    }

    /**
     * 获取地区中文名称
     *
     * @param areaId
     */
    private void requestAreaName(String areaId) {
        Request request = new FastJsonRequest("http://api.example:8888/area/getAreaName");
        request.add("areaId", areaId);
        request(this, REQUEST_AREA_NAME, request, this, false, true);
    }

    /**
     * 请求县级列表
     *
     * @param parentId
     */
    private void requestCountyList(String parentId) {
        // The county, town and village lists use the same endpoint and differ only in parent id
        // and request code; the code decides which list onSucceed fills.
        Request request = new FastJsonRequest("http://api.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(this, REQUEST_COUNTY_LIST, request, this, false, true);
    }

    /**
     * 请求乡级列表
     */
    private void requestTownList(String parentId) {
        Request request = new FastJsonRequest("http://api.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(this, REQUEST_TOWN_LIST, request, this, false, true);
    }

    /**
     * 请求村级列表
     */
    private void requestVillageList(String parentId) {
        Request request = new FastJsonRequest("http://api.example:8888/area/getAreaListByParentId");
        request.add("parentId", parentId);
        request(this, REQUEST_VILLAGE_LIST, request, this, false, true);
    }

    /**
     * 处理默认地区请求返回的数据
     */
    private void initData() {
        // Walks the ancestor chain: levelType "2" only records the city id, while "3" and "4" also
        // show the area name, hide the arrow and disable the row so that level cannot be changed.
        if (jsonData != null) {
            for (TopInfoBean.JsonData data : jsonData) {
                if (data.getLevelType().equals("2"))
                    cityParentId = data.getAreaId();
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
     * 按用户地区的级别锁定对应的选项并请求下一级列表
     */
    private void initAreaInfoData() {
        // Level "2" leaves every row open and loads the counties. "3" locks the county and loads
        // towns, "4" locks the town and loads villages, and "5" locks the village and loads
        // nothing. Each of these deeper levels also stores its parent as the id one level up.
        if (areaInfoData.getLevelType().equals("2")) {
            cityParentId = areaInfoData.getId();
            requestCountyList(cityParentId);
        } else if (areaInfoData.getLevelType().equals("3")) {//用户为县级，县级的项不可选
            countyParentId = areaInfoData.getId();
            cityParentId = areaInfoData.getParentId();
            tv_countyLevel.setText(areaInfoData.getName());
            iv_countyLevel.setVisibility(View.INVISIBLE);
            ll_countyLevel.setEnabled(false);
            requestTownList(countyParentId);//请求乡级列表
        } else if (areaInfoData.getLevelType().equals("4")) {//用户为乡级，前两项不可选
            townParentId = areaInfoData.getId();
            countyParentId = areaInfoData.getParentId();
            tv_townLevel.setText(areaInfoData.getName());
            iv_townLevel.setVisibility(View.INVISIBLE);
            ll_townLevel.setEnabled(false);
            requestVillageList(townParentId);//请求村级列表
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
        // A reply with a null body is ignored without the failure toast.
        if (response.get() == null)
            return;
        if (what == REQUEST_USER_AREA) {
            // The body is turned back into a string and parsed by Gson into the bean type that
            // matches the request code.
            TopInfoBean infoBean = new Gson().fromJson(response.get().toString(), TopInfoBean.class);
            jsonData = infoBean.getJsonData();
            // With an empty chain nothing is locked, so every row stays selectable.
            if (jsonData == null || jsonData.size() <= 0)
                return;
            initData();
        } else if (what == REQUEST_AREA_NAME) {
            AreaInfoBean infoBean = new Gson().fromJson(response.get().toString(), AreaInfoBean.class);
            areaInfoData = infoBean.getJsonData();
            if (areaInfoData == null)
                return;
            initAreaInfoData();
        } else if (what == REQUEST_COUNTY_LIST) {
            AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
            countyData = listBean.getJsonData();
            // Names are appended in record order, keeping each name at the same index as its
            // record for pick.
            for (AreaListBean.JsonData data : countyData)
                countyArr.add(data.getName());
        } else if (what == REQUEST_TOWN_LIST) {
            AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
            townData = listBean.getJsonData();
            for (AreaListBean.JsonData data : townData)
                townArr.add(data.getName());
        } else if (what == REQUEST_VILLAGE_LIST) {
            AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
            villageData = listBean.getJsonData();
            for (AreaListBean.JsonData data : villageData) {
                villageArr.add(data.getName());
            }
        } else if (what == REQUEST_BUTIE_LEIXING) {
            AreaListBean listBean = new Gson().fromJson(response.get().toString(), AreaListBean.class);
            butieLeixingList = listBean.getJsonData();
            // The subsidy names are cleared first, so repeated requests from the row tap replace
            // the list instead of extending it.
            butieLeiixing.clear();
            for (AreaListBean.JsonData data : butieLeixingList) {
                butieLeiixing.add(data.getName());
            }
        }
    }

    /**
     * On failure the lists stay as they were. An empty list makes the next tap request it again.
     */
    @Override
    public void onFailed(int what, Response response) {
        ToastUtil.showToast(this, "加载失败，请重试");
    }

    /**
     * 封装的滚轮选择
     *
     * @param datas
     * @param selection
     * @param title
     * @param TAG
     */
    public void pick(final List<String> datas, int selection, String title, final int TAG) {
        // options1 is the index into datas; the other two positions are ignored, since only one
        // list is set on the picker.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String item = datas.get(options1);
                // A new county invalidates the town and village below it, so their lists, labels,
                // flags and indexes are reset. Towns for the new county are requested at once, so
                // the town row is filled without a second tap.
                if (TAG == REQUEST_COUNTY_LIST) {//选择县级,清空两个spinner
                    currentCountyName = item;
                    hasSelectCounty = true;
                    tv_countyLevel.setText(item);
                    townData.clear();
                    villageData.clear();
                    townArr.clear();
                    villageArr.clear();
                    tv_townLevel.setText("");
                    tv_villageLevel.setText("");
                    hasSelectTown = false;
                    hasSelectVillage = false;
                    tv_townLevel.setHint("请选择");
                    tv_villageLevel.setHint("请选择");
                    selectTown = 0;
                    selectVillage = 0;
                    selectCounty = options1;
                    // The name and the record are read at the same index, which relies on
                    // countyArr and countyData sharing order.
                    countyParentId = countyData.get(selectCounty).getId();
                    requestTownList(countyParentId);
                } else if (TAG == REQUEST_TOWN_LIST) {//选择乡级
                    currentTownName = item;
                    hasSelectTown = true;
                    tv_townLevel.setText(item);
                    villageData.clear();
                    villageArr.clear();
                    tv_villageLevel.setText("");
                    hasSelectVillage = false;
                    tv_villageLevel.setHint("请选择");
                    selectTown = options1;
                    selectVillage = 0;
                    // The town id taken here becomes the parent for the village request on the
                    // next line.
                    townParentId = townData.get(selectTown).getId();
                    requestVillageList(townParentId);
                } else if (TAG == REQUEST_VILLAGE_LIST) {
                    currentVillageName = item;
                    hasSelectVillage = true;
                    selectVillage = options1;
                    tv_villageLevel.setText(item);
                    // Village is the deepest level, so nothing below it is cleared or requested.
                    villageParentId = villageData.get(selectVillage).getId();
                } else if (TAG == REQUEST_USER_YEAR) {
                    selectYear = options1;
                    currentYear = item;
                    tv_date.setText(currentYear);
                } else if (TAG == REQUEST_BUTIE_LEIXING) {
                    selectButie = options1;
                    // The code is read from butieLeixingList at the picked index, while the label
                    // shows the name.
                    butieCode = butieLeixingList.get(selectButie).getCode();
                    currentButie = item;
                    tv_butie.setText(currentButie);
                }
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(18)//按钮文字大小
                .setSubmitColor(getResources().getColor(R.color.colorTitleBK))
                .setCancelColor(getResources().getColor(R.color.colorTitleBK))
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(18)
                .setLinkage(false)//设置是否联动，默认true
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(selection, 1, 1)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The same datas list is given to the picker here and read by the callback above by index.
        pvOptions.setPicker(datas);//添加数据源
        pvOptions.show();
    }

    /**
     * Left empty; clicks are handled by the bound methods and by the subsidy row's own listener.
     */
    @Override
    public void onClick(View v) {

    }
}
