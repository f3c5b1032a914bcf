/*
 * Mutable, serializable video used in play lists. It joins the fields from the api node with four
 * boolean state flags that all start false until set.
 */
package com.belnomex.bevatv.bean.content;

import java.io.Serializable;

/**
 * Video as the player lists use it; selected, free, vipFree and paid are set by the player.
 */
public class OTTVideoBean implements Serializable {
    /**
     * There is no equals or hashCode override, so a list lookup such as indexOf matches only the
     * same instance, not another bean with the same id.
     */
    private int id;
    private String title;
    private String picture_hori;
    private int charge_pattern;
    private String res_identifier;
    /**
     * The flag is stored per object. A list keeps a single selected item only if the code that
     * sets one flag clears the others.
     */
    private boolean selected;
    /**
     * free, vipFree and paid are independent flags, and nothing here stops more than one of them
     * being true.
     */
    private boolean free;
    private boolean vipFree;
    private boolean paid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture_hori() {
        return picture_hori;
    }

    public void setPicture_hori(String picture_hori) {
        this.picture_hori = picture_hori;
    }

    public int getCharge_pattern() {
        return charge_pattern;
    }

    public void setCharge_pattern(int charge_pattern) {
        this.charge_pattern = charge_pattern;
    }

    public String getRes_identifier() {
        return res_identifier;
    }

    public void setRes_identifier(String res_identifier) {
        this.res_identifier = res_identifier;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isVipFree() {
        return vipFree;
    }

    public void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
