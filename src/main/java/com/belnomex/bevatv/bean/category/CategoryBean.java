/*
 * Serializable top of the category tree: it holds the list of child category items, and each of
 * those carries its own data and child albums.
 */
package com.belnomex.bevatv.bean.category;

import java.io.Serializable;
import java.util.List;

public class CategoryBean implements Serializable {

    private List<CategoryItemBean> node_relation_children;

    public List<CategoryItemBean> getNode_relation_children() {
        return node_relation_children;
    }

    public void setNode_relation_children(List<CategoryItemBean> node_relation_children) {
        this.node_relation_children = node_relation_children;
    }


}
