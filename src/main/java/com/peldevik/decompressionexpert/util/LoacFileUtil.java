/*
 * Lists the device's local video, image and audio files by querying the matching external
 * MediaStore collection and wrapping each row's file path in a File. The three methods share one
 * shape: query with a path-only projection and newest-first order, walk the cursor, collect the
 * files and return them. They run synchronously on the calling thread and share only the fixed
 * projection and sort constants.
 */
package com.peldevik.decompressionexpert.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoacFileUtil {

    /**
     * 查询的默认排列方式，根据创建时间逆序，日期越新的越上面
     */
    private static final String SORTED_ORDER_DEFAULT_AUDIO = "date_added desc";
    /**
     * Video and image scans use the same newest-first ordering on date_added as the audio constant
     * above.
     */
    private static final String SORTED_ORDER_DEFAULT_VIDEO = "date_added desc";
    private static final String SORTED_ORDER_DEFAULT_PIC = "date_added desc";

    /**
     * 默认要查询的Audio的信息，只有文件路径
     */
    private static final String[] PROJECTION_AUDIO_DEFAULT = new String[]{
            MediaStore.Audio.Media.DATA,
    };
    /**
     * Path-only projection for video, so each cursor row carries just the DATA column that the
     * loop reads.
     */
    private static final String[] PROJECTION_VIDEO_DEFAULT = new String[]{
            MediaStore.Video.Media.DATA,
    };
    /**
     * 默认要查询图片的信息，只有文件路径
     */
    private static final String[] PROJECTION_PIC_DEFAULT = new String[]{
            MediaStore.Images.Media.DATA,
    };

    /**
     * 加载本地视频
     */

    public static List<File> getLocalVideoFileSync(Context context) {
        List<File> videoFiles = new ArrayList<>();
        // Any exception ends the scan with no error reported. The caller gets the files added
        // before it, possibly an empty list, but never null. The cursor is closed either way.
        // No selection is given, so every row in the external video collection is returned.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION_VIDEO_DEFAULT, null, null, SORTED_ORDER_DEFAULT_VIDEO)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A row whose path is null makes new File throw NullPointerException, which
                    // the catch below absorbs, ending the scan early with the files collected so
                    // far.
                    File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    videoFiles.add(file);
                }
            }
        } catch (Exception e) {

        }
        return videoFiles;
    }

    /**
     * 加载本地图片
     */

    public static List<File> getLocalPicFileSync(Context context){
        List<File> picFiles = new ArrayList<>();
        // Same rules as the video scan: every image row, newest first, and any exception ends the
        // scan and returns what was already collected.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_PIC_DEFAULT, null, null, SORTED_ORDER_DEFAULT_PIC)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    picFiles.add(file);
                }
            }
        } catch (Exception e) {

        }
        return picFiles;
    }

    /**
     * 加载本地音频
     */


    public static List<File> getLocalAudioFileSync(Context context) {
        List<File> audioFiles = new ArrayList<>();
        // Same rules again for audio; a null cursor or an empty collection yields an empty list
        // rather than null.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION_AUDIO_DEFAULT, null, null, SORTED_ORDER_DEFAULT_AUDIO)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    audioFiles.add(file);
                }
            }
        } catch (Exception e) {

        }
        return audioFiles;
    }
}
