/*
 * Room entity for the user. The nested VIP and child objects share the user's row, so loading it
 * rebuilds all three objects at once.
 */
package com.belnomex.bevatv.bean.user;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * The signed-in user, kept as the one row of tb_user; vip_info is stored in its own columns and
 * child in the child_ columns.
 */
@Entity(tableName = "tb_user")
public class UserBean {
    /**
     * uid has no autoGenerate. Saving a user with a different uid adds a second row rather than
     * replacing the first, unless the old row is removed.
     */
    @PrimaryKey
    private int uid;
    /**
     * uname, mobile, nick and the other Strings are plain nullable text columns.
     */
    private String uname;
    private String mobile;
    private String avatar;
    private String gender;
    private String nick;
    private String ticket;
    private int money;
    private String pwd;
    private String login_from;
    /**
     * Without a prefix, UserVIPBean's columns sit beside this class's, so any field there named
     * uid, nick or gender would clash. A null vip_info stores null in all its columns and reads
     * back as null, so check getVip_info before use.
     */
    @Embedded
    private UserVIPBean vip_info;
    /**
     * The prefix is needed because UserChildBean also has uid, nick and gender, which would
     * otherwise collide with this class's columns. A null child likewise reads back as null.
     */
    @Embedded(prefix = "child_")
    private UserChildBean child;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getLogin_from() {
        return login_from;
    }

    public void setLogin_from(String login_from) {
        this.login_from = login_from;
    }

    public UserVIPBean getVip_info() {
        return vip_info;
    }

    public void setVip_info(UserVIPBean vip_info) {
        this.vip_info = vip_info;
    }

    public UserChildBean getChild() {
        return child;
    }

    public void setChild(UserChildBean child) {
        this.child = child;
    }
}
