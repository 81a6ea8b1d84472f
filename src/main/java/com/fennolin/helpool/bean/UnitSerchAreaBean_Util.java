/*
 * Wraps a list of area search results as the jsonData payload of a response object, inheriting the
 * remaining response fields from ResponseUtil.
 */
package com.fennolin.helpool.bean;

import java.util.List;

public class UnitSerchAreaBean_Util extends ResponseUtil {

    /**json数据*/
    private List<UnitSerchAreaBean> jsonData;

    public UnitSerchAreaBean_Util() {
    }

    /**
     * Stores the given list reference as is; a null argument leaves jsonData null.
     */
    public UnitSerchAreaBean_Util(List<UnitSerchAreaBean> jsonData) {
        this.jsonData = jsonData;
    }

    public List<UnitSerchAreaBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<UnitSerchAreaBean> jsonData) {
        this.jsonData = jsonData;
    }

    @Override
    public String toString() {
        // Output includes only jsonData, rendered through the list's own toString; inherited
        // fields are left out.
        return "UnitSerchAreaBean_Util{" +
                "jsonData=" + jsonData +
                '}';
    }
}
