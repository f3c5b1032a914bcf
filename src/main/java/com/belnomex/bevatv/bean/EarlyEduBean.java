/*
 * Holds the three category slots of one screen section, filled by Gson in EarlyEduRequest from the
 * response's "data" object; Gson matches JSON keys to these field names, so renaming a field
 * breaks the mapping.
 */
package com.belnomex.bevatv.bean;

/**
 * 早教
 *
 */
public class EarlyEduBean {
    private CommonCategoryBean bhoriz_pl;// 早教——左
    private CommonCategoryBean bvert_pm;// 早教——中(横)
    private CommonCategoryBean bhoriz_pr;// 早教——右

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
