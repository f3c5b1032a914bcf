/*
 * Membership state of a user: the VIP, annual and recurring flags as strings, the end time as a
 * timestamp, and the same end time as a formatted string. Nothing here keeps the two end forms in
 * step.
 */
package com.belnomex.bevatv.bean.user;

public class UserVIPBean {
    //是否是会员；值：0、1
    private String is_vip;

    //0:月vip；1:年vip
    private String is_annual;

    //0:非连续定期；1为连续定期
    private String is_contract;

    //用户的会员到期时间戳
    private long end_time;

    /**
     * Compare this with "1" using equals, since == on strings tests identity rather than content.
     */
    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIs_annual() {
        return is_annual;
    }

    public void setIs_annual(String is_annual) {
        this.is_annual = is_annual;
    }

    public String getIs_contract() {
        return is_contract;
    }

    public void setIs_contract(String is_contract) {
        this.is_contract = is_contract;
    }

    public long getEnd_time() {
        return end_time;
    }

    /**
     * Setting this does not update end_time_fmt; each form has to be set on its own.
     */
    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    //用户的会员到期时间格式化(2000.00.00)
    private String end_time_fmt;

    public String getEnd_time_fmt() {
        return end_time_fmt;
    }

    public void setEnd_time_fmt(String end_time_fmt) {
        this.end_time_fmt = end_time_fmt;
    }
}
