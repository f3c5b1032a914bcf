/*
 * Recomputes the paid code of each video in an album from the album's own paid code, and answers
 * purchase questions from the local paid-album database through SyncDBOptions. getVideos changes
 * the album's own VideoBean objects in place. For album code 3 it also marks every video with
 * whether the album appears in the paid-album table.
 */
package com.belnomex.bevatv.utils;

import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.PaidAlbumBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.db.SyncDBOptions;

import java.util.ArrayList;

public class AlbumUtils {
    /**
     * Looks up the album's id in the paid-album table, so the album must not be null.
     */
    public static boolean isPaid(AlbumBean mAlbumBean) {
        return SyncDBOptions.newInstansce().checkExistedInPaidAlbumDB(mAlbumBean.getId());
    }
    public static boolean isPaid(int aid) {
        return SyncDBOptions.newInstansce().checkExistedInPaidAlbumDB(aid);
    }
    /**
     * Returns null for a null album or for a null or empty video list. Album code 0 or 1 turns
     * video code 2 or 3 into 1, and album code 2 turns 3 into 2. Album code 3 turns 2 into 3. Any
     * other album code returns an empty list. Changes stay on the album's videos.
     */
    public static ArrayList<VideoBean> getVideos(AlbumBean mAlbumBean) {
        ArrayList<VideoBean> mVideoBeans = new ArrayList<VideoBean>();
        if (mAlbumBean == null || mAlbumBean.getVideo() == null
                || !(mAlbumBean.getVideo().size() > 0)) {
            mVideoBeans = null;
        } else {
            switch (mAlbumBean.getPaid()) {
                case 0:
                case 1:
                    for (VideoBean videoBean : mAlbumBean.getVideo()) {
                        if (videoBean.getPaid() == 2 || videoBean.getPaid() == 3)
                            videoBean.setPaid(1);

                        mVideoBeans.add(videoBean);
                    }
                    break;

                case 2:
                    for (VideoBean videoBean : mAlbumBean.getVideo()) {
                        if (videoBean.getPaid() == 3)
                            videoBean.setPaid(2);
                        mVideoBeans.add(videoBean);
                    }
                    break;
                case 3:
                    // every video inherits whether the whole album has been bought
                    boolean hasPaid = false;
                    // Looked up once before the loop, so every video gets the same flag from a
                    // single database query.
                    if (isPaid(mAlbumBean)) {
                        hasPaid = true;
                    }
                    for (VideoBean videoBean : mAlbumBean.getVideo()) {
                        if (videoBean.getPaid() == 2)
                            videoBean.setPaid(3);
                        videoBean.setIsPayed(hasPaid);
                        mVideoBeans.add(videoBean);
                    }
                    break;
                default:
                    break;
            }
        }
        return mVideoBeans;
    }
    /**
     * Returns "" when the paid-album table has no record for the album id, otherwise that record's
     * formatted end time.
     */
    public static String getEnd_time(AlbumBean mAlbumBean) {
        String endTime = "";
        PaidAlbumBean paidBean = SyncDBOptions.newInstansce().getPaidAlbumById(mAlbumBean.getId());
        if (null != paidBean)
            endTime = paidBean.getEnd_time_fmt();
        return endTime;
    }
}
