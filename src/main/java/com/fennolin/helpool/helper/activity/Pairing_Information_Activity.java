/*
 * Opens the pairing information page in WebViewActivity for the household in the "id" extra, with
 * catId 5 and that id as personId.
 */
package com.fennolin.helpool.helper.activity;

import com.fennolin.helpool.nnn.WebViewActivity;

/**
 * 结对信息（贫困户 id）
 */
public class Pairing_Information_Activity extends WebViewActivity {

    @Override
    protected String title() {
        return "结对信息";
    }

    @Override
    protected String url() {
        return "http://fp.example:8888/wap/othersDetailH5.do?catId=5&personId=" + getIntent().getStringExtra("id");
    }
}
