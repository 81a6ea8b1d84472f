/*
 * Per-area strings for pkc counts, year and area type, each empty by default.
 */
package com.fennolin.helpool.bean;

public class HelpedCountryBean {


	public String areaId = "";
	public String notPkcNum = "";
	public String areaName = "";
	public String year = "";
	public String totalPkcNum = "";
	public String areaType = "";
	public String pkcNum = "";
}
