/*
 * An Android Service that wraps an Apache FtpServer. onStartCommand builds and starts the server
 * once and keeps it in the server field, and onDestroy stops it, so the field is non-null only
 * while a started server exists. createServer configures one listener on the port from FsSettings
 * and an in-memory user manager with a single "anonymous" user rooted at external storage. The
 * static getLocalInetAddress finds the device address to show alongside that port.
 */
package com.peldevik.decompressionexpert.ftp.swiftp;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Runs an FTP server over the external storage while the service is started. Anyone on the
 * network can log in as "anonymous" and read and write files. The server is stopped when the
 * service is destroyed.
 */
public class FsService extends Service {

    private static final String TAG = "FsService";

    private FtpServer server;

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: it returns no binder, so clients cannot bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start request while the server runs leaves it as it is.
        if (server == null) {
            try {
                server = createServer();
                // start() returns once the port is bound; clients are served on the server's
                // own threads.
                server.start();
            } catch (FtpException e) {
                Log.e(TAG, "FTP server could not start", e);
                // Resetting the field lets a later start request try again. stopSelf then ends
                // this service.
                server = null;
                stopSelf();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed and call this
        // method again, possibly with a null intent. This method never reads the intent.
        return START_STICKY;
    }

    private FtpServer createServer() throws FtpException {
        FtpServerFactory serverFactory = new FtpServerFactory();

        ListenerFactory listenerFactory = new ListenerFactory();
        // The port is read every time a server is built, so a changed port takes effect on the
        // next start after a stop.
        listenerFactory.setPort(FsSettings.getPortNumber());
        // "default" is only the listener's name within this factory.
        serverFactory.addListener("default", listenerFactory.createListener());

        ConnectionConfigFactory connectionConfigFactory = new ConnectionConfigFactory();
        // Anonymous login must be enabled for the "anonymous" user saved below to log in.
        connectionConfigFactory.setAnonymousLoginEnabled(true);
        serverFactory.setConnectionConfig(connectionConfigFactory.createConnectionConfig());

        // Without a file the user manager keeps its users in memory only.
        UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("anonymous");
        user.setHomeDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
        List<Authority> authorities = new ArrayList<>();
        // WritePermission is the user's only authority and allows writes under the home directory.
        authorities.add(new WritePermission());
        user.setAuthorities(authorities);
        userManager.save(user);
        serverFactory.setUserManager(userManager);

        return serverFactory.createServer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (server != null) {
            // Stopping closes the listener. Clearing the field lets a new start build a fresh
            // server.
            server.stop();
            server = null;
        }
    }

    /**
     * The device's first IPv4 address that is not a loopback address, or null when there is none.
     */
    public static InetAddress getLocalInetAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Loopback and IPv6 addresses are skipped. When the device has several
                    // networks, the order of the interfaces decides which address is returned.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "Network interfaces could not be read", e);
        }
        return null;
    }
}
