/*
 * Supplies the location that ShowLocationByLatLngAct displays for one help log. load posts the
 * "helplogid" extra to the help-log info endpoint, and onSucceed passes pkhName, lat and lng from
 * the reply's jsonData to show. A null body or a missing jsonData is replaced by an empty object,
 * so show then receives three nulls. onFailed does nothing, so nothing is shown on failure.
 */
package com.fennolin.helpool.helper.activity;

import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.nnn.ShowLocationByLatLngAct;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 帮扶日志的位置（fpr/helpLogInfo）
 */
public class MapHelpLogActivity extends ShowLocationByLatLngAct implements HttpListener {

    @Override
    protected void load() {
        Request request = new FastJsonRequest("http://api.server.example:8888/fpr/helpLogInfo");
        request.add("helpLogId", getIntent().getStringExtra("helplogid"));
        request(this, 0, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        JSONObject json = (JSONObject) response.get();
        JSONObject jsonData = json == null ? null : json.getJSONObject("jsonData");
        if (jsonData == null) {
            jsonData = new JSONObject();
        }
        show(jsonData.getString("pkhName"), jsonData.getString("lat"), jsonData.getString("lng"));
    }

    @Override
    public void onFailed(int what, Response response) {
    }
}
