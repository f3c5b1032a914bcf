/*
 * One filter group: id and value identify it, subtitle labels it, and items are its choices.
 * FilterParamsBean later carries a group id together with a chosen value.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

/**
 * A filter group of a category with its items.
 */
public class FilterBean {
    private int id;
    private String value;
    private String subtitle;
    private List<FilterItemBean> items;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<FilterItemBean> getItems() {
        return items;
    }
}
