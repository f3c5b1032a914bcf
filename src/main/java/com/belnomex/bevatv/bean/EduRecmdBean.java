/*
 * Holds three CommonCategoryBean slots, bhoriz_pl, bvert_pm and bhoriz_pr, with plain accessors;
 * any unset slot is null. It has the same fields and methods as ErgeRecmdBean but shares no type
 * with it.
 */
package com.belnomex.bevatv.bean;

public class EduRecmdBean {

    private CommonCategoryBean bhoriz_pl;
    private CommonCategoryBean bvert_pm;
    private CommonCategoryBean bhoriz_pr;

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
