/*
 * Mutable holder of a single title string, read and written through one accessor pair.
 */
package com.belnomex.bevatv.bean.collect;

public class CollectNaviBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
