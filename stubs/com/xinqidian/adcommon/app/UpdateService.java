/*
 * Stand-in for the app maker's update service (the server the app asks for its newest published
 * version), which cannot be reached here. It holds the newest version in memory: by default the
 * installed version, so there is no update; a test may call setLatestVersion to announce one.
 */
package com.xinqidian.adcommon.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpdateService {

    private static String latestVersion;

    /**
     * The version name the service reports as newest from now on; null goes back to reporting the
     * installed version.
     */
    public static void setLatestVersion(String version) {
        latestVersion = version;
    }

    /**
     * The newest published version name: the one last set, else the installed versionName (null
     * when the manifest declares none).
     */
    public static String getLatestVersion(Context context) {
        if (latestVersion != null) {
            return latestVersion;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
