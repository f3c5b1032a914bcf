/*
 * Carries one extra text field for an album, its detailed introduction, with a plain getter and
 * setter.
 */
package com.belnomex.bevatv.bean.content;

public class VideoAlbumDataExtendBean {

    /**
     * 视频专辑详情介绍
     */
    private String detail_introduction;

    public String getDetail_introduction() {
        return detail_introduction;
    }

    public void setDetail_introduction(String detail_introduction) {
        this.detail_introduction = detail_introduction;
    }
}
