/*
 * Serializable holder of four policy totals as public strings that default to empty.
 */
package com.fennolin.helpool.bean;

import java.io.Serializable;

public class ZhengceBean implements Serializable {
    public String alreadyPkhNum = "";
    public String alreadyPolicyMoney = "";
    public String notEnjoyNum = "";
    public String shouldEnjoyNum = "";
}
