/*
 * Parcelable carrier of a product type string and two credit counts, so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.belnomex.bevatv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bean类，传递展示奖励栏目点赞助力后返回的数据
 */
public class VipRewardInfoBean implements Parcelable {
    public String prod_type;/**商品id*/
    public int credits1;/**该朋友的累计赞助值*/
    public int credits2;/**用户本月的赞助值*/

    public VipRewardInfoBean(String prodType, int credits1, int credits2) {
        this.prod_type = prodType;
        this.credits1 = credits1;
        this.credits2 = credits2;
    }

    public static final Creator<VipRewardInfoBean> CREATOR = new Creator<VipRewardInfoBean>() {
        @Override
        public VipRewardInfoBean createFromParcel(Parcel source) {
            return new VipRewardInfoBean(source);
        }

        @Override
        public VipRewardInfoBean[] newArray(int size) {
            return new VipRewardInfoBean[size];
        }
    };

    /**
     * The read order of string, int, int mirrors writeToParcel; a new field has to go into both at
     * the same position, or later values land in the wrong fields.
     */
    protected VipRewardInfoBean(Parcel in) {
        this.prod_type = in.readString();
        this.credits1 = in.readInt();
        this.credits2 = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prod_type);
        dest.writeInt(this.credits1);
        dest.writeInt(this.credits2);
    }
}
