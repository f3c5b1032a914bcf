/*
 * Turns app-specific URLs from recommendation slots and task entries into in-app actions. The URL
 * host picks the kind of action, and getUrlParams flattens the query into a map whose act, id, kw,
 * url and page entries select and feed it. The RecommendBean overload opens albums, videos,
 * search, web pages or the user center, or starts an APK download. The TaskListInfoBean overload
 * applies for a task through an asynchronous signed POST or returns a product type, and the String
 * overload only opens web pages. Encoded parameters are URL-safe Base64 and are mapped back to the
 * standard alphabet before decoding.
 */
package com.belnomex.bevatv.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belnomex.bevatv.activity.AccountActivity;
import com.belnomex.bevatv.activity.SearchActivity;
import com.belnomex.bevatv.activity.UserCenterActivity;
import com.evvator.tv.erge.WebViewActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.MyCreditsInfoBean;
import com.belnomex.bevatv.bean.RecommendBean;
import com.belnomex.bevatv.bean.TaskListInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.DownloadDlg;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.ui.VideoClickManger;
import com.evvator.tv.erge.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlSchemeUtils {
    /**
     * These constants are compared with different parts of a URL: the TYPE_ values, INT and
     * ACTION_CATEGORY with the host, ACTION_PLAY and PAGE_JUMP with act, and ACTION_REGISTER_VIP
     * with the page parameter.
     */
    public static final String TYPE_VIDEO = "video";
    public static final String PAGE_JUMP = "pagejump";
    public static final String TYPE_ALBUN = "album";
    public static final String TYPE_SEARCH = "search";
    public static final String TYPE_EXT = "ext";
    public static final String TYPE_TASK = "task";
    public static final String INT = "int";
    public static final String NEED_START_HOME_ACTIVITY = "needStartHomeActivity";
    public final static String ACTION_CATEGORY = "category";
    public static final String ACTION_DOWNLOAD = "download";
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_SHARE = "share";
    public static final String ACTION_FAVOR = "favor";
    public static final String ACTION_REGISTER_VIP = "registerVIP";

    /**
     * Returns true for a missing bean or URL, an ext link without url, any apkinstall request, an
     * int pagejump to a page other than registerVIP, and the void host; every other path returns
     * false, including those that start an activity.
     */
    public static boolean parseUrl(final RecommendBean bean, final Context mContext) {
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return true;
        }

        Uri uri = Uri.parse(bean.getUrl());
        String host = uri.getHost();
        Map<String, String> map = getUrlParams(uri);
        String act = map.get("act");
        String id = map.get("id");

        // The category host is matched but does nothing, so it falls through to return false.
        if (host.equals(ACTION_CATEGORY)) {

        } else if (host.equals(TYPE_ALBUN)) {
            // intro and list both open the album page, play plays the album with mode 1, and
            // listpay goes to the paid album flow; any other act does nothing, and id must be a
            // decimal integer for parseInt.
            if (act.equals("intro") || act.equals("list")) {
                VideoClickManger.getInstance(mContext).albumClick(
                        Integer.parseInt(id));
            } else if (act.equals("play")) {
                VideoClickManger.getInstance(mContext).videoClick(1,
                        Integer.parseInt(id), false);
            } else if (act.equals("listpay")) {
                VideoClickManger.getInstance(mContext).payAlbumClick(Integer.parseInt(id));
            }
        } else if (host.equals(TYPE_VIDEO)) {
            // A single video is played with mode 0, against mode 1 for an album.
            if (act.equals(ACTION_PLAY)) {
                VideoClickManger.getInstance(mContext).videoClick(0,
                        Integer.parseInt(id), false);
            }
        } else if (host.equals(TYPE_SEARCH)) {
            String keywords = map.get("kw");
            // kw is URL-safe Base64, so '-' becomes '+' and '_' becomes '/' before Base64.decode;
            // for example "ab-c_d" turns into "ab+c/d", and the bytes become a String in the
            // platform default charset.
            keywords = keywords.replace("-", "+");
            keywords = keywords.replace("_", "/");
            String decodedKeywords = new String(Base64.decode(keywords));
            Intent mIntent = new Intent(mContext, SearchActivity.class);
            mIntent.putExtra("keywords", decodedKeywords);
            mContext.startActivity(mIntent);

        } else if (host.equals(TYPE_EXT)) {
            /**推荐位加强，特别android端专属的ext链*/
            String urlStr = map.get("url");
            if (TextUtils.isEmpty(urlStr)) {
                return true;
            }
            urlStr = urlStr.replace("-", "+");
            urlStr = urlStr.replace("_", "/");
            String decodedUrl = new String(Base64.decode(urlStr));

            final String apkUrl = decodedUrl;
            if ("apkinstall".equals(act)) {
                // When no update is running and no update dialog is showing, the user must confirm
                // in DownloadDlg before any download starts; otherwise the download starts at once
                // with no dialog.
                if (!Constant.ISUPDATING && !Constant.ISUPDATEDIALOGSHOW) {
                    DownloadDlg.showDownloadDlg(mContext, new DownloadDlg.DownloadListener() {
                        @Override
                        public void onConfirmClick() {
                            // In this confirmed branch completion and failure only show messages;
                            // ISUPDATING is not touched, unlike in the immediate branch below.
                            DownloadJob job = new DownloadJob();
                            job.setUrl(apkUrl);
                            job.setDownloadListener(new DownloadJob.DownloadAppListener() {
                                @Override
                                public void onDownloadComplete() {
                                    PromptManager.showBottomMessage(mContext, mContext.getString(R.string.download_apk_success));
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    File file = new File(job.getLocalFilePath(apkUrl));
                                    // setReadable(true, false) lets every user read the file,
                                    // which the installer needs when it reads it through a file
                                    // Uri; writing stays limited to the owner.
                                    file.setReadable(true, false);
                                    file.setWritable(true, true);
                                    file.setExecutable(true, false);
                                    // The install screen opens only if the file exists;
                                    // FLAG_ACTIVITY_NEW_TASK is needed because it is started from
                                    // the application context rather than from an activity.
                                    if (file.exists()) {
                                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                        BaseApplication.getInstance().startActivity(intent);
                                    }
                                }

                                @Override
                                public void onDownloadFailed() {
                                    PromptManager.showBottomMessage(mContext, mContext.getString(R.string.download_apk_fail_please_reload));
                                }
                            });
                            job.start();
                        }
                    }, bean);

                } else {
                    DownloadJob job = new DownloadJob();
                    job.setUrl(apkUrl);
                    job.setDownloadListener(new DownloadJob.DownloadAppListener() {
                        @Override
                        public void onDownloadComplete() {
                            PromptManager.showBottomMessage(mContext, mContext.getString(R.string.download_apk_success));
                            AnalyticManager.onEvent(mContext, "TV3_download_update_APK_success");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            File file = new File(job.getLocalFilePath(apkUrl));
                            file.setReadable(true, false);
                            file.setWritable(true, true);
                            file.setExecutable(true, false);
                            if (file.exists()) {
                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                BaseApplication.getInstance().startActivity(intent);
                                // ISUPDATING is cleared only when the install screen is launched
                                // or when the download fails; if the completed file is missing,
                                // the flag stays set.
                                Constant.ISUPDATING = false;
                            }
                        }

                        @Override
                        public void onDownloadFailed() {
                            Constant.ISUPDATING = false;
                            PromptManager.showBottomMessage(mContext, mContext.getString(R.string.download_apk_fail_please_update_and_reload));
                            AnalyticManager.onEvent(mContext, "TV3_download_update_APK_fail");
                        }
                    });
                    job.start();
                }
                // apkinstall returns true in either branch, before the download has finished.
                return true;
            } else if ("webview".equals(act)) {
                // webview opens the decoded URL in WebViewActivity; any other act under ext only
                // decodes the url and returns false.
                Intent mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("url", decodedUrl);
                mContext.startActivity(mIntent);
            }
        } else if (INT.equals(host)) {
            /**推荐位加强，特别android端专属的内部链接*/
            if (PAGE_JUMP.equals(act)) {
                String page = map.get("page");

                if(!TextUtils.isEmpty(page)) {
                    // Only the registerVIP page is handled; any other non-empty page returns true
                    // without navigating, and an empty page falls through to false.
                    if (!ACTION_REGISTER_VIP.equals(page)) {
                        return true;
                    }
                    Intent mIntent = new Intent(mContext, UserCenterActivity.class);
                    mContext.startActivity(mIntent);

                    // The analytics event records the recommendation title under home_jump_vip,
                    // after the user center has been launched.
                    HashMap<String, String> jumpMap = new HashMap<String, String>();
                    jumpMap.put("home_jump_vip", bean.getTitle());
                    AnalyticManager.onEvent(mContext, "TV3_home_jump_to_user_center", jumpMap);
                }
            }
        } else if ("void".equals(host)) {
            return true;
        }
        return false;
    }

    /**
     * Each name maps to getQueryParameter, which returns the first decoded value, so a repeated
     * name keeps only its first value; a URL with no query gives an empty map.
     */
    public static Map<String, String> getUrlParams(Uri uri) {
        Map<String, String> map = new HashMap<String, String>();
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        for (String key : queryParameterNames) {
            String queryParameter = uri.getQueryParameter(key);
            map.put(key, queryParameter);
        }
        return map;
    }

    /**
     * Returns null for a missing bean or URL, the prod_type parameter for a task/vip URL (null if
     * that parameter is absent), and an empty string for everything else, including bbinfo, whose
     * outcome arrives later through the callback.
     */
    public static String parseUrl(final TaskListInfoBean taskListInfoBean, final Context mContext) {
        if (taskListInfoBean == null || TextUtils.isEmpty(taskListInfoBean.getUrl())) {
            return null;
        }

        Uri uri = Uri.parse(taskListInfoBean.getUrl());
        String host = uri.getHost();
        Map<String, String> map = getUrlParams(uri);
        String act = map.get("act");
        String prod_type = "";

        if ("task".equals(host)) {
            if ("bbinfo".equals(act)) {
                Map<String, String> reportMap = new HashMap<String, String>();
                reportMap.put("platform", String.valueOf(4));
                reportMap.put("time", String.valueOf(System.currentTimeMillis() / 1000));
                reportMap.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
                // Constant.userInfoDataBean must already be set because its uid is read directly;
                // sign is added last so genSign covers all the other fields.
                reportMap.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
                reportMap.put("accesstoken", Constant.accesstoken);
                reportMap.put("chan", ChannelUtils.getUmengChannel());
                reportMap.put("step", "apply");
                reportMap.put("taskid", String.valueOf(taskListInfoBean.getTaskid()));
                reportMap.put("sign", PayConfig.genSign(reportMap));
                BeanParser<MyCreditsInfoBean> parser = new BeanParser<>(MyCreditsInfoBean.class);
                // The apply request goes to the task's url_apply rather than to the scheme URL,
                // and onEnd closes the progress dialog that onStart showed, whatever the outcome.
                HttpAsyncUtils.post(taskListInfoBean.getUrl_apply(), reportMap, new HttpCallback(parser) {
                    @Override
                    public void onStart() {
                        PromptManager.showProgressDialog(mContext);
                    }

                    @Override
                    public void onEnd(Object bean) {
                        PromptManager.closeProgressDialog();
                        if (bean != null) {
                            MyCreditsInfoBean myCreditsInfoBean = (MyCreditsInfoBean) bean;
                            // Error code 0 opens AccountActivity with the task id and apply URL as
                            // strings; a null bean or any other code shows the same retry message.
                            if (myCreditsInfoBean.getErrorCode() == 0) {
                                Intent mIntent = new Intent(mContext, AccountActivity.class);
                                mIntent.putExtra("taskId", "" + taskListInfoBean.getTaskid());
                                mIntent.putExtra("applyUrl", "" + taskListInfoBean.getUrl_apply());
                                mContext.startActivity(mIntent);
                            } else {
                                PromptManager.showBottomMessage(mContext, "申请任务失败，请重试！");
                            }
                        } else {
                            PromptManager.showBottomMessage(mContext, "申请任务失败，请重试！");
                        }
                    }
                });
            } else if ("vip".equals(act)) {
                prod_type = map.get("prod_type");
            }
        }
        return prod_type;
    }

    /**
     * Handles only ext links whose act is webview, decoding url the same way as the RecommendBean
     * overload; other hosts and acts, or an empty url, do nothing.
     */
    public static void parseUrl(String url, Context mContext) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Map<String, String> map = getUrlParams(uri);
            String act = map.get("act");

            if ("ext".equals(host)) {
                /**推荐位加强，特别android端专属的ext链*/
                String urlStr = map.get("url");
                if (!TextUtils.isEmpty(urlStr)) {
                    urlStr = urlStr.replace("-", "+");
                    urlStr = urlStr.replace("_", "/");
                    String decodedUrl = new String(Base64.decode(urlStr));
                    if ("webview".equals(act)) {
                        Intent mIntent = new Intent(mContext, WebViewActivity.class);
                        mIntent.putExtra("url", decodedUrl);
                        mContext.startActivity(mIntent);
                    }
                }
            }
        }
    }
}
