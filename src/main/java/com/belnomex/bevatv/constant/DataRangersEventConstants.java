/*
 * Defines the vocabulary for analytics events: EventId holds event names, Key holds property
 * names, and Value holds enums whose value field is the text used as a property value. Key.Common
 * is private, but its public constants are inherited by the public Key subclasses, so callers
 * reach shared keys through them, for example Key.Pay.CONTENT_ID or Key.Ad.PAGE. Each Value enum
 * stores its label in a field that its constructor sets, so code reads Position.MORE.value rather
 * than name(), which would give MORE. The classes only hold strings; nothing shown here sends an
 * event.
 */
package com.belnomex.bevatv.constant;

public class DataRangersEventConstants {

    /****************************************** BASE ******************************************/
    /**
     * 自定义event id
     */
    public static class EventId {

        /** 登录 */
        public static class Login {
            // 登录按钮点击
            public static final String BTN_CLICK = "beva_login_btn_click_v747";
        }

        /** 视频播放类 */
        public static class VideoPlay {
            // 播放按钮点击
            public static final String BTN_CLICK = "beva_videoalbum_play_btn_click_v747";
            // 任务完成提示按钮点击
            public static final String TASK_ALERT_CLICK = "beva_video_play_task_alert_v7411";
        }

        /** 内容播放 */
        public static class Content {
            // 播放（内容）开始
            public static final String PLAY_START = "beva_content_play_start_v741";
            // 播放（内容）结束
            public static final String PLAY_END = "beva_content_play_end_v741";
            // 搜索
            public static final String SEARCH = "beva_content_search_v741";
            // 用户有效播放时长
            public static final String PLAY_VALID_DURATION = "beva_content_play_valid_duration_v741";
            // 播放失败
            public static final String PLAY_FAIL = "beva_content_play_fail_v741";
        }

        /** 推荐 */
        public static class Recommend {
            // 推荐类型-内容点击
            public static final String CONTENT_CLICK = "beva_rcmd_content_click_v741";
        }

        /** 广告 */
        public static class Ad {
            // 广告数据获取接口调用
            public static final String API_CALL = "beva_ad_api_call_v741";
            // 广告点击
            public static final String CLICK = "beva_ad_click_v741";
            // 广告展示
            public static final String SHOW = "beva_ad_show_v741";
            // 广告播完
            public static final String PLAY_FINISH = "beva_ad_play_finish_v7410";
        }

        /** 按钮 */
        public static class Button {
            // 音频专辑功能-详情页-开通VIP按钮点击
            public static final String AUDIOALBUM_INFO_ALERT_OPENVIP = "beva_btn_audioalbum_info_alert_openvip_v741";
            // 音频专辑功能-详情页-剧集列表的开通VIP按钮点击
            public static final String AUDIOALBUM_INFO_BOTTOM_OPENVIP = "beva_btn_audioalbum_info_bottom_openvip_v741";
            // 视频专辑功能-播放页-开通会员按钮点击
            public static final String VIDEOALBUM_PLAY_OPENVIP = "beva_btn_videoalbum_play_openvip_v741";
        }

        /** 支付 */
        public static class Pay {
            // 统一下单
            public static final String UNIFIED_ORDER = "beva_pay_unified_order_v741";
            // 订单查询
            public static final String ORDER_QUERY = "beva_pay_order_query_v741";
            // 收据校验
            public static final String RECEIPT_VERIFY = "beva_pay_receipt_verify_v741";
            // 支付（第三方）
            public static final String START = "beva_pay_start_v741";
            // 回调（第三方）
            public static final String SDK_END = "beva_pay_sdk_end_v741";
            // 支付结束
            public static final String END = "beva_pay_end_v741";
        }
    }

    /**  属性key */
    public static class Key {

        /** 统计头部字段 */
        public static class Head {
            // 用户UID
            public static final String USER_UID = "beva_user_uid";
            // 用户性别
            public static final String USER_GENDER = "beva_user_gender";
            // 用户生日
            public static final String USER_BIRTHDAY = "beva_user_birthday";
            // 用户手机号码
            public static final String USER_MOBILE = "beva_user_mobile";
            // 用户设备码
            public static final String USER_DEVICE_CODE = "beva_user_device_code";
            // 用户VIP
            public static final String USER_VIP = "beva_user_vip";
            // 个推client id
            public static final String GETUI_CLIENT_ID = "getui_client_id";
        }

        /** 公共属性字段 */
        private static class Common {
            // 点击事件
            public static final String CLICK = "click";
            // 点击事件名称
            public static final String NAME = "name";
            // 点击事件类型
            public static final String TYPE = "type";
            // 点击事件标题
            public static final String TITLE = "title";
            // 点击所在页面
            public static final String PAGE = "page";
            // 上个页面
            public static final String PAGE_FROM = "page_from";
            // 点击所在位置
            public static final String POSITION = "position";
            // 上个页面所在位置
            public static final String POSITION_FROM = "position_from";
            // 按钮事件触发
            public static final String WAY = "way";
            // 场景
            public static final String SCENE = "scene";
            // 结果
            public static final String RESULT = "result";
            // 结果描述
            public static final String RESULT_MESSAGE = "result_message";
            // 内容冗余
            // 内容ID
            public static final String CONTENT_ID = "content_id";
            // 内容名称
            public static final String CONTENT_NAME = "content_name";
            // 内容类型
            public static final String CONTENT_TYPE = "content_type";
            // 内容专辑ID
            public static final String CONTENT_ALBUM_ID = "content_ablum_id";
            // 内容专辑名称
            public static final String CONTENT_ALBUM_NAME = "content_ablum_name";
            // 内容专辑类型
            public static final String CONTENT_ALBUM_TYPE = "content_ablum_type";
            // 内容是否付费
            public static final String CONTENT_PAID_TYPE = "content_paid_type";
            // 专辑是否付费
            public static final String CONTENT_ALBUM_PAID_TYPE = "content_album_paid_type";
            // 推荐类型-内容名称
            public static final String RCMD_CONTENT_NAME = "rcmd_content_name";
            // 推荐类型-内容位置名称1
            public static final String RCMD_POS_NAME_1 = "rcmd_pos_name_1";
            // 推荐类型-内容位置名称2
            public static final String RCMD_POS_NAME_2 = "rcmd_pos_name_2";
            // 推荐类型-内容位置名称3
            public static final String RCMD_POS_NAME_3 = "rcmd_pos_name_3";
            // 推荐类型-内容位置名称4
            public static final String RCMD_POS_NAME_4 = "rcmd_pos_name_4";
            // UID
            public static final String UID = "uid";
            // 播放/视听时长
            public static final String DURATION = "duration";
        }

        /** 购买字段 */
        public static class Pay extends Common {
            // 商品id
            public static final String PRODUCT_ID = "product_id";
            // 单价
            public static final String PRICE = "price";
            // 订单号
            public static final String ORDER_NUMBER = "order_number";
        }

        /** 推荐字段 */
        public static class Recommend extends Common {
            // 推荐位名称点击
            public static final String RCMD_POS_CLICK_BUTTON = "rcmd_pos_click_button";
        }

        /** 广告字段 */
        public static class Ad extends Common {
            // 广告所有者
            public static final String OWNER = "owner";
            // 点击按钮
            public static final String CLICK_BUTTON = "click_button";
            // 广告位置名称
            public static final String POS_NAME = "pos_name";
        }

        /** 内容字段 */
        public static class Content extends Common {
            // 播放时长
            public static final String CONTENT_PLAY_DURATION = "content_play_duration";
            // 资源状态
            public static final String CONTENT_RES_STATE = "content_res_state";
            // 是否推荐
            public static final String IS_RECOMMEND = "is_recommend";
            // 内容播放模式
            public static final String CONTENT_PLAY_MODE = "content_play_mode";
            // 码率
            public static final String CONTENT_BIT_RATE = "content_bit_rate";
        }

        /** 跳转字段 */
        public static class Navi extends Common {
            // 跳转类型
            public static final String SCHEME = "scheme";
        }

        /** 分类字段 */
        public static class Category extends Common {
            // 二级分类
            public static final String SECOND_NAME = "second_name";
        }

        /** 网络字段 */
        public static class Net extends Common {
        }

        /** 按钮字段 */
        public static class Button extends Common {
        }

        /** 我的 */
        public static class Mine extends Common {
        }

        /** 登录 */
        public static class Login extends Common {
            // 消息来源
            public static final String SOURCE = "source";
            // 消息内容
            public static final String MESSAGE = "message";
            // 是否新注册
            public static final String IS_NEW = "isNew";
        }

        /** 推送 */
        public static class Push extends Common {
            /**
             * Push uses the key schema, while Navi.SCHEME is scheme; the two strings differ by one
             * letter, so they cannot be swapped when reading a logged property.
             */
            public static final String SCHEMA = "schema";
            /**
             * Push adds only these two keys to the set it inherits from Common.
             */
            public static final String DESC = "desc";
        }

        /** 错误 */
        public static class Error extends Common {
        }

        /** 视频播放字段 */
        public static class VideoPlay extends Common {
        }

        /** 音频播放字段 */
        public static class AudioPlay extends Common {
        }

        /** 短视频 */
        public static class ShortVideoPlay extends Common {
        }

        /** 积分任务 */
        public static class IntegralTask extends Common {
        }

        /** 定时休息 */
        public static class RegularRest extends Common {
            // 设置
            public static final String SETTING = "setting";
            // 预览
            public static final String PREVIEW = "preview";
        }

        /** 会员到期提醒 */
        public static class Vip extends Common {
            /**
             * The only key Vip adds to those inherited from Common.
             */
            public static final String DO_NOT_ALERT = "do_not_alert";
        }
    }

    /** 属性value */
    public static class Value {
        /** 点击位置 */
        public enum Position {
            /**
             * Position labels are the Chinese text reported for where a click happened; the
             * declaration order sets ordinal() and values(), so inserting a constant shifts every
             * later one.
             */
            VARIABLE(""),
            /**
             * OTHER appears in Position, Dialog and Page with the same label 其他, but each is a
             * separate constant of its own enum type.
             */
            OTHER("其他"),
            // 视频音频播放页面
            // 收藏
            COLLECT("单集收藏"),
            // 取消收藏
            CANCEL_COLLECT("单集取消收藏"),
            // 上一集
            PLAY_LAST("上一集"),
            // 下一集
            PLAY_NEXT("下一集"),
            // 定时休息
            REGULAR_REST("定时休息"),
            // 更多
            MORE("更多"),
            // 下载
            DOWNLOAD("下载"),
            // 播放顺序-列表
            LOOP_LIST("循环模式-列表"),
            // 播放顺序-单集
            LOOP_SINGLE("循环模式-单集"),
            // 播放顺序-随机
            LOOP_RANDOM("循环模式-随机"),
            // 分享
            SHARE("分享"),
            // 宝宝锁
            LOCK("宝宝锁"),
            // 电视视频
            LINK_DISPLAY("投电视"),
            // 以听代看
            BACKGROUND_PLAY("听音频"),
            // 专辑收藏
            ALBUM_COLLECT("专辑收藏"),
            // 专辑取消收藏
            ALBUM_CANCEL_COLLECT("专辑取消收藏"),
            // 切换分辨率
            // 超清分辨率
            RESOLUTION_HD("超清"),
            // 高清分辨率
            RESOLUTION_SD("高清"),
            // 标清分辨率
            RESOLUTION_LD("标清"),
            // 蓝光
            RESOLUTION_FHD("蓝光"),
            // VIP
            // 开通VIP
            OPENVIP("开通会员"),
            // 立即开通VIP
            OPENVIP_NOW("立即开通VIP"),
            // 去广告VIP
            NO_AD("去广告"),
            // 点赞
            LIKE("喜欢"),
            // 点踩
            DISLIKE("不喜欢"),
            // 关联内容
            RELATED_CONTENT("关联内容"),
            // 首页
            // 我喜欢的
            MY_LIKE("我喜欢的"),
            /**
             * LYRIC and CACHE have no category comment above them; CACHE shares the label 缓存 with
             * ContentResState.CACHE, so the reported string alone does not tell which enum
             * produced it.
             */
            LYRIC("歌词"),
            CACHE("缓存"),
            // 专辑
            ALBUM("专辑"),
            // 我的
            // 登录
            LOGIN("登录"),
            // 宝宝信息
            BABY_INFO("宝宝信息"),
            // 任务
            TASK("任务"),
            // 扫一扫
            SCAN("扫一扫"),
            // 设置
            SETTING("设置"),
            // 离线缓存
            OFFLINE_CACHE("离线缓存"),
            // 我的收藏
            MY_COLLECTION("我的收藏"),
            // 最近播放
            MY_HISTORY("最近播放"),
            // 我的课程-有课程页面
            MY_COURSE("我的课程"),
            // 充值贝壳
            RECHARGE_SHELL("充值贝壳"),
            // 福利中心
            WELFARE_CENTER("福利中心"),
            // 分享给朋友
            SHARE_TO_FRIEND("分享给朋友"),
            // 常见问题
            FAQ("常见问题"),
            // 联系客服
            CUSTOM_SERVICE("联系客服"),
            // 关于我们
            ABOUT_US("关于我们"),
            // 微信公众号
            WECHAT_PUB("微信公众号"),
            // 管理
            MANAGE("管理"),
            // 删除
            DELETE("删除"),
            // 全选
            SELECT_ALL("全选"),
            // 全部开始
            START_ALL("全部开始"),
            // 全部暂停
            STOP_ALL("全部暂停"),
            // 我的课程-无课程页面
            // 查看更多精品课程
            MORE_COURSE("查看更多精品课程"),
            // 我的课程-课程列表页面
            // 开始学习
            START_STUDY("开始学习"),
            // 继续学习
            KEEP_STUDY("继续学习"),
            // 我的课程-课程内容页!
            NONE("非按钮"),
            /**
             * NOT_OPEN through MINUTE_30 are option labels listed after NONE; PLAY_EPISODE_1 reads
             * 播放本集, meaning this episode, not the digit 1, while PLAY_EPISODE_2 reads 播放2集.
             */
            NOT_OPEN("不开启"),
            PLAY_EPISODE_1("播放本集"),
            PLAY_EPISODE_2("播放2集"),
            /**
             * The minute counts live only inside the label text, for example MINUTE_20.value is
             * 20分钟, so code that needs 20 as a number cannot get it from these constants.
             */
            MINUTE_10("10分钟"),
            MINUTE_20("20分钟"),
            MINUTE_30("30分钟"),
            /**
             * DEFAULT, COAX_FOOD and COAX_SLEEP are further labels with no category comment above
             * them.
             */
            DEFAULT("默认"),
            COAX_FOOD("哄饭"),
            COAX_SLEEP("哄睡"),
            /**
             * STILL_EXIT, 坚持退出, and CONTINUE_PLAY, 继续播放, are opposing choice labels; CLOSE follows
             * as a plain close label.
             */
            STILL_EXIT("坚持退出"),
            CONTINUE_PLAY("继续播放"),
            CLOSE("关闭"),
            /**
             * Both labels name actions that lead elsewhere: to the task center and to renewal.
             */
            GOTO_TASK_CENTER("去任务中心查看"),
            GO_RENEW("去续费"),
            // 课程详情页-课程学习页面
            PLAY("播放"),
            /**
             * TRY_LISTEN and TRY_SEE label the listening and viewing trials; GOTO_STUDY ends the
             * constant list with the semicolon, which must move if a constant is added after it.
             */
            TRY_LISTEN("试听"),
            TRY_SEE("试看"),
            GOTO_STUDY("去学习");
            /**
             * Public and not final, so it is read directly, and any assignment would change the
             * label for every user of that constant.
             */
            public String value;
            /**
             * Enum constructors are implicitly private; each constant above passes its label once,
             * when the enum class initializes.
             */
            Position(String value) {
                this.value = value;
            }
        }

        /**
         * 弹窗
         */
        public enum Dialog {
            /**
             * Every Dialog label ends in 弹窗 except OTHER's 其他.
             */
            OTHER("其他"),
            // 任务提示弹窗
            INTEGRAL_TASK("任务提示弹窗"),
            // 会员续费弹窗
            VIP_RENEW("会员续费弹窗"),
            // 清晰度弹窗（投电视播放）
            RESOLUTION("清晰度弹窗"),
            // 音频模式弹窗（听音频）
            BACKGROUND_PLAY("音频模式弹窗"),
            // 下载弹窗
            DOWNLOAD("下载弹窗");
            /**
             * Same public, non-final label field as Position, set once per constant by the
             * constructor below.
             */
            public String value;
            Dialog(String value) {
                this.value = value;
            }
        }

        /**
         * 页面
         */
        public enum Page {
            /**
             * Page labels follow a category, hyphen, page pattern, for example VIDEOALBUM_PLAYER
             * is 视频专辑-播放页; OTHER is the only label without a hyphen.
             */
            OTHER("其他"),
            // 首页
            // 给您推荐
            CONTENT_RCMD_HOME("内容推荐-首页"),
            // VIP会员
            CONTENT_RCMD_VIP("内容推荐-VIP会员"),

            /**
             * Video album has both a player and a detail page; the short video album below has
             * only a player constant.
             */
            VIDEOALBUM_PLAYER("视频专辑-播放页"),
            VIDEOALBUM_DETAIL("视频专辑-详情页"),

            /**
             * Course pages mirror the album pairs, player then detail, for video here and for
             * audio further down.
             */
            VIDEOCOURSE_PLAYER("视频课程-播放页"),
            VIDEOCOURSE_DETAIL("视频课程-详情页"),

            SHORT_VIDEOALBUM_PLAYER("短视频专辑-播放页"),

            AUDIOALBUM_PLAYER("音频专辑-播放页"),
            AUDIOALBUM_DETAIL("音频专辑-详情页"),

            AUDIOCOURSE_PLAYER("音频课程-播放页"),
            AUDIOCOURSE_DETAIL("音频课程-详情页"),

            /**
             * Every USER_ label starts with 用户-, which groups the personal pages under one prefix.
             */
            USER_CENTER("用户-个人中心"),
            USER_DOWNLOAD("用户-我的下载"),
            USER_DOWNLOAD_LIST("用户-下载列表"),
            USER_COLLECTION("用户-我的收藏"),
            USER_HISTORY("用户-最近播放"),
            USER_DOWNLOADING("用户-正在下载"),
            USER_COLLECTION_SHORTVIDEO("用户-收藏短视频"),
            USER_COURSE("用户-我的课程"),
            USER_RECHARGE_RECORD("用户-充值记录"),

            /**
             * Every FN_ label starts with 功能-; FN_REGULAR_REST ends the list, so its semicolon
             * must move if a constant is appended.
             */
            FN_LOGIN("功能-登录"),
            FN_BEVA_VIP("功能-开通VIP"),
            FN_RECHARGE("功能-虚拟币充值"),
            FN_SEARCH("功能-搜索内容"),
            FN_REGULAR_REST("功能-休息提醒");

            public String value;

            Page(String value) {
                this.value = value;
            }
        }

        /**
         * LoginWay labels mix Chinese and Latin text: QQ is reported as QQ, while WEIXIN is
         * reported as 微信.
         */
        public enum LoginWay {
            // 登录
            // 手机验证码
            CHECK_CODE("手机验证码"),
            // 密码
            PASSWORD("密码"),
            // 微信
            WEIXIN("微信"),
            // QQ
            QQ("QQ"),
            // 微博
            WEIBO("微博"),
            // 华为
            HUAWEI("华为");
            public String value;
            LoginWay(String value) {
                this.value = value;
            }
        }

        /**
         * Whether reports yes and no as 是 and 否, whereas Boolean below reports them as the English
         * words true and false.
         */
        public enum Whether {
            YES("是"),
            NO("否");
            public String value;
            Whether(String value) {
                this.value = value;
            }
        }

        /**
         * ContentName gives Chinese display names, while ContentType and ContentAlbumType give
         * class-style names such as CmsVideo for the same kinds of content.
         */
        public enum ContentName {
            VIDEO("视频"),
            AUDIO("音频"),
            VIDEOALBUM("视频专辑"),
            AUDIOALBUM("音频专辑"),
            VIDEOCOURSE("视频课程"),
            AUDIOCOURSE("音频课程");
            public String value;
            ContentName(String value) {
                this.value = value;
            }
        }

        /**
         * ProductType values are lowercase English, unlike most labels here; for example,
         * RECHARGE.value is recharge.
         */
        public enum ProductType {
            VIP("vip"),
            RECHARGE("recharge"),
            COURSE("course");
            public String value;
            ProductType(String value) {
                this.value = value;
            }
        }

        /**
         * Separates a failure during playback from a failure to fetch the play URL, reported as
         * play and fetch_url.
         */
        public enum PlayFailType {
            PLAY("play"),
            FETCH_URL("fetch_url");
            public String value;
            PlayFailType(String value) {
                this.value = value;
            }
        }

        /**
         * Exactly two receipt-check scenes are defined, with lowercase values supply and purchase.
         */
        public enum ReceiptVerifyScene {
            SUPPLY("supply"),
            PURCHASE("purchase");
            public String value;
            ReceiptVerifyScene(String value) {
                this.value = value;
            }
        }

        /**
         * Labels whether the splash appears at launch, 启动, or on returning to the foreground,
         * 回到前台.
         */
        public enum SplashScene {
            LAUNCH("启动"),
            BACK_FOREGROUND("回到前台");
            public String value;
            SplashScene(String value) {
                this.value = value;
            }
        }

        /**
         * Values are lowercase English, click and scroll, telling how a selection was made.
         */
        public enum SelectWay {
            // 点击
            CLICK("click"),
            SCROLL("scroll");
            public String value;
            SelectWay(String value) {
                this.value = value;
            }
        }

        /**
         * Inside Value and its nested types, the simple name Boolean means this enum and not
         * java.lang.Boolean, so code there must write java.lang.Boolean for the wrapper type.
         */
        public enum Boolean {
            TRUE("true"),
            FALSE("false");
            public String value;
            Boolean(String value) {
                this.value = value;
            }
        }

        /**
         * Separates content that is free for members, always free, or paid, with the labels 会员免费,
         * 免费 and 付费.
         */
        public enum ContentPaidType {
            FREE_VIP("会员免费"),
            FREE_ALWAYS("免费"),
            PAY_MUST("付费");
            public String value;
            ContentPaidType(String value) {
                this.value = value;
            }
        }

        /**
         * Labels where the played media came from: online, cache or download.
         */
        public enum ContentResState {
            ONLINE("在线"),
            CACHE("缓存"),
            DOWNLOAD("下载");
            public String value;
            ContentResState(String value) {
                this.value = value;
            }
        }

        /**
         * Each mode combines the media type with where it plays: video in the foreground or cast,
         * and audio in the foreground or background.
         */
        public enum ContentPlayMode {
            VIDEO_FOREGROUND("视频前台播放"),
            VIDEO_LINK("视频投屏播放"),
            AUDIO_FOREGROUND("音频前台播放"),
            AUDIO_BACKGROUND("音频后台播放");
            public String value;
            ContentPlayMode(String value) {
                this.value = value;
            }
        }

        /**
         * Album type values are class-style names with a Cms prefix; for example,
         * SHORT_VIDEOALBUM.value is CmsShortVideoAlbum, and ContentName has no short-video entry
         * to match it.
         */
        public enum ContentAlbumType {
            VIDEOALBUM("CmsVideoAlbum"),
            VIDEOCOURSE("CmsVideoCourse"),
            AUDIOALBUM("CmsAudioAlbum"),
            AUDIOCOURSE("CmsAudioCourse"),
            SHORT_VIDEOALBUM("CmsShortVideoAlbum");
            public String value;
            ContentAlbumType(String value) {
                this.value = value;
            }
        }

        /**
         * Covers single items only, video and audio, with the same Cms prefix that
         * ContentAlbumType uses.
         */
        public enum ContentType {
            VIDEO("CmsVideo"),
            AUDIO("CmsAudio");
            public String value;
            ContentType(String value) {
                this.value = value;
            }
        }

        /**
         * ClickButton values are lowercase English: ad, close, content and more.
         */
        public enum ClickButton {
            AD("ad"),
            CLOSE("close"),
            CONTENT("content"),
            MORE("more");
            public String value;
            ClickButton(String value) {
                this.value = value;
            }
        }

        /**
         * ResultZh and Result share only success and fail: ResultZh adds finished and not
         * finished, while Result adds cancel, so a cancel outcome has no Chinese label here.
         */
        public enum ResultZh {
            SUCCESS("成功"),
            FAIL("失败"),
            FINISH("完成"),
            NOT_FINISH("未完成");
            public String value;
            ResultZh(String value) {
                this.value = value;
            }
        }

        /**
         * Result reports English words: SUCCESS.value is success, while ResultZh.SUCCESS.value is
         * 成功, so the two enums are not interchangeable for the same key.
         */
        public enum Result {
            // 成功
            SUCCESS("success"),
            FAIL("fail"),
            CANCEL("cancel");
            public String value;
            Result(String value) {
                this.value = value;
            }
        }

    }

}
