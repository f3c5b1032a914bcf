/*
 * Public fields for dialog text and buttons, with no accessors; strings default to null and
 * titleResource to 0.
 */
package com.belnomex.bevatv.bean;

public class DialogInfo {

    public int titleResource;
    public String title;
    public String body;
    public boolean isRightBtnShow;
    public String leftBtnText;
    public String rightBtnText;
    public String bodyColor;
    public String rightBtnTextColor;
}
