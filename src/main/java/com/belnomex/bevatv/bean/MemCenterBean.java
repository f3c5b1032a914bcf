/*
 * Has the same three-slot layout as EarlyEduBean and is filled by Gson in BestChoiceRequest from
 * the response's "data" object; a field stays null when its key is absent, and field names must
 * match the JSON keys exactly.
 */
package com.belnomex.bevatv.bean;

/**
 * 会员中心接口数据
 *
 */
public class MemCenterBean {
    private CommonCategoryBean bhoriz_pl;// 会员中心——左
    private CommonCategoryBean bvert_pm;// 会员中心——横
    private CommonCategoryBean bhoriz_pr;// 会员中心——右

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
