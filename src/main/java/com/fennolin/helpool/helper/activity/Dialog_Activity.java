/*
 * Asks the user to confirm ending the pairing with the poor household whose id arrives in the "id"
 * extra. On confirm it posts that id and the stored sysUserId to the unpairing endpoint, and the
 * HttpListener callbacks report the outcome. Only a JSON reply whose code reads as "1" counts as
 * success, and only then is the com.ly.exit broadcast sent. Every outcome, and also cancel, closes
 * the dialog.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 解除结对确认；成功后发送 com.ly.exit 刷新帮扶对象列表
 */
public class Dialog_Activity extends BaseActivity implements HttpListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_content)).setText("确定解除与该贫困户的结对吗？");
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click, which here can only be the cancel view, closes the dialog without
        // sending a request.
        if (v.getId() == R.id.tv_sure) {
            Request request = new FastJsonRequest("http://helpool.example:8888/pairing/unpairing");
            request.add("pkhId", getIntent().getStringExtra("id"));
            request.add("sysUserId", SPUtil.getString(this, "sysUserId"));
            // The dialog stays open until onSucceed or onFailed finishes it.
            request(this, 0, request, this, false, true);
        } else {
            finish();
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        JSONObject jsonObject = (JSONObject) response.get();
        // A null body, or any code other than "1", is treated as failure and sends no broadcast.
        if (jsonObject != null && "1".equals(jsonObject.getString("code"))) {
            Toast.makeText(this, "解除成功", Toast.LENGTH_SHORT).show();
            sendBroadcast(new Intent("com.ly.exit"));
        } else {
            Toast.makeText(this, "解除失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onFailed(int what, Response response) {
        Toast.makeText(this, "解除失败", Toast.LENGTH_SHORT).show();
        finish();
    }
}
