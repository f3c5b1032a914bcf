/*
 * Serializable holder of a single category title, read-only with no setter.
 */
package com.belnomex.bevatv.bean.category;

import java.io.Serializable;

public class CategoryItemDataBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
