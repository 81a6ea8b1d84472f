/*
 * Registers a caring person (type 1) or a poor household (type 2) on behalf of the current user.
 * Registration is a chain of remote calls. The code button checks the phone, starts a countdown,
 * then fetches an image code tied to a random markId and feeds that code into an SMS request. The
 * register button validates the fields and submits them to the gateway. When the gateway replies
 * with rspCode 000, saveRegister records the entry in the app backend, and onSucceed returns
 * RESULT_OK to the list screen. One progress dialog spans each chain and is dismissed at its end.
 */
package com.fennolin.helpool;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.cview.TimeButton;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.CstProgressDialog;
import com.fennolin.helpool.util.HttpPoorUtil;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PoorOrLoverRegisterActivity extends BaseActivity implements HttpListener{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_back)
    View backView;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_verify)
    EditText etVerify;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_id_card)
    EditText etIdCard;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.view_id_card)
    View view_id_card;
    @Bind(R.id.tv_get_verify)
    TimeButton tvGetVerify;
    /**
     * 1 registers a caring person and 2 a poor household; only type 2 shows the ID-card field and
     * sends the name and ID card to the gateway.
     */
    private int type=1;

    /**
     * A single dialog shared by the code request chain and the registration chain; each path
     * dismisses it where it ends.
     */
    private CstProgressDialog cstProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poor_or_lover_register);
        ButterKnife.bind(this);
        type=getIntent().getIntExtra("type",1);
        if(type==1){
            tvTitle.setText("爱心人士注册");
            // Hides the ID-card input and its companion view, which matches canRegister requiring
            // an ID card only for type 2.
            view_id_card.setVisibility(View.GONE);
            etIdCard.setVisibility(View.GONE);
        }else{
            tvTitle.setText("贫困户注册");
        }
        // Passes the saved state to the countdown button; onDestroy makes the matching teardown
        // call.
        tvGetVerify.onCreate(savedInstanceState);
        tvGetVerify.setLenght(60 * 1000);//设置long时间的总长度
        tvGetVerify.setTextBefore("获取验证码");
        tvGetVerify.setTextAfter("秒");
        tvGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
                    showMessage("请输入手机号");
                    return;
                }
                // The countdown starts before the code request is sent, so it runs even when
                // sending fails.
                tvGetVerify.startTime();
                getVerifyCode();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Leaving through the back button also returns RESULT_OK, so the list screen
                // reloads either way.
                setResult(RESULT_OK);
                finish();
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(canRegister()){
                    register();
                }
            }
        });
        cstProgressDialog = CstProgressDialog.createDialog(this);
    }

    /**
     * Each value is URL-encoded before it is appended to the query; a gateway reply with rspCode
     * 000 leads to saveRegister.
     */
    private void register() {
        cstProgressDialog.show();
        String url = "https://opensite.zgshfp.com.cn/clientgateway?";
        url += "username=" + Uri.encode(etPhone.getText().toString().trim());
        url += "&Yanzhenma=" + Uri.encode(etVerify.getText().toString().trim());
        url += "&password=" + Uri.encode(etPassword.getText().toString().trim());
        if(type==2){
            url += "&aab004=" + Uri.encode(etName.getText().toString().trim());
            url += "&afr001=" + Uri.encode(etIdCard.getText().toString().trim());
        }
        HttpPoorUtil.okhttpCallBack(url, "YOUR_REGISTER_SERVICE_ID",
                "YOUR_REGISTER_APP_KEY", new StringCallback() {
                    @Override public void onError(Call call, Exception e, int id) {
                        cstProgressDialog.dismiss();
                        showMessage("注册失败");
                    }

                    @Override public void onResponse(String response, int id) {
                        try {
                            String code = JSON.parseObject(response).getJSONObject("result").
                                    getString("rspCode");
                            // On code 000 the dialog is left open; onSucceed or onFailed dismisses
                            // it once saveRegister completes.
                            if(TextUtils.equals("000",code)){
                                saveRegister();
                                return;
                            }
                            showMessage("注册失败");
                        } catch (Exception e) {
                            showMessage("注册失败");
                            cstProgressDialog.dismiss();
                        }
                        cstProgressDialog.dismiss();
                    }
                });
    }

    /**
     * The request id 0 is never checked, and any delivered reply goes to onSucceed; for type 1 the
     * ID card is sent empty because its field is hidden.
     */
    private void saveRegister() {
        Request request = new FastJsonRequest(HttpUrl.SHFPW_SAVE_REGISTER);
        request.add("createId",SPUtil.getString(PoorOrLoverRegisterActivity.this,"sysUserId"));
        request.add("regeditPhone",etPhone.getText().toString().trim());
        request.add("regeditName",etName.getText().toString().trim());
        request.add("regeditType",type);
        request.add("regeditIdCard",etIdCard.getText().toString().trim());
        request(PoorOrLoverRegisterActivity.this, 0, request, PoorOrLoverRegisterActivity.this, false, false);
    }

    /**
     * Checks phone, name, code, password and then ID card in that order; the first empty field
     * shows its prompt and stops registration.
     */
    private boolean canRegister() {
        if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
            showMessage("请输入手机号");
            return false;
        }
        if(TextUtils.isEmpty(etName.getText().toString().trim())){
            showMessage("请输入姓名");
            return false;
        }
        if(TextUtils.isEmpty(etVerify.getText().toString().trim())){
            showMessage("请输入验证码");
            return false;
        }
        if(TextUtils.isEmpty(etPassword.getText().toString().trim())){
            showMessage("请输入密码");
            return false;
        }
        if(type==2&&TextUtils.isEmpty(etIdCard.getText().toString().trim())){
            showMessage("请输入身份证");
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        tvGetVerify.onDestroy();
        super.onDestroy();
    }

    private void getVerifyCode() {
        cstProgressDialog.show();
        // Builds a random tag; for example, Math.random() returning 0.1234567 gives "sz1234567".
        // The same tag goes into the SMS request so the two calls refer to each other.
        final String markid = "sz" + Math.round(Math.random() * 10000000f);
        String url = "https://opensite.zgshfp.com.cn/clientgateway?";
        url += "markId=" + markid;
        HttpPoorUtil.okhttpCallBack(url, "YOUR_PIC_CODE_SERVICE_ID",
                "YOUR_PIC_CODE_APP_KEY", new StringCallback() {
                    @Override public void onError(Call call, Exception e, int id) {
                        showMessage("发送验证码失败");
                        cstProgressDialog.dismiss();
                    }

                    // The result.code value from the first reply is passed to the second call; a
                    // missing field throws, and the chain ends with a failure message.
                    @Override public void onResponse(String response, int id) {
                        try {
                            String code = JSON.parseObject(response).getJSONObject("result").
                                    getString("code");
                            getVerifyCode(markid, code);
                        } catch (Exception e) {
                            showMessage("发送验证码失败");
                            cstProgressDialog.dismiss();
                        }
                    }
                });
    }

    private void getVerifyCode(final String markid, String code) {
        String url = "https://opensite.zgshfp.com.cn/clientgateway?";
        url += "boundcontent=" + etPhone.getText().toString().trim();
        // type is sent as sendtype, so the SMS request differs between the two kinds of
        // registration.
        url += "&sendtype=" + type;
        url += "&authCode=" + code;
        url += "&markId=" + markid;
        HttpPoorUtil.okhttpCallBack(url, "YOUR_SMS_SERVICE_ID",
                "YOUR_SMS_APP_KEY", new StringCallback() {
                    @Override public void onError(Call call, Exception e, int id) {
                        showMessage("发送验证码失败");
                        cstProgressDialog.dismiss();
                    }

                    @Override public void onResponse(String response, int id) {
                        // The dialog is closed before the status is read, so it closes on every
                        // reply.
                        cstProgressDialog.dismiss();
                        try {
                            String code = JSON.parseObject(response).getJSONObject("result").
                                    getString("status");
                            if(TextUtils.equals("000",code)){
                                showMessage("发送验证码成功");
                            }else{
                                showMessage("发送验证码失败");
                            }
                        } catch (Exception e) {
                            showMessage("发送验证码失败");
                        }
                    }
                });
    }

    @Override
    public void onSucceed(int what, Response response) {
        cstProgressDialog.dismiss();
        showMessage("注册成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailed(int what, Response response) {
        cstProgressDialog.dismiss();
        showMessage("注册失败");
    }
}
