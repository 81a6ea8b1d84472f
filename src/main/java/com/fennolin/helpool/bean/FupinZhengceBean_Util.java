/*
 * ResponseUtil subclass carrying a list of FupinZhengceBean in jsonData, stored by reference. Its
 * toString prints only that list, relying on each element's own toString for the entries.
 */
package com.fennolin.helpool.bean;

import java.util.List;

public class FupinZhengceBean_Util extends ResponseUtil {

    private List<FupinZhengceBean> jsonData;

    public FupinZhengceBean_Util() {
    }

    public FupinZhengceBean_Util(List<FupinZhengceBean> jsonData) {
        this.jsonData = jsonData;
    }

    public List<FupinZhengceBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<FupinZhengceBean> jsonData) {
        this.jsonData = jsonData;
    }

    @Override
    public String toString() {
        return "FupinZhengceBean_Util{" +
                "jsonData=" + jsonData +
                '}';
    }
}
