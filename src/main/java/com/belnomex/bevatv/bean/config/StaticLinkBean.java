/*
 * Holds a set of link strings covering sharing, VIP purchase, activity and about pages,
 * agreements, app download entries, feedback and business contact. Every field has a bare getter
 * and setter, so an unset link stays null and nothing checks its format. Several fields carry an
 * _android suffix, and their comments mark them as used only on Android.
 */
package com.belnomex.bevatv.bean.config;

public class StaticLinkBean {

    /**
     * Sharing links come in two kinds, audio and video, kept as separate fields.
     */
    private String audio_share; //音频分享

    private String video_share; //视频分享

    private String vip_pay; //开通vip页面

    private String activity; //活动页面

    private String about; //关于页面

    /**
     * The four fields from here down to serviceagreement_android hold agreement links and share
     * the _android suffix.
     */
    private String privacy_android; //隐私协议【仅用于安卓】

    private String auto_renewable_android; //自动续费协议【仅用于安卓】

    private String membershipagreement_android; //会员协议【仅用于安卓】

    private String serviceagreement_android; //用户服务协议【仅用于安卓】

    /**
     * The two download entries differ: only this first one is marked Android-only in its comment.
     */
    private String app_download_qq; //下载-qq应用【仅用于安卓】

    private String app_download_vmall; //下载-华为应用市场

    private String app_improve_eguan; //意见反馈

    private String business_cooperation; //商务合作

    public String getAudio_share() {
        return audio_share;
    }

    public void setAudio_share(String audio_share) {
        this.audio_share = audio_share;
    }

    public String getVideo_share() {
        return video_share;
    }

    public void setVideo_share(String video_share) {
        this.video_share = video_share;
    }

    public String getVip_pay() {
        return vip_pay;
    }

    public void setVip_pay(String vip_pay) {
        this.vip_pay = vip_pay;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getPrivacy_android() {
        return privacy_android;
    }

    public void setPrivacy_android(String privacy_android) {
        this.privacy_android = privacy_android;
    }

    public String getAuto_renewable_android() {
        return auto_renewable_android;
    }

    public void setAuto_renewable_android(String auto_renewable_android) {
        this.auto_renewable_android = auto_renewable_android;
    }

    public String getMembershipagreement_android() {
        return membershipagreement_android;
    }

    public void setMembershipagreement_android(String membershipagreement_android) {
        this.membershipagreement_android = membershipagreement_android;
    }

    public String getServiceagreement_android() {
        return serviceagreement_android;
    }

    public void setServiceagreement_android(String serviceagreement_android) {
        this.serviceagreement_android = serviceagreement_android;
    }

    public String getApp_download_qq() {
        return app_download_qq;
    }

    public void setApp_download_qq(String app_download_qq) {
        this.app_download_qq = app_download_qq;
    }

    public String getApp_download_vmall() {
        return app_download_vmall;
    }

    public void setApp_download_vmall(String app_download_vmall) {
        this.app_download_vmall = app_download_vmall;
    }

    public String getApp_improve_eguan() {
        return app_improve_eguan;
    }

    public void setApp_improve_eguan(String app_improve_eguan) {
        this.app_improve_eguan = app_improve_eguan;
    }

    public String getBusiness_cooperation() {
        return business_cooperation;
    }

    public void setBusiness_cooperation(String business_cooperation) {
        this.business_cooperation = business_cooperation;
    }
}
