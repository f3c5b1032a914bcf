/*
 * Holds six lists of Integer values, one per content kind: video, video album, video course,
 * audio, audio album and audio course. Each getter returns the stored list itself, so changes a
 * caller makes to it show up in this bean.
 */
package com.belnomex.bevatv.bean.config;

import java.util.List;

public class SearchFilterBean {
    /**
     * Lists may be null, empty or hold duplicates; nothing here checks them.
     */
    private List<Integer> cmsVideo;
    private List<Integer> cmsVideoAlbum;
    private List<Integer> cmsVideoCourse;
    /**
     * The audio trio repeats the video trio above in the same order: single item, album, course.
     */
    private List<Integer> cmsAudio;
    private List<Integer> cmsAudioAlbum;
    private List<Integer> cmsAudioCourse;

    public List<Integer> getCmsVideo() {
        return cmsVideo;
    }

    public void setCmsVideo(List<Integer> cmsVideo) {
        this.cmsVideo = cmsVideo;
    }

    public List<Integer> getCmsVideoAlbum() {
        return cmsVideoAlbum;
    }

    public void setCmsVideoAlbum(List<Integer> cmsVideoAlbum) {
        this.cmsVideoAlbum = cmsVideoAlbum;
    }

    public List<Integer> getCmsVideoCourse() {
        return cmsVideoCourse;
    }

    public void setCmsVideoCourse(List<Integer> cmsVideoCourse) {
        this.cmsVideoCourse = cmsVideoCourse;
    }

    public List<Integer> getCmsAudio() {
        return cmsAudio;
    }

    public void setCmsAudio(List<Integer> cmsAudio) {
        this.cmsAudio = cmsAudio;
    }

    public List<Integer> getCmsAudioAlbum() {
        return cmsAudioAlbum;
    }

    public void setCmsAudioAlbum(List<Integer> cmsAudioAlbum) {
        this.cmsAudioAlbum = cmsAudioAlbum;
    }

    public List<Integer> getCmsAudioCourse() {
        return cmsAudioCourse;
    }

    public void setCmsAudioCourse(List<Integer> cmsAudioCourse) {
        this.cmsAudioCourse = cmsAudioCourse;
    }
}
