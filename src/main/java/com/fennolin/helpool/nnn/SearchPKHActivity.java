/*
 * Builds a search form for poor households: the user picks a town and a village from a list loaded
 * from the server, types a name, and the search button opens PkhListActivity with the chosen ids
 * and names. onCreate binds the views and calls init, which either loads the data at once for role
 * "2" or inflates the login stub for other roles. onResume loads the data later once the role is
 * no longer "0" or "1". initData calls FpApi.poorVillage, whose callback passes the town list to
 * addData, which sets a default town and village. The dialogs from showMyDialog then change
 * currentMap and the four id and name fields that commitSearch sends.
 */
package com.fennolin.helpool.nnn;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.fragment.NeedLoginFragment;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 搜索贫困户
 */
public class SearchPKHActivity extends BaseActivity {
    @Bind(R.id.topbar_title)
    TextView topbar_title;

    @Bind(R.id.country_name_tv)
    TextView countryNameTv;

    @Bind(R.id.vilige_name_tv)
    TextView viligeNameTv;

    @Bind(R.id.man_name_tv)
    EditText manName;

    /**
     * Holds the town entry currently selected, whose "attrs" value is a JSON array of its
     * villages. It stays null until the data loads, so village taps before that are ignored.
     */
    Map currentMap;


    @Bind(R.id.needLoginVS)
    ViewStub needLoginVS;

    @OnClick(R.id.country_name_tv)
    void countryClick() {
        // towns is only filled by addData, so a tap before the server answers does nothing.
        if (towns == null) {
            return;
        }
        // Type "1" makes the dialog callback treat the chosen index as a town in mData.
        showMyDialog("请选择乡镇", (String[]) towns.toArray(new String[towns.size()]), "1");
    }

    @OnClick(R.id.vilige_name_tv)
    void viligeClick() {
        if (currentMap == null) {
            return;
        }
        // Type "0" makes the dialog callback treat the chosen index as a village of currentMap.
        showMyDialog("请选择村", getVilliage(), "0");
    }

    @OnClick(R.id.left)
    void finishSelf() {
        finish();
    }

    @OnClick(R.id.search_pkh_bt_tv)
    void commitSearch() {
        // Before any data loads, the ids and names are still the empty strings from their
        // initializers and are sent as they are. The typed name is trimmed.
        Intent it = new Intent(SearchPKHActivity.this, PkhListActivity.class);
        it.putExtra("townid", townid);
        it.putExtra("villageid", villageid);
        it.putExtra("name", manName.getText().toString().trim());
        it.putExtra("townname", townName);
        it.putExtra("villagename", villageName);
        startActivity(it);
    }

    /**
     * Town names kept in the same order as mData, so index which from the town dialog picks the
     * matching mData entry.
     */
    List towns;

    /**
     * Parses the selected town's "attrs" again on each call and keeps the village names in JSON
     * order. That order is the same one showMyDialog indexes into.
     */
    private String[] getVilliage() {
        List<Map> tempMap = (List<Map>) JSON.parse(StringUtil.getMapKeyVal(currentMap, "attrs"));
        List villageNames = new ArrayList();
        for (Map m : tempMap) {
            villageNames.add(StringUtil.getMapKeyVal(m, "villagename"));
        }
        return (String[]) villageNames.toArray(new String[villageNames.size()]);
    }

    /**
     * Only set when init inflates the login stub, so it stays null for role "2".
     */
    NeedLoginFragment needLoginFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pkh);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        topbar_title.setText("贫困户查询");
        // Role "2" loads the data directly. Roles "0" and "1" show the login fragment with
        // different texts. Any other role inflates the stub without setting a text.
        String role = MyApplication.i().getString("user_role");
        if (!role.equals("2")) {
            // A ViewStub can be inflated only once, and the fragment field records that this has
            // already happened.
            if (needLoginFragment == null) {
                //再判断有没 登录
                needLoginVS.inflate();
                // The fragment sits inside the stub's layout, so it can only be found after
                // inflate.
                needLoginFragment = (NeedLoginFragment) getSupportFragmentManager().findFragmentById(R.id.NeedLoginFragmentId);
                if (role.equals("0"))
                    needLoginFragment.setFragTitle("贫困户查询");
                else if (role.equals("1"))
                    needLoginFragment.setNeedTitle("您当前身份是贫困户，只能查看自己的信息", "查看我的信息>>>", 0);
            }

        } else {
            initData();
        }

    }

    /**
     * Current selection sent by commitSearch, replaced by addData and by the dialog choices.
     */
    String townid = "";
    String townName = "";
    String villageid = "";
    String villageName = "";

    /**
     * The server's town list. Its indexes line up with towns.
     */
    List<Map> mData = new ArrayList<>();

    /**
     * Replaces mData, rebuilds towns and selects the first town and that town's first village.
     * Example: [{townname:A, attrs:"[{villagename:X},{villagename:Y}]"}, {townname:B}] gives towns
     * [A, B], with A and X shown.
     */
    private void addData(List<Map> aList) {
        mData = aList;
        // 获取列表
        towns = new ArrayList() {
        };
        for (int i = 0; i < mData.size(); i++) {
            Map map = mData.get(i);
            String townname = StringUtil.getMapKeyVal(map, "townname");
            towns.add(townname);
            if (i == 0) {
                currentMap = map;
                townName = StringUtil.getMapKeyVal(map, "townname");
                townid = StringUtil.getMapKeyVal(map, "townid");
                countryNameTv.setText(townName);

                // "attrs" holds JSON text rather than a nested list, so it is parsed here. Its
                // first village becomes the default.
                List<Map> tempMap = (List<Map>) JSON.parse(StringUtil.getMapKeyVal(map, "attrs"));
                villageName = StringUtil.getMapKeyVal(tempMap.get(0), "villagename");
                villageid = StringUtil.getMapKeyVal(tempMap.get(0), "villageid");
                viligeNameTv.setText(villageName);
            }
        }

    }


    /**
     * The type picks the branch, and which is the tapped index in strs.
     */
    private void showMyDialog(String title, String[] strs, final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setItems(strs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type.equals("1")) { //乡镇
                    // Picking a town resets the village to that town's first village, so the
                    // village shown never belongs to the previous town.
                    currentMap = mData.get(which);
                    townName = StringUtil.getMapKeyVal(currentMap, "townname");
                    townid = StringUtil.getMapKeyVal(currentMap, "townid");
                    countryNameTv.setText(townName);
                    List<Map> tempMap = (List<Map>) JSON.parse(StringUtil.getMapKeyVal(currentMap, "attrs"));
                    villageName = StringUtil.getMapKeyVal(tempMap.get(0), "villagename");
                    villageid = StringUtil.getMapKeyVal(tempMap.get(0), "villageid");
                    viligeNameTv.setText(villageName);
                } else if (type.equals("0")) { //村
                    // The village list is re-parsed in the same order that getVilliage used, so
                    // which selects the tapped village.
                    List<Map> tempMap = (List<Map>) JSON.parse(StringUtil.getMapKeyVal(currentMap, "attrs"));
                    villageName = StringUtil.getMapKeyVal(tempMap.get(which), "villagename");
                    villageid = StringUtil.getMapKeyVal(tempMap.get(which), "villageid");
                    viligeNameTv.setText(villageName);
                }
            }
        });
        builder.create().show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        String role = MyApplication.i().getString("user_role");
        // isNeed is true when the role is neither "0" nor "1". For example, role "2" hides the
        // stub.
        boolean isNeed = !(role.equals("0") || role.equals("1"));
        needLoginVS.setVisibility(isNeed ? View.GONE : View.VISIBLE);
        // Covers a user who logs in through the fragment and returns: the fragment exists from
        // init, but no data has been loaded yet.
        if (isNeed && needLoginFragment != null && !dataInited) {
            initData();
        }

    }

    /**
     * Set before the request is sent so onResume does not start a second one while the first is
     * pending. onError clears it so the next onResume retries.
     */
    private boolean dataInited = false;

    public void initData() {
        dataInited = true;
        // The request is keyed by the user id stored in MyApplication.
        FpApi.poorVillage(new PoorVillageCallback(), MyApplication.i().getUserId_2());

    }

    public class PoorVillageCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            dataInited = false;
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            //json转换
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            // Both success codes are accepted. A null "data", an empty object "{}" or an empty
            // list returns early and leaves the current selection unchanged.
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                if (map.get("data") == null || map.get("data").toString().equals("{}")) {
                    return;
                }
                List<Map> aList = (List<Map>) map.get("data");
                if (aList == null || aList.size() == 0) {
                    return;
                }
                addData(aList);
            }
        }
    }


}
