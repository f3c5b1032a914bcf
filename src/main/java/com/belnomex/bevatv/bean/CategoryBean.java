/*
 * Pairs a category id with the filter groups offered for it; both are read-only.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

/**
 * A category of the filter screens with its filter groups.
 */
public class CategoryBean {
    private int id;
    private List<FilterBean> filter;

    public int getId() {
        return id;
    }

    public List<FilterBean> getFilter() {
        return filter;
    }
}
