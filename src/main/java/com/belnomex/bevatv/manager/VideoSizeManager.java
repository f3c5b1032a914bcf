/*
 * Turns the MP4 URLs of a VideoPlayBean into a list of selectable resolutions and picks the URL
 * matching the user's saved resolution. Lists are built in ascending resolution order and skip any
 * empty URL; the general list starts at 360, the course list at 480. The two pickers read separate
 * saved preferences for normal and course videos, and isVipVideosize marks 720 and 1080 as
 * member-only.
 */
package com.belnomex.bevatv.manager;

import android.text.TextUtils;

import com.belnomex.bevatv.bean.content.VideoPlayBean;
import com.belnomex.bevatv.bean.player.VideoSizeBean;
import com.belnomex.bevatv.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSizeManager {

    /**
     * Title stores the resolution height, which the pickers compare with the saved size; with
     * empty ld and fhd URLs the result is [480, 720].
     */
    public static List<VideoSizeBean> getVideoSizes(VideoPlayBean videoPlayBean) {
        List<VideoSizeBean> dataBeanList = new ArrayList<>();

        // 标清 360
        if (!TextUtils.isEmpty(videoPlayBean.getMp4().getLd())) {
            VideoSizeBean dataBean = new VideoSizeBean();
            dataBean.setTitle(360);
            dataBean.setDesc("标清");
            dataBean.setUrl(videoPlayBean.getMp4().getLd());
            dataBeanList.add(dataBean);
        }

        // 高清 480
        if (!TextUtils.isEmpty(videoPlayBean.getMp4().getSd())) {
            VideoSizeBean dataBean = new VideoSizeBean();
            dataBean.setTitle(480);
            dataBean.setDesc("高清");
            dataBean.setUrl(videoPlayBean.getMp4().getSd());
            dataBeanList.add(dataBean);
        }

        // 超清 720
        if (!TextUtils.isEmpty(videoPlayBean.getMp4().getHd())) {
            VideoSizeBean dataBean = new VideoSizeBean();
            dataBean.setTitle(720);
            dataBean.setDesc("超清");
            dataBean.setUrl(videoPlayBean.getMp4().getHd());
            dataBeanList.add(dataBean);
        }
        //蓝光 1080
        if (!TextUtils.isEmpty(videoPlayBean.getMp4().getFhd())) {
            VideoSizeBean dataBean = new VideoSizeBean();
            dataBean.setTitle(1080);
            dataBean.setDesc("蓝光");
            dataBean.setUrl(videoPlayBean.getMp4().getFhd());
            dataBeanList.add(dataBean);
        }
        return dataBeanList;
    }

    /**
     * Same as getVideoSizes but without the 360 entry, so a full result is [480, 720, 1080].
     */
    public static List<VideoSizeBean> getVideoCourseSizes(VideoPlayBean videoPlayBean) {
        List<VideoSizeBean> dataBeanList = new ArrayList<>();
        // 高清 480
        if (!TextUtils.isEmpty(videoPlayBean.getMp4().getSd())) {
            VideoSizeBean dataBean = new VideoSizeBean();
            dataBean.setTitle(480);
            dataBean.setDesc("高清");
            dataBean.setUrl(videoPlayBean.getMp4().getSd());
            dataBeanList.add(dataBean);
        }

        // 超清 720
        if (!TextUtils.isEmpty(videoPlayBean.getMp4().getHd())) {
            VideoSizeBean dataBean = new VideoSizeBean();
            dataBean.setTitle(720);
            dataBean.setDesc("超清");
            dataBean.setUrl(videoPlayBean.getMp4().getHd());
            dataBeanList.add(dataBean);
        }
        //蓝光 1080
        if (!TextUtils.isEmpty(videoPlayBean.getMp4().getFhd())) {
            VideoSizeBean dataBean = new VideoSizeBean();
            dataBean.setTitle(1080);
            dataBean.setDesc("蓝光");
            dataBean.setUrl(videoPlayBean.getMp4().getFhd());
            dataBeanList.add(dataBean);
        }
        return dataBeanList;
    }

    /**
     * Starts from index 1, so the list needs at least two entries; the loop overrides it with the
     * entry whose title equals the saved size. For [360, 480, 720, 1080] the default is 480, and a
     * saved 720 returns the hd URL.
     */
    public static String getVideoPlayUrl(List<VideoSizeBean> list) {
        String url = list.get(1).getUrl();
        int videoSize = SharedPreferencesUtil.getVideoSize();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTitle() == videoSize) {
                url = list.get(i).getUrl();
            }
        }
        return url;
    }

    /**
     * Same matching against the course preference; for a full course list [480, 720, 1080] the
     * default at index 1 is 720.
     */
    public static String getCourseVideoPlayUrl(List<VideoSizeBean> list) {
        String url = list.get(1).getUrl();
        int videoSize = SharedPreferencesUtil.getCourseVideoSize();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTitle() == videoSize) {
                url = list.get(i).getUrl();
            }
        }
        return url;
    }

    /**
     * 根据videoSizeBean判断是不是vip清晰度
     */
    public static boolean isVipVideosize(VideoSizeBean videoSizeBean) {
        return videoSizeBean.getTitle() == 720 || videoSizeBean.getTitle() == 1080 ;
    }

    /**
     * Integer overload, used by logout to test the saved resolution.
     */
    public static boolean isVipVideosize(int size) {
        return size == 720 || size == 1080 ;
    }
}
