package com.fennolin.helpool.helper;

import com.fennolin.helpool.BaseActivity;

/**
 * 密码页面的基类；request 继承自 BaseActivity（静态方法）。
 */
public class WhiteBaseActivity extends BaseActivity {
}
