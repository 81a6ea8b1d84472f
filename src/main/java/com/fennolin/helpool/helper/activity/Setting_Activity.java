/*
 * Settings screen: back closes it, tv_one opens the password-change screen, and tv_two opens the
 * exit dialog for a result, with request code 1 and a type extra of 0.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.util.SPUtil;

/**
 * 设置：修改密码、退出登录（返回码7）
 */
public class Setting_Activity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_one).setOnClickListener(this);
        findViewById(R.id.tv_two).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_one:
                startActivity(new Intent(this, Change_Password_Activity.class));
                break;
            case R.id.tv_two:
                startActivityForResult(new Intent(this, Dialog_Exit.class).putExtra("type", 0), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 7) {
            // Only code 7 on request 1 logs out. The application's preferences are removed, and
            // the stored role id and user id are overwritten with empty strings.
            MyApplication.i().removePref();
            SPUtil.putString(this, "roleId", "");
            SPUtil.putString(this, "sysUserId", "");
            // Code 7 is set before finish so that the screen which opened settings learns of the
            // logout too.
            setResult(7);
            finish();
        }
    }
}
