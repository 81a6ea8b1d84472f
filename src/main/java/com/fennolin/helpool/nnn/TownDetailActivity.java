package com.fennolin.helpool.nnn;

/**
 * 网页详情（title、url）
 */
public class TownDetailActivity extends WebViewActivity {
}
