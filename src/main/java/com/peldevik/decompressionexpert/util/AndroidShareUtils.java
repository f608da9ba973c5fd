/*
 * Sends intents to other apps: one opens this app's market listing and one shares a file through
 * the system chooser. Both add FLAG_ACTIVITY_NEW_TASK, so a context that is not an Activity can
 * start them.
 */
package com.peldevik.decompressionexpert.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AndroidShareUtils {

    /**
     * Opens this app's page in the installed app market.
     */
    public static void goToMarket(Context context) {
        // The market: scheme needs an installed app that handles it. Without one, startActivity
        // throws ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // AppUpdateUtils calls this with whatever context it was given, which may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends the file to an app the user picks from the system chooser. Despite the name, any file
     * type is shared, typed by its extension.
     */
    public static void shareAudio(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setType(OpenFileLocalUtil.getMimeType(file));
        Intent chooser = Intent.createChooser(intent, "分享");
        // The adapters pass whatever context they hold, which need not be an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
