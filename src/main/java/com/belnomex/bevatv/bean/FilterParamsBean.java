/*
 * Holds a chosen filter in settable fields and turns it into one fragment of the parameter text.
 */
package com.belnomex.bevatv.bean;

import java.io.Serializable;

/**
 * One filter choice of a category: id of the filter group and the chosen value. toString gives
 * the filter parameter as "id:value," (the callers drop the last separator).
 */
public class FilterParamsBean implements Serializable {
    private int id;
    private String value;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // For example, id 12 and value "3" give "12:3,"; a null value prints as "12:null,", and
        // title is left out of the text.
        return id + ":" + value + ",";
    }
}
