/*
 * Checks whether a newer app version exists and offers it. update reads the installed version name
 * and asks UpdateService for the latest one. It compares the two with compareVersion and either
 * shows an update dialog or, only when the user started the check, a toast. compareVersion and
 * toInt turn dotted names into numbers so the comparison does not depend on string order.
 */
package com.peldevik.decompressionexpert.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.xinqidian.adcommon.app.UpdateService;

public class AppUpdateUtils {

    /**
     * Asks the update service for the newest version and offers it when it is newer than the
     * installed one; confirming opens the app's market page. fromClick is true when the user asked
     * from the menu: only then an up-to-date app is reported with a toast, so the silent check at
     * start-up shows nothing.
     */
    public static void update(Context context, boolean fromClick) {
        // Stays null if the package lookup fails. compareVersion then treats every part as 0, so
        // any latest version with a nonzero part counts as newer.
        String installed = null;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        String latest = UpdateService.getLatestVersion(context);
        // Only a strictly greater latest version shows the dialog. Equal versions, or a latest
        // version older than the installed one, fall to the toast branch.
        if (compareVersion(latest, installed) > 0) {
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本")
                    .setMessage("最新版本 " + latest + "，是否前往应用市场更新？")
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AndroidShareUtils.goToMarket(context);
                        }
                    })
                    .setNegativeButton("以后再说", null)
                    .show();
        } else if (fromClick) {
            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares dotted version names part by part as numbers, so "1.10" is newer than "1.9". A
     * missing part, a non-numeric part or a null name counts as 0.
     */
    private static int compareVersion(String v1, String v2) {
        // A null name becomes an empty array, so each of its parts reads as 0 in the loop.
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        // The loop runs over the longer name, so "1.0" and "1" compare equal. For "2.1" against
        // "2.0.5" the first parts are 2 and 2, the second are 1 and 0, so the result is 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                // Only the sign matters to callers: 1 when v1 is newer, -1 when older, 0 when
                // equal.
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // Surrounding spaces are trimmed, so " 3" gives 3. A part such as "3-beta" fails to
            // parse and counts as 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
