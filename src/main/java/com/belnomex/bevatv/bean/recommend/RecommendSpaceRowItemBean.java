/*
 * One album in a recommend row: its album data plus a rank position.
 */
package com.belnomex.bevatv.bean.recommend;

public class RecommendSpaceRowItemBean {

    /**
     * 视频专辑数据
     */
    private RecommendSpaceRowItemDataBean node_object_data;

    /**
     * 排位
     */
    private int rankPosition;

    /**
     * The rank is an int, so it reads 0 until the setter runs; nothing here ties it to the item's
     * index in the row list.
     */
    public int getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(int rankPosition) {
        this.rankPosition = rankPosition;
    }

    public RecommendSpaceRowItemDataBean getNode_object_data() {
        return node_object_data;
    }

    public void setNode_object_data(RecommendSpaceRowItemDataBean node_object_data) {
        this.node_object_data = node_object_data;
    }

}
