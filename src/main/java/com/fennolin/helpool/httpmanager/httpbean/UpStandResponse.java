/*
 * Wraps BaseResponse with a jsonData list of UpStandBean; the list is null until setJsonData runs.
 */
package com.fennolin.helpool.httpmanager.httpbean;

import com.fennolin.helpool.bean.UpStandBean;

import java.util.List;

public class UpStandResponse extends BaseResponse {

    private List<UpStandBean> jsonData;

    public List<UpStandBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<UpStandBean> jsonData) {
        this.jsonData = jsonData;
    }
}
