/*
 * Carries one delivery address: contact name and mobile, the three area ids with their display
 * names, and the street. It is Serializable, so the whole address can be written out as one
 * object, and every field except the area ids can be read back.
 */
package com.belnomex.bevatv.bean;

import java.io.Serializable;

/**
 * A delivery address of the gold market; province, city and county are area ids.
 */
public class AddressBean implements Serializable {
    /**
     * Id of the address record, the same kind of id UpdateAddresInfoBean.getData hands back after
     * a save.
     */
    private int id;
    private int uid;
    private String name;
    private String mobile;
    /**
     * The area ids have setters only, so readers of this class see the area through the *_name
     * fields instead.
     */
    private int province;
    private int city;
    private int county;
    private String province_name;
    private String city_name;
    private String county_name;
    private String street;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCounty(int county) {
        this.county = county;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
