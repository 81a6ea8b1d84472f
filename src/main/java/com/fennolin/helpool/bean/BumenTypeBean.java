/*
 * A key and value pair of strings, both empty by default.
 */
package com.fennolin.helpool.bean;

public class BumenTypeBean {

	public String value = "";
	public String key = "";

}
