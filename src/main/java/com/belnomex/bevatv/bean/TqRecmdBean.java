/*
 * Two CommonCategoryBean slots, bvert_pl and bhoriz_pr, with plain accessors; it lacks the
 * bvert_pm slot found in EduRecmdBean and ErgeRecmdBean.
 */
package com.belnomex.bevatv.bean;

public class TqRecmdBean {

    private CommonCategoryBean bvert_pl;
    private CommonCategoryBean bhoriz_pr;

    public CommonCategoryBean getBvert_pl() {
        return bvert_pl;
    }

    public void setBvert_pl(CommonCategoryBean bvert_pl) {
        this.bvert_pl = bvert_pl;
    }

    public CommonCategoryBean getBhoriz_pr() {
        return bhoriz_pr;
    }

    public void setBhoriz_pr(CommonCategoryBean bhoriz_pr) {
        this.bhoriz_pr = bhoriz_pr;
    }
}
