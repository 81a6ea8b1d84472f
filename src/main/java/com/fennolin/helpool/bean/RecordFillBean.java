/*
 * Carries per-area fill-in totals as public strings that default to empty, plus one numeric rate.
 */
package com.fennolin.helpool.bean;

public class RecordFillBean {
    public String areaId = "";
    public String areaName = "";
    public String finishCount = "";

    /**
     * The only non-string field; a float that defaults to 0 when unset.
     */
    public float rate;
    public String totalPkhCount = "";
    public String pairPkhCount = "";
    public String unPairPkhCount = "";
    public String totalQuestionCount = "";
    public String totalAnswerCount = "";
}
