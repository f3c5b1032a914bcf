/*
 * Looks up an album by id in the shared paid-album list in Constant, to tell whether it was bought
 * and when access ends.
 */
package com.belnomex.bevatv.utils;

import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.PaidAlbumBean;
import com.belnomex.bevatv.constant.Constant;

public class AlbumPayUtils {
    //当前专辑是否在付费列表中，付费了吗？
    public static boolean isPaid(AlbumBean albumBean) {
        boolean isExistPaid = false;

        // A null or empty list means nothing is paid, so false returns early.
        if (Constant.mPaidAlbumBeans == null || Constant.mPaidAlbumBeans.size() == 0) {
            return isExistPaid;
        }

        for (int i = 0; i < Constant.mPaidAlbumBeans.size(); i++) {
            if (albumBean.getId() == (Constant.mPaidAlbumBeans.get(i).getAlbumId())) {
                isExistPaid = true;
                // The first matching id ends the scan.
                break;
            } else {
                isExistPaid =false;
            }
        }
        return isExistPaid;
    }

    /**
     * 获取有效期
     */
    public static String getEnd_time(AlbumBean albumBean) {
        if (Constant.mPaidAlbumBeans != null && Constant.mPaidAlbumBeans.size() > 0) {
            for (PaidAlbumBean bean : Constant.mPaidAlbumBeans) {
                if (albumBean.getId() == bean.getAlbumId()) {
                    return bean.getEnd_time_fmt();
                }
            }
        }
        // Null when the list is missing, empty, or has no matching album id.
        return null;
    }
}
