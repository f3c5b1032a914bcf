/*
 * Data of one search hit: the object's type and id, its title, a horizontal picture, an identifier
 * string and a charge pattern code. The id is read together with the type string, since the type
 * tells which kind of object the id belongs to.
 */
package com.belnomex.bevatv.bean.search;

public class SearchItemDataBean {

    /**
     * 对象类型
     */
    private String obj_class;

    /**
     * 对象节点id
     */
    private int id;

    /**
     * 对象节点title
     */
    private String title;

    /**
     * 对象节点横图
     */
    private String picture_hori;

    /**
     * 标识符
     */
    private String res_identifier;

    /**
     * 收费模式
     */
    private int charge_pattern;

    public String getObj_class() {
        return obj_class;
    }

    public void setObj_class(String obj_class) {
        this.obj_class = obj_class;
    }

    /**
     * Both id and charge_pattern are ints, so a value that was never set reads as 0, not null.
     */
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

    public String getRes_identifier() {
        return res_identifier;
    }

    public void setRes_identifier(String res_identifier) {
        this.res_identifier = res_identifier;
    }

    public int getCharge_pattern() {
        return charge_pattern;
    }

    public void setCharge_pattern(int charge_pattern) {
        this.charge_pattern = charge_pattern;
    }
}
