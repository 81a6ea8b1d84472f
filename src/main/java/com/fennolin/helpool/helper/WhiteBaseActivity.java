package com.fennolin.helpool.helper;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.fennolin.helpool.BaseActivity;

/**
 * 白色状态栏（深色图标）的页面基类；request 继承自 BaseActivity（静态方法）。
 */
public class WhiteBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
