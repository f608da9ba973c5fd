// Stand-in for the unavailable zip helper library com.leo618.zip: ZipManager, zipping and unzipping
// with zip4j 1.3.3 on a background thread and reporting onStart / onProgress / onFinish to the
// IZipCallback on the main thread. Any failure (wrong or missing password, corrupt archive, unreadable
// file) ends in onFinish(false). Progress moves per archive entry (unzip) or per added item (zip).
package com.leo618.zip;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZipManager {

    public static void unzip(String targetZipFilePath, String destinationFolderPath, IZipCallback callback) {
        unzip(targetZipFilePath, destinationFolderPath, null, callback);
    }

    /**
     * Extracts every entry of the archive into the folder, created if missing. The password is used
     * when one is given (not null or empty).
     */
    public static void unzip(final String targetZipFilePath, final String destinationFolderPath, final String password, final IZipCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                postStart(handler, callback);
                boolean success;
                try {
                    ZipFile zipFile = new ZipFile(targetZipFilePath);
                    zipFile.setRunInThread(false);
                    if (!TextUtils.isEmpty(password)) {
                        zipFile.setPassword(password);
                    }
                    List headers = zipFile.getFileHeaders();
                    int count = headers.size();
                    for (int i = 0; i < count; i++) {
                        zipFile.extractFile((FileHeader) headers.get(i), destinationFolderPath);
                        postProgress(handler, callback, (i + 1) * 100 / count);
                    }
                    if (count == 0) {
                        postProgress(handler, callback, 100);
                    }
                    success = true;
                } catch (Exception e) {
                    success = false;
                }
                postFinish(handler, callback, success);
            }
        }).start();
    }

    public static void zip(ArrayList<File> files, String targetZipFilePath, IZipCallback callback) {
        zip(files, targetZipFilePath, null, callback);
    }

    /**
     * Puts the files into the archive (folders with their contents). With a password (not null or
     * empty) every entry is encrypted with standard zip encryption.
     */
    public static void zip(final ArrayList<File> files, final String targetZipFilePath, final String password, final IZipCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                postStart(handler, callback);
                boolean success;
                try {
                    ZipFile zipFile = new ZipFile(targetZipFilePath);
                    zipFile.setRunInThread(false);
                    ZipParameters parameters = new ZipParameters();
                    parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                    parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
                    if (!TextUtils.isEmpty(password)) {
                        parameters.setEncryptFiles(true);
                        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
                        parameters.setPassword(password);
                    }
                    int count = files.size();
                    for (int i = 0; i < count; i++) {
                        File file = files.get(i);
                        if (file.isDirectory()) {
                            zipFile.addFolder(file, parameters);
                        } else {
                            zipFile.addFile(file, parameters);
                        }
                        postProgress(handler, callback, (i + 1) * 100 / count);
                    }
                    success = count > 0;
                } catch (Exception e) {
                    success = false;
                }
                postFinish(handler, callback, success);
            }
        }).start();
    }

    private static void postStart(Handler handler, final IZipCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
    }

    private static void postProgress(Handler handler, final IZipCallback callback, final int percentDone) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(percentDone);
            }
        });
    }

    private static void postFinish(Handler handler, final IZipCallback callback, final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(success);
            }
        });
    }
}
