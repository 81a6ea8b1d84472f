/*
 * Loads the districts under the stored area from the server and returns the id of the one the user
 * picks to the calling screen. onCreate reads "areaId" from shared preferences and sends it as
 * parentId. onSucceed appends the returned areas to mData. Tapping the area button copies their
 * names into chooserData and opens a picker, whose callback sets the label and relId. Submit hands
 * relId back under result code 11, but only once the label no longer shows the "请选择" placeholder.
 */
package com.fennolin.helpool.leading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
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

public class UnitSerchActivity extends BaseActivity implements View.OnClickListener,HttpListener {
    private TextView area,title;
    private ImageView back;
    /**
     * Areas from the server, in response order; a picker index selects directly into this list.
     */
    private List<UnitSerchAreaBean> mData=new ArrayList<>();
    /**
     * Display names rebuilt from mData on each button tap, so position i here is always mData's
     * item i.
     */
    private ArrayList<String>chooserData=new ArrayList<>();
    /**
     * areaId is the parent sent in the request; relId is the id of the picked area and stays null
     * until the picker callback runs.
     */
    private String areaId,relId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_serch);
        areaId=SPUtil.getString(this,"areaId");
        init();
    }

    private void init() {
        area= (TextView) findViewById(R.id.unit_serch_area_text);
        title= (TextView) findViewById(R.id.topbar_title);
        back= (ImageView) findViewById(R.id.topbar_left_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("帮扶单位查询");
        findViewById(R.id.unit_serch_area_btn).setOnClickListener(this);
        findViewById(R.id.unit_serch_submit).setOnClickListener(this);
        // Only one request is sent per screen, so mData is filled once and never needs clearing.
        requestAreasByCity();
    }
    /**
     * 获取市区
     */
    private void requestAreasByCity() {
        Request request = new FastJsonRequest("http://server.example:8888/area/getAreaListByParentId");
        request.add("parentId",areaId);
        request(this, 0, request, this, false, true);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.unit_serch_area_btn:
                // Clearing first keeps old names from piling up when the picker is opened again.
                chooserData.clear();
                for (int i=0;i<mData.size();i++){
                    chooserData.add(mData.get(i).getName());
                }
                pick();
                break;
            case R.id.unit_serch_submit:
                // 未选择区县时提示，否则返回所选单位ID
                if(area.getText().toString().equals("请选择")){
                    ToastUtil.showToast(UnitSerchActivity.this,"请选择区县");
                }else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("relId", relId);
                    // The caller gets relId under result code 11; with no area chosen, submit
                    // shows a hint and the screen stays open.
                    setResult(11, resultIntent);
                    finish();
                }
                break;
        }
    }

    private void pick() {
        /**
         * 选择区县
         */
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                .OnOptionsSelectListener
                () {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The index can fall outside mData, for example when the picker opens before the
                // area list has arrived and mData is still empty.
                if (options1 < 0 || options1 >= mData.size()) {
                    return;
                }
                area.setText(mData.get(options1).getName());
                relId=mData.get(options1).getId();
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(18)
                .setSubmitColor(getResources().getColor(R.color.colorTitleBK))
                .setCancelColor(getResources().getColor(R.color.colorTitleBK))
                .setTitleBgColor(0xffffffff)
                .setBgColor(0xffffffff)
                .setContentTextSize(18)
                .setLinkage(false)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // Single-level data: only options1 is meaningful in the callback above.
        pvOptions.setPicker(chooserData);//添加数据
        pvOptions.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 11) {
            int index = data.getIntExtra("index", 0);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        UnitSerchAreaBean_Util unitSerchAreaBean_util = JsonUtil.stringToObject(response.get().toString(), UnitSerchAreaBean_Util.class);
        // Code -1 shows the server's message, code 1 appends the area list, and any other code is
        // ignored.
        switch (unitSerchAreaBean_util.getCode()) {
            case -1:
                Toast.makeText(this, unitSerchAreaBean_util.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (unitSerchAreaBean_util.getJsonData() != null) {
                    mData.addAll(unitSerchAreaBean_util.getJsonData());
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Shows the exception text of the failed request to the user.
        ToastUtil.showToast(this, response.getException().toString());
    }
}
