/*
 * Mirrors the server's paid album list for the current user into the local database.
 * refreshPaidAlbums checks that config and user info are loaded, then starts refreshPaidAlbum at
 * page 1. refreshPaidAlbum fetches one page per call, stores each album by id, and recurses to the
 * next page while the reported total exceeds what has been requested so far. Each level ends by
 * calling deleteExpire against the list of everything downloaded, which all levels share.
 */
package com.belnomex.bevatv.utils;

import android.text.TextUtils;

import com.belnomex.bevatv.bean.PaidAlbumBean;
import com.belnomex.bevatv.bean.PaidAlbumFilterInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.db.SyncDBOptions;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpSyncUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefreshPaidAlbumUtils {

    /**
     * 分页处理
     */
    private static final int COUNT = 50;

    public static void refreshPaidAlbums() {
        if (Constant.CONFIGBEAN != null && Constant.userInfoDataBean != null) {
            int page = 1;
            String url = Constant.CONFIGBEAN.getPaid_albumlist();
            if (!TextUtils.isEmpty(url)) {
                // A single list passed through every recursive page call, accumulating each album
                // received.
                List<PaidAlbumBean> requestDownList = new ArrayList<PaidAlbumBean>();
                refreshPaidAlbum(page, url, requestDownList);
            }
        }
    }

    private static void refreshPaidAlbum(int page, String url, List<PaidAlbumBean> requestDownList) {
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("platform", String.valueOf(4));
            map.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
            map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
            map.put("prod_type", String.valueOf(101));
            map.put("prod_extra", "detail");//详版信息
            map.put("page", String.valueOf(page));
            map.put("cnt", String.valueOf(COUNT));
            map.put("accesstoken", Constant.accesstoken);
            // The sign is put last so PayConfig.genSign is given every other parameter; any field
            // added after this line is left out of the signature.
            map.put("sign", PayConfig.genSign(map));
            String body = HttpSyncUtils.post(Constant.CONFIGBEAN.getPaid_albumlist(), map);
            Logger.i("RefreshPaidAlbumUtils", "body====" + body + "====page=====" + page);
            if (!TextUtils.isEmpty(body)) {
                PaidAlbumFilterInfoBean infoBean = HttpSyncUtils.parseJson(body, PaidAlbumFilterInfoBean.class);
                if (infoBean != null && infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                    List<PaidAlbumBean> paidAlbumList = infoBean.getData().getData();
                    SyncDBOptions options = SyncDBOptions.newInstansce();
                    if (paidAlbumList != null && paidAlbumList.size() > 0) {
                        for (PaidAlbumBean paidAlbum : paidAlbumList) {
                            requestDownList.add(paidAlbum);
                            // An album already stored under the same id is updated instead of
                            // added again, so repeated ids overwrite the earlier row.
                            if (options.getPaidAlbumById(paidAlbum.getAlbumId()) == null) {
                                options.addPaidAlbum(paidAlbum);
                            } else {
                                options.updatePaidAlbum(paidAlbum);
                            }
                        }
                    }
                    // For a total of 120: page 1 covers 50 and recurses, page 2 covers 100 and
                    // recurses, page 3 covers 150 and stops.
                    if (infoBean.getData().getTotal() > page * COUNT) {
                        refreshPaidAlbum(page + 1, url, requestDownList);
                    }
                    // Runs after the recursion returns, so it executes once per page level; by
                    // then the shared list already holds the albums from every later page as well.
                    deleteExpire(requestDownList, infoBean.getData().getTotal());
                } else {
                    // A parsed body with a non-zero error code or no data is counted as a failure,
                    // while an empty body is counted as a network error.
                    NetUtil.analyticNetFail("paid_albumlist");
                }
            } else {
                NetUtil.analyticNetError("paid_albumlist");
            }
        }
    }

    /**
     * 删除数据库中不在本次请求结果里的付费专辑；总数为0时全部删除
     */
    private static void deleteExpire(List<PaidAlbumBean> requestDownList, int total) {
        if (total == 0) {
            SyncDBOptions.newInstansce().deleteAllPaidAlbum();
        } else {
            List<PaidAlbumBean> allPaidAlbum = SyncDBOptions.newInstansce().getAllPaidAlbum();
            // A stored album survives only if some album in the accumulated list has the same id,
            // so the cost grows with stored count times downloaded count.
            for (PaidAlbumBean bean : allPaidAlbum) {
                boolean needDelete = true;
                for (PaidAlbumBean requestBean : requestDownList) {
                    if (bean.getAlbumId() == requestBean.getAlbumId()) {
                        needDelete = false;
                    }
                }

                if (needDelete) {
                    SyncDBOptions.newInstansce().deletePaidAlbum(bean);
                }
            }
        }

    }
}
