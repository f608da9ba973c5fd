/*
 * A plain mutable holder of a file and two display flags, read by FileAdapter for each row. It
 * keeps Object's equals and hashCode, so lists compare items by identity, which FileAdapter's
 * indexOf depends on.
 */
package com.peldevik.decompressionexpert.model;

import java.io.File;

/**
 * One row of the zip and unzip lists: the file plus whether the row shows its "more" button or
 * its select box. The two fragments keep the flags opposite to each other.
 */
public class FileInfo {

    private File file;
    private boolean isMoreShow;
    private boolean isSelectShow;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isMoreShow() {
        return isMoreShow;
    }

    public void setMoreShow(boolean moreShow) {
        isMoreShow = moreShow;
    }

    public boolean isSelectShow() {
        return isSelectShow;
    }

    public void setSelectShow(boolean selectShow) {
        isSelectShow = selectShow;
    }
}
