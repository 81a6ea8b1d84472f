/*
 * Holds an int count with year and enjoyStatus strings, and both strings default to empty.
 */
package com.fennolin.helpool.bean;

public class BumenChartBean {

	public int count;
	public String year = "";
	public String enjoyStatus = "";

}
