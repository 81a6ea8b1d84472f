/*
 * Carries per-area counts and a policy money figure, all as strings that default to empty rather
 * than null.
 */
package com.fennolin.helpool.bean;

public class BumenDataBean {

public String shouldAlreadyEnjoyCount = "";
public String errorEnjoyCount = "";
public String areaId = "";
public String areaName = "";
public String shouldEnjoyCount = "";
public String shouldNotEnjoyCount = "";
public String alreadyEnjoyCount = "";
public String alreadyEnjoyPolicyMoney = "";
}
