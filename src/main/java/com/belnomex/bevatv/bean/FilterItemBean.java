/*
 * One choice inside a filter group, read-only: id, value and display title.
 */
package com.belnomex.bevatv.bean;

public class FilterItemBean {
    private int id;
    private String value;
    private String title;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
