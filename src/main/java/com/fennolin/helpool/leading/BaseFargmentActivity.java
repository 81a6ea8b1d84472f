package com.fennolin.helpool.leading;

import com.fennolin.helpool.BaseFragActivity;

/**
 * 领导端承载 Fragment 的页面基类。
 */
public class BaseFargmentActivity extends BaseFragActivity {
}
