/*
 * Wraps a list of AreaBean items in a ResponseUtil subtype and exposes them through one jsonData
 * property. It has a getter, a setter and a toString that prints only the list.
 */
package com.fennolin.helpool.bean;

import java.util.List;

public class AreaBean_Util extends ResponseUtil{

private List<AreaBean> jsonData;

        public AreaBean_Util() {
        }

public AreaBean_Util(List<AreaBean> jsonData) {
        this.jsonData = jsonData;
        }

public List<AreaBean> getJsonData() {
        return jsonData;
        }

public void setJsonData(List<AreaBean> jsonData) {
        this.jsonData = jsonData;
        }

@Override
public String toString() {
        return "AreaBean_Util{" +
        "jsonData=" + jsonData +
        '}';
        }
        }
