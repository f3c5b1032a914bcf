/*
 * Serializable leaf of the category tree that only wraps one album data object, with no children
 * below it.
 */
package com.belnomex.bevatv.bean.category;

import java.io.Serializable;

public class CategoryVideoAlbumBean implements Serializable {
    private CategoryVideoAlbumDataBean node_object_data;

    public CategoryVideoAlbumDataBean getNode_object_data() {
        return node_object_data;
    }

    public void setNode_object_data(CategoryVideoAlbumDataBean node_object_data) {
        this.node_object_data = node_object_data;
    }
}
