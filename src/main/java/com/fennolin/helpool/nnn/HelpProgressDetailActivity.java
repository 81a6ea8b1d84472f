/*
 * Loads one help-effect record, chosen by the help_progress_id intent extra, and fills the
 * household details and an editable content field. init sends the request,
 * HelpProgressDetailCallback parses the reply, and initSuccess fills the views through setValue.
 * Save checks the content, shows the loading overlay and sends the id and content to
 * modifyHelpEffect. ModifyHelpProgressCallback hides the overlay and closes the screen on success.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.util.Map;

import okhttp3.Call;

/**
 * 帮扶成效详情
 */
public class HelpProgressDetailActivity extends BaseActivity {

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.user_img)
    ImageView userImg;
    @Bind(R.id.family_name)
    TextView familyName;
    @Bind(R.id.country_name)
    TextView countryName;
    @Bind(R.id.poor_level)
    TextView poorLevel;
    @Bind(R.id.reason)
    TextView reason;
    @Bind(R.id.family_person_cnt)
    TextView familyPersonCnt;
    @Bind(R.id.help_person)
    TextView helpPerson;
    @Bind(R.id.help_date)
    TextView helpDate;
    @Bind(R.id.help_content_edit)
    EditText helpContentEdit;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.right)
    RelativeLayout right;
    @Bind(R.id.right_img)
    ImageView right_img;

    /**
     * Set in init from the intent; both the load request and the save request use it.
     */
    String help_progress_id;
    private static final String TAG = "HelpProgressDetailActivity";

    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    @OnClick(R.id.save_btn)
    public void saveBtn() {
        // The overlay goes up before validation, so each early return below has to hide it again.
        showProgress(true);
        String content = "";
        // The checks run only when the edit field is bound; content otherwise stays "".
        if (helpContentEdit != null) {
            content = helpContentEdit.getText().toString();
            if (StringUtil.isBlank(content)) {
                showMessage("请输入帮扶成效内容!");
                showProgress(false);
                return;
            }
            // length counts UTF-16 units, so for example 2001 characters are rejected and 2000
            // characters pass.
            if (content.length() > 2000) {
                showMessage("帮扶成效内容最长为2000字!");
                showProgress(false);
                return;
            }
        }
        // The loading layer stays up until ModifyHelpProgressCallback hides it.
        FpApi.modifyHelpEffect(help_progress_id, content, new ModifyHelpProgressCallback());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_progress_detail_lay);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        topbar_title.setText("帮扶成效详情");
        Intent intent = getIntent();
        // The activity must be started with a string extra named help_progress_id.
        help_progress_id = intent.getExtras().getString("help_progress_id");
        FpApi.getHelpeffectDetail(help_progress_id, new HelpProgressDetailCallback());
    }

    /**
     * 成功获取帮扶成效具体信息
     */
    private void initSuccess(Map resultMap) {
        //基本信息
        String userImgSrc = StringUtil.getMapKeyVal(resultMap, "img_url");
        // A blank image URL shows the head_unknown placeholder instead of loading an image.
        if (StringUtil.isBlank(userImgSrc)) {
            userImg.setImageResource(R.drawable.head_unknown);
        } else {
            ImageLoaderUtils.display(this, userImg, userImgSrc);
        }
        setValue(resultMap, "pkhaab002", familyName, "", "", "");
        setValue(resultMap, "address", countryName, "", "", "");
        setValue(resultMap, "aac006_text", poorLevel, "", "", "");
        setValue(resultMap, "aac007_text", reason, "", "致贫原因：", "");
        setValue(resultMap, "counts", familyPersonCnt, "", "家庭人口: ", "");
        setValue(resultMap, "aab002", helpPerson, "", "帮扶人：", "");
        setValue(resultMap, "create_time", helpDate, "", "时间：", "");

        // The EditText can be passed here because EditText extends TextView.
        setValue(resultMap, "content", helpContentEdit, "", "", "");
    }

    /**
     * Shows the prefix, the value and the suffix when the value is not blank, and the default
     * otherwise; for example, counts "4" with the prefix "家庭人口: " shows "家庭人口: 4", while a blank
     * value shows "".
     */
    public void setValue(Map map, String key, TextView textView, String defaultValue, String prex, String postx) {
        String value = StringUtil.getMapKeyVal(map, key);
        textView.setText(!StringUtil.isBlank(value) ? (prex + value + postx) : defaultValue);
    }

    /**
     * 显示或隐藏加载动画
     */
    private void showProgress(final boolean flag) {
        // GONE also removes the overlay from the layout, not just hides it.
        loading_layout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    class HelpProgressDetailCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            // Both codes lead to parsing data as a single object and filling the views.
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                Map resultMap = (Map) JSON.parse(StringUtil.getMapKeyVal(map, "data"));
                initSuccess(resultMap);
            }

        }
    }

    /**
     * 修改帮扶成效的回调
     */
    public class ModifyHelpProgressCallback extends BaseStringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // The overlay is hidden first, so a failed request never leaves it showing.
            showProgress(false);
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            // The overlay is hidden on every reply. Only SUCCESS closes the screen; any other
            // code, including SUCCESS_NODATA, keeps the user on the screen with the edits still in
            // place.
            showProgress(false);
            Map responseMap = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(responseMap, "code");
            if (Const.SUCCESS.equals(code)) {
                showMessage("操作成功!");
                finish();
            }
        }
    }
}
