/*
 * Opens the relocation information page in WebViewActivity for the household in the "id" extra,
 * with catId 4 and that id as personId.
 */
package com.fennolin.helpool.helper.activity;

import com.fennolin.helpool.nnn.WebViewActivity;

/**
 * 搬迁信息（贫困户 id）
 */
public class Remote_Activity extends WebViewActivity {

    @Override
    protected String title() {
        return "搬迁信息";
    }

    @Override
    protected String url() {
        return "http://fp.example:8888/wap/othersDetailH5.do?catId=4&personId=" + getIntent().getStringExtra("id");
    }
}
