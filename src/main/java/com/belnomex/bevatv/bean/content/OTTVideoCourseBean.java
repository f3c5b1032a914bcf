/*
 * Mutable, serializable course record whose identity is its id alone. equals and hashCode ignore
 * every other field, so a copy with a different title, price or paid flag still counts as the same
 * course in lists and hash sets. The paid flag can therefore be set on any copy without changing
 * how that copy is found.
 */
package com.belnomex.bevatv.bean.content;

import java.io.Serializable;
import java.util.List;

/**
 * Course as the course player and its pay screen use it; prices are in fen. Two courses are equal
 * when their ids are, so CourseManager.mPaidCourse.contains tells whether a course is paid.
 */
public class OTTVideoCourseBean implements Serializable {
    private int id;
    private String title;
    private String detail_introduction;
    private int charge_pattern;
    private String picture_vert;
    private String product_id;
    /**
     * Both prices are ints, and nothing here checks that price is at most original_price.
     */
    private int price;
    private int original_price;
    private List<String> tags;
    /**
     * paid is left out of equality, so flipping it does not change how the course is found in a
     * set.
     */
    private boolean paid;

    public int getId() {
        return id;
    }

    /**
     * Changing the id of a bean already in a HashSet or HashMap changes its hash. The collection
     * will then no longer find it, so set the id before adding the bean.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail_introduction() {
        return detail_introduction;
    }

    public void setDetail_introduction(String detail_introduction) {
        this.detail_introduction = detail_introduction;
    }

    public int getCharge_pattern() {
        return charge_pattern;
    }

    public void setCharge_pattern(int charge_pattern) {
        this.charge_pattern = charge_pattern;
    }

    public String getPicture_vert() {
        return picture_vert;
    }

    public void setPicture_vert(String picture_vert) {
        this.picture_vert = picture_vert;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(int original_price) {
        this.original_price = original_price;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and accepts subclasses, so equals(null) is false without a
        // separate check. For example, two beans with id 7 and different titles are equal.
        return o instanceof OTTVideoCourseBean && ((OTTVideoCourseBean) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning id itself keeps the hash of equal courses the same, as hash collections
        // require. Every course with id 7 hashes to 7.
        return id;
    }
}
