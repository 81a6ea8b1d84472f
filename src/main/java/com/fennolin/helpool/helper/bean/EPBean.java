/*
 * Describes one policy entry for a household: name, phone, type, a numeric state, the yearly
 * records under it and a screen-only expand flag. Every field has a getter and a setter, so list
 * code can both fill the bean and edit it. Each record is a nested bean whose six values, the
 * amount included, are all strings.
 */
package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * One policy of a household (info/policy): state 1 not enjoyed, 2 enjoyed, with its yearly records;
 * expand = opened on screen.
 */
public class EPBean {
    private String name;
    private String phone;
    private String type;
    /**
     * An int defaults to 0 until it is set, and 0 is neither of the two documented states.
     */
    private int state;
    /**
     * Starts false on every new instance, and only setExpand changes it.
     */
    private boolean expand;
    /**
     * Stays null if it is never set. getRecord returns this same list object, so changes made
     * through it change this bean.
     */
    private List<RecordBean> record;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    /**
     * One yearly record of the policy. Every field is a String with a getter and a setter.
     */
    public static class RecordBean {
        private String policyName;
        private String realYear;
        private String showDate;
        /**
         * The amount is kept as text, so any sum or comparison has to parse it first and deal with
         * null.
         */
        private String policyMoney;
        private String type;
        private String typeId;

        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getRealYear() {
            return realYear;
        }

        public void setRealYear(String realYear) {
            this.realYear = realYear;
        }

        public String getShowDate() {
            return showDate;
        }

        public void setShowDate(String showDate) {
            this.showDate = showDate;
        }

        public String getPolicyMoney() {
            return policyMoney;
        }

        public void setPolicyMoney(String policyMoney) {
            this.policyMoney = policyMoney;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }
    }
}
