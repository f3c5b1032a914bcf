/*
 * Builds a list of writable app-specific storage directories across internal and removable
 * storage. getPaths picks a strategy by API level. From 19 it merges getExternalFilesDirs, a
 * mount-table scan and StorageManager's reflected volume paths. Below 19 it uses only the
 * mount-table scan, falling back to the external storage root or the app's files folder. A
 * directory counts as usable when a test subfolder can be created in it, and that subfolder is
 * then deleted. The scanned list is a static field, filled once and reused until needScan is set
 * true again.
 */
package com.belnomex.bevaskin.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SDCardUtils {
	public static boolean needScan = true;

	/**
	 * Synchronized so concurrent first callers don't both clear and refill the shared list.
	 */
	public static synchronized void scanSDCards(final Context context) {

		if (!needScan)
			return;

		needScan = false;
		sdCards.clear();

		String internalPath = context.getExternalFilesDir(null)
				.getAbsolutePath();
		File primaryExtSD = new File(internalPath);
		// /files is appended unless the external files path already contains <package>/files.
		if (!primaryExtSD.getAbsolutePath().contains(
				context.getPackageName() + "/files")) {
			sdCards.add(primaryExtSD.getAbsolutePath() + "/files");
		} else {
			sdCards.add(primaryExtSD.getAbsolutePath());
		}

		/** 获取全部SD卡目录 **/

		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			// Example: /storage/emulated/0 becomes
			// /storage/emulated/0/Android/data/<package>/files, each piece added only when not
			// already present.
			String tmp = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			if (!tmp.contains("/Android/data/")) {
				tmp = tmp + "/Android/data/";
			}

			if (!tmp.contains(context.getPackageName())) {
				tmp = tmp + context.getPackageName();
			}

			if (!tmp.contains("/files")) {
				tmp = tmp + "/files";
			}

			if (!sdCards.contains(tmp)) {
				sdCards.add(tmp);
			}
		}
		try {
			Runtime runtime = Runtime.getRuntime();
			// Runs the shell mount command and reads its output line by line. Any exception,
			// including a failed exec, is ignored, and the list keeps whatever was added so far.
			Process proc = runtime.exec("mount");
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;
			// Each line is split on single spaces and the second field is taken as the mount
			// point. Lines with too few fields are skipped.
			int mountPathIndex = 1;
			while ((line = br.readLine()) != null) {

				// 只保留 fat、fuse、storage 相关的挂载
				if (!line.contains("fat") && !line.contains("fuse")
						&& !line.contains("storage")) {
					continue;
				}
				// 下面这些分区是我们不希望的
				if (line.contains("secure") || line.contains("asec")
						|| line.contains("firmware") || line.contains("shell")
						|| line.contains("obb") || line.contains("legacy")
						|| line.contains("data")) {
					continue;
				}

				String[] parts = line.split(" ");
				int length = parts.length;
				if (mountPathIndex < length) {

					String mountPath = parts[mountPathIndex];

					if (!mountPath.contains("/")
							|| mountPath.contains("data")
							|| mountPath.contains("Data")) {
						continue;
					}
					// 可能真机上挂载路径有问题，使用之前需要判断是否能够挂载至该挂载路径
					File mountRoot = new File(mountPath);
					// Mount points that don't exist, aren't directories or can't be written are
					// skipped.
					if (!mountRoot.exists() || !mountRoot.isDirectory()
							|| !mountRoot.canWrite())
						continue;

					boolean equalsToPrimarySD = mountPath.equals(primaryExtSD
							.getAbsolutePath());

					if (equalsToPrimarySD)
						continue;

					// The package name and /files are added only when missing, and the result is
					// added only if not already listed.
					if (!sdCards.contains(mountPath)) {

						if (!mountPath.contains(context.getPackageName())) {
							mountPath = mountPath + context.getPackageName();
						}

						if (!mountPath.contains("/files")) {
							mountPath = mountPath + "/files";
						}

						if (!sdCards.contains(mountPath)) {
							sdCards.add(mountPath);
						}

					}

				}

			}
		} catch (Exception e) {
		}
	}

	private static List<String> sdCards = new ArrayList<String>();

	/**
	 * Calls StorageManager.getVolumePaths by reflection. Each volume in which a test folder can be
	 * made contributes its Android/data/<package>/files path, and any failure returns the paths
	 * gathered so far.
	 */
	private static List<String> getInvokePath(Context context) {

		ArrayList<String> strings = new ArrayList<String>();

		StorageManager storageManager = (StorageManager) context
				.getSystemService(Context.STORAGE_SERVICE);

		try {
			Method getVolumePathsMethod = storageManager.getClass().getMethod(
					"getVolumePaths");
			String[] paths = (String[]) getVolumePathsMethod
					.invoke(storageManager);

			if (paths.length > 0) {
				for (String path : paths) {

					File testFile = new File(path, "/test");
					if (testFile.exists())
						testFile.delete();
					if (testFile.mkdirs()) {
						strings.add(path + "/" + "Android/data/"
								+ context.getPackageName() + "/files");
					}
					if (testFile.exists())
						testFile.delete();

				}
			}

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Throwable t) {
		}
		return strings;

	}

	public static List<String> getPaths(Context context) {
		List<String> myPath;

		try {

			// getExternalFilesDirs, used by the newer branch, became available at API 19.
			if (getAndroidSDKVersion() >= 19) {
				myPath = getLollipopDownloadPath(context);
			} else {
				myPath = getICSDownloadPath(context);
			}

		} catch (Exception e) {
			myPath = new ArrayList<String>();
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();

			File testFile = new File(path, "/test");
			if (testFile.exists())
				testFile.delete();

			if (!testFile.exists()) {
				boolean mkSuc = testFile.mkdirs();
				if (mkSuc)
					myPath.add(path);
				else {
					myPath.add(context.getFilesDir().getAbsolutePath());
				}
			}

			if (testFile != null && testFile.exists())
				testFile.delete();

		}

		return myPath;
	}

	private static List<String> getICSDownloadPath(Context context) {

		scanSDCards(context);
		List<String> paths = new ArrayList<String>();

		// Only scanned directories in which a test subfolder can be created are kept.
		if (!(sdCards == null || sdCards.size() <= 0 || sdCards.size() <= 0)) {
			for (String sdCard : sdCards) {
				File testFile = new File(sdCard, "/test");
				if (testFile.exists())
					testFile.delete();
				if (!testFile.exists()) {
					boolean mkSuc = testFile.mkdirs();
					if (mkSuc) {
						paths.add(sdCard);
					}
				}

				if (testFile != null && testFile.exists())
					testFile.delete();
			}
		}

		// If none qualified, one fallback entry is added, either the external root or the internal
		// files folder.
		if (paths.size() == 0) {
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File testFile = new File(path, "/test");
			if (testFile.exists())
				testFile.delete();
			if (!testFile.exists()) {
				boolean mkSuc = testFile.mkdirs();
				if (mkSuc)
					paths.add(path);
				else {
					paths.add(context.getFilesDir().getAbsolutePath());
				}
			}

			if (testFile != null && testFile.exists())
				testFile.delete();
		}

		return paths;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static List<String> getLollipopDownloadPath(Context context) {
		List<String> paths = new ArrayList<String>();

		File[] files = context.getExternalFilesDirs(null);

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (files != null && files.length > 0) {
				for (File file : files) {
					if (file != null) {

						File testFile = new File(file, "BevaTest");
						if (testFile.exists())
							testFile.delete();
						if (!testFile.exists()) {
							boolean mkSuc = testFile.mkdirs();
							if (mkSuc) {
								paths.add(file.getAbsolutePath());
							}

						}
						if (testFile != null && file.exists())
							testFile.delete();
					}
				}
			} else {
				// With external storage mounted but no directories reported, the external storage
				// root is used directly.
				paths.add(Environment.getExternalStorageDirectory()
						.getAbsolutePath());
			}

		}

		// Mount-scan and reflected paths are appended after the getExternalFilesDirs entries and
		// skip exact duplicates, so those entries keep their order at the front.
		List<String> icsPaths = getICSDownloadPath(context);

		if (!(icsPaths == null || icsPaths.size() <= 0 || icsPaths.size() <= 0)) {
			for (String sdCard : icsPaths) {
				if (!paths.contains(sdCard)) {
					paths.add(sdCard);
				}
			}
		}

		List<String> invokePaths = getInvokePath(context);

		if (invokePaths.size() > 0) {
			for (String path : invokePaths) {
				if (!paths.contains(path)) {
					paths.add(path);
				}
			}
		}

		return paths;
	}

	private static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// SDK_INT is already an int, so this boxing step cannot fail and the catch never runs.
			version = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
		} catch (NumberFormatException e) {

		}
		return version;
	}
}
