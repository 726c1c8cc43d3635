package com.obvelio.netarrangecar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sp工具类
 */
public class SpUtils {
    /**
     * Writes to the private "download" preferences file with apply(), which saves asynchronously.
     * String, Boolean and Integer values keep their type; any other value is stored as its string,
     * and null removes the key.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences("download", Context.MODE_PRIVATE);
        if (object instanceof String) {
            sp.edit().putString(key, (String) object).apply();
        } else if (object instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) object).apply();
        } else if (object instanceof Integer) {
            sp.edit().putInt(key, (Integer) object).apply();
        } else {
            sp.edit().putString(key, object == null ? null : object.toString()).apply();
        }
    }

    /**
     * Returns true for a key that was never stored.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("download", Context.MODE_PRIVATE);
        return sp.getBoolean(key, true);
    }
}
