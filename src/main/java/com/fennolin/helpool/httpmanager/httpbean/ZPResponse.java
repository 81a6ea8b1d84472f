/*
 * Wraps BaseResponse with a jsonData list of ZpBean, which stays null until setJsonData assigns
 * it.
 */
package com.fennolin.helpool.httpmanager.httpbean;

import com.fennolin.helpool.bean.ZpBean;

import java.util.List;

public class ZPResponse extends BaseResponse {

    private List<ZpBean> jsonData;

    public List<ZpBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<ZpBean> jsonData) {
        this.jsonData = jsonData;
    }
}
