/*
 * Runs one apk download on the thread that calls run(), while other threads read its progress
 * through the getters and stop it through pause(); the volatile fields are the state they share.
 * run() works out the offset to resume from, streams blocks into the file, and every 500 ms saves
 * the byte count and reports progress to both listeners. The loop ends in one of three ways: a
 * pause saves the progress and returns, the end of the stream hands over to finish(), and an
 * IOException marks the record as failed and calls fail().
 */
package com.evvator.tv.erge.downloader.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.belnomex.bevatv.utils.MD5Util;
import com.evvator.tv.erge.bean.AppBean;
import com.evvator.tv.erge.downloader.constant.Config;
import com.evvator.tv.erge.downloader.dao.DownLoadInfoDao;
import com.evvator.tv.erge.downloader.dao.DownloadResultDao;
import com.evvator.tv.erge.downloader.entity.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one app's apk (AppBean.url) into "<appid>.apk". The progress is kept in download_info
 * so an interrupted download goes on from its bytes on the next start, when the server takes a
 * Range; any other download starts the file anew. A finished file is checked against AppBean.md5
 * when there is one and then kept in download_result; the ordered broadcast
 * "com.evvator.tv.erge.receive.DownLoadAppFinishReceive" (extra "path") follows, and unless a
 * receiver cancels it the install screen opens and "com.evvator.tv.erge.RefreshAppDataReceive"
 * refreshes the app store.
 */
public class Downloader implements Runnable {
	public static final String ACTION_FINISH = "com.evvator.tv.erge.receive.DownLoadAppFinishReceive";
	public static final String ACTION_REFRESH = "com.evvator.tv.erge.RefreshAppDataReceive";
	private static final long NOTIFY_INTERVAL = 500;

	private final Context mContext;
	private final AppBean mBean;
	private final DownloadTask.DownLoadTaskListener mTaskListener;
	private volatile ProgressListener mProgressListener;
	private volatile boolean mDownloading;
	/**
	 * Bytes written during this run, on top of mTempLength.
	 */
	private volatile long mDownloadLength;
	/**
	 * Bytes already in the file when this run began, i.e. the resume offset.
	 */
	private volatile long mTempLength;
	/**
	 * Expected size of the whole file: the offset plus the length the server reports for this
	 * response.
	 */
	private volatile long mFileLength;

	public Downloader(Context context, AppBean bean, DownloadTask.DownLoadTaskListener listener) {
		// The application context is kept, so a running download does not hold on to an Activity.
		mContext = context.getApplicationContext();
		mBean = bean;
		mTaskListener = listener;
	}

	public int getAppid() {
		return mBean.getAppid();
	}

	long getDownloadLength() {
		return mDownloadLength;
	}

	long getTempLength() {
		return mTempLength;
	}

	long getFileLength() {
		return mFileLength;
	}

	public boolean isdownloading() {
		return mDownloading;
	}

	/** Stops after the current block; the progress stays for the next start. */
	public void pause() {
		mDownloading = false;
	}

	public void setProgressListener(ProgressListener listener) {
		mProgressListener = listener;
	}

	@Override
	public void run() {
		mDownloading = true;
		DownLoadInfoDao infoDao = DownLoadInfoDao.getInstance(mContext);
		DownloadInfo info = new DownloadInfo();
		info.setBean(mBean);
		info.setState(DownloadInfo.STATE_RUNNING);
		File file = apkFile();
		HttpURLConnection connection = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			// A resume needs both the file and a saved progress record for this app; without
			// either, the download starts at zero.
			mTempLength = file.exists() && !infoDao.getInfos(mBean.getAppid()).isEmpty() ? file.length() : 0;
			connection = (HttpURLConnection) new URL(mBean.getUrl()).openConnection();
			if (mTempLength > 0) {
				connection.setRequestProperty("Range", "bytes=" + mTempLength + "-");
			}
			int code = connection.getResponseCode();
			// A 206 keeps the offset. A 200 means the server sent the whole file, so the offset
			// drops to 0. Any other code becomes an IOException and goes through the error path.
			if (code != HttpURLConnection.HTTP_PARTIAL) {
				if (code != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + code);
				}
				mTempLength = 0;
			}
			// For example, an offset of 4000 and a content length of 6000 give a file length of
			// 10000.
			mFileLength = mTempLength + connection.getContentLength();
			info.setFileSize(mFileLength);
			in = connection.getInputStream();
			out = new RandomAccessFile(file, "rw");
			// When the offset was reset to 0, this truncates the old file so stale bytes past the
			// new data cannot remain.
			out.setLength(mTempLength);
			out.seek(mTempLength);
			byte[] buffer = new byte[8192];
			long lastNotify = 0;
			// mDownloading is checked before each read, so pause() takes effect only between
			// blocks.
			for (int n; mDownloading && (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				mDownloadLength += n;
				long now = System.currentTimeMillis();
				// Because lastNotify starts at 0, the first block always saves and notifies; after
				// that, at most once per 500 ms.
				if (now - lastNotify >= NOTIFY_INTERVAL) {
					lastNotify = now;
					info.setComplete(mTempLength + mDownloadLength);
					infoDao.save(info);
					notifyRunning();
				}
			}
			// Closed before finish() hashes the file. Nulling it keeps the finally block from
			// closing it a second time.
			out.close();
			out = null;
			info.setComplete(mTempLength + mDownloadLength);
			// A pause keeps the record in the RUNNING state and also keeps this app's Config
			// entries, unlike finish() and fail().
			if (!mDownloading) {
				infoDao.save(info);
				return;
			}
			finish(file, infoDao, info);
		} catch (IOException e) {
			e.printStackTrace();
			info.setComplete(mTempLength + mDownloadLength);
			info.setState(DownloadInfo.STATE_ERROR);
			infoDao.save(info);
			fail();
		} finally {
			// Reset on every exit, so isdownloading() reports false once run() has returned.
			mDownloading = false;
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private File apkFile() {
		File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = new File(mContext.getFilesDir(), "apk");
		}
		dir.mkdirs();
		return new File(dir, mBean.getAppid() + ".apk");
	}

	private void notifyRunning() {
		// Multiplied in long before dividing: an offset of 4000 plus 1000 new bytes over 10000
		// gives 50.
		int percent = mFileLength > 0 ? (int) ((mTempLength + mDownloadLength) * 100 / mFileLength) : 0;
		mTaskListener.onRunning((int) mDownloadLength, (int) mFileLength, (int) mTempLength, percent, mBean);
		// The volatile listener is read once into a local, so a concurrent
		// setProgressListener(null) cannot land between the null check and the call.
		ProgressListener listener = mProgressListener;
		if (listener != null) {
			listener.onRunning(mBean.getAppid());
		}
	}

	private void finish(File file, DownLoadInfoDao infoDao, DownloadInfo info) {
		// The progress record is removed before the hash check, so a rejected file also leaves
		// nothing to resume from.
		infoDao.delete(mBean.getAppid());
		String md5 = mBean.getMd5();
		// An empty md5 skips the check; otherwise the comparison ignores case, and a mismatch
		// deletes the file and reports a failure.
		if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(MD5Util.getFileMD5(file))) {
			file.delete();
			mTaskListener.onDelete();
			fail();
			return;
		}
		mBean.setLocal_path(file.getAbsolutePath());
		mBean.setHasDownLoad(1);
		// The result is stored only for files whose hash was checked.
		if (!TextUtils.isEmpty(md5)) {
			DownloadResultDao.getInstance(mContext).save(mBean);
		}
		Config.DOWNTASKS.remove(mBean.getAppid());
		Config.DOWNLOADERS.remove(mBean.getAppid());
		mTaskListener.onFinish(file.getAbsolutePath());
		ProgressListener listener = mProgressListener;
		if (listener != null) {
			listener.onFinish((int) mDownloadLength, (int) mTempLength, (int) mFileLength, file.getAbsolutePath(), mBean);
		}
		sendFinish(file);
	}

	private void fail() {
		Config.DOWNTASKS.remove(mBean.getAppid());
		Config.DOWNLOADERS.remove(mBean.getAppid());
		ProgressListener listener = mProgressListener;
		if (listener != null) {
			listener.onFail();
		}
	}

	private void sendFinish(final File file) {
		Intent intent = new Intent(ACTION_FINISH);
		intent.putExtra("path", file.getAbsolutePath());
		// The ordered broadcast starts with RESULT_OK, and this final receiver runs after all the
		// others. The app-store refresh is sent whether or not the install screen opens.
		mContext.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (getResultCode() == Activity.RESULT_OK) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Needed because the context here is not an Activity.
					context.startActivity(install);
				}
				context.sendBroadcast(new Intent(ACTION_REFRESH));
			}
		}, null, Activity.RESULT_OK, null, null);
	}

	/**
	 * onRunning passes only the appid; the lengths can be read through the package-private
	 * getters.
	 */
	public interface ProgressListener {
		void onRunning(int appid);

		void onFinish(int downloadLength, int tempLength, int fileLength, String filepath, AppBean tempBean);

		void onFail();
	}
}
