/*
 * Read-only, serializable navigation entry holding a title, the icon_dark image string and a
 * schema string, all left unparsed.
 */
package com.belnomex.bevatv.bean.home;

import java.io.Serializable;

public class SubNaviBean implements Serializable {
    private String title;
    private String icon_dark;
    private String schema;

    public String getTitle() {
        return title;
    }

    public String getIcon_dark() {
        return icon_dark;
    }

    public String getSchema() {
        return schema;
    }
}
