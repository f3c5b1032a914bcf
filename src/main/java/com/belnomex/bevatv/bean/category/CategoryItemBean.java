/*
 * One node of the category tree, pairing its data object with the list of album nodes under it.
 * Being serializable lets it travel inside a serialized CategoryBean, and both fields stay null
 * until set.
 */
package com.belnomex.bevatv.bean.category;

import java.io.Serializable;
import java.util.List;

public class CategoryItemBean implements Serializable {

    private CategoryItemDataBean node_object_data;
    private List<CategoryVideoAlbumBean> node_relation_children;

    public CategoryItemDataBean getNode_object_data() {
        return node_object_data;
    }

    public void setNode_object_data(CategoryItemDataBean node_object_data) {
        this.node_object_data = node_object_data;
    }

    public List<CategoryVideoAlbumBean> getNode_relation_children() {
        return node_relation_children;
    }

    public void setNode_relation_children(List<CategoryVideoAlbumBean> node_relation_children) {
        this.node_relation_children = node_relation_children;
    }
}
