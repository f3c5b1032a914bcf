/*
 * Exposes one singleton facade over DataBaseManager for paid albums, collections, play history and
 * server sync. Each method forwards to the manager after mapping the caller's type to a manager
 * table code. For videos, type 2 maps to code 1 and type 1 maps to code 3. For albums, only type 2
 * is handled and maps to code 2. Several operations choose between account and local data, or skip
 * work entirely, based on the shared login state in Constant.userInfoDataBean and
 * Constant.accesstoken.
 */
package com.belnomex.bevatv.db;

import android.text.TextUtils;

import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.PaidAlbumBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.nsdLib.Manager.Utils.ThreadManager;

import java.util.List;

/**
 * des:同步数据
 * 收藏，播放历史记录，欲购专辑，
 * 对外提供接口，只使用这个单例，其他类不要使用DataBase类和DataBaseManager，
 *
 */

public class SyncDBOptions {

    private static SyncDBOptions options;
    /**
     * Static, but assigned in the private constructor, so it is set once when the singleton is
     * first built.
     */
    private static DataBaseManager manager;

    private SyncDBOptions() {
        manager = DataBaseManager.newInstansce();
    }

    public static SyncDBOptions newInstansce() {
        if (options == null) {
            // The first null check avoids locking on later calls. The second check, inside the
            // lock, stops two threads that both saw null from each building an instance.
            synchronized (SyncDBOptions.class) {
                if (options == null) {
                    options = new SyncDBOptions();
                }
            }
        }
        return options;
    }


    //==============================欲购专辑操作Start===========================================
    /**
     * 获取所有的欲购专辑
     */
    public List<PaidAlbumBean> getAllPaidAlbum() {
        return manager.getPaidAlbumList();
    }

    /**
     * 根据id 获取欲购专辑
     */
    public PaidAlbumBean getPaidAlbumById(int albumId) {
        return manager.getPaidAlbum(albumId);
    }

    /**
     * 检查此专辑是否存在于欲购专辑中
     */
    public boolean checkExistedInPaidAlbumDB(int albumId) {
        return manager.checkExistedInPaidAlbumDB(albumId);
    }

    public void updatePaidAlbum(PaidAlbumBean paidAlbum) {
        manager.updatePaidAlbum(paidAlbum);
    }

    public void updatePaidAlbumList(List<PaidAlbumBean> paidAlbumList) {
        manager.updatePaidAlbumList(paidAlbumList);
    }

    public void addPaidAlbum(PaidAlbumBean paidAlbum) {
        manager.addPaidAlbum(paidAlbum);
    }

    public void addPaidAlbumList(List<PaidAlbumBean> paidAlbumList) {
        manager.addPaidAlbumList(paidAlbumList);
    }

    /**
     * 删除一个专辑
     */
    public void deletePaidAlbum(PaidAlbumBean paidAlbumBean) {
        manager.deleteOnePaidAlbum(paidAlbumBean);
    }

    /**
     * 删除一组专辑
     */
    public void deletePaidAlbumList(List<PaidAlbumBean> paidAlbumList) {
        manager.deletePaidAlbumList(paidAlbumList);
    }

    public void deleteAllPaidAlbum() {
        manager.deleteAllPaidAlbum();
    }

    public int getPaidAlbumCount() {
        long count = manager.getPaidAlbumCount();
        // Narrows the manager's long count to an int; values above Integer.MAX_VALUE would not
        // fit.
        return (int) count;
    }

    //==============================欲购专辑操作End===========================================





    //================================收藏或播放历史操作Start===========================================

    /**
     * 更新；type 2 对应表1，type 1 对应表3
     */
    public int updateOneVideo(VideoBean videoBean, int type) {
        // For example, updateOneVideo(bean, 2) updates manager table 1, while type 1 updates table
        // 3.
        if (type == 2) {
            return manager.updateOneVideo(videoBean, 1);
        } else if (type == 1) {
            return manager.updateOneVideo(videoBean, 3);
        }
        // Any other type touches nothing and reports 0.
        return 0;
    }

    public int updateOneAlbum(AlbumBean albumBean, int type) {
        // Albums only support type 2; type 1 returns 0.
        if (type == 2) {
            return manager.updateOneAlbum(albumBean, 2);
        }
        return 0;
    }

    /**
     * 获取
     */
    public List<VideoBean> getVideoList(int type) {
        if (type == 2) {
            return manager.getVideoList(1);
        } else if (type == 1) {
            return manager.getVideoList(3);
        }
        // Unsupported types return null rather than an empty list, so callers must check for null.
        return null;
    }

    public List<AlbumBean> getAlbumList(int type) {
        if (type == 2) {
            return manager.getAlbumList(2);
        }
        // Returns null for any type other than 2.
        return null;
    }

    public long insertOneVideo(VideoBean videoBean, int type) {
        if (type == 2) {
            return manager.insertOneVideo(videoBean, 1);
        } else if (type == 1) {
            return manager.insertOneVideo(videoBean, 3);
        }
        // Returns 0 for an unsupported type, without inserting anything.
        return 0;
    }

    public long inserOneAlbum(AlbumBean albumBean, int type) {
        if (type == 2) {
            return manager.insertOneAlbum(albumBean, 2);
        }
        return 0;
    }

    /**
     * 批量插入
     */
    public void insertVideoList(List<VideoBean> videoList, int type) {
        // Any other type is silently ignored.
        if (type == 2) {
            manager.insertVideoList(videoList, 1);
        } else if (type == 1) {
            manager.insertVideoList(videoList, 3);
        }
    }

    public void insertAlbumList(List<AlbumBean> albumList, int type) {
        if (type == 2) {
            manager.insertAlbumList(albumList, 2);
        }
    }

    /**
     * 删除一个视频
     */
    public int deleteOneVideo(VideoBean videoBean, int type) {
        if (type == 2) {
            return manager.deleteOneVideo(videoBean, 1);
        } else if (type == 1) {
            return manager.deleteOneVideo(videoBean, 3);
        }
        return 0;
    }

    public int deleteOneAlbum(AlbumBean albumBean, int type) {
        if (type == 2) {
            return manager.deleteOneAlbum(albumBean, 2);
        }
        return 0;
    }

    /**
     * 删除表
     */
    public int deleteAllVideo(int type) {
        // For type 2, a logged-in user clears the account copy of table 1; otherwise the local
        // copy is cleared.
        if (type == 2) {
            if (Constant.userInfoDataBean != null) {
                return manager.deleteAllAccountDB(1);
            } else {
                return manager.deleteAllLocalDB(1);
            }
        } else if (type == 1) {
            //无论账户信息是否存在，都删除本地的表
            return manager.deleteAllLocalDB(3);
        }
        return 0;
    }

    public int deleteAllAlbum(int type) {
        // Same account-or-local choice as for videos. Any type other than 2 returns 0 in both
        // branches.
        if (Constant.userInfoDataBean != null) {
            if (type == 2) {
                return manager.deleteAllAccountDB(2);
            }
        } else {
            if (type == 2) {
                return manager.deleteAllLocalDB(2);
            }
        }
        return 0;
    }

    public void deleteAllAccount() {
        // Clears the account tables for codes 1 and 2 and the stored upload-failure records. Local
        // tables are left untouched.
        manager.deleteAllAccountDB(1);
        manager.deleteAllAccountDB(2);
        manager.deleteFails();
    }


    /**
     * 是否已经收藏的专辑
     */
    public boolean isAlbumCollect(AlbumBean bean) {
        // bean must not be null; its id is looked up in the account data when logged in and in the
        // default local data otherwise.
        if (Constant.userInfoDataBean != null) {
            return manager.isUserAlbumCollect(bean.getId());
        } else {
            return manager.isDefaultAlbumCollect(bean.getId());
        }
    }

    /**
     * 是否已经收藏的视频
     */
    public boolean isVideoCollect(VideoBean bean) {
        if (Constant.userInfoDataBean != null) {
            return manager.isUserVideoCollect(bean.getId());
        } else {
            return manager.isDefaultVideoCollect(bean.getId());
        }
    }


    //==============================同步操作===========================================

    /**
     * 本地数据插入到服务器
     */
    public void syncLocal2Server() {
        // Does nothing when no user is logged in.
        if (Constant.userInfoDataBean != null) {
            manager.syncLocalToServer();
        }
    }

    /**
     * 同步服务器的数据
     */
    public void syncServerData() {
        // Needs both a user and a non-empty access token. Videos are synced before albums.
        if (Constant.userInfoDataBean != null && !TextUtils.isEmpty(Constant.accesstoken)) {
            manager.syncServerCollectVideos(1);
            manager.syncServerCollectAlbums(1);
        }
    }

    /**
     * 上传所有数据操作失败记录
     */

    public void uploadFailData() {
        // Runs regardless of login state.
        manager.uploadFailDB();
    }

    /**
     * 上传收藏到服务器的操作类型
     */
    public static final String OP_ADD = "add";
    public static final String OP_DEL = "del";

    public void uploadCollect(final String ids, final int type, final String opType) {
        if (Constant.userInfoDataBean != null && !TextUtils.isEmpty(Constant.accesstoken)) {
            // Runs on the nsdLib ThreadManager pool, not DBThreadManager, so the upload does not
            // block the caller. Nothing is queued when the user or token is missing.
            ThreadManager.getThreadProxyPool().submit(new Runnable() {
                @Override
                public void run() {
                    // Here type 1 means videos and type 2 means albums. Any other value queues a
                    // task that does nothing.
                    if (type == 1) {
                        //收藏视频
                        manager.uploadCollectVideo(ids, opType, Constant.userInfoDataBean.getUid());
                    } else if (type == 2) {
                        //收藏专辑
                        manager.uploadCollectAlbum(ids, opType, Constant.userInfoDataBean.getUid());
                    }
                }
            });
        }

    }

}
