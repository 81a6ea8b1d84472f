package com.fennolin.helpool.bean;

/**
 * Element of UnitSerchBean_Util.jsonData.
 */
public class UnitSerchBean {
}
