/*
 * Holds six CommonCategoryBean slots: three named bvert_ (pl, pm, pr), two bhoriz_ (pl, pr) and
 * bhoriz_group, each with a getter and setter. Setters store the reference passed in, null
 * included, and getters hand it back unchanged, so an unset slot reads as null.
 */
package com.belnomex.bevatv.bean;

public class HomeRecmdBean {

    private CommonCategoryBean bvert_pl;
    private CommonCategoryBean bvert_pm;
    private CommonCategoryBean bvert_pr;
    private CommonCategoryBean bhoriz_pl;
    private CommonCategoryBean bhoriz_pr;
    /**
     * bhoriz_group is the only slot without a pl, pm or pr suffix. Like the rest it is
     * independent, and setting it leaves the other five untouched.
     */
    private CommonCategoryBean bhoriz_group;

    public CommonCategoryBean getBvert_pl() {
        return bvert_pl;
    }

    public void setBvert_pl(CommonCategoryBean bvert_pl) {
        this.bvert_pl = bvert_pl;
    }

    public CommonCategoryBean getBvert_pm() {
        return bvert_pm;
    }

    public void setBvert_pm(CommonCategoryBean bvert_pm) {
        this.bvert_pm = bvert_pm;
    }

    public CommonCategoryBean getBvert_pr() {
        return bvert_pr;
    }

    public void setBvert_pr(CommonCategoryBean bvert_pr) {
        this.bvert_pr = bvert_pr;
    }

    public CommonCategoryBean getBhoriz_pl() {
        return bhoriz_pl;
    }

    public void setBhoriz_pl(CommonCategoryBean bhoriz_pl) {
        this.bhoriz_pl = bhoriz_pl;
    }

    public CommonCategoryBean getBhoriz_pr() {
        return bhoriz_pr;
    }

    public void setBhoriz_pr(CommonCategoryBean bhoriz_pr) {
        this.bhoriz_pr = bhoriz_pr;
    }

    public CommonCategoryBean getBhoriz_group() {
        return bhoriz_group;
    }

    public void setBhoriz_group(CommonCategoryBean bhoriz_group) {
        this.bhoriz_group = bhoriz_group;
    }
}
