package com.fennolin.helpool.helper.view;

import android.os.Build;
import android.os.Bundle;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

/**
 * 红色状态栏的页面基类。
 */
public class RedBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red));
        }
    }
}
