/*
 * Runs skin downloads one at a time, taking tasks in the order they were added. downloadSkin
 * appends a task and starts it only if nothing is in flight. The callback passed to the HTTP
 * helper saves the record on success, notifies the task's listener, removes the task and starts
 * the next one. currentTask marks the task in flight, while tasks holds both waiting and running
 * work, so a task can be found by id until its callback fires. Listeners can be replaced or
 * cleared by id while a task waits or runs.
 */
package com.belnomex.bevaskin.download;

import android.content.Context;

import com.belnomex.bevaskin.bean.SkinInfoBean;
import com.belnomex.bevaskin.db.BevaSkinDBManager;
import com.belnomex.bevaskin.net.HttpHelper;
import com.belnomex.bevaskin.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadSkinManager {
    private static DownloadSkinManager manager;
    private List<DownloadSkinTask> tasks = new ArrayList<>();
    private DownloadSkinTask currentTask;
    private Context context;

    private DownloadSkinManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy singleton; it keeps the first caller's context and uses it to build file
     * paths.
     */
    public static DownloadSkinManager getInstants(Context context) {
        if (manager == null) {
            synchronized (DownloadSkinManager.class) {
                if (manager == null) {
                    manager = new DownloadSkinManager(context);
                }
            }
        }
        return manager;
    }


    /**
     * Implemented by callers and also internally, as the wrapper handed to the HTTP helper.
     */
    public interface DownloadSkinListener {
        void onDownloadSuc(SkinInfoBean info);
        void onDownloadFailed(SkinInfoBean info);
    }

    /**
     * There is no duplicate check here: two tasks for the same skin are both queued.
     */
    public void downloadSkin(DownloadSkinTask task) {
        tasks.add(task);
        startDownload();
    }

    /**
     * Called after each add and after each finished task; while currentTask is set, new tasks wait
     * in the list.
     */
    private void startDownload() {
        if (tasks.size() > 0 && currentTask == null) {
            currentTask = tasks.get(0);
            if (currentTask == null) {
                return;
            }
            realDownloadSkin(currentTask);
        }
    }

    /**
     * Writes the zip and folder paths onto the task's own bean before the download starts; for id
     * 12 they end in /12.zip and /12 under the two skin directories.
     */
    private void realDownloadSkin(final DownloadSkinTask currentTask) {
        HttpHelper helper = new HttpHelper();
        final SkinInfoBean skinInfo = currentTask.getSkinInfo();
        skinInfo.setZip_path(FileUtils.getSkinZipPath(context) + "/" + skinInfo.getId() + ".zip");
        skinInfo.setFile_path(FileUtils.getSkinFilePath(context) + "/" + skinInfo.getId());
        helper.downloadFile(currentTask, new DownloadSkinListener() {
            @Override
            public void onDownloadSuc(SkinInfoBean info) {
                BevaSkinDBManager dbManager = BevaSkinDBManager.getInstance(context);
                // The row is saved before the caller's listener runs, so a state query made inside
                // onDownloadSuc already finds it.
                dbManager.addOneSkin(info);
                if (currentTask.getListener() != null) {
                    currentTask.getListener().onDownloadSuc(info);
                }
                // Removing the task and clearing currentTask must happen before startDownload,
                // otherwise the next call sees a running task and starts nothing.
                tasks.remove(currentTask);
                DownloadSkinManager.this.currentTask = null;
                startDownload();
            }

            @Override
            public void onDownloadFailed(SkinInfoBean info) {
                // No row is written on failure; the task is dropped and the next one starts, so a
                // failed skin has to be requested again.
                if (currentTask.getListener() != null) {
                    currentTask.getListener().onDownloadFailed(info);
                }
                tasks.remove(currentTask);
                DownloadSkinManager.this.currentTask = null;
                startDownload();
            }
        });
    }

    /**
     * Replaces the listener of the first task with this id, whether waiting or running; does
     * nothing when no task matches.
     */
    public void registerDownloadListener(int id, DownloadSkinListener listener) {
        DownloadSkinTask task = getDownloadTaskById(id);
        if (task != null) {
            task.downloadSkinListener(listener);
        }
    }

    public DownloadSkinTask getDownloadTaskById(int id) {
        DownloadSkinTask result = null;
        if (tasks.size() > 0) {
            for (DownloadSkinTask task : tasks) {
                if (task.getSkinInfo().getId() == id) {
                    result = task;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Clears the listener on every task with this id, but the tasks keep downloading; on success
     * their result still reaches the database.
     */
    public void removeDownloadListenerById(int id) {
        if (tasks.size() > 0) {
            for (DownloadSkinTask task : tasks) {
                if (task.getSkinInfo().getId() == id) {
                    task.removeDownloadListener();
                }
            }
        }
    }

    public void removeAllDownloadListener() {
        if (tasks.size() > 0) {
            for (DownloadSkinTask task : tasks) {
                task.removeDownloadListener();
            }
        }
    }
}
