package com.obvelio.netarrangecar.util;

import android.util.Log;

public class Debug {
	/**
	 * When false, every Log and Out call does nothing.
	 */
	private static boolean debugKey = true;
	private static String defaultTag = "jyt_s";

	public static void Log(String msg) {
		Log(null, msg);
	}

	/**
	 * A null tag falls back to "jyt_s" and a null message to "message is null", so Log.d never
	 * receives null.
	 */
	public static void Log(String tag, String msg) {
		if (debugKey) {
			tag = (tag == null) ? defaultTag : tag;
			msg = (msg == null) ? "message is null" : msg;
			Log.d(tag, msg);
		}
	}

	public static void Out(String msg) {
		Out(null, msg);
	}

	public static void Out(String tag, String msg) {
		if (debugKey) {
			tag = (tag == null) ? defaultTag : tag;
			System.out.println(tag + "=" + msg);
		}
	}

	/**
	 * string must be non-null, because toString() is called on it first.
	 */
	public static void Out(CharSequence string) {
		Out(string.toString());
	}

}
