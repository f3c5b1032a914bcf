/*
 * Mutable container for a large set of named configuration strings plus an int version and a hash
 * string, each exposed through plain accessors. Nothing is computed, validated or cross-checked. A
 * setter stores exactly the reference it receives, null or empty included, and the matching getter
 * returns that same reference later. A new instance reports null for every String field and 0 for
 * version until the relevant setter runs.
 */
package com.belnomex.bevatv.bean;

/**
 * Not Serializable, unlike ActInfoBean and PayinfoBean, and neither equals nor hashCode is
 * overridden, so two instances holding identical values are still unequal under equals. Fields are
 * plain and unsynchronized, so an instance filled on one thread needs safe publication before
 * another thread reads it.
 */
public class ConfigBean {
    /**
     * Declaration order differs from the order of the accessors below, and nothing in the class
     * depends on either order, so a new key can be added anywhere as a field plus its getter and
     * setter.
     */
    private String lt_yx_filter;
    private String lt_yx_recmd;
    private String ugetinfo;
    private String hash;
    /**
     * The only primitive field. An unset version reads as 0, so callers cannot tell a real 0 from
     * a value that was never set, whereas every String field reads as null when unset.
     */
    private int version;
    private String lt_mkt_addrget;
    private String lt_mkt_addrset;
    private String lt_mkt_goods;
    private String lt_mkt_history;

    /**
     * Each field is independent; setting lt_splash, for example, leaves lt_start and every other
     * entry untouched.
     */
    private String lt_splash;
    private String lt_tasklist;
    private String lt_start;
    private String lt_mycredits;
    private String fx_status;

    /**
     * lt
     */
    private String lt_xiaodian;
    /**
     * These entries through lt_home_recmd follow the lt block comment, but the class handles them
     * exactly like every other field.
     */
    private String lt_search;
    private String lt_filter;
    private String lt_like;
    private String lt_activity_attend;
    private String lt_activity_vip;
    private String lt_video;
    private String lt_update;
    private String lt_album_sub;
    private String lt_album;
    private String lt_keyword;
    private String lt_tq_filter;
    private String lt_tq_recmd;
    private String lt_zj_filter;
    private String lt_zj_recmd;
    private String lt_erge_filter;
    private String lt_erge_recmd;
    private String lt_home_recmd;

    /**
     * user
     */
    private String uresetpass;
    private String uvcode;

    /**
     * vipskins
     */
    private String lt_vipskins;

    /**
     * lt_sync and lt_sync_info are separate values with separate setters; updating one does not
     * refresh the other.
     */
    private String lt_sync;
    private String lt_sync_info;

    /**
     * user
     */
    private String umodify;
    private String uqrcode;
    private String uloop;
    /**
     * login, ott_uuid and user_info have getters but no setters in this class, so callers of its
     * public methods can read them but have no method to assign them; unless filled by other means
     * they stay null.
     */
    private String login;
    private String ott_uuid;
    private String user_info;

    /**
     * The four vip_ entries are independent strings; vip_order and vip_order_query are not linked
     * even though one name extends the other.
     */
    private String vip_menu;
    private String vip_report;
    private String vip_order;
    private String vip_order_query;

    /**
     * paid_album, paid_albumlist and paid_albumverify are likewise separate, and each needs its
     * own setter call.
     */
    private String paid_album;
    private String paid_albumlist;
    private String paid_albumverify;
    private String lt_video_playurl;

    /**
     * ubind and ulogout are declared after the lt_adv_ pair, but their getters appear among the
     * other u-prefixed ones; placement has no effect.
     */
    private String lt_adv_advs;
    private String lt_adv_report;
    private String ubind;
    private String ulogout;

    /**
     * This pair is the only one placed before the block of getters. Like all accessors here it has
     * no side effects, so calls may come in any order.
     */
    public String getLt_video_playurl() {
        return lt_video_playurl;
    }

    /**
     * Stores the argument as given, so passing null clears the value and passing an empty string
     * keeps an empty string rather than null.
     */
    public void setLt_video_playurl(String lt_video_playurl) {
        this.lt_video_playurl = lt_video_playurl;
    }

    public String getUvcode() {
        return uvcode;
    }

    public String getUbind() {
        return ubind;
    }

    public String getUresetpass() {
        return uresetpass;
    }

    /**
     * Returns the login field as is; since the class offers no setter for it, what this returns
     * depends entirely on how the instance was populated.
     */
    public String getLogin() {
        return login;
    }

    public String getOtt_uuid() {
        return ott_uuid;
    }

    public String getUser_info() {
        return user_info;
    }

    public String getUmodify() {
        return umodify;
    }

    public String getUqrcode() {
        return uqrcode;
    }

    public String getUloop() {
        return uloop;
    }

    public String getUgetinfo() {
        return ugetinfo;
    }

    public String getUlogout() {
        return ulogout;
    }

    public String getLt_vipskins() {
        return lt_vipskins;
    }

    public String getLt_sync() {
        return lt_sync;
    }

    public String getLt_sync_info() {
        return lt_sync_info;
    }

    public String getLt_adv_advs() {
        return lt_adv_advs;
    }

    public String getLt_adv_report() {
        return lt_adv_report;
    }

    public String getLt_mkt_goods() {
        return lt_mkt_goods;
    }

    public String getLt_mkt_history() {
        return lt_mkt_history;
    }

    public String getLt_mkt_addrset() {
        return lt_mkt_addrset;
    }

    public String getLt_mkt_addrget() {
        return lt_mkt_addrget;
    }

    public String getLt_tasklist() {
        return lt_tasklist;
    }

    public String getLt_mycredits() {
        return lt_mycredits;
    }

    public String getLt_splash() {
        return lt_splash;
    }

    public String getLt_start() {
        return lt_start;
    }

    public String getLt_home_recmd() {
        return lt_home_recmd;
    }

    public String getLt_erge_recmd() {
        return lt_erge_recmd;
    }

    public String getLt_erge_filter() {
        return lt_erge_filter;
    }

    public String getLt_zj_recmd() {
        return lt_zj_recmd;
    }

    public String getLt_zj_filter() {
        return lt_zj_filter;
    }

    public String getLt_yx_recmd() {
        return lt_yx_recmd;
    }

    public String getLt_yx_filter() {
        return lt_yx_filter;
    }

    public String getLt_tq_recmd() {
        return lt_tq_recmd;
    }

    public String getLt_tq_filter() {
        return lt_tq_filter;
    }

    public String getLt_keyword() {
        return lt_keyword;
    }

    public String getLt_album() {
        return lt_album;
    }

    public String getLt_album_sub() {
        return lt_album_sub;
    }

    public String getLt_update() {
        return lt_update;
    }

    public String getLt_video() {
        return lt_video;
    }

    public String getLt_activity_vip() {
        return lt_activity_vip;
    }

    public String getLt_activity_attend() {
        return lt_activity_attend;
    }

    public String getLt_like() {
        return lt_like;
    }

    public String getLt_filter() {
        return lt_filter;
    }

    public String getLt_search() {
        return lt_search;
    }

    public String getLt_xiaodian() {
        return lt_xiaodian;
    }

    public String getVip_menu() {
        return vip_menu;
    }

    public String getVip_report() {
        return vip_report;
    }

    public String getVip_order() {
        return vip_order;
    }

    public String getVip_order_query() {
        return vip_order_query;
    }

    public String getPaid_album() {
        return paid_album;
    }

    public String getPaid_albumlist() {
        return paid_albumlist;
    }

    public String getPaid_albumverify() {
        return paid_albumverify;
    }

    /**
     * Returns whatever string was last passed to setHash; nothing here computes it from the other
     * fields or checks it against them.
     */
    public String getHash() {
        return hash;
    }

    /**
     * Example: new ConfigBean().getVersion() returns 0; after setVersion(7) it returns 7, and
     * setVersion(-1) would also be stored since there is no range check.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Setters never trim or validate; setUvcode(" x ") keeps the spaces, and getUvcode returns
     * exactly that string.
     */
    public void setUvcode(String uvcode) {
        this.uvcode = uvcode;
    }

    public void setUbind(String ubind) {
        this.ubind = ubind;
    }

    public void setUresetpass(String uresetpass) {
        this.uresetpass = uresetpass;
    }

    public void setUmodify(String umodify) {
        this.umodify = umodify;
    }

    public void setUqrcode(String uqrcode) {
        this.uqrcode = uqrcode;
    }

    public void setUloop(String uloop) {
        this.uloop = uloop;
    }

    public void setUgetinfo(String ugetinfo) {
        this.ugetinfo = ugetinfo;
    }

    public void setUlogout(String ulogout) {
        this.ulogout = ulogout;
    }

    public void setLt_vipskins(String lt_vipskins) {
        this.lt_vipskins = lt_vipskins;
    }

    public void setLt_sync(String lt_sync) {
        this.lt_sync = lt_sync;
    }

    public void setLt_sync_info(String lt_sync_info) {
        this.lt_sync_info = lt_sync_info;
    }

    public void setLt_adv_advs(String lt_adv_advs) {
        this.lt_adv_advs = lt_adv_advs;
    }

    public void setLt_adv_report(String lt_adv_report) {
        this.lt_adv_report = lt_adv_report;
    }

    public void setLt_mkt_goods(String lt_mkt_goods) {
        this.lt_mkt_goods = lt_mkt_goods;
    }

    public void setLt_mkt_history(String lt_mkt_history) {
        this.lt_mkt_history = lt_mkt_history;
    }

    public void setLt_mkt_addrset(String lt_mkt_addrset) {
        this.lt_mkt_addrset = lt_mkt_addrset;
    }

    public void setLt_mkt_addrget(String lt_mkt_addrget) {
        this.lt_mkt_addrget = lt_mkt_addrget;
    }

    public void setLt_tasklist(String lt_tasklist) {
        this.lt_tasklist = lt_tasklist;
    }

    public void setLt_mycredits(String lt_mycredits) {
        this.lt_mycredits = lt_mycredits;
    }

    public void setLt_splash(String lt_splash) {
        this.lt_splash = lt_splash;
    }

    public void setLt_start(String lt_start) {
        this.lt_start = lt_start;
    }

    public void setLt_home_recmd(String lt_home_recmd) {
        this.lt_home_recmd = lt_home_recmd;
    }

    public void setLt_erge_recmd(String lt_erge_recmd) {
        this.lt_erge_recmd = lt_erge_recmd;
    }

    public void setLt_erge_filter(String lt_erge_filter) {
        this.lt_erge_filter = lt_erge_filter;
    }

    public void setLt_zj_recmd(String lt_zj_recmd) {
        this.lt_zj_recmd = lt_zj_recmd;
    }

    public void setLt_zj_filter(String lt_zj_filter) {
        this.lt_zj_filter = lt_zj_filter;
    }

    public void setLt_yx_recmd(String lt_yx_recmd) {
        this.lt_yx_recmd = lt_yx_recmd;
    }

    public void setLt_yx_filter(String lt_yx_filter) {
        this.lt_yx_filter = lt_yx_filter;
    }

    public void setLt_tq_recmd(String lt_tq_recmd) {
        this.lt_tq_recmd = lt_tq_recmd;
    }

    public void setLt_tq_filter(String lt_tq_filter) {
        this.lt_tq_filter = lt_tq_filter;
    }

    public void setLt_keyword(String lt_keyword) {
        this.lt_keyword = lt_keyword;
    }

    public void setLt_album(String lt_album) {
        this.lt_album = lt_album;
    }

    public void setLt_album_sub(String lt_album_sub) {
        this.lt_album_sub = lt_album_sub;
    }

    public void setLt_update(String lt_update) {
        this.lt_update = lt_update;
    }

    public void setLt_video(String lt_video) {
        this.lt_video = lt_video;
    }

    public void setLt_activity_vip(String lt_activity_vip) {
        this.lt_activity_vip = lt_activity_vip;
    }

    public void setLt_activity_attend(String lt_activity_attend) {
        this.lt_activity_attend = lt_activity_attend;
    }

    public void setLt_like(String lt_like) {
        this.lt_like = lt_like;
    }

    public void setLt_filter(String lt_filter) {
        this.lt_filter = lt_filter;
    }

    public void setLt_search(String lt_search) {
        this.lt_search = lt_search;
    }

    public void setLt_xiaodian(String lt_xiaodian) {
        this.lt_xiaodian = lt_xiaodian;
    }

    public void setVip_menu(String vip_menu) {
        this.vip_menu = vip_menu;
    }

    public void setVip_report(String vip_report) {
        this.vip_report = vip_report;
    }

    public void setVip_order(String vip_order) {
        this.vip_order = vip_order;
    }

    public void setVip_order_query(String vip_order_query) {
        this.vip_order_query = vip_order_query;
    }

    public void setPaid_album(String paid_album) {
        this.paid_album = paid_album;
    }

    public void setPaid_albumlist(String paid_albumlist) {
        this.paid_albumlist = paid_albumlist;
    }

    public void setPaid_albumverify(String paid_albumverify) {
        this.paid_albumverify = paid_albumverify;
    }

    /**
     * The fx_status accessors sit after the paid_ setters, away from the other getters, but behave
     * like every other pair.
     */
    public String getFx_status() {
        return fx_status;
    }

    public void setFx_status(String fx_status) {
        this.fx_status = fx_status;
    }

    /**
     * setHash and setVersion are independent: neither call touches the other field, so a caller
     * wanting both changed must call both.
     */
    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
