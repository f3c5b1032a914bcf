/*
 * Keeps play history in a database table capped at 20 entries and tracks the most recent entry in
 * a static field. addHistory sets that field before writing to the database. initCurrentHistory
 * reloads the field from the DAO, for example after a restart.
 */
package com.belnomex.bevatv.manager;

import com.belnomex.bevatv.bean.history.HistoryVideoAlbumBean;
import com.belnomex.bevatv.db.AppDatabase;

import java.util.List;

public class HistoryManager {

    public static HistoryVideoAlbumBean mCurrentHistory;

    public static void addHistory(HistoryVideoAlbumBean historyVideoAlbum) {
        mCurrentHistory = historyVideoAlbum;
        List<HistoryVideoAlbumBean> list = AppDatabase.getInstance().historyDao().getAll();
        // Below 20 entries, the item is deleted and re-added. At the cap, the oldest entries are
        // dropped until 19 remain, the new one is appended (20 becomes 19+1) and the table is
        // rewritten from the list.
        if (list.size() < 20) {
            AppDatabase.getInstance().historyDao().delete(historyVideoAlbum);
            AppDatabase.getInstance().historyDao().add(historyVideoAlbum);
        } else {
            while (list.size() >= 20) {
                list.remove(0);
            }
            list.add(historyVideoAlbum);
            // 清空全部播放历史
            AppDatabase.getInstance().historyDao().deleteAll();
            AppDatabase.getInstance().historyDao().add(list.toArray(new HistoryVideoAlbumBean[0]));
        }
    }

    /*获取所有播放历史*/
    public static List<HistoryVideoAlbumBean> getHistory() {
        return AppDatabase.getInstance().historyDao().getAll();
    }

    /*删除所有播放历史*/
    public static void deleteAllHistory() {
        AppDatabase.getInstance().historyDao().deleteAll();
    }

    /*根据条件删除播放历史*/
    public static void deleteHistory(HistoryVideoAlbumBean historyVideoAlbum) {
        AppDatabase.getInstance().historyDao().delete(historyVideoAlbum);
    }
    
    public static void initCurrentHistory(){
        // Which row counts as current depends on the DAO's getCurrentHistory query.
        mCurrentHistory = AppDatabase.getInstance().historyDao().getCurrentHistory();
    }
}
