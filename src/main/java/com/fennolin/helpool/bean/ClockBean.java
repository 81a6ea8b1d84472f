/*
 * Holds labelIds, pkhId and pkhName strings plus a boxed Long time that stays null until assigned.
 */
package com.fennolin.helpool.bean;

public class ClockBean {

	public String labelIds = "";
	public String pkhId = "";
	public String pkhName = "";
	public Long time;
}
