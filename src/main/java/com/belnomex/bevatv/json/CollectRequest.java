/*
 * Keeps the user's favourites in three SQLite tables through BevaDBOptions: "collect" holds mixed
 * entries as AlbumVideoBean with a type tag, while "collectvideo" and "collectalbum" hold
 * VideoBean and AlbumBean rows. Most methods pass a fixed table name to one BevaDBOptions call.
 * isCollect instead opens its own database handle and queries by id. deleteTab, isTabExist and
 * addCollectTab pass table-level work through to BevaDBOptions.
 */
package com.belnomex.bevatv.json;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.AlbumVideoBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.db.BevaDBOptions;
import com.belnomex.bevatv.db.BevaDataBaseHelper;
import com.belnomex.bevatv.log.Logger;

import java.util.List;

public class CollectRequest {
    /**
     * One BevaDBOptions per instance, created in the constructor and used by every method except
     * isCollect.
     */
    private BevaDBOptions options = null;
    private static final String TAG = "CollectRequest";

    public CollectRequest() {
        options = new BevaDBOptions();
    }

    /**
     * 往collect表中插入一条数据
     * 
     * @param bean
     * @param type
     * @return
     */
    public long insertCollect(Object bean, int type) {
        // type selects the source: 0 reads a VideoBean and 1 an AlbumBean; a wrong pairing throws
        // ClassCastException at the cast.
        AlbumVideoBean albumVideoBean = new AlbumVideoBean();
        if (type == 0) {
            VideoBean videoBean = (VideoBean) bean;
            albumVideoBean.setId(videoBean.getId());
            albumVideoBean.setTitle(videoBean.getTitle());
            albumVideoBean.setCover(videoBean.getCover());
            albumVideoBean.setVid(videoBean.getVid());
            albumVideoBean.setPaid(videoBean.getPaid());
            albumVideoBean.setIshot(videoBean.getIshot());
            albumVideoBean.setIsnew(videoBean.getIsnew());
            albumVideoBean.setTime(videoBean.getTime());
            albumVideoBean.setAlbum(videoBean.getAlbum());
            // The 0/1 type tag is kept on the stored bean, so mixed rows in collect still record
            // which kind they came from.
            albumVideoBean.setType(type);
        } else if (type == 1) {
            AlbumBean albumBean = (AlbumBean) bean;
            albumVideoBean.setId(albumBean.getId());
            albumVideoBean.setTitle(albumBean.getTitle());
            albumVideoBean.setCover(albumBean.getCover());
            // Only albums carry cover_vert, icon and desc; only videos carry vid and album.
            albumVideoBean.setCover_vert(albumBean.getCover_vert());
            albumVideoBean.setIcon(albumBean.getIcon());
            albumVideoBean.setDesc(albumBean.getDesc());
            albumVideoBean.setPaid(albumBean.getPaid());
            albumVideoBean.setIshot(albumBean.getIshot());
            albumVideoBean.setIsnew(albumBean.getIsnew());
            albumVideoBean.setTime(albumBean.getTime());
            albumVideoBean.setType(type);
        }
        // Any other type value skips both branches and inserts a freshly constructed
        // AlbumVideoBean with no fields set.
        return options.insertOne(albumVideoBean, "collect");
    }

    /**
     * 往collectvideo表中插入一条数据
     * 
     * @param bean
     * @return
     */
    public long insertVideoCollect(VideoBean bean) {

        Logger.i("TAG", "添加到单曲收藏表了！！！");
        return options.insertOneVideo(bean, "collectvideo");
    }

    /**
     * 往collectalbum表中插入一条数据
     * 
     * @param bean
     * @return
     */
    public long insertAlbumCollect(AlbumBean bean) {

        Logger.i("TAG", "添加到专辑收藏表了！！！");
        return options.insertOneAlbum(bean, "collectalbum");
    }

    /**
     * 查询collect表中的所有数据
     * 
     * @return
     */
    public List<AlbumVideoBean> queryAllCollect() {
        // The element type is AlbumVideoBean, whichever source type each row was stored from.
        return options.getAlbumVideoList("collect");
    }

    /**
     * 查询collectvideo表中的所有数据
     * 
     * @return
     */
    public List<VideoBean> queryAllVideoCollect() {
        Logger.i("TAG", "查询单曲收藏表了！！！");
        return options.getVideoList("collectvideo");
    }

    /**
     * 查询collectalbum表中的所有数据
     * 
     * @return
     */
    public List<AlbumBean> queryAllAlbumCollect() {
        Logger.i("TAG", "查询专辑收藏表了！！！");
        return options.getAlbumList("collectalbum");

    }

    /**
     * 删除一条collect表的数据
     * 
     * @param bean
     * @return
     */
    public int deleteOneCollect(Object bean) {
        return options.deleteOneAlbumVideo(bean, "collect");
    }

    /**
     * 删除一条collectvideo表的数据
     * 
     * @param bean
     * @return
     */
    public int deleteOneVideoCollect(VideoBean bean) {
        Logger.i("TAG", "删除单曲收藏表一条数据！！！");
        return options.deleteOneVideo(bean, "collectvideo");
    }

    /**
     * 删除一条collectalbum表的数据
     * 
     * @param bean
     * @return
     */
    public int deleteOneAlbumCollect(AlbumBean bean) {
        Logger.i("TAG", "删除专辑收藏表一条数据！！！");
        return options.deleteOneAlbum(bean, "collectalbum");
    }

    /**
     * 清空collect表的所有数据集合
     * 
     * @return
     */
    public int clearAllCollect() {
        // Empties the mixed table only; the per-type tables keep their rows.
        return options.deleteAll("collect");
    }

    /**
     * 清空collectvideo表的所有数据集合
     * 
     * @return
     */
    public int clearAllVideoCollect() {
        Logger.i("TAG", "清空单曲收藏表数据！！！");
        return options.deleteAll("collectvideo");
    }

    /**
     * 清空collectalbum表的所有数据集合
     * 
     * @return
     */
    public int clearAllAlbumCollect() {
        Logger.i("TAG", "清空专辑收藏表数据！！！");
        return options.deleteAll("collectalbum");
    }

    public void deleteTab(String name) {
        Logger.i("TAG", "删除了这张表++++" + name);
        options.deleteOneTab(name);
    }

    /**
     * 判断所要操作的表是否存在
     * 
     * @return
     */
    public boolean isTabExist(String name) {
        return options.isTabExist(name);

    }

    /**
     * 添加表
     */
    public void addCollectTab() {
        Logger.i("TAG", "添加表了！！！");
        options.addCollectTab();
    }

    /**
     * Answers from the per-type tables only: a VideoBean is looked up in collectvideo and an
     * AlbumBean in collectalbum, both by id, so entries written only through insertCollect to the
     * collect table never count.
     */
    public boolean isCollect(Object bean) {
        boolean isExist = false;
        // Each call builds a new helper and opens a readable database, which is closed before
        // returning, so no handle outlives the call.
        BevaDataBaseHelper helper = new BevaDataBaseHelper(
                BaseApplication.getInstance());
        SQLiteDatabase db = helper.getReadableDatabase();
        String tableName = null;
        String whereClause = null;
        String[] whereArgs = null;
        Cursor cursor = null;
        if (bean instanceof VideoBean) {
            tableName = "collectvideo";
            VideoBean videoBean = (VideoBean) bean;
            whereClause = "id = ?";
            // The id is bound as a string argument; for example id 42 becomes "42" for the "id =
            // ?" placeholder.
            whereArgs = new String[] { String.valueOf(videoBean.getId()) };

        } else if (bean instanceof AlbumBean) {
            tableName = "collectalbum";
            AlbumBean albumBean = (AlbumBean) bean;
            whereClause = "id = ?";
            whereArgs = new String[] { String.valueOf(albumBean.getId()) };
        }
        // 其他类型的对象不查询，视为未收藏
        if (tableName != null) {
            cursor = db.query(tableName, null, whereClause, whereArgs, null, null,
                    null);
        }
        if (cursor != null) {
            // One matching row is enough: moveToNext is true if the cursor holds at least one row.
            if (cursor.moveToNext()) {
                Logger.i("CollectRequest", "已收藏");
                isExist = true;
            } else {
                isExist = false;
                Logger.i("CollectRequest", "未收藏");
            }
            cursor.close();
        }
        // The database is closed even when no query ran, for example for an unsupported bean type.
        db.close();
        return isExist;
    }
}
