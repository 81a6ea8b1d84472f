/*
 * ResponseUtil subclass holding one FamilyBean_S in jsonData. Its toString covers only that field
 * and leaves out anything ResponseUtil holds.
 */
package com.fennolin.helpool.bean;

public class FamilyBean_Util extends ResponseUtil {
    private FamilyBean_S jsonData;

    public FamilyBean_Util() {
    }

    public FamilyBean_Util(FamilyBean_S jsonData) {
        this.jsonData = jsonData;
    }

    public FamilyBean_S getJsonData() {
        return jsonData;
    }

    public void setJsonData(FamilyBean_S jsonData) {
        this.jsonData = jsonData;
    }

    @Override
    public String toString() {
        return "FamilyBean_Util{" +
                "jsonData=" + jsonData +
                '}';
    }
}
