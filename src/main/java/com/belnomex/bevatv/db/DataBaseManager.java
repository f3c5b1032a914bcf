/*
 * Keeps on-device SQLite copies of paid albums, favourite videos and albums, watch history and
 * failed sync uploads, and keeps the favourites in step with a remote sync service. One lazily
 * created instance owns five open-helpers. Favourites go to the local helper when
 * Constant.userInfoDataBean is null and to the account helpers when it is set; history always
 * stays local. Each method opens its database, works on it, and closes it before returning.
 * Favourite uploads that fail are stored in the uploadfail table, and uploadFailDB later resends
 * them and then empties that table.
 */
package com.belnomex.bevatv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.PaidAlbumBean;
import com.belnomex.bevatv.bean.SyncAlbumBean;
import com.belnomex.bevatv.bean.SyncVideoInfoBean;
import com.belnomex.bevatv.bean.UploadFailBean;
import com.belnomex.bevatv.bean.UploadResultInfoBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.UrlRequestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The OP_ codes at the end pick the table for the public methods, and each method handles only
 * some of them: 1 and 3 for videos, 2 for albums. Any other value does nothing and returns 0 or
 * null.
 */
public class DataBaseManager {
	private static final String TAG = "DataBaseManager";
	/**
	 * Single shared instance, created on the first call to newInstansce and reused after that.
	 */
	private static DataBaseManager dbManager = null;
	private DefaultDataBaseHelper defaultDBHelper; // 临时收藏数据库(未登录情况下)
	/**
	 * Account-level favourite albums, used while a user is logged in and refilled from the server
	 * by syncServerCollectAlbums.
	 */
	private CollectAlbumDatabaseHelper collectAlbumHelper;
	/**
	 * Account-level favourite videos, used while a user is logged in and refilled from the server
	 * by syncServerCollectVideos.
	 */
	private CollectVideoDatabaseHelper collectVideoHelper;
	/**
	 * Holds the uploadfail table, where uploads rejected by the server wait for uploadFailDB to
	 * resend them.
	 */
	private UploadFailDatabaseHelper uploadHelper;
	/**
	 * Holds the paidalbum table, keyed by its albumId column.
	 */
	private PaidAlbumDatabaseHelper paidAlbumHelper;

	/**
	 * Column names shared by every table below; each string must match the column name in the
	 * helper's table, or getColumnIndex returns -1 and the cursor read fails.
	 */
	private String id = "id";
	private String title = "title";
	private String cover = "cover";
	private String vid = "vid";
	private String paid = "paid";
	private String isnew = "isnew";
	private String ishot = "ishot";
	private String total_vv = "total_vv";
	private String total_fav = "total_fav";
	private String total_cmt = "total_cmt";
	private String ispayed = "ispayed";
	private String total_dl = "total_dl";

	// for album table
	private String icon = "icon";
	private String desc = "desc";
	private String leaf = "leaf";

	private String time = "time";
	private String total = "total";

	private String fee = "fee";
	private String parent = "parent";

	private String type = "type";
	private String cover_vert = "cover_vert";

	private String cover_1080 = "cover_1080";
	private String album = "album";
	private String uid = "uid";

	private String end_time = "end_time";
	private String end_time_fmt = "end_time_fmt";
	private String albumId = "albumId";

	private String prod_type = "prod_type";

	/** 上传失败记录 */
	private String rid = "rid";
	/**
	 * Column names of the uploadfail table. They mirror the request parameters of the same names
	 * so a stored failure can be resent as is.
	 */
	private String rec_type = "rec_type";
	private String rtype = "rtype";
	private String op_type = "op_type";

	/**
	 * Builds all five helpers at once. Creating a helper does not open its database; that happens
	 * on the first get...Database call in a method below.
	 */
	private DataBaseManager(Context context) {
		defaultDBHelper = new DefaultDataBaseHelper(context);
		collectVideoHelper = new CollectVideoDatabaseHelper(context);
		collectAlbumHelper = new CollectAlbumDatabaseHelper(context);
		uploadHelper = new UploadFailDatabaseHelper(context);
		paidAlbumHelper = new PaidAlbumDatabaseHelper(context);

	}

	/**
	 * Double-checked lazy creation guarded by the class lock. The application context is used, so
	 * the singleton does not hold on to any screen that calls it.
	 */
	public static DataBaseManager newInstansce() {
		if (dbManager == null) {
			synchronized (DataBaseManager.class) {
				if (dbManager == null) {
					dbManager = new DataBaseManager(BaseApplication.getInstance());
				}
			}
		}
		return dbManager;
	}

	/** PAID BEGIN */
	public List<PaidAlbumBean> getPaidAlbumList() {
		// Reads every paidalbum row in table order and maps each one with getPaidAlbumFromCursor.
		// An empty table gives an empty list, never null.
		List<PaidAlbumBean> paidAlbums = new ArrayList<PaidAlbumBean>();
		SQLiteDatabase db = paidAlbumHelper.getReadableDatabase();
		Cursor cursor = db.query("paidalbum", null, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			paidAlbums.add(getPaidAlbumFromCursor(cursor));
		}
		cursor.close();
		db.close();
		return paidAlbums;
	}

	/**
	 * Reads the current cursor row. Only the eight columns that getPaidContentValues writes are
	 * read back, so the two methods must list the same fields.
	 */
	private PaidAlbumBean getPaidAlbumFromCursor(Cursor cursor) {
		PaidAlbumBean bean = new PaidAlbumBean();
		bean.setAlbumId(cursor.getInt(cursor.getColumnIndex(albumId)));
		bean.setCover(cursor.getString(cursor.getColumnIndex(cover)));
		bean.setCover_vert(cursor.getString(cursor.getColumnIndex(cover_vert)));
		bean.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
		bean.setEnd_time(cursor.getString(cursor.getColumnIndex(end_time)));
		bean.setEnd_time_fmt(cursor.getString(cursor.getColumnIndex(end_time_fmt)));
		bean.setProd_type(cursor.getString(cursor.getColumnIndex(prod_type)));
		bean.setTitle(cursor.getString(cursor.getColumnIndex(title)));
		return bean;
	}

	/**
	 * Looks a paid album up by albumId. An id of 0 skips the query and returns null, and a missing
	 * row also gives null. When there are several matches, only the first row is used.
	 */
	public PaidAlbumBean getPaidAlbum(int id) {
		PaidAlbumBean paidAlbum = null;
		if (id != 0) {

			SQLiteDatabase db = paidAlbumHelper.getReadableDatabase();
			Cursor cursor = db.query("paidalbum", null, "albumId=?", new String[] { String.valueOf(id), }, null, null,
					null);
			if (cursor.moveToNext()) {
				paidAlbum = getPaidAlbumFromCursor(cursor);
			}
			cursor.close();
			db.close();
		}
		return paidAlbum;
	}

	/**
	 * Inserts one paid album inside its own transaction; null input is ignored. insert returns -1
	 * on failure instead of throwing, so the commit still runs.
	 */
	public synchronized void addPaidAlbum(PaidAlbumBean bean) {
		if (bean != null) {
			SQLiteDatabase db = paidAlbumHelper.getWritableDatabase();
			db.beginTransaction();
			db.insert("paidalbum", null, getPaidContentValues(bean));
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * All inserts share one transaction and are committed together by endTransaction, because
	 * setTransactionSuccessful was called before it. A null or empty list leaves the database
	 * untouched.
	 */
	public synchronized void addPaidAlbumList(List<PaidAlbumBean> newPaidAlbumList) {
		if (newPaidAlbumList != null && newPaidAlbumList.size() != 0) {
			SQLiteDatabase db = paidAlbumHelper.getWritableDatabase();
			db.beginTransaction();
			for (PaidAlbumBean paidAlbum : newPaidAlbumList) {
				db.insert("paidalbum", null, getPaidContentValues(paidAlbum));
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Overwrites every stored field of the row whose albumId matches the bean. If no row matches,
	 * nothing changes and nothing is inserted.
	 */
	public synchronized void updatePaidAlbum(PaidAlbumBean paidAlbum) {
		if (paidAlbum != null) {
			SQLiteDatabase db = paidAlbumHelper.getWritableDatabase();
			db.beginTransaction();
			db.update("paidalbum", getPaidContentValues(paidAlbum), "albumId=?",
					new String[] { String.valueOf(paidAlbum.getAlbumId()), });
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Applies the same per-albumId update for each list element within one transaction. Elements
	 * with no matching row are silently skipped.
	 */
	public synchronized void updatePaidAlbumList(List<PaidAlbumBean> paidAlbumList) {
		if (paidAlbumList != null && paidAlbumList.size() != 0) {
			SQLiteDatabase db = paidAlbumHelper.getWritableDatabase();
			db.beginTransaction();
			for (PaidAlbumBean paidAlbum : paidAlbumList) {
				db.update("paidalbum", getPaidContentValues(paidAlbum), "albumId=?",
						new String[] { String.valueOf(paidAlbum.getAlbumId()), });
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Deletes by albumId only; the other bean fields are ignored.
	 */
	public synchronized void deleteOnePaidAlbum(PaidAlbumBean paidAlbumItem) {
		if (paidAlbumItem != null) {
			SQLiteDatabase db = paidAlbumHelper.getWritableDatabase();
			db.beginTransaction();
			db.delete("paidalbum", "albumId=?", new String[] { String.valueOf(paidAlbumItem.getAlbumId()), });
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Deletes each listed albumId within one transaction; a null or empty list does nothing.
	 */
	public synchronized void deletePaidAlbumList(List<PaidAlbumBean> paidAlbumList) {
		if (paidAlbumList != null && paidAlbumList.size() != 0) {
			SQLiteDatabase db = paidAlbumHelper.getWritableDatabase();
			db.beginTransaction();
			for (PaidAlbumBean paidAlbumItem : paidAlbumList) {
				db.delete("paidalbum", "albumId=?", new String[] { String.valueOf(paidAlbumItem.getAlbumId()), });
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Clears the whole paidalbum table. A null where-clause makes delete remove every row.
	 */
	public synchronized void deleteAllPaidAlbum() {
		SQLiteDatabase db = paidAlbumHelper.getWritableDatabase();
		db.beginTransaction();
		db.delete("paidalbum", null, null);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * count(*) always yields exactly one row, so i stays 0 only when the table is empty.
	 */
	public long getPaidAlbumCount() {
		long i = 0;
		SQLiteDatabase db = paidAlbumHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from paidalbum", null);
		if (cursor.moveToNext()) {
			i = cursor.getLong(0);
		}
		cursor.close();
		db.close();
		return i;
	}

	/**
	 * True when at least one row has this albumId; an id of 0 returns false without querying.
	 */
	public boolean checkExistedInPaidAlbumDB(int id) {
		boolean result = false;
		if (id != 0) {
			SQLiteDatabase db = paidAlbumHelper.getReadableDatabase();
			Cursor cursor = db.query("paidalbum", null, "albumId=?", new String[] { String.valueOf(id), }, null, null,
					null);
			// moveToNext on a new cursor reports whether a first row exists.
			result = cursor.moveToNext();
			cursor.close();
			db.close();
		}
		return result;
	}

	/**
	 * Shared by insert and update, so both always write the same eight columns, keyed by albumId.
	 */
	private ContentValues getPaidContentValues(PaidAlbumBean bean) {
		ContentValues values = new ContentValues();

		values.put(albumId, bean.getAlbumId());
		values.put(title, bean.getTitle());
		values.put(desc, bean.getDesc());
		values.put(cover, bean.getCover());
		values.put(cover_vert, bean.getCover_vert());
		values.put(prod_type, bean.getProd_type());
		values.put(end_time, bean.getEnd_time());
		values.put(end_time_fmt, bean.getEnd_time_fmt());
		return values;
	}

	/** PAID END */

	/**
	 * 未登录时更新临时收藏或观看记录中的视频
	 * 
	 * @param obj
	 *            VideoBean
	 * @param opHelper 1/3
	 * @return 更新的行数
	 */
	public int updateOneVideo(VideoBean obj, int opHelper) {
		// Does anything only while no user is logged in; with a user set it returns 0 and touches
		// no table. uid is stored as 0 in the local tables.
		int result = 0;
		if (Constant.userInfoDataBean == null) {
			if (opHelper == OP_COLLECT_VIDEO) {
				result = updateOneVideo(defaultDBHelper, obj, 0, "collectvideo");
			} else if (opHelper == OP_RECORD_VIDEO) {
				result = updateOneVideo(defaultDBHelper, obj, 0, "recordvideo");
			}
		}
		return result;
	}

	/**
	 * 未登录时更新临时收藏中的专辑
	 * 
	 * @param obj
	 *            AlbumBean
	 * @param opHelper 2
	 * @return 更新的行数
	 */
	public int updateOneAlbum(AlbumBean obj, int opHelper) {
		// Like updateOneVideo, this acts only on the local collectalbum table with no user logged
		// in, and only for OP_COLLECT_ALBUM.
		int result = 0;
		if (Constant.userInfoDataBean == null) {
			if (opHelper == OP_COLLECT_ALBUM) {
				result = updateOneAlbum(defaultDBHelper, obj, 0, "collectalbum");
			}
		}
		return result;
	}

	/***
	 * 根据用户是否登录选择临时收藏还是账户收藏
	 * 
	 * @param opHelper 1/3
	 * @return 对应数据表中的视频列表
	 */
	public List<VideoBean> getVideoList(int opHelper) {
		// Favourite videos follow the login state, but watch history is always read from the local
		// helper, even when logged in. Any other code returns null.
		List<VideoBean> videos = null;
		if (opHelper == OP_COLLECT_VIDEO) {
			if (Constant.userInfoDataBean != null) {
				videos = getCollectVideos(collectVideoHelper);
			} else {
				videos = getCollectVideos(defaultDBHelper);
			}
		} else if (opHelper == OP_RECORD_VIDEO) {
			// getRecordVideos also deletes history rows beyond the newest 20, so this read can
			// change the table.
			videos = getRecordVideos(defaultDBHelper);
		}
		return videos;
	}

	/***
	 * 根据用户是否登录选择临时收藏还是账户收藏
	 * 
	 * @param opHelper
	 *            2
	 * @return 对应数据表中的专辑列表
	 */
	public List<AlbumBean> getAlbumList(int opHelper) {
		// Returns null for any code other than OP_COLLECT_ALBUM, whatever the login state.
		List<AlbumBean> albums = null;
		if (Constant.userInfoDataBean != null) {
			if (opHelper == OP_COLLECT_ALBUM) {
				albums = getCollectAlbums(collectAlbumHelper);
			}
		} else {
			if (opHelper == OP_COLLECT_ALBUM) {
				albums = getCollectAlbums(defaultDBHelper);
			}
		}
		return albums;
	}

	/**
	 * 根据用户是否登录选择临时收藏还是账户收藏
	 * 
	 * @param obj
	 *            VideoBean
	 * @param opHelper 1/3
	 * @return 根据用户是否登录将obj插入到正确的数据表
	 */
	public long insertOneVideo(VideoBean obj, int opHelper) {
		// Logged in, the row is tagged with the user's uid; otherwise the uid is 0. The result is
		// the row id from replace, -1 when the write fails, or 0 for an unknown code.
		long result = 0;
		if (opHelper == OP_COLLECT_VIDEO) {
			if (Constant.userInfoDataBean != null) {
				result = insertOneVideo(collectVideoHelper, obj, Constant.userInfoDataBean.getUid(), "collectvideo");
			} else {
				result = insertOneVideo(defaultDBHelper, obj, 0, "collectvideo");
			}
		} else if (opHelper == OP_RECORD_VIDEO) {
			result = insertOneVideo(defaultDBHelper, obj, 0, "recordvideo");
		}
		return result;
	}

	/**
	 * 根据用户是否登录选择临时收藏还是账户收藏
	 * 
	 * @param obj
	 *            AlbumBean
	 * @param opHelper 2
	 * @return 根据用户是否登录将obj插入到正确的数据表
	 */
	public long insertOneAlbum(AlbumBean obj, int opHelper) {
		// Same routing as insertOneVideo, but only for OP_COLLECT_ALBUM; the account table gets
		// the logged-in uid and the local table gets 0.
		long result = 0;
		if (Constant.userInfoDataBean != null) {
			if (opHelper == OP_COLLECT_ALBUM) {
				result = insertOneAlbum(collectAlbumHelper, obj, Constant.userInfoDataBean.getUid(), "collectalbum");
			}
		} else {
			if (opHelper == OP_COLLECT_ALBUM) {
				result = insertOneAlbum(defaultDBHelper, obj, 0, "collectalbum");
			}
		}
		return result;
	}

	/**
	 * 根据用户是否登录选择临时收藏还是账户收藏
	 * 
	 * @param mVideos
	 *            VideoBean列表
	 * @param opHelper 1/3
	 */
	public void insertVideoList(List<VideoBean> mVideos, int opHelper) {
		// The list must not be null, since the private overload iterates it directly. History
		// always goes to the local table with uid 0.
		if (opHelper == OP_COLLECT_VIDEO) {
			if (Constant.userInfoDataBean != null) {
				insertVideoList(collectVideoHelper, mVideos, Constant.userInfoDataBean.getUid(), "collectvideo");
			} else {
				insertVideoList(defaultDBHelper, mVideos, 0, "collectvideo");
			}
		} else if (opHelper == OP_RECORD_VIDEO) {
			insertVideoList(defaultDBHelper, mVideos, 0, "recordvideo");
		}
	}

	/**
	 * 根据用户是否登录选择临时收藏还是账户收藏
	 * 
	 * @param mAlbums
	 *            AlbumBean列表
	 * @param opHelper 2
	 */
	public void insertAlbumList(List<AlbumBean> mAlbums, int opHelper) {

		// Routes to the account or local collectalbum table; mAlbums must not be null for the
		// matching branch.
		if (Constant.userInfoDataBean != null) {
			if (opHelper == OP_COLLECT_ALBUM) {
				insertAlbumList(collectAlbumHelper, mAlbums, Constant.userInfoDataBean.getUid(), "collectalbum");
			}
		} else {
			if (opHelper == OP_COLLECT_ALBUM) {
				insertAlbumList(defaultDBHelper, mAlbums, 0, "collectalbum");
			}
		}
	}

	/**
	 * 根据用户是否登录选择临时收藏还是账户收藏
	 * 
	 * @param obj
	 *            VideoBean
	 * @param opHelper 1/3
	 * @return 删除的行数
	 */
	public int deleteOneVideo(VideoBean obj, int opHelper) {
		// Deletes by the bean's id only. obj is dereferenced only when the code matches, so a null
		// obj with an unknown code returns 0.
		int result = 0;
		if (opHelper == OP_COLLECT_VIDEO) {
			if (Constant.userInfoDataBean != null) {
				result = deleteOne(collectVideoHelper, obj.getId(), "collectvideo");
			} else {
				result = deleteOne(defaultDBHelper, obj.getId(), "collectvideo");
			}
		} else if (opHelper == OP_RECORD_VIDEO) {
			result = deleteOne(defaultDBHelper, obj.getId(), "recordvideo");
		}
		return result;
	}

	/**
	 * 根据用户是否登录选择临时收藏还是账户收藏
	 * 
	 * @param obj
	 *            AlbumBean
	 * @param opHelper 2
	 * @return 删除的行数
	 */
	public int deleteOneAlbum(AlbumBean obj, int opHelper) {
		// Removes the album with obj's id from the account or local collectalbum table; returns
		// the number of rows deleted.
		int result = 0;
		if (Constant.userInfoDataBean != null) {
			if (opHelper == OP_COLLECT_ALBUM) {
				result = deleteOne(collectAlbumHelper, obj.getId(), "collectalbum");
			}
		} else {
			if (opHelper == OP_COLLECT_ALBUM) {
				result = deleteOne(defaultDBHelper, obj.getId(), "collectalbum");
			}
		}
		return result;
	}

	/**
	 * 清空账户数据库
	 * 
	 * @param opHelper
	 *            1-清空账户视频收藏库;2-清空账户专辑收藏库
	 */
	public int deleteAllAccountDB(int opHelper) {
		// Account tables hold no history, so OP_RECORD_VIDEO falls through and returns 0.
		int result = 0;
		if (opHelper == OP_COLLECT_VIDEO) {
			result = deleteAll(collectVideoHelper, "collectvideo");
		} else if (opHelper == OP_COLLECT_ALBUM) {
			result = deleteAll(collectAlbumHelper, "collectalbum");
		}
		return result;
	}

	/**
	 * 清空本地数据库
	 * 
	 * @param opHelper
	 *            1-清空本地视频收藏库;2-清空本地专辑收藏库;3-清空观看记录
	 */
	public int deleteAllLocalDB(int opHelper) {
		// Empties one local table and returns how many rows were removed.
		int result = 0;
		if (opHelper == OP_COLLECT_VIDEO) {
			result = deleteAll(defaultDBHelper, "collectvideo");
		} else if (opHelper == OP_RECORD_VIDEO) {
			result = deleteAll(defaultDBHelper, "recordvideo");
		} else if (opHelper == OP_COLLECT_ALBUM) {
			result = deleteAll(defaultDBHelper, "collectalbum");
		}
		return result;
	}

	/** 根据id更新视频 */
	private synchronized int updateOneVideo(SQLiteOpenHelper helper, VideoBean obj, int uid, String tabName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(this.uid, uid);
		values.put(title, obj.getTitle());
		values.put(album, obj.getAlbum());
		values.put(cover, obj.getCover());
		values.put(ishot, obj.getIshot());
		values.put(paid, obj.getPaid());
		values.put(isnew, obj.getIsnew());
		values.put(vid, obj.getVid());
		values.put(ispayed, obj.isPayed() ? 1 : 0);
		values.put(total_cmt, obj.getTotal_cmt());
		values.put(total_vv, obj.getTotal_vv());
		values.put(total_fav, obj.getTotal_fav());
		values.put(total_dl, obj.getTotal_dl());
		// id and time are not in the values, so the row keeps its key and its stored time. The
		// result is the number of rows changed, 0 when no row has that id.
		int result = db.update(tabName, values, "id = ?", new String[] { String.valueOf(obj.getId()) });
		db.close();
		return result;
	}

	/**
	 * 根据id更新专辑
	 * 
	 * @param tabName 表名
	 */
	private synchronized int updateOneAlbum(SQLiteOpenHelper helper, AlbumBean obj, int uid, String tabName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(this.uid, uid);
		values.put(title, obj.getTitle());
		values.put(cover_vert, obj.getCover_vert());
		values.put(cover, obj.getCover());
		values.put(ishot, obj.getIshot());
		values.put(paid, obj.getPaid());
		values.put(isnew, obj.getIsnew());
		values.put(desc, obj.getDesc());
		values.put(icon, obj.getIcon());
		values.put(leaf, obj.getLeaf());
		values.put(total, obj.getTotal());
		values.put(fee, obj.getFee());
		values.put(parent, obj.getParent());
		values.put(cover_1080, obj.getCover_1080());
		// Returns the number of updated rows; 0 means the album is not in this table.
		int result = db.update(tabName, values, "id = ?", new String[] { String.valueOf(obj.getId()) });
		db.close();
		return result;
	}

	/**
	 * 插入id, 完成视频收藏、历史记录的数据库写入
	 * 
	 * @param tabName 表名
	 */
	private synchronized long insertOneVideo(SQLiteOpenHelper helper, VideoBean obj, int uid, String tabName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(id, obj.getId());
		values.put(this.uid, uid);
		values.put(title, obj.getTitle());
		values.put(album, obj.getAlbum());
		values.put(cover, obj.getCover());
		values.put(ishot, obj.getIshot());
		values.put(paid, obj.getPaid());
		values.put(isnew, obj.getIsnew());
		values.put(vid, obj.getVid());
		values.put(ispayed, obj.isPayed() ? 1 : 0);
		values.put(total_cmt, obj.getTotal_cmt());
		values.put(total_vv, obj.getTotal_vv());
		values.put(total_fav, obj.getTotal_fav());
		values.put(total_dl, obj.getTotal_dl());
		// replace inserts the row, or on a unique-key conflict removes the old row and inserts
		// this one, so adding an item that is already stored refreshes it instead of failing.
		long returnId = db.replace(tabName, null, values);
		db.close();
		return returnId;
	}

	/**
	 * 插入id, 完成专辑收藏数据库写入
	 * 
	 * @param tabName 表名
	 */
	private synchronized long insertOneAlbum(SQLiteOpenHelper helper, AlbumBean obj, int uid, String tabName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(id, obj.getId());
		values.put(this.uid, uid);
		values.put(title, obj.getTitle());
		values.put(cover_vert, obj.getCover_vert());
		values.put(cover, obj.getCover());
		values.put(ishot, obj.getIshot());
		values.put(paid, obj.getPaid());
		values.put(isnew, obj.getIsnew());
		values.put(desc, obj.getDesc());
		values.put(icon, obj.getIcon());
		values.put(leaf, obj.getLeaf());
		values.put(total, obj.getTotal());
		values.put(fee, obj.getFee());
		values.put(parent, obj.getParent());
		values.put(cover_1080, obj.getCover_1080());

		// Returns the new row id, or -1 if replace fails.
		long returnId = db.replace(tabName, null, values);
		db.close();
		return returnId;
	}

	/**
	 * 插入id, 完成视频收藏、历史记录的数据库批量写入
	 * 
	 * @param tabName 表名
	 */
	private synchronized void insertVideoList(SQLiteOpenHelper helper, List<VideoBean> mVideos, int uid, String tabName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// One transaction for the whole list avoids a separate commit per row. A replace that
		// fails returns -1 rather than throwing, so the rest of the batch is still committed.
		db.beginTransaction();
		for (VideoBean videobean : mVideos) {
			ContentValues values = new ContentValues();
			values.put(id, videobean.getId());
			values.put(this.uid, uid);
			values.put(title, videobean.getTitle());
			values.put(album, videobean.getAlbum());
			values.put(cover, videobean.getCover());
			values.put(ishot, videobean.getIshot());
			values.put(paid, videobean.getPaid());
			values.put(isnew, videobean.getIsnew());
			values.put(vid, videobean.getVid());
			values.put(ispayed, videobean.isPayed() ? 1 : 0);
			values.put(total_cmt, videobean.getTotal_cmt());
			values.put(total_vv, videobean.getTotal_vv());
			values.put(total_fav, videobean.getTotal_fav());
			values.put(total_dl, videobean.getTotal_dl());
			db.replace(tabName, null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * 插入id, 完成专辑数据库批量写入
	 * 
	 * @param tabName 表名
	 */
	private synchronized void insertAlbumList(SQLiteOpenHelper helper, List<AlbumBean> mAlbums, int uid, String tabName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		for (AlbumBean albumBean : mAlbums) {
			ContentValues values = new ContentValues();
			values.put(id, albumBean.getId());
			values.put(this.uid, uid);
			values.put(title, albumBean.getTitle());
			values.put(cover_vert, albumBean.getCover_vert());
			values.put(cover, albumBean.getCover());
			values.put(ishot, albumBean.getIshot());
			values.put(paid, albumBean.getPaid());
			values.put(isnew, albumBean.getIsnew());
			values.put(desc, albumBean.getDesc());
			values.put(icon, albumBean.getIcon());
			values.put(leaf, albumBean.getLeaf());
			values.put(total, albumBean.getTotal());
			values.put(fee, albumBean.getFee());
			values.put(parent, albumBean.getParent());
			values.put(cover_1080, albumBean.getCover_1080());
			db.replace(tabName, null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Deletes rows matching the id inside a transaction and returns how many were removed; 0 if
	 * none matched.
	 */
	private synchronized int deleteOne(SQLiteOpenHelper helper, int id, String tabName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		int result = db.delete(tabName, "id = ?", new String[] { String.valueOf(id) });
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return result;
	}

	/**
	 * Empties tabName in the given helper's database and returns the removed row count.
	 */
	private synchronized int deleteAll(SQLiteOpenHelper helper, String tabName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int result = db.delete(tabName, null, null);
		db.close();
		return result;
	}

	/***
	 * 查询观看记录，超出20条的部分从数据库删除
	 * 
	 * @param helper
	 * @return 最近的观看记录
	 */
	public synchronized List<VideoBean> getRecordVideos(SQLiteOpenHelper helper) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		// Newest first, so list positions 20 and up hold the oldest entries, which are the ones
		// removed below.
		Cursor cursor = db.query("recordvideo", null, null, null, null, null, "time desc");
		List<VideoBean> videos = new ArrayList<VideoBean>();
		VideoBean videobean;
		String valuetime = null;
		// Parsing with this pattern reads only the leading year-month-day of the stored string,
		// and format writes back just that part, so any clock part is dropped. If parsing fails,
		// the bean's time stays unset and the row is still returned.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		while (cursor.moveToNext()) {
			videobean = new VideoBean();
			videobean.setId(cursor.getInt(cursor.getColumnIndex(id)));
			videobean.setTitle(cursor.getString(cursor.getColumnIndex(title)));
			videobean.setCover(cursor.getString(cursor.getColumnIndex(cover)));
			videobean.setVid(cursor.getString(cursor.getColumnIndex(vid)));
			videobean.setAlbum(cursor.getInt(cursor.getColumnIndex(album)));
			videobean.setPaid(cursor.getInt(cursor.getColumnIndex(paid)));
			videobean.setIsnew(cursor.getInt(cursor.getColumnIndex(isnew)));
			videobean.setIshot(cursor.getInt(cursor.getColumnIndex(ishot)));
			videobean.setTotal_vv(cursor.getInt(cursor.getColumnIndex(total_vv)));
			videobean.setTotal_fav(cursor.getInt(cursor.getColumnIndex(total_fav)));
			videobean.setTotal_cmt(cursor.getInt(cursor.getColumnIndex(total_cmt)));
			videobean.setTotal_dl(cursor.getInt(cursor.getColumnIndex(total_dl)));
			videobean.setIsPayed(cursor.getInt(cursor.getColumnIndex(ispayed)) == 1);

			String dbtime = cursor.getString(cursor.getColumnIndex(time));
			try {
				valuetime = sdf.format(sdf.parse(dbtime));
				videobean.setTime(valuetime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			videos.add(videobean);
		}
		if (videos != null) {
			// Example: 23 rows give list indexes 0 to 22. Indexes 20, 21 and 22 are deleted from
			// the table by id, and the first 20 are returned.
			if (videos.size() > 20) {
				for (int i = 20; i < videos.size(); i++) {
					// Deletes go by id, so every row with that id is removed, not just the one
					// read here.
					db.delete("recordvideo", "id = ?", new String[] { String.valueOf(videos.get(i).getId()) });
				}
				// 只返回20条观看记录
				videos = videos.subList(0, 20);
			}
		}
		// The deletes take effect only here; endTransaction without the success mark would roll
		// them back.
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		db.close();
		return videos;
	}

	/***
	 * 查询收藏视频
	 * 
	 * @param helper
	 * @return 收藏视频列表
	 */
	public synchronized List<VideoBean> getCollectVideos(SQLiteOpenHelper helper) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The transaction wraps only a read here; it commits nothing and just holds the connection
		// through the loop.
		db.beginTransaction();
		Cursor cursor = db.query("collectvideo", null, null, null, null, null, "time desc");
		List<VideoBean> videos = new ArrayList<VideoBean>();
		VideoBean videobean;
		String valuetime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		while (cursor.moveToNext()) {
			videobean = new VideoBean();
			videobean.setId(cursor.getInt(cursor.getColumnIndex(id)));
			videobean.setTitle(cursor.getString(cursor.getColumnIndex(title)));
			videobean.setCover(cursor.getString(cursor.getColumnIndex(cover)));
			videobean.setVid(cursor.getString(cursor.getColumnIndex(vid)));
			videobean.setAlbum(cursor.getInt(cursor.getColumnIndex(album)));
			videobean.setPaid(cursor.getInt(cursor.getColumnIndex(paid)));
			videobean.setIsnew(cursor.getInt(cursor.getColumnIndex(isnew)));
			videobean.setIshot(cursor.getInt(cursor.getColumnIndex(ishot)));
			videobean.setTotal_vv(cursor.getInt(cursor.getColumnIndex(total_vv)));
			videobean.setTotal_fav(cursor.getInt(cursor.getColumnIndex(total_fav)));
			videobean.setTotal_cmt(cursor.getInt(cursor.getColumnIndex(total_cmt)));
			videobean.setTotal_dl(cursor.getInt(cursor.getColumnIndex(total_dl)));
			videobean.setIsPayed(cursor.getInt(cursor.getColumnIndex(ispayed)) == 1);

			String dbtime = cursor.getString(cursor.getColumnIndex(time));
			try {
				valuetime = sdf.format(sdf.parse(dbtime));
				videobean.setTime(valuetime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			videos.add(videobean);
		}
		cursor.close();
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return videos;
	}

	/***
	 * 查询收藏专辑
	 * 
	 * @param helper
	 * @return 收藏专辑列表
	 */
	public synchronized List<AlbumBean> getCollectAlbums(SQLiteOpenHelper helper) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		Cursor cursor = db.query("collectalbum", null, null, null, null, null, "time desc");
		List<AlbumBean> albums = new ArrayList<AlbumBean>();
		AlbumBean albumBean;
		while (cursor.moveToNext()) {
			albumBean = new AlbumBean();
			albumBean.setId(cursor.getInt(cursor.getColumnIndex(id)));
			albumBean.setTitle(cursor.getString(cursor.getColumnIndex(title)));
			albumBean.setCover(cursor.getString(cursor.getColumnIndex(cover)));
			albumBean.setCover_vert(cursor.getString(cursor.getColumnIndex(cover_vert)));
			albumBean.setIcon(cursor.getString(cursor.getColumnIndex(icon)));
			albumBean.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
			albumBean.setPaid(cursor.getInt(cursor.getColumnIndex(paid)));
			albumBean.setIsnew(cursor.getInt(cursor.getColumnIndex(isnew)));
			albumBean.setIshot(cursor.getInt(cursor.getColumnIndex(ishot)));
			albumBean.setLeaf(cursor.getInt(cursor.getColumnIndex(leaf)));
			albumBean.setTotal(cursor.getInt(cursor.getColumnIndex(total)));
			// The time column is read here, but the insert and update methods never write it.
			albumBean.setTime(cursor.getString(cursor.getColumnIndex(time)));
			albumBean.setFee(cursor.getInt(cursor.getColumnIndex(fee)));
			albumBean.setParent(cursor.getInt(cursor.getColumnIndex(parent)));
			albumBean.setCover_1080(cursor.getString(cursor.getColumnIndex(cover_1080)));

			albums.add(albumBean);
		}
		cursor.close();
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return albums;
	}

	/***
	 * 判断该专辑是否在账户收藏列表中
	 * 
	 * @param id 专辑id
	 * @return true:已收藏；false:未收藏
	 */
	public synchronized boolean isUserAlbumCollect(int id) {
		boolean isCollected = false;
		SQLiteDatabase db = collectAlbumHelper.getReadableDatabase();
		Cursor cursor = db.query("collectalbum", null, "id = ?", new String[] { String.valueOf(id) }, null, null,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				Logger.i(TAG, "已收藏");
				isCollected = true;
			} else {
				Logger.i(TAG, "未收藏");
				isCollected = false;
			}
			cursor.close();
		}
		db.close();
		return isCollected;
	}

	/**
	 * Same check as isUserAlbumCollect, but on the local collectalbum table.
	 */
	public synchronized boolean isDefaultAlbumCollect(int id) {
		boolean isCollected = false;
		SQLiteDatabase db = defaultDBHelper.getReadableDatabase();
		Cursor cursor = db.query("collectalbum", null, "id = ?", new String[] { String.valueOf(id) }, null, null,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				Logger.i(TAG, "已收藏");
				isCollected = true;
			} else {
				Logger.i(TAG, "未收藏");
				isCollected = false;
			}
			cursor.close();
		}
		db.close();
		return isCollected;
	}

	/**
	 * 判断当前视频是否已收藏
	 * 
	 * @param id 视频id
	 * @return true:该视频已收藏；false:该视频未收藏
	 */
	public synchronized boolean isUserVideoCollect(int id) {
		boolean isCollected = false;
		SQLiteDatabase db = collectVideoHelper.getReadableDatabase();
		Cursor cursor = db.query("collectvideo", null, "id = ?", new String[] { String.valueOf(id) }, null, null,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				Logger.i(TAG, "已收藏");
				isCollected = true;
			} else {
				Logger.i(TAG, "未收藏");
				isCollected = false;
			}
			cursor.close();
		}
		db.close();
		return isCollected;
	}

	/**
	 * Checks the local collectvideo table, which is the one used while no user is logged in.
	 */
	public synchronized boolean isDefaultVideoCollect(int id) {
		boolean isCollected = false;
		SQLiteDatabase db = defaultDBHelper.getReadableDatabase();
		Cursor cursor = db.query("collectvideo", null, "id = ?", new String[] { String.valueOf(id) }, null, null,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				Logger.i(TAG, "已收藏");
				isCollected = true;
			} else {
				Logger.i(TAG, "未收藏");
				isCollected = false;
			}
			cursor.close();
		}
		db.close();
		return isCollected;
	}

	/** 日志输出用的请求参数，不含accesstoken */
	private static String mapForLog(Map<String, String> params) {
		// Works on a copy, so removing accesstoken affects only the logged text, not the map that
		// is sent.
		Map<String, String> logMap = new HashMap<String, String>(params);
		logMap.remove("accesstoken");
		return UrlRequestUtils.mapToUrlString(logMap);
	}

	/**
	 * 向服务器提交收藏记录
	 * 
	 * @param rec_type
	 *            记录类型
	 * @param rid
	 *            记录id，多个id中间用逗号分隔
	 * @param rtype
	 *            记录属性类型：1-单曲，2-专辑
	 * @param opType
	 *            操作类型，如add
	 */
	private int uploadData(int rec_type, String rid, int rtype, String opType, int uid) {
		// Sends one sync operation for a comma-separated id list. Unlike the two uploadCollect
		// methods, a failure here is not saved for a retry.
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("uid", String.valueOf(uid));
		reqMap.put("platform", String.valueOf(4));
		reqMap.put("rec_type", String.valueOf(rec_type));
		reqMap.put("rid", rid);
		reqMap.put("rtype", String.valueOf(rtype));
		reqMap.put("op", opType);
		reqMap.put("accesstoken", Constant.accesstoken);
		reqMap.put("time", String.valueOf((System.currentTimeMillis() / 1000)));
		// The signature covers every parameter put so far, time and accesstoken included, so sign
		// must be added last and no field may change after it.
		String sign = PayConfig.genSign(reqMap);
		reqMap.put("sign", sign);
		Logger.i("SyncDBOptions", "uploadData====" + mapForLog(reqMap));

		// Blocking network call, so this must not run on the UI thread.
		String resultJson = HttpSyncUtils.post(Constant.CONFIGBEAN.getLt_sync(), reqMap);
		Logger.i("SyncDBOptions", "uploadData ====" + resultJson);

		boolean uploadSucess = false;
		if (!TextUtils.isEmpty(resultJson)) {
			UploadResultInfoBean infoBean = HttpSyncUtils.parseJson(resultJson, UploadResultInfoBean.class);
			// Success means a parsed body with errorCode 0. An empty response, a body that does
			// not parse, or any other code counts as failure.
			if (infoBean != null && infoBean.getErrorCode() == 0) {
				uploadSucess = true;
			}
		}

		// Returns 1 or -1, and each outcome is also reported as an analytics event.
		if (uploadSucess) {
			AnalyticManager.onEvent(BaseApplication.getInstance(), "TV3_pre_data_request_success");
			return 1;
		} else {
			AnalyticManager.onEvent(BaseApplication.getInstance(), "TV3_pre_data_request_fail");
			return -1;
		}
	}

	/**
	 * 向服务器提交视频收藏记录，失败时写入uploadfail数据库
	 * 
	 * @param ids
	 *            记录id
	 * @param opType
	 *            操作类型
	 * 
	 */
	public int uploadCollectVideo(String ids, String opType, int uid) {
		// Builds the same signed request as uploadData, with rec_type 2 and rtype 1 fixed for
		// videos.
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("uid", String.valueOf(uid));
		reqMap.put("platform", String.valueOf(4));
		reqMap.put("rec_type", String.valueOf(2));
		reqMap.put("rid", ids);
		reqMap.put("rtype", String.valueOf(1));
		reqMap.put("op", opType);
		reqMap.put("accesstoken", Constant.accesstoken);
		reqMap.put("time", String.valueOf((System.currentTimeMillis() / 1000)));
		String sign = PayConfig.genSign(reqMap);
		reqMap.put("sign", sign);
		Logger.i("SyncDBOptions", "uploadCollectVideo====" + mapForLog(reqMap));

		String resultJson = HttpSyncUtils.post(Constant.CONFIGBEAN.getLt_sync(), reqMap);
		Logger.i("SyncDBOptions", "uploadCollectVideo ====" + resultJson);

		boolean uploadSucess = false;
		if (!TextUtils.isEmpty(resultJson)) {
			UploadResultInfoBean infoBean = HttpSyncUtils.parseJson(resultJson, UploadResultInfoBean.class);
			if (infoBean != null && infoBean.getErrorCode() == 0) {
				uploadSucess = true;
			}
		}

		if (uploadSucess) {
			AnalyticManager.onEvent(BaseApplication.getInstance(), "TV3_collect_request_success");
			return 1;
		} else {
			// The failed call is saved with the same uid, type codes, ids and op so uploadFailDB
			// can resend it unchanged.
			addOneFail(uid, 2, 1, ids, opType);
			AnalyticManager.onEvent(BaseApplication.getInstance(), "TV3_collect_request_fail");
			return -1;
		}
	}

	/**
	 * 向服务器提交专辑收藏记录，失败时写入uploadfail数据库
	 * 
	 * 
	 * @param ids
	 *            记录id
	 * @param opType
	 *            操作类型
	 */
	public int uploadCollectAlbum(String ids, String opType, int uid) {
		// Album version of uploadCollectVideo; rtype 2 marks albums in both the request and the
		// saved failure.
		Map<String, String> reqMap = new HashMap<String, String>();

		reqMap.put("uid", String.valueOf(uid));
		reqMap.put("platform", String.valueOf(4));
		reqMap.put("rec_type", String.valueOf(2));
		reqMap.put("rid", ids);
		reqMap.put("rtype", String.valueOf(2));
		reqMap.put("op", opType);
		reqMap.put("accesstoken", Constant.accesstoken);
		reqMap.put("time", String.valueOf((System.currentTimeMillis() / 1000)));
		String sign = PayConfig.genSign(reqMap);
		reqMap.put("sign", sign);
		Logger.i("SyncDBOptions", "uploadCollectAlbum====" + mapForLog(reqMap));

		String resultJson = HttpSyncUtils.post(Constant.CONFIGBEAN.getLt_sync(), reqMap);
		Logger.i("SyncDBOptions", "uploadCollectAlbum ====" + resultJson);

		boolean uploadSucess = false;
		if (!TextUtils.isEmpty(resultJson)) {
			UploadResultInfoBean infoBean = HttpSyncUtils.parseJson(resultJson, UploadResultInfoBean.class);
			if (infoBean != null && infoBean.getErrorCode() == 0) {
				uploadSucess = true;
			}
		}

		if (uploadSucess) {
			AnalyticManager.onEvent(BaseApplication.getInstance(), "TV3_collect_request_success");
			return 1;
		} else {
			// Failure is queued with rtype 2, so a retry sends it as an album operation again.
			addOneFail(uid, 2, 2, ids, opType);
			AnalyticManager.onEvent(BaseApplication.getInstance(), "TV3_collect_request_fail");
			return -1;
		}
	}

	/**
	 * Pushes every local favourite to the logged-in account as add operations;
	 * Constant.userInfoDataBean must be set before calling. The local tables are not cleared, and
	 * the upload results are ignored.
	 */
	public void syncLocalToServer() {
		List<VideoBean> videos = getCollectVideos(defaultDBHelper);
		List<AlbumBean> albums = getCollectAlbums(defaultDBHelper);
		if (videos != null && videos.size() > 0) {
			StringBuilder videoBuLo = new StringBuilder();
			videoBuLo.setLength(0);
			for (VideoBean videobean : videos) {
				videoBuLo.append(videobean.getId()).append(",");
			}
			// Every id is followed by a comma, so removing the last comma gives the list: ids 5,
			// 7, 9 build "5,7,9," and become "5,7,9". The size check above guarantees at least one
			// comma exists.
			String videoString = videoBuLo.deleteCharAt(videoBuLo.lastIndexOf(",")).toString();
			// Video ids are sent as favourite records of type 1, and albums below as type 2,
			// matching the codes used by uploadCollectVideo and uploadCollectAlbum.
			uploadData(2, videoString, 1, "add", Constant.userInfoDataBean.getUid());
		}
		if (albums != null && albums.size() > 0) {
			StringBuilder albumBuLo = new StringBuilder();
			albumBuLo.setLength(0);
			for (AlbumBean albumBean : albums) {
				albumBuLo.append(albumBean.getId()).append(",");
			}
			String albumString = albumBuLo.deleteCharAt(albumBuLo.lastIndexOf(",")).toString();
			uploadData(2, albumString, 2, "add", Constant.userInfoDataBean.getUid()); // 收藏专辑
		}
	}

	/**
	 * 恢复视频 该方法必须在非UI线程执行 下载lt_sync_infoapi用户账号级别库视频数据 page 第几页数
	 * page_size 每页个数
	 * 
	 */
	public void syncServerCollectVideos(int page) {
		// Fetches one page of 64 account favourite videos, then calls itself for the next page
		// until the server's total is covered. It needs a logged-in user.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
		params.put("platform", String.valueOf(4));
		params.put("rec_type", String.valueOf(2)); // 收藏记录
		params.put("rtype", String.valueOf(1)); // 单曲
		params.put("page", String.valueOf(page));
		params.put("page_size", String.valueOf(64));
		params.put("accesstoken", Constant.accesstoken);
		params.put("time", String.valueOf((System.currentTimeMillis() / 1000)));
		String sign = PayConfig.genSign(params);
		params.put("sign", sign);
		Logger.i("DataBaseManager", "syncServerCollectVideos ==" + mapForLog(params));
		String resultJson = HttpSyncUtils.post(Constant.CONFIGBEAN.getLt_sync_info(), params);
		Logger.i("DataBaseManager", "syncServerCollectVideos==" + resultJson);
		// An empty response ends the sync quietly, with no table change and no analytics event.
		if (!TextUtils.isEmpty(resultJson)) {
			SyncVideoInfoBean syncVideoInfoBean = HttpSyncUtils.parseJson(resultJson, SyncVideoInfoBean.class);
			if (syncVideoInfoBean != null) {
				if (syncVideoInfoBean.getErrorCode() == 0 && syncVideoInfoBean.getData() != null && syncVideoInfoBean.getData().getMetadata() != null) {
					// The account table is cleared only before the first page, so later pages add
					// to it rather than replacing it.
					if (page <= 1) {
						deleteAllAccountDB(1);
					}
					// Going through the public insertVideoList routes to the account table only
					// while a user is logged in; otherwise the rows land in the local table.
					insertVideoList(syncVideoInfoBean.getData().getRecords(), 1);
					// Paging example: a total of 150 fetches page 1 (150 > 64), page 2 (150 >
					// 128), then page 3, where 150 > 192 is false and the sync stops.
					if (syncVideoInfoBean.getData().getMetadata().getCount() > (page * 64)) {
						syncServerCollectVideos(page + 1);
					}
				}else{
					NetUtil.analyticNetFail("lt_dynamic_info");
				}
			}else{
				NetUtil.analyticNetError("lt_dynamic_info");
			}
		}
	}

	/**
	 * 恢复专辑 该方法必须在非UI线程执行 下载lt_sync_infoapi用户账号级别库专辑数据 page 第几页数
	 * page_size 每页个数
	 * 
	 */
	public void syncServerCollectAlbums(int page) {
		// Same paging and first-page clearing as syncServerCollectVideos, but with rtype 2, so
		// albums are fetched.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
		params.put("platform", String.valueOf(4));
		params.put("rec_type", String.valueOf(2)); // 收藏记录
		params.put("rtype", String.valueOf(2)); // 专辑
		params.put("page", String.valueOf(page));
		params.put("page_size", String.valueOf(64));
		params.put("accesstoken", Constant.accesstoken);
		params.put("time", String.valueOf((System.currentTimeMillis() / 1000)));
		String sign = PayConfig.genSign(params);
		params.put("sign", sign);
		Logger.i("DataBaseManager", "syncServerCollectAlbums==" + mapForLog(params));
		String resultJson = HttpSyncUtils.post(Constant.CONFIGBEAN.getLt_sync_info(), params);
		Logger.i("DataBaseManager", "syncServerCollectAlbums==" + resultJson);
		if (!TextUtils.isEmpty(resultJson)) {
			SyncVideoInfoBean syncVideoInfoBean = HttpSyncUtils.parseJson(resultJson, SyncVideoInfoBean.class);
			if (syncVideoInfoBean != null) {
				if (syncVideoInfoBean.getErrorCode() == 0 && syncVideoInfoBean.getData() != null && syncVideoInfoBean.getData().getMetadata() != null) {
					// Clears the account album table before page 1 so that albums removed on the
					// server do not stay in it.
					if (page <= 1) {
						deleteAllAccountDB(2);
					}
					// The records of rtype 2 are albums, so data is read again as SyncAlbumBean.
					SyncAlbumBean syncAlbumBean = new Gson().fromJson(new JsonParser().parse(resultJson).getAsJsonObject().get("data"), SyncAlbumBean.class);
					insertAlbumList(syncAlbumBean.getRecords(), 2);
					// The total still comes from the video-typed parse, whose metadata is shared
					// by both shapes. Example: a total of 64 stops after page 1, because 64 > 64
					// is false.
					if (syncVideoInfoBean.getData().getMetadata().getCount() > (page * 64)) {
						syncServerCollectAlbums(page + 1);
					}
				}else{
					NetUtil.analyticNetFail("lt_dynamic_info");
				}
			}else{
				NetUtil.analyticNetError("lt_dynamic_info");
			}
		}
	}

	/**
	 * 查询uploadfail数据库
	 * 
	 * 
	 */
	private synchronized List<UploadFailBean> getUploadFails() {
		// Returns at most the 10 newest stored failures and deletes the older ones within the same
		// transaction.
		SQLiteDatabase db = uploadHelper.getWritableDatabase();
		db.beginTransaction();
		Cursor cursor = db.query("uploadfail", null, null, null, null, null, "time desc");
		List<UploadFailBean> uploadFailBeans = new ArrayList<UploadFailBean>();
		UploadFailBean uploadFailBean;
		while (cursor.moveToNext()) {
			uploadFailBean = new UploadFailBean();
			uploadFailBean.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
			uploadFailBean.setUid(cursor.getInt(cursor.getColumnIndex(uid)));
			uploadFailBean.setRid(cursor.getString(cursor.getColumnIndex(rid)));
			uploadFailBean.setRec_type(cursor.getInt(cursor.getColumnIndex(rec_type)));
			uploadFailBean.setRtype(cursor.getInt(cursor.getColumnIndex(rtype)));
			uploadFailBean.setOp_type(cursor.getString(cursor.getColumnIndex(op_type)));

			uploadFailBeans.add(uploadFailBean);
		}
		if (uploadFailBeans != null) {
			// Example: 13 stored failures, newest first, delete the rows at positions 10, 11 and
			// 12 by _id and return the first 10.
			if (uploadFailBeans.size() > 10) {
				for (int i = 10; i < uploadFailBeans.size(); i++) {
					db.delete("uploadfail", "_id = ?", new String[] { String.valueOf(uploadFailBeans.get(i).get_id()) });
				}
				// 只返回10条失败记录
				uploadFailBeans = uploadFailBeans.subList(0, 10);
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		db.close();
		return uploadFailBeans;
	}

	/**
	 * 从uploadfail数据库删除一个
	 */
	private synchronized int deleteOneFail(int _id) {
		// Removes one stored failure by its _id and returns the number of rows deleted.
		Logger.i(TAG, "deleteOneFail====" + _id);
		SQLiteDatabase db = uploadHelper.getWritableDatabase();
		int result = db.delete("uploadfail", "_id = ?", new String[] { String.valueOf(_id) });
		db.close();
		return result;
	}

	/**
	 * 清空uploadfail数据库
	 */
	public synchronized int deleteFails() {
		// Empties the uploadfail table; uploadFailDB calls it after each retry pass.
		SQLiteDatabase db = uploadHelper.getWritableDatabase();
		int result = db.delete("uploadfail", null, null);
		db.close();
		return result;
	}

	/**
	 * 向uploadfail数据库插入一个
	 */
	private synchronized void addOneFail(int uid, int rec_type, int rtype, String ids, String op_type) {

		// Stores one failed upload. No _id is given, so the table assigns it; the ids string is
		// kept exactly as it was sent.
		SQLiteDatabase db = uploadHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(this.uid, uid);
		values.put(this.rid, ids);
		values.put(this.rec_type, rec_type);
		values.put(this.rtype, rtype);
		values.put(this.op_type, op_type);

		db.insert("uploadfail", null, values);
		db.close();
	}

	/**
	 * 上传一次服务器失败的数据
	 * 
	 */
	public synchronized void uploadFailDB() {
		// Resends at most 10 stored failures, one request each, from newest to oldest.
		Logger.i(TAG, "syncFailData");
		List<UploadFailBean> uploadFailBeans = getUploadFails();
		if (uploadFailBeans != null && uploadFailBeans.size() > 0) {
			// Each failure is sent with its own stored uid, not the current user's.
			for (UploadFailBean uploadFailBean : uploadFailBeans) {
				if ("1"
						.equals(uploadFailBean.getRid())) { // 遇到rid为1的记录时清空所有失败记录
					deleteFails();
					return;
				}
				int uploadResult = uploadFailData(uploadFailBean.getRec_type(), uploadFailBean.getRid(),
						uploadFailBean.getRtype(), uploadFailBean.getOp_type(), uploadFailBean.getUid());
				if (uploadResult == 1) {
					Logger.i(TAG, "syncFailData====" + uploadResult);
					AnalyticManager.onEvent(BaseApplication.getInstance(),
							"TV3_fail_data_request_success");
				} else {
					AnalyticManager.onEvent(BaseApplication.getInstance(),
							"TV3_fail_data_request_fail");
				}
			}
			// Runs whatever the results were, so a failure that fails again is not stored for a
			// later attempt.
			deleteFails();
		}
	}

	/**
	 * 上传一次服务器失败的数据
	 * 
	 */
	private int uploadFailData(int rec_type, String rid, int rtype, String opType, int uid) {
		// Same signed request as uploadData, without analytics, returning 1 when the server
		// answers with errorCode 0.
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("uid", String.valueOf(uid));
		reqMap.put("platform", String.valueOf(4));
		reqMap.put("rec_type", String.valueOf(rec_type));
		reqMap.put("rid", rid);
		reqMap.put("rtype", String.valueOf(rtype));
		reqMap.put("op", opType);
		reqMap.put("accesstoken", Constant.accesstoken);
		reqMap.put("time", String.valueOf((System.currentTimeMillis() / 1000)));
		String sign = PayConfig.genSign(reqMap);
		reqMap.put("sign", sign);
		Logger.i("SyncDBOptions", "uploadFailData====" + mapForLog(reqMap));
		String resultJson = HttpSyncUtils.post(Constant.CONFIGBEAN.getLt_sync(), reqMap);
		if (!TextUtils.isEmpty(resultJson)) {
			Logger.i("SyncDBOptions", "uploadFailData====" + resultJson.toString());
			UploadResultInfoBean infoBean = HttpSyncUtils.parseJson(resultJson, UploadResultInfoBean.class);
			if (infoBean != null && infoBean.getErrorCode() == 0) {
				return 1;
			}
		}
		// Reached when the response is empty, does not parse, or has a nonzero errorCode.
		return -1;
	}

	/**
	 * Codes passed as opHelper to the public methods to pick the favourite-video, favourite-album
	 * or watch-history table.
	 */
	public static final int OP_COLLECT_VIDEO = 1; // 收藏视频
	public static final int OP_COLLECT_ALBUM = 2; // 收藏专辑
	public static final int OP_RECORD_VIDEO = 3; // 观看记录

}
