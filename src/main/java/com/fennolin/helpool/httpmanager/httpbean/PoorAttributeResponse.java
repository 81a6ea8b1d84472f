/*
 * Wraps BaseResponse with a jsonData list of PoorAttributeBean items; the list stays null until
 * setJsonData assigns one.
 */
package com.fennolin.helpool.httpmanager.httpbean;

import com.fennolin.helpool.bean.PoorAttributeBean;

import java.util.List;

/**
 * 贫困属性的返回值结构
 */



public class PoorAttributeResponse extends BaseResponse {

    private List<PoorAttributeBean> jsonData;

    public List<PoorAttributeBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<PoorAttributeBean> jsonData) {
        this.jsonData = jsonData;
    }
}
