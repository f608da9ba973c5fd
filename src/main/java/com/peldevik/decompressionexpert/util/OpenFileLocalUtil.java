/*
 * Maps a file's extension to a MIME type and starts a view intent for the file. openFile and
 * AndroidShareUtils both use getMimeType, so both fall back to the wildcard type.
 */
package com.peldevik.decompressionexpert.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Hands a local file to whichever installed app views its type.
 */
public class OpenFileLocalUtil {

    /**
     * Callers pass the application context, so the intent starts a new task.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        // With no app for the type, startActivity throws ActivityNotFoundException, and nothing
        // here catches it.
        context.startActivity(intent);
    }

    /**
     * The type registered for the text after the last dot, ignoring case; the wildcard type when
     * none is known. AndroidShareUtils types shared files with it too.
     */
    static String getMimeType(File file) {
        String name = file.getName();
        // For example, "Photo.JPG" looks up "jpg" and "archive.tar.gz" looks up "gz". A name with
        // no dot skips the lookup and gets the wildcard.
        int index = name.lastIndexOf('.');
        String type = null;
        if (index != -1) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(index + 1).toLowerCase(Locale.ROOT));
        }
        return type == null ? "*/*" : type;
    }
}
