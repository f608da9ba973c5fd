/*
 * A thin pass-through to the ad library's preference helper, so app code and library code read and
 * write one store under the same keys. The class of the value or default decides which typed
 * accessor is used.
 */
package com.peldevik.decompressionexpert.util;

/**
 * Values in the "share_data" preferences file. The ad library's own SharedPreferencesUtil keeps
 * that file, so both read and write are handed on to it. The value's type is taken from its
 * class: String, Integer, Boolean, Float or Long.
 */
public class SharedPreferencesUtil {

    /**
     * Returns the stored value typed like defaultObject, or defaultObject when the key is unset.
     * Any other class of default returns null.
     */
    public static Object getParam(String key, Object defaultObject) {
        // The tests read these keys through the library class directly, so the app and the tests
        // see the same values.
        return com.xinqidian.adcommon.util.SharedPreferencesUtil.getParam(key, defaultObject);
    }

    /**
     * Stores object under key, written asynchronously with apply(). Any other class is stored as
     * its toString().
     */
    public static void setParam(String key, Object object) {
        com.xinqidian.adcommon.util.SharedPreferencesUtil.setParam(key, object);
    }
}
