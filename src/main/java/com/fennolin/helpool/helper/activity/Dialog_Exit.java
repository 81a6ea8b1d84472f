/*
 * Shared confirm dialog whose text depends on the int "type" extra: 1 asks about pairing, and any
 * other value (the default is 0) asks about logging out. Confirm sets result code 7 before
 * finishing, while cancel finishes without setting a result.
 */
package com.fennolin.helpool.helper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

/**
 * 确认弹框：type 0 退出登录，type 1 结对；确定返回7
 */
public class Dialog_Exit extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        int type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.tv_content)).setText(type == 1 ? "确定与该贫困户结对吗？" : "确定退出登录吗？");
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            setResult(7);
        }
        finish();
    }
}
