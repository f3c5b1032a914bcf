/*
 * Mutable entry of the player menu. itemCount is an int that stays 0 until set.
 */
package com.belnomex.bevatv.bean.player;

/**
 * One entry of the full-screen player menu: action 0 is the play list, 1 the sizes.
 */
public class FullNaviBean {
    private String title;
    /**
     * An int code, not an enum; this class gives no meaning to values other than 0 or 1.
     */
    private int action;
    private int itemCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
