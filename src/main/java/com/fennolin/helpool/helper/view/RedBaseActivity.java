package com.fennolin.helpool.helper.view;

import com.fennolin.helpool.BaseActivity;

/**
 * 欢迎页的页面基类。
 */
public class RedBaseActivity extends BaseActivity {
}
