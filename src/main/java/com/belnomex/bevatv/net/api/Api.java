/*
 * Declares the Retrofit endpoints for config, recommendation, topic, category, search, album,
 * course, playback, login, user, VIP menu and order calls. Every method takes its complete address
 * through @Url, so the base URL set in NetHelper is never used. GET methods may add a @QueryMap,
 * and POST methods are form-encoded with a @FieldMap. Results come back as RxJava2 Observables
 * whose bodies Gson parses into NetBaseBean wrappers, except getNewtvPayQcode, which parses
 * straight into NewTvPayBean. An implementation must therefore come from a Retrofit that has both
 * the RxJava2 adapter and the Gson converter.
 */
package com.belnomex.bevatv.net.api;

import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.category.CategoryBean;
import com.belnomex.bevatv.bean.config.ConfigDataBean;
import com.belnomex.bevatv.bean.content.VideoAlbumBean;
import com.belnomex.bevatv.bean.content.VideoCourseBean;
import com.belnomex.bevatv.bean.content.VideoPlayBean;
import com.belnomex.bevatv.bean.recommend.RecommendSpaceBean;
import com.belnomex.bevatv.bean.search.SearchBean;
import com.belnomex.bevatv.bean.topic.TopicBean;
import com.belnomex.bevatv.bean.user.DataUserBean;
import com.belnomex.bevatv.bean.ScanBean;
import com.belnomex.bevatv.bean.vip.NewTvPayBean;
import com.belnomex.bevatv.bean.vip.OrderBean;
import com.belnomex.bevatv.bean.vip.VipMenuInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Each request is sent only when its Observable is subscribed. logoutServer and queryOrderInfo use
 * the raw NetBaseBean type, so any data they carry stays untyped, while getMyCourse expects the
 * data part to be a JSON list of VideoCourseBean.
 */
public interface Api {

    /**
     * 获取配置入口接口
     *
     */
    @GET
    Observable<NetBaseBean<ConfigDataBean>> getConfigInfo(@Url String url);

    /**
     * 推荐页的接口
     *
     */
    @GET
    Observable<NetBaseBean<RecommendSpaceBean>> getRecommendInfo(@Url String url);

    /**
     * 专题页的接口
     *
     */
    @GET
    Observable<NetBaseBean<TopicBean>> getTopicInfo(@Url String url);

    /**
     * 分类页(除专题)接口
     *
     */
    @GET
    Observable<NetBaseBean<CategoryBean>> getCategoryInfo(@Url String url);

    /**
     * 搜索请求接口
     *
     */
    @GET
    Observable<NetBaseBean<SearchBean>> getSearchResult(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 专辑页接口
     *
     */
    @GET
    Observable<NetBaseBean<VideoAlbumBean>> getVideoAlbumInfo(@Url String url);

    /**
     * 视频单集列表页接口
     *
     */
    @GET
    Observable<NetBaseBean<VideoCourseBean>> getVideoCourseDetail(@Url String url);

    /**
     * 视频播放接口
     *
     */
    @GET
    Observable<NetBaseBean<VideoPlayBean>> getVideoPlayInfo(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 登录二维码获取接口
     *
     */
    @FormUrlEncoded
    @POST
    Observable<NetBaseBean<ScanBean>> getLoginQcode(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 用户信息接口
     *
     */
    @FormUrlEncoded
    @POST
    Observable<NetBaseBean<DataUserBean>> getUserInfo(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 登录轮询接口
     *
     */
    @FormUrlEncoded
    @POST
    Observable<NetBaseBean<DataUserBean>> loginPolling(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 服务端通知退出登录信息接口
     *
     */
    @FormUrlEncoded
    @POST
    Observable<NetBaseBean> logoutServer(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 获取会员商品勾选条
     *
     */
    @GET
    Observable<NetBaseBean<VipMenuInfoBean>> getVipMenuInfo(@Url String url);

    /**
     * 获取订单号
     *
     */
    @FormUrlEncoded
    @POST
    Observable<NetBaseBean<OrderBean>> getOrderInfo(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 获取NewTv支付二维码
     *
     */
    @FormUrlEncoded
    @POST
    Observable<NewTvPayBean> getNewtvPayQcode(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 查询订单接口
     *
     */
    @FormUrlEncoded
    @POST
    Observable<NetBaseBean> queryOrderInfo(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 我的课程接口
     *
     */
    @GET
    Observable<NetBaseBean<List<VideoCourseBean>>> getMyCourse(@Url String url, @QueryMap Map<String, String> map);
}
