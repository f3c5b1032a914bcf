/*
 * Syncs the user's purchased courses from the server into the database and into a static in-memory
 * list. updateMyCourseFromNet first resolves the endpoint through
 * ConfigManager.getUrl("my_course_list"). It then sends a signed request and checks the response.
 * Only after a valid response does it clear both stores and rebuild them. getMyCourse reads the
 * rows saved by the last successful sync.
 */
package com.belnomex.bevatv.manager;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.content.OTTVideoCourseBean;
import com.belnomex.bevatv.bean.content.PaidVideoCourseBean;
import com.belnomex.bevatv.bean.content.VideoCourseBean;
import com.belnomex.bevatv.db.DBManager;
import com.belnomex.bevatv.exception.DataErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.net.NetConstant;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.utils.ContentParseUtil;
import com.belnomex.bevatv.utils.SignUtil;
import com.belnomex.bevatv.utils.SystemUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseManager {

    /**
     * Shared static list filled by updateMyCourseFromNet and emptied by clearMyCourse, holding the
     * play-ready form of each course.
     */
    public static List<OTTVideoCourseBean> mPaidCourse = new ArrayList<>();

    public static Observable<String> updateMyCourseFromNet() {
        return ConfigManager.getUrl("my_course_list").toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<List<VideoCourseBean>>>>() {
                    @Override
                    public Observable<NetBaseBean<List<VideoCourseBean>>> apply(String api) throws Exception {
                        Map<String, String> params = new HashMap<>();
                        params.put("uid", UserManager.getInstance().getUidStr());
                        params.put("platform", NetConstant.getPlatform());
                        params.put("channel", SystemUtil.getUmengChannel(BVApplication.getContext()));
                        // The nonce is the current time in whole seconds, e.g. 12345678 ms becomes
                        // "12345".
                        params.put("nonce_str", String.valueOf(System.currentTimeMillis() / 1000));
                        // The signature is computed over the map before "sign" itself is added, so
                        // any parameter put after this line would not be covered by it.
                        params.put("sign", SignUtil.getSign(params));

                        return BVApplication.getInstance()
                                .getNetHelper()
                                .getRetrofit()
                                .create(Api.class)
                                .getMyCourse(api, params);
                    }
                })
                .flatMap(new Function<NetBaseBean<List<VideoCourseBean>>, Observable<List<VideoCourseBean>>>() {
                    @Override
                    public Observable<List<VideoCourseBean>> apply(NetBaseBean<List<VideoCourseBean>> bean) throws Exception {
                        // Checks run in order: a null body gives NetErrorException, and a non-zero
                        // error code gives DataErrorException with "code message". Missing data
                        // gives DataErrorException with "data is null".
                        if (bean == null) {
                            return Observable.error(new NetErrorException());
                        }
                        if (bean.getErrorCode() != 0) {
                            return Observable.error(new DataErrorException(bean.getErrorCode(), bean.getMessage()));
                        }
                        if (bean.getData() == null) {
                            return Observable.error(new DataErrorException());
                        }
                        return Observable.just(bean.getData());
                    }
                })
                .flatMap(new Function<List<VideoCourseBean>, Observable<String>>() {
                    @Override
                    public Observable<String> apply(List<VideoCourseBean> list) throws Exception {
                        // Clearing happens only after the response passed validation, so a failed
                        // request keeps the earlier courses. If a later step throws, the stores
                        // are left partly rebuilt.
                        clearMyCourse();
                        for (VideoCourseBean old : list) {
                            if (old == null) {
                                continue;
                            }
                            // Null items and items whose node object name is not "CmsVideoCourse"
                            // are skipped. Each kept item is written to the database in one form
                            // and to mPaidCourse in another.
                            if ("CmsVideoCourse".equals(old.getNode_object_name())) {
                                PaidVideoCourseBean paidVideo = new PaidVideoCourseBean();
                                paidVideo.setId(old.getNode_object_data().getId());
                                paidVideo.setTitle(old.getNode_object_data().getTitle());
                                paidVideo.setDescription(old.getNode_object_data().getDescription());
                                paidVideo.setCharge_pattern(old.getNode_object_data().getCharge_pattern());
                                paidVideo.setPicture_vert(old.getNode_object_data().getPicture_vert());
                                // The active time is the device's clock at sync time, not a value
                                // from the response.
                                paidVideo.setActive_time(System.currentTimeMillis());
                                DBManager.addVideoCourse(paidVideo);
                                mPaidCourse.add(ContentParseUtil.getOttCourseVideo(old));

                            }
                        }
                        return Observable.just("success");
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        return Observable.error(throwable);
                    }
                });
    }

    public static List<PaidVideoCourseBean> getMyCourse() {
        // Returns the database copy, which survives restarts, unlike mPaidCourse.
        return DBManager.getMyVideoCourse();
    }

    public static void clearMyCourse() {
        mPaidCourse.clear();
        DBManager.clearVideoCourse();
    }

}
