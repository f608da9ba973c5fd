// Stand-in for the unavailable com.xinqidian.adcommon library: its AppUtils (the version name from
// the PackageManager).
package com.xinqidian.adcommon.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
