/*
 * Wraps BaseResponse with a jsonData list of PinkunFenbuBean items; the list stays null until
 * setJsonData assigns it.
 */
package com.fennolin.helpool.httpmanager.httpbean;

import com.fennolin.helpool.bean.PinkunFenbuBean;

import java.util.List;

/**
 * 贫困分布的返回值结构
 */


public class PinKunFenBuResponse extends BaseResponse {

    private List<PinkunFenbuBean> jsonData;

    public List<PinkunFenbuBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<PinkunFenbuBean> jsonData) {
        this.jsonData = jsonData;
    }
}
