package com.fennolin.helpool;

/**
 * 承载 Fragment 的页面基类。
 */
public class BaseFragActivity extends BaseActivity {
}
