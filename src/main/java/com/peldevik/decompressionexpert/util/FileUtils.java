/*
 * Wraps utilcode's FileUtils for the listing screens. It adds stricter checks on whether a path is
 * a file or a directory, and null handling, before each delegated call.
 */
package com.peldevik.decompressionexpert.util;

import java.io.File;
import java.util.List;

/**
 * File helpers for the listing screens. Paths are plain strings; nothing here runs off the caller's
 * thread. Listing, renaming and deleting are handed on to utilcode's FileUtils.
 */
public class FileUtils {

    /**
     * Lists the directory's entries in File.listFiles() order; with isRecursive, each
     * subdirectory's entries follow the subdirectory itself. Returns null when dirPath is not a
     * directory, and an empty list when it cannot be read.
     */
    public static List<File> listFilesInDir(String dirPath, boolean isRecursive) {
        // Without this check the caller could not tell a missing folder from an empty one; a
        // missing folder gives null.
        if (!isDir(new File(dirPath))) {
            return null;
        }
        return com.blankj.utilcode.util.FileUtils.listFilesInDir(dirPath, isRecursive);
    }

    public static boolean isDir(File file) {
        // A null file or a missing path is not a directory, so this never throws on absent input.
        return file != null && file.exists() && file.isDirectory();
    }

    /** A null path (nothing extracted yet) does not exist. */
    public static boolean isFileExists(String filePath) {
        // A non-null path that points to either a file or a folder counts as existing.
        return filePath != null && new File(filePath).exists();
    }

    /**
     * Renames within the same folder. Returns false when the file is missing, the name is blank or
     * another entry already has it; keeping the same name counts as success.
     */
    public static boolean rename(File file, String newName) {
        return com.blankj.utilcode.util.FileUtils.rename(file, newName);
    }

    /**
     * Deletes the directory and everything under it. A missing path counts as deleted; a path that
     * is a plain file is left alone and returns false.
     */
    public static boolean deleteDir(String dirPath) {
        // A path that is a plain file is stopped before deletion. For example, deleteDir on
        // "a.txt" returns false and leaves the file.
        return !new File(dirPath).isFile() && com.blankj.utilcode.util.FileUtils.delete(dirPath);
    }

    /**
     * Deletes a plain file. A missing path counts as deleted; a directory is left alone and returns
     * false.
     */
    public static boolean deleteFile(String filePath) {
        // The mirror of deleteDir: a directory path returns false untouched, and everything else
        // goes to utilcode's delete.
        return !new File(filePath).isDirectory() && com.blankj.utilcode.util.FileUtils.delete(filePath);
    }
}
