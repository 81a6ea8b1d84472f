package com.fennolin.helpool.bean;

import java.util.List;
import java.util.Map;

/**
 * A month group of the help log, plan and progress lists: title, item count and the child rows.
 */
public class GroupBean {
    private String title;
    private String count;
    private String aac020;
    private List<Map> childs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setAac020(String aac020) {
        this.aac020 = aac020;
    }

    public List<Map> getChilds() {
        return childs;
    }

    public void setChilds(List<Map> childs) {
        this.childs = childs;
    }
}
