/*
 * Opens the bevatv.db SQLite database at schema version 4 and creates three tables: recordvideo
 * and collectvideo share the video layout from DBConstants, and collectalbum uses the album
 * layout. When the version goes up, onUpgrade runs onCreate and then rebuilds each table in turn.
 * getColumnNames reads the stored column list, and upgradeTables renames the table, recreates it,
 * copies those columns across and drops the old copy in one transaction. upgradeCollectTab moves
 * rows from an older collect table into the two collection tables through CollectDBOptions.
 */
package com.belnomex.bevatv.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.AlbumVideoBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.log.Logger;

import java.util.List;

public class BevaDataBaseHelper extends SQLiteOpenHelper{
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
	 * the next time the database is opened.
	 */
	private static final int version = 4; 

	public BevaDataBaseHelper(Context context) {
        super(context, "bevatv.db", null, version);
    }
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String playTab = "recordvideo";
		String collectTab = "collectvideo";
		String collectTab_album = "collectalbum";
		
		db.execSQL(DBConstants.createVideoTable(playTab));
		db.execSQL(DBConstants.createVideoTable(collectTab));
		db.execSQL(DBConstants.createAlbumTable(collectTab_album));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 有更新
        if (oldVersion < newVersion) { 
    		onCreate(db);
    		// Column names are read before the rename, so the copy selects exactly the columns the
    		// stored table already has; the new layout must still contain each of them or the
    		// INSERT fails.
    		upgradeTables(db, "recordvideo", getColumnNames(db, "recordvideo"));
    		upgradeTables(db, "collectvideo", getColumnNames(db, "collectvideo"));
    		upgradeTables(db, "collectalbum", getColumnNames(db, "collectalbum"));
        }
	}

	/**
	 * columnNames is a comma-separated list that serves as both the target and the source column
	 * list of the copy.
	 */
	private void upgradeTables(SQLiteDatabase db, String tableName, String columnNames) {
		try {
			String TAG = "BevaDataBaseHelper";
			Logger.i(TAG, "upgradeTables===" + tableName);
			// All steps up to setTransactionSuccessful commit together; any exception is caught
			// and printed, and endTransaction in finally then rolls them back, so the table keeps
			// its old name and data.
			db.beginTransaction();
			String tempTableName = tableName + "_temp";
			//重命名旧表
			String sql = "ALTER TABLE " + tableName + " RENAME TO " + tempTableName;
			db.execSQL(sql);
			//建新表
			onCreate(db);
			//导入旧数据
			sql = "INSERT INTO " + tableName + " (" + columnNames + ")" +  " " + " SELECT " + columnNames + " FROM " + tempTableName;
			db.execSQL(sql);
			//删除旧表
			sql = DBConstants.dropTable(tempTableName);
			db.execSQL(sql);
			
			db.setTransactionSuccessful();
		} catch(SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		
	}
	
	private String getColumnNames(SQLiteDatabase db, String tableName) {
        String[] columns = null;
        Cursor cursor = null;
        StringBuilder columnNamesPrefix = new StringBuilder();
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("name");
                if (-1 == columnIndex) { 
                    return null;
                }
                int index = 0;
                columns = new String[cursor.getCount()];
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                  columns[index] = cursor.getString(columnIndex);
                  index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            // 已读到的列名拼接成逗号分隔的字符串
            if (columns != null) {
                for (String column:columns) {
                    columnNamesPrefix.append(column).append(",");
                }
            }
        }
        String sColumNames = columnNamesPrefix.toString();
        // Drops the trailing comma, so id,title, becomes id,title.
        return sColumNames.substring(0, sColumNames.length() - 1);
    }
	
	/**
	 * Rows of type 0 become VideoBean entries in collectvideo and rows of type 1 become AlbumBean
	 * entries in collectalbum; other types are skipped. The old table is then emptied but not
	 * dropped. An exception is printed and ends the loop before the clear runs.
	 */
	private void upgradeCollectTab() {
		try {
			CollectDBOptions options = new CollectDBOptions();
			// 查询老版的收藏表是否存在
			if(options.isTabExist("collect")) {
				// 先查出老表里面的数据，并保存到新表，然后清空老表
				List<AlbumVideoBean> mAlbumVideoBeans = options.queryAllCollect();
				
				Logger.i("TAG", "开始查老数据库表了！！！！");
				
				for(AlbumVideoBean mAlbumVideoBean : mAlbumVideoBeans) {
					if(mAlbumVideoBean.getType() == 0) {
						// video
						VideoBean mVideoBean = new VideoBean();
						mVideoBean.setId(mAlbumVideoBean.getId());
						mVideoBean.setTitle(mAlbumVideoBean.getTitle());
						mVideoBean.setCover(mAlbumVideoBean.getCover());
						mVideoBean.setVid(mAlbumVideoBean.getVid());
						mVideoBean.setPaid(mAlbumVideoBean.getPaid());
						mVideoBean.setIshot(mAlbumVideoBean.getIshot());
						mVideoBean.setIsnew(mAlbumVideoBean.getIsnew());
						mVideoBean.setTime(mAlbumVideoBean.getTime());
						mVideoBean.setAlbum(mAlbumVideoBean.getAlbum());
						
						options.insertVideoCollect(mVideoBean);
						
					} else if(mAlbumVideoBean.getType() == 1) {
						// album
						AlbumBean mAlbumBean = new AlbumBean();
						mAlbumBean.setId(mAlbumVideoBean.getId());
						mAlbumBean.setTitle(mAlbumVideoBean.getTitle());
						mAlbumBean.setCover(mAlbumVideoBean.getCover());
						mAlbumBean.setCover_vert(mAlbumVideoBean.getCover_vert());
						mAlbumBean.setIcon(mAlbumVideoBean.getIcon());
						mAlbumBean.setDesc(mAlbumVideoBean.getDesc());
						mAlbumBean.setPaid(mAlbumVideoBean.getPaid());
						mAlbumBean.setIshot(mAlbumVideoBean.getIshot());
						mAlbumBean.setIsnew(mAlbumVideoBean.getIsnew());
						mAlbumBean.setTime(mAlbumVideoBean.getTime());
						
						options.insertAlbumCollect(mAlbumBean);
					}
				}
				
				// 清空老表数据
				options.clearAllCollect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
