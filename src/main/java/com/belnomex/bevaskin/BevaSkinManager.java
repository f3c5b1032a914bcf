/*
 * Facade that ties a singleton download queue, a SQLite record store and a stored current-skin id
 * together. Callers start downloads through downloadSkin, which hands a task to the download
 * manager, and a finished download shows up as a row that getSkinPathById, getSkinStateById and
 * switchSkin read. Those three validate the row by checking its unpacked folder on disk. When the
 * check fails, getSkinPathById and getSkinStateById queue a background job that deletes the row,
 * the folder and the zip. Listener methods pass straight through to the download manager by skin
 * id.
 */
package com.belnomex.bevaskin;

import android.content.Context;
import android.text.TextUtils;

import com.belnomex.bevaskin.bean.SkinInfoBean;
import com.belnomex.bevaskin.db.BevaSkinDBManager;
import com.belnomex.bevaskin.download.DownloadSkinManager;
import com.belnomex.bevaskin.download.DownloadSkinTask;
import com.belnomex.bevaskin.utils.FileUtils;
import com.belnomex.bevaskin.utils.SkinConfigUtils;
import com.belnomex.bevaskin.utils.ThreadManager;

import java.io.File;
import java.util.List;

public class BevaSkinManager {
    private static BevaSkinManager manager;
    private Context context;
    private DownloadSkinManager downloadSkinManager;
    private BevaSkinDBManager dbManager;

    /**
     * Takes the shared download and database singletons once, so every later call works on the
     * same queue and store.
     */
    private BevaSkinManager(Context context) {
        this.context = context;
        downloadSkinManager = DownloadSkinManager.getInstants(context);
        dbManager = BevaSkinDBManager.getInstance(context);
    }

    /**
     * Lazily creates the single instance with double-checked locking on the database manager's
     * class; the context from the first call is kept and later contexts are ignored.
     */
    public static BevaSkinManager getInstants(Context context) {
        if (manager == null) {
            synchronized (BevaSkinDBManager.class) {
                if (manager == null) {
                    manager = new BevaSkinManager(context);
                }
            }
        }
        return manager;
    }

    public int getCurrentSkinId() {
        return SkinConfigUtils.getCurrentSkin(context);
    }

    public void setCurrentSkinId(int id) {
        SkinConfigUtils.setCurrentSkin(context, id);
    }

    /**
     * Does nothing when either argument is null, so this method never queues a download without a
     * listener.
     */
    public void downloadSkin(SkinInfoBean skinInfo, DownloadSkinManager.DownloadSkinListener downloadSkinInterface) {
        if (skinInfo == null || downloadSkinInterface == null) return;
        DownloadSkinTask task = new DownloadSkinTask()
                .skinInfo(skinInfo)
                .downloadSkinListener(downloadSkinInterface);
        downloadSkinManager.downloadSkin(task);
    }

    /**
     * Returns the unpacked folder path only when the row exists and the folder passes the
     * completeness check. An incomplete record triggers background cleanup and yields null, and
     * once the row is gone later calls for that id return null at the lookup.
     */
    public String getSkinPathById(int id) {
        SkinInfoBean info = dbManager.getSkinInfoById(id);
        if (info == null) return null;
        String path = info.getFile_path();
        if (checkSkinComplete(info)) {
            return path;
        } else {
            cleanSkinInfo(info);
            return null;
        }
    }

    /**
     * A null or empty path counts as incomplete without touching the disk.
     */
    private boolean checkSkinComplete(SkinInfoBean info) {
        String path = info.getFile_path();
        if (TextUtils.isEmpty(path)) return false;
        return FileUtils.checkSkinComplete(new File(path));
    }

    /**
     * Runs off the caller's thread, so the row and files may still exist briefly after the caller
     * has already returned null or 131077.
     */
    private void cleanSkinInfo(final SkinInfoBean info) {
        ThreadManager.getThreadProxyPool().execute(new Runnable() {
            @Override
            public void run() {
                dbManager.deleteSkin(info.getId());
                FileUtils.deleteFile(new File(info.getFile_path()));
                FileUtils.deleteFile(new File(info.getZip_path()));
            }
        });
    }

    /**
     * Picks a code from these cases in order: no row and a queued or running task gives 131074,
     * and no row and no task gives 131073. A complete row gives 131076 if it is the current skin
     * and 131075 otherwise. An incomplete row is cleaned up and gives 131077. For example, id 7
     * that is still downloading has no row yet, so it returns 131074.
     */
    public int getSkinStateById(int id) {
        SkinInfoBean info = dbManager.getSkinInfoById(id);
        if (info == null) {
            DownloadSkinTask task = downloadSkinManager.getDownloadTaskById(id);
            if (task != null) {
                return 131074;
            } else {
                return 131073;
            }
        } else {
            if (checkSkinComplete(info)) {
                int currentSkinId = SkinConfigUtils.getCurrentSkin(context);
                if (id == currentSkinId) {
                    return 131076;
                } else {
                    return 131075;
                }
            } else {
                cleanSkinInfo(info);
                return 131077;
            }
        }
    }

    /**
     * Stores the id as current only when the row exists and is complete, returning 131078. The
     * codes 131073 and 131077 match the missing and incomplete cases of getSkinStateById, but
     * unlike that method this one does not clean up an incomplete row.
     */
    public int switchSkin(int id) {
        SkinInfoBean info = dbManager.getSkinInfoById(id);
        if (info == null) return 131073;

        if (checkSkinComplete(info)) {
            SkinConfigUtils.setCurrentSkin(context, id);
            return 131078;
        } else {
            return 131077;
        }
    }

    public List<SkinInfoBean> getAllDownloadSkin() {
        return dbManager.getAllSkinInfo();
    }

    public void removeAllDownloadListener() {
        downloadSkinManager.removeAllDownloadListener();
    }

    public void registerDownloadListener(int id, DownloadSkinManager.DownloadSkinListener listener) {
        downloadSkinManager.registerDownloadListener(id, listener);
    }

    public void removeDownloadListenerById(int id) {
        downloadSkinManager.removeDownloadListenerById(id);
    }
}
