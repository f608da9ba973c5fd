// Stand-in for the unavailable com.xinqidian.adcommon library: its KLog logger, writing to
// android.util.Log.
package com.xinqidian.adcommon.util;

import android.util.Log;

public class KLog {

    private static final String TAG = "KLog";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
