/*
 * Wraps a list of search results as the jsonData payload of a ResponseUtil-based response object.
 */
package com.fennolin.helpool.bean;

import java.util.List;

public class UnitSerchBean_Util extends ResponseUtil{
    private List<UnitSerchBean> jsonData;

    public UnitSerchBean_Util() {
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getJsonData.
     */
    public UnitSerchBean_Util(List<UnitSerchBean> jsonData) {
        this.jsonData = jsonData;
    }

    public List<UnitSerchBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<UnitSerchBean> jsonData) {
        this.jsonData = jsonData;
    }

    @Override
    public String toString() {
        // Prints only the payload list; fields from ResponseUtil do not appear.
        return "UnitSerchBean_Util{" +
                "jsonData=" + jsonData +
                '}';
    }
}
