/*
 * Turns a media file's duration metadata into a minutes:seconds label, and releases the retriever
 * on every path.
 */
package com.peldevik.decompressionexpert.util;

import android.media.MediaMetadataRetriever;

import java.util.Locale;

public class FileUtil {

    /**
     * A video's duration as "mm:ss", minutes not wrapped at an hour (75 minutes gives "75:00").
     * Returns "" when the file cannot be read or has no duration.
     */
    public static String getFileTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // extractMetadata returns null when there is no duration. parseLong then throws, and
            // the catch turns that into "".
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Integer division drops the milliseconds. For example, 61999 ms becomes 61 s, which
            // shows as "01:01".
            long seconds = duration / 1000;
            return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
        } catch (Exception e) {
            return "";
        } finally {
            // The release runs in finally even after a failed setDataSource, and its own errors
            // are ignored so they cannot replace the result.
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }
}
