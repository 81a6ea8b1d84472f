// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): of the options only the scan span
// changes what the stand-in client does (the position always comes from the helpool.lat/helpool.lng properties).
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public enum LocationMode {
        Hight_Accuracy
    }

    /** 1000 ms or more: a fix every span until stop(); less: one fix per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setProdName(String prodName) {
    }
}
