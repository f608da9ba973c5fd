// Stand-in for the unavailable com.xinqidian.adcommon library: its SharedPreferencesUtil. It shares
// the "share_data" file with the app's own util; the login and VIP flags live there under "isLogin"
// and "isVip".
package com.xinqidian.adcommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class SharedPreferencesUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value by its class: String, Integer, Boolean, Float or Long. Any other class is
     * stored as its toString().
     */
    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = prefs().edit();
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

    /**
     * Reads the value typed by the default's class; the default comes back when the key is absent.
     */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = prefs();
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

    public static boolean isVip() {
        return (Boolean) getParam("isVip", false);
    }

    public static boolean isLogin() {
        return (Boolean) getParam("isLogin", false);
    }
}
