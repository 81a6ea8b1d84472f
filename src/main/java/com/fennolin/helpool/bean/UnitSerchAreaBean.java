/*
 * One area with id and name; AreaListBean.JsonData extends it with a code.
 */
package com.fennolin.helpool.bean;

/**
 * One area of area/getAreaListByParentId.
 */
public class UnitSerchAreaBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
