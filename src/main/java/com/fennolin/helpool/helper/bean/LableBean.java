/*
 * Groups help log labels under a parent name, with a flag for whether the group is open on screen.
 * Each label holds an id, a display name and a selected flag, so the same objects carry both the
 * label set and the user's current picks.
 */
package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * A help log label group (fpr/helpLogLabelsNew); zhankai = expanded on screen.
 */
public class LableBean {
    private String parentName;
    /**
     * Starts false, so a new group reads as collapsed until setZhankai is called.
     */
    private boolean zhankai;
    /**
     * Stays null until set. getList returns this same list object, not a copy.
     */
    private List<ListBean> list;

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isZhankai() {
        return zhankai;
    }

    public void setZhankai(boolean zhankai) {
        this.zhankai = zhankai;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String helpLogLabelId;
        private String labelName;
        /**
         * Starts false for every label, and only setSelected changes it.
         */
        private boolean selected;

        public String getHelpLogLabelId() {
            return helpLogLabelId;
        }

        public void setHelpLogLabelId(String helpLogLabelId) {
            this.helpLogLabelId = helpLogLabelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
