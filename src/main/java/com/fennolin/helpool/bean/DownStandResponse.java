/*
 * Extends BaseResponse with a list of DownStandBean items in jsonData. It has only the implicit
 * no-arg constructor, so jsonData starts null until set.
 */
package com.fennolin.helpool.bean;

import com.fennolin.helpool.httpmanager.httpbean.BaseResponse;

import java.util.List;

public class DownStandResponse extends BaseResponse {
    private List<DownStandBean> jsonData;

    public List<DownStandBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<DownStandBean> jsonData) {
        this.jsonData = jsonData;
    }
}
