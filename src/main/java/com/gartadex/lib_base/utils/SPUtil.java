/*
 * Reads and writes single values in a named SharedPreferences file, which is opened in private
 * mode on every call.
 */
package com.gartadex.lib_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in the SharedPreferences file {@code name}.
 */
public class SPUtil {

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Boolean or Integer as its own type; null clears the key.
     */
    public static void save(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, name).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply() writes to disk in the background, but later reads in this process see the new
        // value at once.
        editor.apply();
    }

    /**
     * "" when unset.
     */
    public static String getString(Context context, String name, String key) {
        return sp(context, name).getString(key, "");
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        // defValue comes back when the key is unset; a key stored as another type throws
        // ClassCastException.
        return sp(context, name).getBoolean(key, defValue);
    }

    public static void remove(Context context, String name, String key) {
        sp(context, name).edit().remove(key).apply();
    }
}
