/*
 * Wraps BaseResponse with a jsonData list of PoorVillageBean from the bean package; the list is
 * null until set.
 */
package com.fennolin.helpool.httpmanager.httpbean;

import com.fennolin.helpool.bean.PoorVillageBean;

import java.util.List;

public class PoorVillageResponse extends BaseResponse {

    private List<PoorVillageBean> jsonData;

    public List<PoorVillageBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<PoorVillageBean> jsonData) {
        this.jsonData = jsonData;
    }

}
