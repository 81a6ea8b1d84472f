/*
 * Subclass of ResponseUtil whose only own state is one CountryBean_S in jsonData. Its toString
 * prints just that field, not any inherited state.
 */
package com.fennolin.helpool.bean;

public class CountryBean_Util extends ResponseUtil {

    private CountryBean_S jsonData;

    public CountryBean_Util() {
    }

    public CountryBean_Util(CountryBean_S jsonData) {
        this.jsonData = jsonData;
    }

    public CountryBean_S getJsonData() {
        return jsonData;
    }

    public void setJsonData(CountryBean_S jsonData) {
        this.jsonData = jsonData;
    }

    @Override
    public String toString() {
        return "CountryBean_Util{" +
                "jsonData=" + jsonData +
                '}';
    }
}
