/*
 * Holds three CommonCategoryBean values under the keys bhoriz_pl, bhoriz_pr and bvert_pm, with a
 * getter and setter for each; none is initialised, so any of them may be null until set.
 */
package com.belnomex.bevatv.bean;

public class VipRecmdBean {


    private CommonCategoryBean bhoriz_pl;
    private CommonCategoryBean bhoriz_pr;
    private CommonCategoryBean bvert_pm;

    public CommonCategoryBean getBhoriz_pl() {
        return bhoriz_pl;
    }

    public void setBhoriz_pl(CommonCategoryBean bhoriz_pl) {
        this.bhoriz_pl = bhoriz_pl;
    }

    public CommonCategoryBean getBvert_pm() {
        return bvert_pm;
    }

    public void setBvert_pm(CommonCategoryBean bvert_pm) {
        this.bvert_pm = bvert_pm;
    }

    public CommonCategoryBean getBhoriz_pr() {
        return bhoriz_pr;
    }

    public void setBhoriz_pr(CommonCategoryBean bhoriz_pr) {
        this.bhoriz_pr = bhoriz_pr;
    }
}
