/*
 * Search box text settings: one default string and a list of optional strings, both null until
 * set, with no check that the default appears among the options.
 */
package com.belnomex.bevatv.bean.config;

import java.util.List;

public class SearchInfoBean {

    private String default_text;
    private List<String> optional_text;

    public String getDefault_text() {
        return default_text;
    }

    public void setDefault_text(String default_text) {
        this.default_text = default_text;
    }

    public List<String> getOptional_text() {
        return optional_text;
    }

    public void setOptional_text(List<String> optional_text) {
        this.optional_text = optional_text;
    }
}
