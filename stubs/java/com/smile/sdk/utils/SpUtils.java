// Stand-in for com.smile.sdk.utils.SpUtils (the maker's own SDK, not served by any registry):
// reads and writes single values in a named SharedPreferences file.
package com.smile.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    /**
     * Stores String, Boolean, Integer, Long and Float values as themselves and anything else as its
     * text; a null value removes the key.
     */
    public static void put(Context context, String spName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The stored value as it was put, or defaultValue when the key is absent.
     */
    public static Object get(Context context, String spName, String key, Object defaultValue) {
        Object value = context.getSharedPreferences(spName, Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void clear(Context context, String spName) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
