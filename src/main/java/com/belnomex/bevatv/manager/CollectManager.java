/*
 * Keeps favourited albums and videos in two separate database tables, each capped at 100 entries.
 * Both add methods follow the same rule. Below the cap, the item is deleted and then inserted. At
 * the cap, the oldest entries in getAll's order are dropped, the new item is appended, and the
 * whole table is rewritten. The other methods are single DAO calls for lookup by id, listing and
 * deletion.
 */
package com.belnomex.bevatv.manager;

import com.belnomex.bevatv.bean.collect.CollectVideoAlbumBean;
import com.belnomex.bevatv.bean.collect.CollectVideoBean;
import com.belnomex.bevatv.db.AppDatabase;

import java.util.List;

public class CollectManager {

    public static void addCollectAlbum(CollectVideoAlbumBean collectVideoAlbumBean) {
        List<CollectVideoAlbumBean> list = AppDatabase.getInstance().collectAlbumDao().getAll();
        // Below the cap, the bean is deleted before it is added, so an entry the DAO matches is
        // stored again instead of being inserted beside the old copy.
        if (list.size() < 100) {
            AppDatabase.getInstance().collectAlbumDao().delete(collectVideoAlbumBean);
            AppDatabase.getInstance().collectAlbumDao().add(collectVideoAlbumBean);
        } else {
            // At the cap, entries are trimmed from the front of the list until 99 remain. With 100
            // stored, one is removed and the new album makes 100 again. The table is then cleared
            // and refilled from this list, so the stored set matches it.
            while (list.size() >= 100) {
                list.remove(0);
            }
            list.add(collectVideoAlbumBean);
            // 清空表
            AppDatabase.getInstance().collectAlbumDao().deleteAll();
            AppDatabase.getInstance().collectAlbumDao().add(list.toArray(new CollectVideoAlbumBean[0]));
        }
    }

    public static void deleteCollectAlbum(CollectVideoAlbumBean collectVideoAlbum) {
        AppDatabase.getInstance().collectAlbumDao().delete(collectVideoAlbum);
    }

    /*判断节目是否被收藏*/
    public static boolean isAlbumCollect(CollectVideoAlbumBean collectVideoAlbum) {
        // The lookup is by id only; any returned row counts as collected.
        List<CollectVideoAlbumBean> collectAlbum = AppDatabase.getInstance().collectAlbumDao().getCollectAlbum(collectVideoAlbum.getId());
        if (collectAlbum != null && collectAlbum.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /*获取所有收藏节目*/
    public static List<CollectVideoAlbumBean> getAllCollectAlbum() {
        return AppDatabase.getInstance().collectAlbumDao().getAll();
    }

    /*删除所有收藏的节目*/
    public static void deleteAllAlbum() {
        AppDatabase.getInstance().collectAlbumDao().deleteAll();
    }

    public static void addCollectVideo(CollectVideoBean collectVideoBean) {
        List<CollectVideoBean> list = AppDatabase.getInstance().collectVideoDao().getAll();
        // Follows the same 100-entry rule as addCollectAlbum, applied to the video table.
        if (list.size() < 100) {
            AppDatabase.getInstance().collectVideoDao().delete(collectVideoBean);
            AppDatabase.getInstance().collectVideoDao().add(collectVideoBean);
        } else {
            while (list.size() >= 100) {
                list.remove(0);
            }
            list.add(collectVideoBean);
            // 清空表
            AppDatabase.getInstance().collectVideoDao().deleteAll();
            AppDatabase.getInstance().collectVideoDao().add(list.toArray(new CollectVideoBean[0]));
        }
    }

    public static void deleteCollectVideo(CollectVideoBean collectVideoAlbum) {
        AppDatabase.getInstance().collectVideoDao().delete(collectVideoAlbum);
    }

    /*判断节目是否被收藏*/
    public static boolean isVideoCollect(CollectVideoBean collectVideoAlbum) {
        // As with albums, the lookup is by id only, and any matching row means collected.
        List<CollectVideoBean> collectAlbum = AppDatabase.getInstance().collectVideoDao().getCollectVideo(collectVideoAlbum.getId());
        if (collectAlbum != null && collectAlbum.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /*获取所有收藏节目*/
    public static List<CollectVideoBean> getAllCollectVideo() {
        return AppDatabase.getInstance().collectVideoDao().getAll();
    }

    /*删除所有收藏的节目*/
    public static void deleteAllVideo() {
        AppDatabase.getInstance().collectVideoDao().deleteAll();
    }


}
