/*
 * Gives the Robolectric tests a clean start and a way to wait. The reset runs in each test's
 * @Before, before any activity is built, because it wipes bus channels and subscribers an activity
 * would otherwise pick up. The wait alternates draining the main looper with short sleeps, so work
 * on other threads can post its results back.
 */
package com.peldevik.decompressionexpert;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.blankj.utilcode.util.FileUtils;
import com.xinqidian.adcommon.app.UpdateService;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the tests: files in Robolectric's external storage and waiting for background work. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Static state outlives a test in Robolectric's shared class loader: the bus keeps its last
     * values and observers, EventBus its subscribers, and external storage its files.
     */
    public static void resetAppState() throws Exception {
        // Reflection reaches the bus's private map; clearing it drops all channels together, with
        // their values and observers.
        Field bus = LiveDataBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveDataBus.get())).clear();
        Field eventBus = EventBus.class.getDeclaredField("defaultInstance");
        eventBus.setAccessible(true);
        // Nulling the static default makes the next EventBus.getDefault() build a new, empty
        // instance.
        eventBus.set(null, null);
        UpdateService.setLatestVersion(null);
        // Deletes the contents, not the directory itself, so later writes still have a root.
        FileUtils.deleteAllInDir(Environment.getExternalStorageDirectory());
    }

    /** Runs the main looper until the condition holds, letting worker threads go on; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // Uses a wall-clock deadline, because background threads run in real time while the main
        // looper is paused.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached within 10 s");
    }

    /** A text file under external storage, its folders made as needed. */
    public static File writeFile(String relativePath, String text) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        // The result is ignored: mkdirs returns false when the folders already exist, and that
        // case is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** A login or billing callback that ignores its outcome. */
    public static class NoCallBack implements UserUtil.CallBack {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFail() {
        }

        @Override
        public void loginFial() {
        }
    }
}
