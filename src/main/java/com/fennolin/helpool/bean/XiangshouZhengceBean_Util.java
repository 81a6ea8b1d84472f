/*
 * Wraps a list of policy entries as the jsonData payload of a ResponseUtil-based response object.
 */
package com.fennolin.helpool.bean;

import java.util.List;

public class XiangshouZhengceBean_Util extends ResponseUtil {

    /**json数据*/
    private List<XiangshouZhengceBean> jsonData;

    public XiangshouZhengceBean_Util() {
    }

    /**
     * Holds the passed list by reference; a null argument leaves the payload null.
     */
    public XiangshouZhengceBean_Util(List<XiangshouZhengceBean> jsonData) {
        this.jsonData = jsonData;
    }

    public List<XiangshouZhengceBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<XiangshouZhengceBean> jsonData) {
        this.jsonData = jsonData;
    }

    @Override
    public String toString() {
        // Rendering delegates to the list, which in turn calls each XiangshouZhengceBean toString,
        // so entries appear with their quoted fields.
        return "XiangshouZhengceBean_Util{" +
                "jsonData=" + jsonData +
                '}';
    }
}
