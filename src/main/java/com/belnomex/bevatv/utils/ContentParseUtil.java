/*
 * Converts content beans into OTT beans for display and filters recommendation rows by show type.
 * Each converter unwraps node_object_data and copies id, title, charge pattern, picture and
 * type-specific fields into a new bean. It returns null when that inner data is missing. The
 * course converter also sets the paid flag by checking the result against
 * CourseManager.mPaidCourse, so that collection must be filled before conversion for the flag to
 * be right.
 */
package com.belnomex.bevatv.utils;

import android.text.TextUtils;

import com.belnomex.bevatv.bean.collect.CollectVideoBean;
import com.belnomex.bevatv.bean.content.OTTVideoAlbumBean;
import com.belnomex.bevatv.bean.content.OTTVideoBean;
import com.belnomex.bevatv.bean.content.OTTVideoCourseBean;
import com.belnomex.bevatv.bean.content.VideoAlbumBean;
import com.belnomex.bevatv.bean.content.VideoAlbumDataBean;
import com.belnomex.bevatv.bean.content.VideoAlbumDataExtendBean;
import com.belnomex.bevatv.bean.content.VideoBean;
import com.belnomex.bevatv.bean.content.VideoCourseBean;
import com.belnomex.bevatv.bean.content.VideoCourseDataBean;
import com.belnomex.bevatv.bean.content.VideoDataBean;
import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowBean;
import com.belnomex.bevatv.manager.CourseManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContentParseUtil {

    /**
     * Show types that clearData keeps. The list is public and mutable, so adding a type here makes
     * clearData keep rows of that type for every caller.
     */
    public static List<Integer> showTypes = new ArrayList<>(Arrays.asList(27, 8, 23, 28, 6, 5, 20));

    /**
     * data itself must be non-null. Only a null node_object_data leads to a null result.
     */
    public static OTTVideoAlbumBean getOttVideoAlbum(VideoAlbumBean data) {

        VideoAlbumDataBean album = data.getNode_object_data();
        if (album != null) {
            OTTVideoAlbumBean ottAlbum = new OTTVideoAlbumBean();
            ottAlbum.setId(album.getId());
            ottAlbum.setCharge_pattern(album.getCharge_pattern());
            ottAlbum.setTitle(album.getTitle());
            ottAlbum.setPicture_hori(album.getPicture_hori());
            VideoAlbumDataExtendBean extend_extra = album.getExtend_extra();
            // The introduction is copied only when the extend block exists and holds text.
            // Otherwise the new bean keeps its default value.
            if (extend_extra != null && !TextUtils.isEmpty(extend_extra.getDetail_introduction())) {
                ottAlbum.setDetail_introduction(extend_extra.getDetail_introduction());
            }
            return ottAlbum;
        }
        return null;
    }

    /**
     * Same contract as getOttVideoAlbum: data must be non-null, and missing node data gives null.
     * This converter also carries res_identifier.
     */
    public static OTTVideoBean getOttVideo(VideoBean data) {

        VideoDataBean album = data.getNode_object_data();
        if (album != null) {
            OTTVideoBean video = new OTTVideoBean();
            video.setId(album.getId());
            video.setCharge_pattern(album.getCharge_pattern());
            video.setTitle(album.getTitle());
            video.setPicture_hori(album.getPicture_hori());
            video.setRes_identifier(album.getRes_identifier());
            return video;
        }
        return null;
    }

    /**
     * Unlike the other converters, this one checks the argument itself. The collected item's cover
     * is mapped to picture_hori.
     */
    public static OTTVideoBean getCollectOttVideo(CollectVideoBean data) {

        if (data != null) {
            OTTVideoBean video = new OTTVideoBean();
            video.setId(data.getId());
            video.setTitle(data.getTitle());
            video.setPicture_hori(data.getCover());
            video.setCharge_pattern(data.getCharge_pattern());
            video.setRes_identifier(data.getRes_identifier());
            return video;
        }
        return null;
    }

    public static OTTVideoCourseBean getOttCourseVideo(VideoCourseBean data) {

        VideoCourseDataBean video = data.getNode_object_data();
        if (video != null) {
            OTTVideoCourseBean course = new OTTVideoCourseBean();
            course.setId(video.getId());
            course.setTitle(video.getTitle());
            course.setDetail_introduction(video.getExtend_extra().getDescription());
            course.setCharge_pattern(video.getCharge_pattern());
            course.setPicture_vert(video.getPicture_vert());
            course.setProduct_id(video.getProduct_id());
            course.setPrice(video.getPrice());
            course.setOriginal_price(video.getOriginal_price());
            course.setTags(video.getExtend_extra().getTags());
            // The paid status comes from mPaidCourse.contains, so it depends on how that
            // collection and OTTVideoCourseBean decide equality.
            boolean paid = CourseManager.mPaidCourse.contains(course);
            course.setPaid(paid);
            return course;
        }
        return null;
    }


    public static List<RecommendSpaceRowBean> clearData(List<RecommendSpaceRowBean> datas) {
        // Null or empty input is returned as it is, so callers may get null back. Otherwise a new
        // list is built and the input list is left unchanged.
        if (datas != null && datas.size() > 0) {
            List<RecommendSpaceRowBean> list = new ArrayList<>();
            for (RecommendSpaceRowBean data : datas) {

                // Each row must have non-null node data. A row of show type 8 is kept, a row of
                // type 7 is dropped, and the original order is preserved.
                if (showTypes.contains(data.getNode_object_data().getShow_type())) {
                    list.add(data);
                }
            }
            return list;
        }
        return datas;
    }
}
