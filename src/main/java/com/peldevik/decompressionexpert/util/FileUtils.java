package com.peldevik.decompressionexpert.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers for the listing screens. Paths are plain strings; nothing here runs off the caller's
 * thread.
 */
public class FileUtils {

    /**
     * Lists the directory's entries in File.listFiles() order; with isRecursive, each
     * subdirectory's entries follow the subdirectory itself. Returns null when dirPath is not a
     * directory, and an empty list when it cannot be read.
     */
    public static List<File> listFilesInDir(String dirPath, boolean isRecursive) {
        File dir = new File(dirPath);
        if (!isDir(dir)) {
            return null;
        }
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file);
                if (isRecursive && file.isDirectory()) {
                    list.addAll(listFilesInDir(file.getAbsolutePath(), true));
                }
            }
        }
        return list;
    }

    public static boolean isDir(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    /** A null path (nothing extracted yet) does not exist. */
    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * Renames within the same folder. Returns false when the file is missing, the name is blank or
     * another entry already has it; keeping the same name counts as success.
     */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || newName == null || newName.trim().isEmpty()) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        File newFile = new File(file.getParent(), newName);
        return !newFile.exists() && file.renameTo(newFile);
    }

    /**
     * Deletes the directory and everything under it. A missing path counts as deleted; a path that
     * is a plain file is left alone and returns false.
     */
    public static boolean deleteDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (!deleteDir(file.getAbsolutePath())) {
                        return false;
                    }
                } else if (!file.delete()) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Deletes a plain file. A missing path counts as deleted; a directory is left alone and returns
     * false.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        return file.isFile() && file.delete();
    }
}
