/*
 * Storage helpers: free bytes at a path, internal data and external storage paths, and an
 * external-mount check.
 */
package com.obvelio.netarrangecar.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * assist class
 * 
 */
public class Utils {

	public static final long readSDCard( String path) {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			StatFs sf = new StatFs(path);
			// Free bytes are available blocks times block size, both longs, so large volumes don't
			// overflow int; returns 0 whenever external storage is unmounted, whatever the path.
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			return availCount * blockSize;
		} else {
			return 0;
		}
	}

	public static String getPhoneCardPath() {
		return Environment.getDataDirectory().getPath() + "/data/";
	}

	public static String getNormalSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static boolean ExistSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

}
