/*
 * Turns the two action strings into starting or stopping FsService with one explicit intent.
 * Starting a service that is already running only calls its onStartCommand again, and FsService
 * leaves a running server alone. Any other action is ignored.
 */
package com.peldevik.decompressionexpert.ftp.swiftp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the start/stop broadcasts into starting or stopping FsService.
 */
public class RequestStartStopReceiver extends BroadcastReceiver {

    public static final String ACTION_START_FTPSERVER = "be.ppareit.swiftp.ACTION_START_FTPSERVER";
    public static final String ACTION_STOP_FTPSERVER = "be.ppareit.swiftp.ACTION_STOP_FTPSERVER";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An explicit intent for FsService, used for both actions so that stop reaches the same
        // service that start created.
        Intent serverService = new Intent(context, FsService.class);
        if (ACTION_START_FTPSERVER.equals(intent.getAction())) {
            context.startService(serverService);
        } else if (ACTION_STOP_FTPSERVER.equals(intent.getAction())) {
            context.stopService(serverService);
        }
    }
}
