package com.fennolin.helpool.bean;

import java.util.List;

/**
 * Reply of area/getAreaListByParentId (also of the subsidy types): child areas.
 */
public class AreaListBean {
    private List<JsonData> jsonData;

    public List<JsonData> getJsonData() {
        return jsonData;
    }

    /**
     * A UnitSerchAreaBean row with its code.
     */
    public static class JsonData extends UnitSerchAreaBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
