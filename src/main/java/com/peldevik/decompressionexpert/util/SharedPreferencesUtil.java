package com.peldevik.decompressionexpert.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldevik.decompressionexpert.BaseApplication;

/**
 * Values in the "share_data" preferences file, the same file the ad library's own
 * SharedPreferencesUtil uses. The value's type is taken from its class: String, Integer, Boolean,
 * Float or Long.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "share_data";

    /**
     * Returns the stored value typed like defaultObject, or defaultObject when the key is unset.
     * Any other class of default returns null.
     */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * Stores object under key, written asynchronously with apply(). Any other class is stored as
     * its toString().
     */
    public static void setParam(String key, Object object) {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }
}
