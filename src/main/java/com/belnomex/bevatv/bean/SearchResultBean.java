/*
 * Pairs one SearchResultAlbumBean and one SearchResultVideoBean; each is set on its own, so either
 * may be null while the other is present.
 */
package com.belnomex.bevatv.bean;

public class SearchResultBean {
    private SearchResultAlbumBean album;
    private SearchResultVideoBean video;

    public SearchResultAlbumBean getAlbum() {
        return album;
    }

    public void setAlbum(SearchResultAlbumBean album) {
        this.album = album;
    }

    public SearchResultVideoBean getVideo() {
        return video;
    }

    public void setVideo(SearchResultVideoBean video) {
        this.video = video;
    }
}
