/*
 * Drives the transfer page inside a real MainActivity. The fragment is added over the activity's
 * content and its start button is clicked; the test then checks the use count, the button label
 * and which service Intent was requested. Robolectric only records startService, so the FTP
 * service is built by hand from the recorded Intent and reached over a real local socket with
 * Apache Commons Net. The second test covers having no free uses: the VIP offer, a finished
 * rewarded ad and a VIP user.
 */
package com.peldevik.decompressionexpert.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.TestSupport;
import com.peldevik.decompressionexpert.ftp.swiftp.FsService;
import com.peldevik.decompressionexpert.ftp.swiftp.FsSettings;
import com.peldevik.decompressionexpert.ui.MainActivity;
import com.peldevik.decompressionexpert.ui.activity.VipActivity;
import com.peldevik.decompressionexpert.ui.fragment.TransmissionFragment;
import com.xinqidian.adcommon.ad.RewardedAdStandIn;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TransmissionTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TextView button;

    @Before
    public void resetAppState() throws Exception {
        TestSupport.resetAppState();
    }

    /**
     * Destroying the activity here, even after a failed assertion, keeps it from running on into
     * the next test.
     */
    @After
    public void tearDown() {
        controller.destroy();
    }

    private void showTransmission() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TransmissionFragment fragment = TransmissionFragment.newStance();
        // commitNow attaches the fragment synchronously, so its view exists for the lookup below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Drains anything the fragment posted during start-up before its button is read.
        shadowOf(Looper.getMainLooper()).idle();
        button = fragment.getView().findViewById(R.id.start_buton);
    }

    private void press() {
        button.performClick();
        // The click handler may post to the main looper; draining it makes the effects visible to
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void startServesExternalStorageOverFtpAndStopClosesIt() throws Exception {
        byte[] text = "hello over ftp".getBytes(StandardCharsets.UTF_8);
        TestSupport.writeFile("shared.txt", "hello over ftp");
        showTransmission();
        InetAddress address = FsService.getLocalInetAddress();
        // With no local address the check is skipped, since the expected text cannot be built.
        if (address != null) {
            assertEquals("ftp://" + address.getHostAddress() + ":" + FsSettings.getPortNumber() + "/",
                    ((TextView) activity.findViewById(R.id.address_tv)).getText().toString());
        }
        ServiceController<FsService> service = null;
        try {
            press();
            // A fresh start has three free uses, so one start spends one: the stored count and the
            // posted count both read 2.
            assertEquals(2, (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 0));
            assertEquals(2, (int) LiveDataBus.get().with("number", Integer.class).getValue());
            assertEquals("停止传输", button.getText().toString());
            Intent start = shadowOf(app()).getNextStartedService();
            assertEquals(FsService.class.getName(), start.getComponent().getClassName());
            // startCommand(0, 1) means no flags and start id 1, as for a first start.
            service = Robolectric.buildService(FsService.class, start).create().startCommand(0, 1);

            FTPClient client = new FTPClient();
            client.connect("127.0.0.1", FsSettings.getPortNumber());
            assertTrue(client.login("anonymous", "guest@example.com"));
            // Passive mode has the client open the data connection, so only the server's listening
            // ports are needed.
            client.enterLocalPassiveMode();
            // Binary type keeps the bytes unchanged for the exact array comparison below.
            client.setFileType(FTP.BINARY_FILE_TYPE);
            assertTrue(Arrays.asList(client.listNames()).contains("shared.txt"));
            ByteArrayOutputStream download = new ByteArrayOutputStream();
            assertTrue(client.retrieveFile("shared.txt", download));
            assertArrayEquals(text, download.toByteArray());
            client.logout();
            client.disconnect();

            press();
            assertEquals("开始传输", button.getText().toString());
            assertEquals(FsService.class.getName(),
                    shadowOf(app()).getNextStoppedService().getComponent().getClassName());
            // Stopping is only recorded, so the service is destroyed by hand; clearing the
            // variable keeps the finally block from destroying it twice.
            service.destroy();
            service = null;
            // A refused connection throws IOException and the test passes; a successful connect
            // means the listener outlived the service.
            try (Socket socket = new Socket("127.0.0.1", FsSettings.getPortNumber())) {
                fail("port still open");
            } catch (IOException expected) {
            }
        } finally {
            if (service != null) {
                service.destroy();
            }
        }
    }

    @Test
    public void withoutFreeUsesTheAdOrVipOfferShowsInsteadOfStarting() {
        // Zero free uses forces the offer path instead of a start.
        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 0);
        showTransmission();
        press();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNull(shadowOf(app()).getNextStartedService());
        assertEquals("开始传输", button.getText().toString());
        offer.findViewById(R.id.dialog_vip).performClick();
        assertEquals(VipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        press();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ad).performClick();
        // The looper is drained after the ad completes, so any start it triggers is recorded
        // before the checks.
        RewardedAdStandIn.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 0));
        assertNotNull(shadowOf(app()).getNextStartedService());
        assertEquals("停止传输", button.getText().toString());

        // Presses again to stop the transfer, so the next press is a start.
        press();
        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 0);
        SharedPreferencesUtil.setParam("isVip", true);
        // As VIP with zero uses, the start still goes ahead and nothing is spent.
        press();
        assertNotNull(shadowOf(app()).getNextStartedService());
        // The -1 default would appear if the key were missing, so 0 shows the stored count was
        // kept, not removed.
        assertEquals(0, (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, -1));
    }
}
