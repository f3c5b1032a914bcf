/*
 * Describes one navigation tab: its title, a text colour and an icon for each font shade, a schema
 * string for jumping inside the app, and an optional list of sub tabs. It is Serializable, so a
 * whole tab can be written to a stream with its sub tabs. Java then requires each SubNaviBean in
 * the list to be serializable too, or writing fails with NotSerializableException.
 */
package com.belnomex.bevatv.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * 导航
 */
public class NaviBean implements Serializable {
    /**
     * 标题
     */
    private String title;

    /**
     * 白色字体对应的颜色值
     */
    private String font_color_light;

    /**
     * 黑色字体对应的颜色值
     */
    private String font_color_dark;

    /**
     * 应用内,跳转开关url
     */
    private String schema;

    /**
     * 白色字体对应的icon
     */
    private String icon_light;

    /**
     * 黑色字体对应的icon
     */
    private String icon_dark;

    /**
     * Null until set; a tab with no sub tabs may hold null or an empty list.
     */
    private List<SubNaviBean> sub_navi;

    /**
     * A boolean field starts as false, so a tab counts as not exposed until setRender(true) is
     * called.
     */
    private boolean render;//是否曝光

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Colour values are kept as raw strings; the code that reads them has to parse them.
     */
    public String getFont_color_light() {
        return font_color_light;
    }

    public void setFont_color_light(String font_color_light) {
        this.font_color_light = font_color_light;
    }

    public String getFont_color_dark() {
        return font_color_dark;
    }

    public void setFont_color_dark(String font_color_dark) {
        this.font_color_dark = font_color_dark;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getIcon_light() {
        return icon_light;
    }

    public void setIcon_light(String icon_light) {
        this.icon_light = icon_light;
    }

    public String getIcon_dark() {
        return icon_dark;
    }

    public void setIcon_dark(String icon_dark) {
        this.icon_dark = icon_dark;
    }

    public List<SubNaviBean> getSub_navi() {
        return sub_navi;
    }

    public void setSub_navi(List<SubNaviBean> sub_navi) {
        this.sub_navi = sub_navi;
    }

    public boolean isRender() {
        return render;
    }

    public void setRender(boolean render) {
        this.render = render;
    }
}
