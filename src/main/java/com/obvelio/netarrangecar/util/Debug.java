package com.obvelio.netarrangecar.util;

import android.util.Log;

public class Debug {
	/**
	 * When false, every Log and Out call does nothing.
	 */
	private static boolean debugKey = true;
	private static String defaultkey = "jyt_s";

	public static void Log(String tag) {
		Log(null, tag);
	}

	/**
	 * A null key falls back to "jyt_s" and a null message to "message is null", so Log.d never
	 * receives null.
	 */
	public static void Log(String key, String tag) {
		if (debugKey) {
			key = (key == null) ? defaultkey : key;
			tag = (tag == null) ? "message is null" : tag;
			Log.d(key, tag);
		}
	}

	public static void Out(String tag) {
		Out(null, tag);
	}

	public static void Out(String key, String tag) {
		if (debugKey) {
			key = (key == null) ? defaultkey : key;
			System.out.println(key + "=" + tag);
		}
	}

	/**
	 * string must be non-null, because toString() is called on it first.
	 */
	public static void Out(CharSequence string) {
		Out(string.toString());
	}

}
