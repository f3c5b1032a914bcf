/*
 * Describes one ad for display: title, link, picture, thumbnail, showing time and idle delay.
 * Every field but adv_times has a setter, while id, type and show_pos can be set but are never
 * read back here.
 */
package com.belnomex.bevatv.bean;

/**
 * One ad: url is a beva:// link, duration in seconds, adv_times the idle seconds before the screen saver.
 */
public class AdInfoDataBean {
    private int id;
    private int type;
    private String title;
    private String url;
    private String litpic;
    private String litpic_thumb;
    private int show_pos;
    /**
     * Seconds the ad stays shown; as an int it is 0 until set.
     */
    private int duration;
    /**
     * A float, so the idle delay can hold fractional seconds; there is a getter but no setter, so
     * this class never changes it.
     */
    private float adv_times;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getLitpic_thumb() {
        return litpic_thumb;
    }

    public void setLitpic_thumb(String litpic_thumb) {
        this.litpic_thumb = litpic_thumb;
    }

    public void setShow_pos(int show_pos) {
        this.show_pos = show_pos;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getAdv_times() {
        return adv_times;
    }
}
