/*
 * Lets the user narrow a region from the stored starting level down through county, town and
 * village, then returns the deepest choice to the caller. onCreate reads areaType and areaId from
 * SPUtil, decides which levels are still selectable and starts a request. onSucceed routes each
 * reply by its what code (0 parent names, 1 counties, 2 towns, 3 villages) into the matching list.
 * Tapping a level copies that list's names into chooserData, and pick shows a wheel. A selection
 * rewrites areaType and areaId and fetches the next level down, using the new id as parent, and
 * submit hands the current pair back with result code 15.
 */
package com.fennolin.helpool.leading;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.AreaBean;
import com.fennolin.helpool.bean.AreaBean_Util;
import com.fennolin.helpool.bean.UnitSerchAreaBean;
import com.fennolin.helpool.bean.UnitSerchAreaBean_Util;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.JsonUtil;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件查询
 *
 */
public class ConditionSearchActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private ImageView back;
    private TextView title;
    //区县乡镇村
    private TextView area, town, village;

    /**
     * Current selection: areaType names the level ("cityId", "countyId", "townId" or "villageId")
     * and areaId holds its id. Both start from SPUtil and move down one level per pick, and the
     * same areaId is sent as parentId for the next list request.
     */
    private String areaType, areaId;

    /**
     * Child lists for each level, filled by onSucceed and indexed by the picker position, so their
     * order must match chooserData built from them.
     */
    private List<UnitSerchAreaBean> areaBeanList = new ArrayList<>();
    private List<UnitSerchAreaBean> townBeanList = new ArrayList<>();
    private List<UnitSerchAreaBean> villageBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_search);

        areaType = SPUtil.getString(this, "areaType");
        areaId = SPUtil.getString(this, "areaId");

        back = (ImageView) findViewById(R.id.topbar_left_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title = (TextView) findViewById(R.id.topbar_title);
        title.setText("条件查询");

        area = (TextView) findViewById(R.id.condition_area_text);
        town = (TextView) findViewById(R.id.condition_town_text);
        village = (TextView) findViewById(R.id.condition_village_text);

        //根据当前区域层级向下检索
        if (areaType.equals("cityId")) {
            // City level: county and town both get the arrow and click handlers, and what code 1
            // loads the city's counties into areaBeanList.
            setDrawable(area, true);
            setDrawable(town, true);
            findViewById(R.id.condition_area_btn).setOnClickListener(this);
            findViewById(R.id.condition_town_btn).setOnClickListener(this);
            requestList(1);
        } else if (areaType.equals("countyId")) {
            // County level: the county label is fixed to the stored areaName and is not clickable,
            // and what code 2 loads this county's towns.
            setDrawable(area, false);
            setDrawable(town, true);
            findViewById(R.id.condition_area_btn).setOnClickListener(null);
            findViewById(R.id.condition_town_btn).setOnClickListener(this);
            area.setText(SPUtil.getString(this, "areaName"));
            requestList(2);
        } else {
            // Town level or below: county and town are both fixed. The town label shows the stored
            // name, and requestParent(0) fetches ancestor names so the county label can be filled
            // before villages load.
            setDrawable(area, false);
            setDrawable(town, false);
            findViewById(R.id.condition_area_btn).setOnClickListener(null);
            findViewById(R.id.condition_town_btn).setOnClickListener(null);
            town.setText(SPUtil.getString(this, "areaName"));
            requestParent(0);
        }

        // The village button and submit are wired at every level, so villages stay selectable even
        // when the starting level is a town.
        findViewById(R.id.condition_village_btn).setOnClickListener(this);
        findViewById(R.id.condition_submit).setOnClickListener(this);
    }

    /**
     * Shows a right-side arrow on a selectable level and removes it when b is false; setBounds is
     * needed because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private void setDrawable(TextView textView, boolean b) {
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_next_dark);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        textView.setCompoundDrawables(null, null, b ? nav_up : null, null);
    }

    /**
     * Asks the server for the ancestors of areaId. The reply comes back under what code = position
     * (0 from onCreate) and is handled in onSucceed case 0.
     */
    private void requestParent(int position) {
        Request request = new FastJsonRequest("http://area-service.example:8888/area/getTopInfo");
        request.add("areaId", areaId);
        request(this, position, request, this, false, true);
    }

    /**
     * Fetches the children of the current areaId; where picks the target list in onSucceed: 1 for
     * counties, 2 for towns, 3 for villages.
     */
    private void requestList(int where) {
        Request request = new FastJsonRequest("http://area-service.example:8888/area/getAreaListByParentId");
        request.add("parentId", areaId);
        request(this, where, request, this, false, true);
    }

    /**
     * Names shown by the picker, rebuilt from one bean list just before each pick, so the chosen
     * wheel index maps back to the same index in that list.
     */
    private ArrayList<String> chooserData = new ArrayList<>();

    private void getChooserData(List<UnitSerchAreaBean> aBeanList) {
        chooserData.clear();
        for (int i = 0; i < aBeanList.size(); i++) {
            chooserData.add(aBeanList.get(i).getName());
        }
    }

    /**
     * Each level button refuses to open while an upper level still reads "请选择", which enforces
     * county before town before village. Request codes 12, 13 and 14 tag which list the chosen
     * index belongs to.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, ChooserActivity.class);
        intent.putExtra("mData", chooserData);
        switch (view.getId()) {
            case R.id.condition_area_btn: {
                getChooserData(areaBeanList);
                pick(12);
            }
            break;
            case R.id.condition_town_btn: {
                String textArea = area.getText().toString();
                if (textArea.equals("请选择")) {
                    ToastUtil.showToast(this, "请选择区县");
                } else {
                    getChooserData(townBeanList);
                    pick(13);
                }
            }
            break;
            case R.id.condition_village_btn: {
                String textArea = area.getText().toString();
                if (textArea.equals("请选择")) {
                    ToastUtil.showToast(this, "请选择区县");
                } else {
                    String textTown = town.getText().toString();
                    if (textTown.equals("请选择")) {
                        ToastUtil.showToast(this, "请选择乡镇");
                    } else {
                        getChooserData(villageBeanList);
                        pick(14);
                    }
                }
            }
            break;
            // Returns whatever level was picked last. For example, a user who only picked a county
            // gets back areaType "countyId" with that county's id, under result code 15.
            case R.id.condition_submit: {
                intent = new Intent();
                intent.putExtra("areaType", areaType);
                intent.putExtra("areaId", areaId);
                setResult(15, intent);
                finish();
            }
            break;
        }
    }


    /**
     * Does nothing while chooserData is empty, for example when the tapped level's list has not
     * arrived yet or the server returned no children.
     */
    private void pick(final int requestCode) {
        if (chooserData.isEmpty()) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        switch (requestCode) {
                            // Picking a county resets the town and village labels and empties both
                            // lower lists, so a town list from a previous county can't be offered
                            // before requestList(2) brings the new one.
                            case 12: {
                                areaType = "countyId";
                                areaId = areaBeanList.get(options1).getId();
                                area.setText(areaBeanList.get(options1).getName());
                                town.setText("请选择");
                                village.setText("请选择");
                                townBeanList.clear();
                                villageBeanList.clear();
                                requestList(2);
                            }
                            break;
                            // Picking a town clears the village list and label, then loads the
                            // villages under the new town id.
                            case 13: {
                                areaType = "townId";
                                areaId = townBeanList.get(options1).getId();
                                town.setText(townBeanList.get(options1).getName());
                                village.setText("请选择");
                                villageBeanList.clear();
                                requestList(3);
                            }
                            break;
                            case 14: {
                                areaType = "villageId";
                                areaId = villageBeanList.get(options1).getId();
                                village.setText(villageBeanList.get(options1).getName());
                            }
                            break;
                        }
                    }
                })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(18)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.colorTitleBK))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorTitleBK))//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(18)
                .setLinkage(false)//设置二级联动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvOptions.setPicker(chooserData);

        pvOptions.show();

    }

    /**
     * Handles a chosen index returned by another screen with result code 11. Request codes 12 to
     * 14 map to the same county, town and village lists as pick, and index defaults to 0 when the
     * extra is missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 11) {
            int index = data.getIntExtra("index", 0);
            switch (requestCode) {
                case 12: {
                    areaType = "countyId";
                    areaId = areaBeanList.get(index).getId();
                    area.setText(areaBeanList.get(index).getName());
                    requestList(2);
                }
                break;
                case 13: {
                    areaType = "townId";
                    areaId = townBeanList.get(index).getId();
                    town.setText(townBeanList.get(index).getName());
                    requestList(3);
                }
                break;
                case 14: {
                    areaType = "villageId";
                    areaId = villageBeanList.get(index).getId();
                    village.setText(villageBeanList.get(index).getName());
                }
                break;
            }
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case 0: {
                AreaBean_Util areaBean_util = JsonUtil.
                        stringToObject(response.get().toString(), AreaBean_Util.class);

                int code = areaBean_util.getCode();
                switch (code) {
                    case -1: {
                        Toast.makeText(this, areaBean_util.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 1: {
                        if (areaBean_util.getJsonData() != null) {
                            List<AreaBean> aBeanList = areaBean_util.getJsonData();

                            // Walks the ancestor chain and fills labels by levelType: 3 writes the
                            // county label and 4 the town label, while other levels are ignored.
                            for (AreaBean aBean : aBeanList) {
                                int level = aBean.getLevelType();
                                switch (level) {
                                    case 3: {
                                        area.setText(aBean.getAreaName());
                                    }
                                    break;
                                    case 4: {
                                        town.setText(aBean.getAreaName());
                                    }
                                    break;
                                }
                            }

                            // Villages load only after the ancestor names arrive. areaId is still
                            // the stored starting id here, so that area is sent as the parent.
                            requestList(3);

                        }
                    }
                }
            }
            break;
            case 1: {
                UnitSerchAreaBean_Util unitSerchAreaBean_util = JsonUtil.
                        stringToObject(response.get().toString(), UnitSerchAreaBean_Util.class);

                int code = unitSerchAreaBean_util.getCode();
                switch (code) {
                    case -1: {
                        Toast.makeText(this, unitSerchAreaBean_util.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 1: {
                        if (unitSerchAreaBean_util.getJsonData() != null) {
                            // County results are added to areaBeanList in the order returned.
                            areaBeanList.addAll(unitSerchAreaBean_util.getJsonData());

                        }
                    }
                }
            }
            break;
            case 2: {
                UnitSerchAreaBean_Util unitSerchAreaBean_util = JsonUtil.
                        stringToObject(response.get().toString(), UnitSerchAreaBean_Util.class);

                int code = unitSerchAreaBean_util.getCode();
                switch (code) {
                    case -1: {
                        Toast.makeText(this, unitSerchAreaBean_util.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 1: {
                        if (unitSerchAreaBean_util.getJsonData() != null) {
                            // Town and village replies replace their list rather than appending,
                            // so a fetch for another parent leaves only the new children.
                            townBeanList.clear();
                            townBeanList.addAll(unitSerchAreaBean_util.getJsonData());
                        }
                    }
                }
            }
            break;
            case 3: {
                UnitSerchAreaBean_Util unitSerchAreaBean_util = JsonUtil.
                        stringToObject(response.get().toString(), UnitSerchAreaBean_Util.class);

                int code = unitSerchAreaBean_util.getCode();
                switch (code) {
                    case -1: {
                        Toast.makeText(this, unitSerchAreaBean_util.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 1: {
                        if (unitSerchAreaBean_util.getJsonData() != null) {
                            villageBeanList.clear();
                            villageBeanList.addAll(unitSerchAreaBean_util.getJsonData());
                        }
                    }
                }
            }
        }
    }

    /**
     * Any failed request shows the exception's text, and the lists keep their earlier contents.
     */
    @Override
    public void onFailed(int what, Response response) {
        ToastUtil.showToast(this, response.getException().toString());
    }

}
