/*
 * Caches strings as UTF-8 files, one file per key. There is one shared instance per cache folder
 * path, so every caller in the same app gets the same object.
 */
package com.evvator.tv.erge.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Small file cache: each key is one file in the "ACache" folder of the app's cache directory.
 */
public class ACache {
	/**
	 * Keyed by absolute folder path and reached only through the synchronized get.
	 */
	private static final Map<String, ACache> mInstances = new HashMap<String, ACache>();
	private final File mCacheDir;

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
		// Creates the folder if missing; if it cannot be made, later writes end up in put's catch.
		mCacheDir.mkdirs();
	}

	public static synchronized ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		ACache cache = mInstances.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			mInstances.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	private File file(String key) {
		// The file name is the key's hashCode as text, so keys with equal hashes share one file.
		return new File(mCacheDir, String.valueOf(key.hashCode()));
	}

	public void put(String key, String value) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file(key));
			// Overwrites any earlier value; a failed write is only logged, so callers cannot see
			// it.
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public String getAsString(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			// The buffer is sized from the file length, and the loop runs because one read may
			// return fewer bytes. An early end of stream keeps what was read so far.
			byte[] data = new byte[(int) f.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
