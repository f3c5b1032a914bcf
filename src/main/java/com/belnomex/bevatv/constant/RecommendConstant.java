/*
 * String constants: an object class name for video courses and a level-one recommendation label.
 */
package com.belnomex.bevatv.constant;

public class RecommendConstant {
    public static final String OBJ_CLASS_VIDEO_COURSE = "CmsVideoCourse";
    public static final String RECOMMEND_LEVEL_1_OTHER = "其他";
}
