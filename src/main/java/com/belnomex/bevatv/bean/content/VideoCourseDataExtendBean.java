/*
 * Read-only extra block of a course node: a description string and a list of string tags, either
 * of which can be null.
 */
package com.belnomex.bevatv.bean.content;

import java.util.List;

/**
 * Extra fields of a video course node.
 */
public class VideoCourseDataExtendBean {
    private String description;
    private List<String> tags;

    public String getDescription() {
        return description;
    }

    public List<String> getTags() {
        return tags;
    }
}
