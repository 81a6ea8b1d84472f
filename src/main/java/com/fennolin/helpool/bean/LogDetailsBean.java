/*
 * Adds no fields, only public getters over fields declared in HelpLogDetailsBean, so those fields
 * must stay visible to this subclass.
 */
package com.fennolin.helpool.bean;

/**
 * A help log detail (fpr/helpLogInfo, tav/helpLogInfo) read through getters.
 */
public class LogDetailsBean extends HelpLogDetailsBean {

    public String getFprName() {
        return fprName;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getPkhName() {
        return pkhName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getTavArea() {
        return tavArea;
    }

    public String getSign() {
        return sign;
    }

    public String getContent() {
        return content;
    }

    public String getLabel() {
        return label;
    }

    public String getImg() {
        return img;
    }

    /**
     * createTime comes back as the String it was parsed into; there is no date conversion here.
     */
    public String getCreateTime() {
        return createTime;
    }
}
