/*
 * Runs once per process before any activity. It stores the application context in a static field,
 * so getContext returns null until onCreate has run. It also initialises the utility library and
 * registers one receiver for the two FTP actions, which stays registered for the life of the
 * process.
 */
package com.peldevik.decompressionexpert;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.blankj.utilcode.util.Utils;
import com.peldevik.decompressionexpert.ftp.swiftp.RequestStartStopReceiver;

/**
 * Application class: keeps the application context for the app's utilities, initialises the
 * utility library and listens for the FTP start/stop requests sent by the transfer page.
 */
public class BaseApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so keeping it in a static field
        // holds no activity in memory.
        context = getApplicationContext();
        Utils.init(this);

        // The transfer page sends these actions with the app's own sendBroadcast, so the receiver
        // does not need to be visible to other apps.
        IntentFilter filter = new IntentFilter();
        filter.addAction(RequestStartStopReceiver.ACTION_START_FTPSERVER);
        filter.addAction(RequestStartStopReceiver.ACTION_STOP_FTPSERVER);
        registerReceiver(new RequestStartStopReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
