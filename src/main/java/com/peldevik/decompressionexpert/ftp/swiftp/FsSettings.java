/*
 * Reads FTP settings from the app's preferences; only the listening port is kept here.
 */
package com.peldevik.decompressionexpert.ftp.swiftp;

import com.peldevik.decompressionexpert.util.SharedPreferencesUtil;

/**
 * FTP server settings kept in the app's preferences.
 */
public class FsSettings {

    /**
     * The port the server listens on, 2121 unless another value was stored under "portNum".
     */
    public static int getPortNumber() {
        return (int) SharedPreferencesUtil.getParam("portNum", 2121);
    }
}
