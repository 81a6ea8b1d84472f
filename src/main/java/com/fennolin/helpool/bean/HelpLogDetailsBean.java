/*
 * Flat holder of detail strings, all preset to empty. lng and lat are strings as well, so any
 * numeric use needs parsing first.
 */
package com.fennolin.helpool.bean;

public class HelpLogDetailsBean {
	public String img = "";
	public String lng = "";
	public String createTime = "";
	public String fprName = "";
	public String content = "";
	public String workPlace = "";
	public String lat = "";
	public String num = "";
	public String sign = "";
	public String headPhoto = "";
	public String pkhReason = "";//致贫原因
	public String pkhName = "";
	public String countryName = "";
	public String pkhGrade = "";
	public String label = "";
	public String tavArea = "";
	public String location = "";


}
