/*
 * Per-area int counts for pkh and pkrk totals. The year, areaId, areaName and areaType strings
 * have no default and start null.
 */
package com.fennolin.helpool.bean;

public class HelpedFamilyBean {


    public String areaId;
    public String areaName;
    public int overPovertyPkh;
    public int overPovertyPkrk;
    public int povertyPkh;
    public int povertyPkrk;
    public int totalPkh;
    public int totalPkrk;
    public String year;
    public String areaType;


}
