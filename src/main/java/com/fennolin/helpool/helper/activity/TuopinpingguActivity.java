/*
 * Shows a poverty-alleviation assessment form for one household, loads any assessment already
 * saved for it, and sends the form back as a new or edited record. initData reads the household id
 * and, only for roleId "52", fills the picker lists and calls getPageInfo; other roles see the
 * empty-state layout. onSucceed fills the form from the load reply and sets isEditState. pick
 * writes each chosen index into its int field, and the submit click checks every required value
 * before calling edit or submit. The request codes passed to request tell onSucceed which reply it
 * is handling.
 */
package com.fennolin.helpool.helper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.TuopinBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 脱贫评估
 */

public class TuopinpingguActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private RelativeLayout left;
    private EditText et_chanye, et_shouru, et_zhipei, et_mianji;
    private EditText et_yinshui_baizhu, et_yiliao_beizhu, et_zhufang_beizhu, et_chuoxuebeizhu;
    private TextView tv_couchi, tv_couchuan, tv_yinshui, tv_chuoxue, tv_yiliao, tv_zhufang, tv_submit;
    private RelativeLayout rl_yinshui, rl_zhufang, rl_yiliao, rl_chuoxuebeizhu;
    private LinearLayout ll_couchi, ll_couchuan, ll_yinshui, ll_chuoxue, ll_yiliao, ll_zhufang;
    /**
     * Picker choices for the yes/no questions; the chosen index is what gets stored, so 否 at 0 and
     * 是 at 1 match the 0/1 codes noted on the int fields below.
     */
    private List<String> shifouList = new ArrayList<>();
    /**
     * Water-source choices; the picked index (0 tap, 1 well, 2 other) is stored in yinshui, and 其他
     * at index 2 is the choice that opens the water comment row.
     */
    private List<String> yinshuiList = new ArrayList<>();
    private int selectShifou = 0;
    /**
     * These constants serve both as picker tags in pick and as request codes: 0 marks the load
     * request, 1 a new submission and 2 an edit, and onSucceed tells the replies apart by them.
     */
    private static final int REQUEST_COUCHI = 0;
    private static final int REQUEST_COUCHUAN = 1;
    private static final int REQUEST_YINSHUI = 2;
    private static final int REQUEST_CHUOXUE = 3;
    private static final int REQUEST_YILIAO = 4;
    private static final int REQUEST_ZHUFANG = 5;
    /**
     * -1 means nothing chosen yet; the submit click refuses to send while any of the six choice
     * fields is still -1.
     */
    private int couchi = -1;//0-否 1-是
    private int couchuan = -1;//0-否 1-是
    private int yinshui = -1;//0-自来水 1-井水 2-其他
    private int chuoxue = -1;//0-否 1-是
    private int yiliao = -1;//0-否 1-是

    /**
     * Set only when the load reply carries jsonData; edit reads the assessment id from it.
     */
    private TuopinBean tuopinBean;

    private int zhufang = -1;//0-否 1-是

    /**
     * Becomes true once the load reply returns saved data, so the submit click then calls edit
     * instead of submit.
     */
    private boolean isEditState;

    /**
     * Household id from the launching intent, sent as pkhId when loading and as aac001 when
     * saving.
     */
    private String aac001 = "";

    private ScrollView sc_info;

    private LinearLayout ll_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuopinpinggu);
        // Views must be bound before initData, because initData toggles sc_info and ll_no_data and
        // starts the load whose reply writes into the fields.
        initView();
        initData();
    }

    private void initView() {
        sc_info = (ScrollView) findViewById(R.id.sc_info);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

        et_chanye = (EditText) findViewById(R.id.et_chanye);
        et_shouru = (EditText) findViewById(R.id.et_shouru);
        et_zhipei = (EditText) findViewById(R.id.et_zhipei);
        ll_couchi = (LinearLayout) findViewById(R.id.ll_couchi);
        tv_couchi = (TextView) findViewById(R.id.tv_couchi);
        ll_couchuan = (LinearLayout) findViewById(R.id.ll_couchuan);
        tv_couchuan = (TextView) findViewById(R.id.tv_couchuan);
        ll_yinshui = (LinearLayout) findViewById(R.id.ll_yinshui);
        tv_yinshui = (TextView) findViewById(R.id.tv_yinshui);
        ll_chuoxue = (LinearLayout) findViewById(R.id.ll_chuoxue);
        tv_chuoxue = (TextView) findViewById(R.id.tv_chuoxue);
        et_chuoxuebeizhu = (EditText) findViewById(R.id.et_chuoxuebeizhu);
        ll_yiliao = (LinearLayout) findViewById(R.id.ll_yiliao);
        tv_yiliao = (TextView) findViewById(R.id.tv_yiliao);
        ll_zhufang = (LinearLayout) findViewById(R.id.ll_zhufang);
        tv_zhufang = (TextView) findViewById(R.id.tv_zhufang);
        et_mianji = (EditText) findViewById(R.id.et_mianji);

        et_zhufang_beizhu = (EditText) findViewById(R.id.et_zhufang_beizhu);
        et_yinshui_baizhu = (EditText) findViewById(R.id.et_yinshui_baizhu);
        et_yiliao_beizhu = (EditText) findViewById(R.id.et_yiliao_beizhu);

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rl_yinshui = (RelativeLayout) findViewById(R.id.rl_yinshui);
        rl_zhufang = (RelativeLayout) findViewById(R.id.rl_zhufang);
        rl_yiliao = (RelativeLayout) findViewById(R.id.rl_yiliao);
        rl_chuoxuebeizhu = (RelativeLayout) findViewById(R.id.rl_chuoxuebeizhu);
        left = (RelativeLayout) findViewById(R.id.left);
        // The six rows open pickers, left closes the screen, and tv_submit validates and sends.
        ll_couchi.setOnClickListener(this);
        ll_couchuan.setOnClickListener(this);
        ll_yinshui.setOnClickListener(this);
        ll_chuoxue.setOnClickListener(this);
        ll_yiliao.setOnClickListener(this);
        ll_zhufang.setOnClickListener(this);
        left.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }


    private void initData() {
        // The id is read first so that getPageInfo below can send it.
        aac001=getIntent().getStringExtra("aac001");
        String roleId = SPUtil.getString(this, "roleId");
        // Only roleId "52" gets the form; for any other value the lists stay empty, no request is
        // sent and only the empty-state layout is visible.
        if(!roleId.equals("52")){
            sc_info.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }else {
            // Order matters because list positions become the stored codes, so 否 must be added
            // first (0) and 是 second (1).
            shifouList.add("否");
            shifouList.add("是");
            yinshuiList.add("自来水");
            yinshuiList.add("井水");
            yinshuiList.add("其他");
            getPageInfo();

            sc_info.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.ll_couchi:
                // Each row reuses one of the two lists and passes its own tag, so the pick
                // callback knows which field to fill.
                pick(shifouList, selectShifou, "请选择", REQUEST_COUCHI);
                break;
            case R.id.ll_couchuan:
                pick(shifouList, selectShifou, "请选择", REQUEST_COUCHUAN);
                break;
            case R.id.ll_yinshui:
                pick(yinshuiList, selectShifou, "请选择", REQUEST_YINSHUI);
                break;
            case R.id.ll_chuoxue:
                pick(shifouList, selectShifou, "请选择", REQUEST_CHUOXUE);
                break;
            case R.id.ll_yiliao:
                pick(shifouList, selectShifou, "请选择", REQUEST_YILIAO);
                break;
            case R.id.ll_zhufang:
                pick(shifouList, selectShifou, "请选择", REQUEST_ZHUFANG);
                break;
            case R.id.tv_submit://提交
                // Only these four text fields are required; the four comment fields are sent as
                // typed, even when empty.
                String et_chanye_str = et_chanye.getText().toString();
                String et_shouru_str = et_shouru.getText().toString();
                String et_zhipei_str = et_zhipei.getText().toString();
                String et_mianji_str = et_mianji.getText().toString();
                // Checks run in form order and the first missing item shows its toast and returns,
                // so one tap reports at most one gap.
                if (StringUtil.isEmpty(et_chanye_str)) {
                    ToastUtil.showToast(this, "还未填写主导产业");
                    return;
                }
                if (StringUtil.isEmpty(et_shouru_str)) {
                    ToastUtil.showToast(this, "还未填写家庭年收入");
                    return;
                }
                if (StringUtil.isEmpty(et_zhipei_str)) {
                    ToastUtil.showToast(this, "还未填写人均可支配收入");
                    return;
                }
                if (StringUtil.isEmpty(et_mianji_str)) {
                    ToastUtil.showToast(this, "还未填写人均住房面积");
                    return;
                }
                if (couchi == -1) {
                    ToastUtil.showToast(this, "还未选择是否愁吃");
                    return;
                }
                if (couchuan == -1) {
                    ToastUtil.showToast(this, "还未选择是否愁穿");
                    return;
                }
                if (yinshui == -1) {
                    ToastUtil.showToast(this, "还未选择饮水来源");
                    return;
                }
                if (chuoxue == -1) {
                    ToastUtil.showToast(this, "还未选择辍学情况");
                    return;
                }
                if (yiliao == -1) {
                    ToastUtil.showToast(this, "还未选择医疗条件");
                    return;
                }
                if (zhufang == -1) {
                    ToastUtil.showToast(this, "还未选择住房条件");
                    return;
                }

                // Edit is chosen only when the load found saved data, which is also the only case
                // in which tuopinBean is set.
                if(isEditState){
                    edit(et_chanye_str,et_shouru_str,et_zhipei_str,et_mianji_str);
                }else {
                    submit(et_chanye_str, et_shouru_str, et_zhipei_str, et_mianji_str);
                }
                break;
        }
    }

    /**
     * 获得提交后内容
     */
    private void getPageInfo() {
        // Asks for any saved assessment for this user (sysId) and household; the reply arrives in
        // onSucceed with what 0.
        Request<JSONObject> request = new FastJsonRequest(HttpUrl.TUOPINGP_SEARCH);
        request.add("fprId", SPUtil.getString(this, "sysId"));
        request.add("pkhId", aac001);
        request(TuopinpingguActivity.this, REQUEST_COUCHI, request, TuopinpingguActivity.this, false, true);
    }

    /**
     * 提交脱贫评估
     */
    private void submit(String zhudao, String shouru, String zhipei, String mianji) {
        // Sends a new assessment; the reply arrives in onSucceed with what 1.
        Request<JSONObject> request = new FastJsonRequest(HttpUrl.TUOPINGP_TIJIAO);
        request.add("aak010", SPUtil.getString(this, "sysId"));
        request.add("aac001", aac001);
        request.add("leadingIndustry", zhudao);
        request.add("familyYearIncome", shouru);
        request.add("everyoneYearIncome", zhipei);
        // Yes/no answers go out as their list index, so 是 picked at position 1 is sent as "1".
        request.add("notWorryEat", couchi+"");
        request.add("notWorryWear", couchuan+"");
        // Water source is sent one-based: tap water at index 0 goes out as "1", well water at 1 as
        // "2", and other at 2 as "3".
        request.add("drinkWater", (yinshui+1)+"");
        // Comment fields are sent whatever their text, including rows that are hidden but still
        // hold earlier input.
        request.add("drinkWaterComment", et_yinshui_baizhu.getText().toString());
        request.add("childsNotDropout", chuoxue+"");
        request.add("childsDropoutComment", et_chuoxuebeizhu.getText().toString());
        request.add("healthCare", yiliao+"");
        request.add("healthCareComment", et_yiliao_beizhu.getText().toString());
        request.add("housingSecurity", zhufang+"");
        request.add("housingSecurityComment", et_zhufang_beizhu.getText().toString());
        request.add("peopleHousingArea", mianji);
        request(TuopinpingguActivity.this, REQUEST_COUCHUAN, request, TuopinpingguActivity.this, false, true);
    }


    /**
     * 编辑脱贫评估
     */
    private void edit(String zhudao, String shouru, String zhipei, String mianji) {
        // Sends the same fields with the same encoding as submit, plus poorAssessmentId to name
        // the record being replaced; the reply arrives with what 2.
        Request<JSONObject> request = new FastJsonRequest(HttpUrl.TUOPINGP_EDIT);
        request.add("aak010", SPUtil.getString(this, "sysId"));
        request.add("aac001", aac001);
        request.add("leadingIndustry", zhudao);
        request.add("familyYearIncome", shouru);
        request.add("everyoneYearIncome", zhipei);
        request.add("notWorryEat", couchi+"");
        request.add("notWorryWear", couchuan+"");
        request.add("drinkWater", (yinshui+1)+"");
        request.add("drinkWaterComment", et_yinshui_baizhu.getText().toString());
        request.add("childsNotDropout", chuoxue+"");
        request.add("childsDropoutComment", et_chuoxuebeizhu.getText().toString());
        request.add("healthCare", yiliao+"");
        request.add("healthCareComment", et_yiliao_beizhu.getText().toString());
        request.add("housingSecurity", zhufang+"");
        request.add("housingSecurityComment", et_zhufang_beizhu.getText().toString());
        request.add("peopleHousingArea", mianji);
        // tuopinBean is non-null here, because isEditState is the only route to edit and it is set
        // true only together with tuopinBean.
        request.add("poorAssessmentId", tuopinBean.getPoorAssessmentId());
        request(TuopinpingguActivity.this, REQUEST_YINSHUI, request, TuopinpingguActivity.this, false, true);
    }


    /**
     * 请求成功
     */
    @Override
    public void onSucceed(int what, Response response) {
        // Any exception while reading the reply or filling views is caught below, and the callback
        // then ends without a message.
        try {
            // A reply with no body is ignored.
            if (response.get() == null) {
                return;
            }
            JSONObject jsonObject = (JSONObject) response.get();
            if (what == REQUEST_COUCHI) {
                // No jsonData means nothing is saved yet, so the form stays empty and a later save
                // goes through submit.
                if (jsonObject.getJSONObject("jsonData") == null) {
                    isEditState = false;
                } else {
                    isEditState = true;
                    // Only the `jsonData` object is parsed into `TuopinBean`.
                    tuopinBean = JSON.parseObject(jsonObject.getJSONObject("jsonData").toString(), TuopinBean.class);
                    // Choice fields come back as display text, so each label is shown as-is and
                    // then mapped back to its index for resending.
                    et_chanye.setText(tuopinBean.getLeadingIndustry());
                    et_shouru.setText(tuopinBean.getFamilyYearIncome());
                    et_zhipei.setText(tuopinBean.getEveryoneYearIncome());
                    tv_couchi.setText(tuopinBean.getNotWorryEat());
                    // Any value other than 否 is taken as 1; for example, "是" sets couchi to 1.
                    if(tuopinBean.getNotWorryEat().equals("否")){
                        couchi=0;
                    }else {
                        couchi=1;
                    }
                    tv_couchuan.setText(tuopinBean.getNotWorryWear());
                    if(tuopinBean.getNotWorryWear().equals("否")){
                        couchuan=0;
                    }else {
                        couchuan=1;
                    }
                    tv_yinshui.setText(tuopinBean.getDrinkWater());
                    // Anything other than 自来水 or 井水 maps to 2 and opens the water comment row with
                    // its saved text.
                    if(tuopinBean.getDrinkWater().equals("自来水")){
                        yinshui=0;
                    }else if(tuopinBean.getDrinkWater().equals("井水")){
                        yinshui=1;
                    }else {
                        yinshui=2;
                        rl_yinshui.setVisibility(View.VISIBLE);
                        et_yinshui_baizhu.setText(tuopinBean.getDrinkWaterComment());
                    }

                    // When loading, the dropout comment row is shown for `"否"`, as when picking.
                    tv_chuoxue.setText(tuopinBean.getChildsNotDropout());
                    if(tuopinBean.getChildsNotDropout().equals("否")){
                        chuoxue=0;
                        rl_chuoxuebeizhu.setVisibility(View.VISIBLE);
                        et_chuoxuebeizhu.setText(tuopinBean.getChildsDropoutComment());
                    }else {
                        chuoxue=1;
                    }

                    tv_yiliao.setText(tuopinBean.getHealthCare());
                    // For medical care and housing, as for dropout, 否 opens the comment row with
                    // its saved text; for any other value the row's visibility is left as it was.
                    if(tuopinBean.getHealthCare().equals("否")){
                        yiliao=0;
                        rl_yiliao.setVisibility(View.VISIBLE);
                        et_yiliao_beizhu.setText(tuopinBean.getHealthCareComment());
                    }else {
                        yiliao=1;
                    }

                    tv_zhufang.setText(tuopinBean.getHousingSecurity());
                    if(tuopinBean.getHousingSecurity().equals("否")){
                        zhufang=0;
                        rl_zhufang.setVisibility(View.VISIBLE);
                        et_zhufang_beizhu.setText(tuopinBean.getHousingSecurityComment());
                    }else {
                        zhufang=1;
                    }

                    et_mianji.setText(tuopinBean.getPeopleHousingArea());
                }
            } else if (what == REQUEST_COUCHUAN||what == REQUEST_YINSHUI) {
                // Submit and edit replies share this branch: code 1 means accepted and closes the
                // screen, and any other code keeps the form open for another try.
                int code = jsonObject.getInteger("code");
                if (code == 1) {
                    ToastUtil.showToast(this, "提交成功");
                    finish();
                } else {
                    ToastUtil.showToast(this, "提交失败");
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onFailed(int what, Response response) {

    }


    /**
     * 选择列表
     */
    public void pick(final List<String> datas, int selection, String title, final int TAG) {
        // Builds and shows a one-column picker over datas, with TAG choosing which field receives
        // the choice; the index is stored directly, so the order of datas defines the codes.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the chosen position in datas; for example, 是 in shifouList gives 1.
                String item  = datas.get(options1);
                if (TAG == REQUEST_COUCHI) {
                    tv_couchi.setText(item);
                    couchi=options1;
                }
                if (TAG == REQUEST_COUCHUAN) {
                    tv_couchuan.setText(item);
                    couchuan=options1;
                }
                if (TAG == REQUEST_YINSHUI) {
                    tv_yinshui.setText(item);
                    yinshui=options1;
                    // The water comment row shows only for 其他 and hides for the other two sources.
                    if(item.equals("其他")){
                        rl_yinshui.setVisibility(View.VISIBLE);
                    }else {
                        rl_yinshui.setVisibility(View.GONE);
                    }
                }
                if (TAG == REQUEST_CHUOXUE) {
                    tv_chuoxue.setText(item);
                    chuoxue=options1;
                    // For dropout, medical care and housing, 是 hides the comment row and 否 shows
                    // it.
                    if(item.equals("是")){
                        rl_chuoxuebeizhu.setVisibility(View.GONE);
                    }else {
                        rl_chuoxuebeizhu.setVisibility(View.VISIBLE);
                    }

                }
                if (TAG == REQUEST_YILIAO) {
                    tv_yiliao.setText(item);
                    yiliao=options1;
                    if(item.equals("是")){
                        rl_yiliao.setVisibility(View.GONE);
                    }else {
                        rl_yiliao.setVisibility(View.VISIBLE);
                    }

                }
                if (TAG == REQUEST_ZHUFANG) {
                    tv_zhufang.setText(item);
                    zhufang=options1;
                    if(item.equals("是")){
                        rl_zhufang.setVisibility(View.GONE);
                    }else {
                        rl_zhufang.setVisibility(View.VISIBLE);
                    }
                }
            }

        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(18)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.colorTitleBK))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorTitleBK))//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setLinkage(false)//设置是否联动
                .isCenterLabel(false) //是否只显示中心label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();

        // The wheel was built to open on index 1, which is 是 in the yes/no list or 井水 in the water
        // list; items are set after build and before show so the wheel has options when it
        // appears.
        pvOptions.setPicker(datas);
        pvOptions.show();

    }

}
