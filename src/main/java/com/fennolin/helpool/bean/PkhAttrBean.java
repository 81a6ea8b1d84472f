/*
 * Holds the reply list of attribute items, each an item name with its item value.
 */
package com.fennolin.helpool.bean;

import java.util.List;

/**
 * Reply of info/getPkhAttr: dictionary items of a household attribute.
 */
public class PkhAttrBean {
    private List<JsonData> jsonData;

    public List<JsonData> getJsonData() {
        return jsonData;
    }

    /**
     * The fields have getters only, so rows are filled by parsing, not by code.
     */
    public static class JsonData {
        private String itemName;
        private String itemValue;

        public String getItemName() {
            return itemName;
        }

        public String getItemValue() {
            return itemValue;
        }
    }
}
