/*
 * Holds eleven string fields, all empty by default, plus a double pkhAttrRate and a float rate
 * that default to 0. Counts here are strings while the two rates are numeric.
 */
package com.fennolin.helpool.bean;

public class LeadiingHomeNewBean {

	public String areaId = "";
	public String areaName = "";
	public String totalCount = "";
	public String fineCount = "";
	public String count = "";
	public String code = "";
	public String name = "";
	public String pkhAttrName = "";
	public String areaType = "";
	public String totalPkhNum = "";
	public String pkhAttrCode = "";//贫困属性

	public double pkhAttrRate;
	public float rate;

}
