/*
 * Reads the icon out of an APK file on disk without installing it. It uses the application
 * context's PackageManager and points the archive's ApplicationInfo at the file before loading the
 * icon.
 */
package com.peldevik.decompressionexpert.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.peldevik.decompressionexpert.BaseApplication;

public class AppUtil {

    /**
     * The icon declared by an APK file that is not installed. Returns null when the file cannot be
     * parsed as an APK.
     */
    public static Drawable getApkIcon(String apkPath) {
        // The application context is used, so no Activity is needed and any caller can ask.
        PackageManager pm = BaseApplication.getContext().getPackageManager();
        try {
            // Flags 0 asks only for the basic package info, which is enough to reach
            // applicationInfo.
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
            if (info != null && info.applicationInfo != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // Resources are loaded from these paths, which an uninstalled archive leaves unset.
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
                return appInfo.loadIcon(pm);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
