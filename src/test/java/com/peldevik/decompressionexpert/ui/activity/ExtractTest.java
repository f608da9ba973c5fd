/*
 * Robolectric tests for the extract screen (UnzipActivity) and the storage browser that opens it.
 * They build real zip files with zip4j and open screens through a PickerTest instance whose
 * helpers wait for background listings. They then check the files written under smkj/unzip, the
 * toasts, dialogs, started intents and the use counter. Each test resets app state and subscribes
 * to the default EventBus, so it can assert whether "unzip_success" was posted. Password and
 * rename dialogs are both answered through answerPassword, which fills the latest dialog and
 * drains the main looper.
 */
package com.peldevik.decompressionexpert.ui.activity;

import static com.peldevik.decompressionexpert.TestSupport.waitUntil;
import static com.peldevik.decompressionexpert.TestSupport.writeFile;
import static com.peldevik.decompressionexpert.ui.activity.PickerTest.assertListed;
import static com.peldevik.decompressionexpert.ui.activity.PickerTest.click;
import static com.peldevik.decompressionexpert.ui.activity.PickerTest.row;
import static com.peldevik.decompressionexpert.ui.activity.PickerTest.storage;
import static com.peldevik.decompressionexpert.ui.activity.PickerTest.tap;
import static com.peldevik.decompressionexpert.ui.activity.PickerTest.text;
import static com.peldevik.decompressionexpert.ui.activity.PickerTest.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.peldevik.decompressionexpert.TestSupport;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.ui.MainActivity;
import com.peldevik.decompressionexpert.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.ad.RewardedAdStandIn;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtractTest {
    /**
     * Used only for its open/closeScreens bookkeeping; JUnit runs this class's lifecycle methods,
     * not PickerTest's, so close must call closeScreens itself.
     */
    private final PickerTest screens = new PickerTest();
    /**
     * Every String posted on the default bus while this test is registered; cleared by hand when a
     * test starts a second phase.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Called by EventBus for any String event, on the posting thread.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void listen() throws Exception {
        TestSupport.resetAppState();
        // Registering before any screen opens means events posted during screen setup are also
        // captured.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        // Without this the default bus would keep this test instance and keep receiving events
        // from later tests.
        EventBus.getDefault().unregister(this);
        screens.closeScreens();
    }

    /** smkj/zip/name holding a.txt ("A") and sub/b.txt ("B"), encrypted when a password is given. */
    static File archive(String name, String password) throws Exception {
        // Source files are staged in the app cache dir; only the zip itself goes under external
        // storage.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "src-" + name);
        File a = new File(source, "a.txt");
        File sub = new File(source, "sub");
        // Creating sub also creates source, its parent, so writing a.txt on the next line
        // succeeds.
        sub.mkdirs();
        Files.write(a.toPath(), "A".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(sub, "b.txt").toPath(), "B".getBytes(StandardCharsets.UTF_8));
        // smkj/zip is the folder the browser tests later navigate into.
        File target = storage("smkj/zip/" + name);
        target.getParentFile().mkdirs();
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        // A null password gives a plain deflated zip; otherwise every entry uses zip4j standard
        // encryption with the given password.
        if (password != null) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            parameters.setPassword(password);
        }
        ZipFile zip = new ZipFile(target);
        zip.addFile(a, parameters);
        // addFolder keeps the folder name, so the entries are a.txt and sub/b.txt.
        zip.addFolder(sub, parameters);
        return target;
    }

    /**
     * Also drives the rename dialog, because it uses the same dialog_edit and dialog_confirm ids.
     */
    static void answerPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText(password);
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // Runs the main-thread work queued by the confirm click, so the toast, finish or new
        // intent is visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String read(String relativePath) throws Exception {
        // The path is relative to external storage and the bytes are decoded as UTF-8.
        return new String(Files.readAllBytes(storage(relativePath).toPath()), StandardCharsets.UTF_8);
    }

    private MainActivity startMain() {
        return screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The extract screen for an archive, past its 200 ms encryption check. */
    private UnzipActivity extract(File archive) {
        UnzipActivity screen = screens.open(UnzipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnzipActivity.class).putExtra("path", archive.getPath()));
        // Advancing the paused looper clock by 200 ms lets the delayed check run; without it the
        // listing and any toast never appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return screen;
    }

    @Test
    public void extractsBrowsesAndSaveSpendsOneUse() throws Exception {
        // MainActivity must be created first because it sets the static use_number that saving
        // spends.
        startMain();
        assertEquals(3, MainActivity.use_number);
        UnzipActivity screen = extract(archive("pack.v1.zip", null));
        assertEquals("pack.v1.zip", text(screen, R.id.tv_title));
        assertListed(screen, "a.txt", "sub");
        // Extraction already happened when the screen opened, before any save; the output folder
        // is the archive name cut at its first dot, so pack.v1.zip goes to smkj/unzip/pack.
        assertEquals("B", read("smkj/unzip/pack/sub/b.txt"));
        // The breadcrumb shows the archive name, not the output folder.
        assertEquals("手机存储: pack.v1.zip/", text(screen, R.id.tv_cur_dir));

        tap(screen, "sub");
        assertListed(screen, "b.txt");
        assertEquals("手机存储: pack.v1.zip/sub/", text(screen, R.id.tv_cur_dir));
        click(screen, R.id.iv_back);
        assertListed(screen, "a.txt", "sub");
        assertEquals("手机存储: pack.v1.zip/", text(screen, R.id.tv_cur_dir));
        tap(screen, "sub");
        assertListed(screen, "b.txt");
        // Inside a subfolder, system back goes up one level instead of finishing the screen.
        screen.onBackPressed();
        assertListed(screen, "a.txt", "sub");
        assertFalse(screen.isFinishing());

        // Saving spends one use, 3 to 2, both in the static counter and in the
        // show_stimulate_number preference, then posts unzip_success, toasts and finishes.
        click(screen, R.id.tv_next);
        assertEquals(2, MainActivity.use_number);
        assertEquals(2, SharedPreferencesUtil.getParam("show_stimulate_number", 3));
        assertTrue(events.contains("unzip_success"));
        assertEquals("解压成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveIsFreeForVipAndOffersAdOrVipAtZeroUses() throws Exception {
        // Set before startMain so MainActivity starts with zero uses, as the assert after the VIP
        // save confirms.
        SharedPreferencesUtil.setParam("show_stimulate_number", 0);
        startMain();
        File archive = archive("pack.zip", null);
        // The VIP flag lives in the ad library's own preference store, separate from the app's
        // SharedPreferencesUtil.
        com.xinqidian.adcommon.util.SharedPreferencesUtil.setParam("isVip", true);
        UnzipActivity vip = extract(archive);
        assertListed(vip, "a.txt", "sub");
        click(vip, R.id.tv_next);
        assertEquals(0, MainActivity.use_number);
        assertTrue(events.contains("unzip_success"));
        assertTrue(vip.isFinishing());

        com.xinqidian.adcommon.util.SharedPreferencesUtil.setParam("isVip", false);
        events.clear();
        UnzipActivity screen = extract(archive);
        assertListed(screen, "a.txt", "sub");
        click(screen, R.id.tv_next);
        // With zero uses and no VIP, save toasts and offers a dialog with VIP and ad choices
        // instead of saving.
        assertEquals("您的免费使用次数已用完", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_vip).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The VIP click consumed the first dialog, so save is pressed again to get a fresh one for
        // the ad path.
        click(screen, R.id.tv_next);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ad).performClick();
        // Finishing the rewarded ad grants one use (0 to 1) but does not save: no unzip_success is
        // posted and the screen stays open.
        RewardedAdStandIn.finish();
        assertEquals(1, MainActivity.use_number);
        assertFalse(events.contains("unzip_success"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void encryptedArchiveNeedsTheStoredPassword() throws Exception {
        startMain();
        File archive = archive("sec.zip", "pw1");
        // The expected password is stored under the archive's file name as key.
        SharedPreferencesUtil.setParam("sec.zip", "pw1");
        UnzipActivity refused = extract(archive);
        answerPassword("nope");
        assertEquals(refused.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        // A wrong answer toasts, finishes the screen and writes nothing under smkj/unzip.
        assertTrue(refused.isFinishing());
        assertFalse(storage("smkj/unzip/sec").exists());

        UnzipActivity screen = extract(archive);
        answerPassword("pw1");
        assertListed(screen, "a.txt", "sub");
        assertEquals("A", read("smkj/unzip/sec/a.txt"));

        // Here the stored and typed password agree ("stale") but the zip was encrypted with pw1,
        // so extraction fails in the background; waitUntil polls until the screen finishes and the
        // toast matches the damaged-archive case.
        SharedPreferencesUtil.setParam("old.zip", "stale");
        UnzipActivity failed = extract(archive("old.zip", "pw1"));
        answerPassword("stale");
        waitUntil(failed::isFinishing);
        assertEquals("文件已损坏,无法解压", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void damagedArchiveIsReportedAndClosed() throws Exception {
        startMain();
        // A file that is not a zip gets no password dialog; the failure toast and finish come
        // within the 200 ms check.
        UnzipActivity screen = extract(writeFile("smkj/zip/bad.zip", "not a zip"));
        assertEquals("文件已损坏,无法解压", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    private PopupWindow more(Activity screen, String name) {
        // The row's more button shows a popup window, fetched from the application shadow as the
        // latest one.
        row(screen, name).findViewById(R.id.iv_more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void rename(Activity screen, String name, String newName) {
        more(screen, name).getContentView().findViewById(R.id.rll_rename).performClick();
        answerPassword(newName);
    }

    @Test
    public void extractedFolderRenamesAndDeletesEntries() throws Exception {
        startMain();
        writeFile("smkj/unzip/pack/a.txt", "a");
        writeFile("smkj/unzip/pack/song.mp3", "s");
        writeFile("smkj/unzip/pack/sub/b.txt", "b");
        // isUip opens an already-extracted folder as it is, with no extraction, so the save button
        // is hidden.
        UnzipActivity screen = screens.open(UnzipActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UnzipActivity.class).putExtra("path", storage("smkj/unzip/pack").getPath()).putExtra("isUip", true));
        assertListed(screen, "a.txt", "song.mp3", "sub");
        assertEquals(View.GONE, visibility(screen, R.id.tv_next));
        tap(screen, "sub");
        assertListed(screen, "b.txt");
        screen.onBackPressed();
        assertListed(screen, "a.txt", "song.mp3", "sub");

        PopupWindow menu = more(screen, "song.mp3");
        // For a file the menu offers share but hides the file-path entry; for a folder (docs
        // below) the file-path entry is shown.
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.rll_share).getVisibility());
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.rll_file_path).getVisibility());
        // Renaming to a name an existing folder already has changes nothing.
        rename(screen, "song.mp3", "sub");
        assertTrue(storage("smkj/unzip/pack/song.mp3").exists());
        // The file's extension is kept, so "tune" becomes tune.mp3; a folder is renamed to the
        // bare name.
        rename(screen, "song.mp3", "tune");
        assertListed(screen, "a.txt", "sub", "tune.mp3");
        rename(screen, "sub", "docs");
        assertListed(screen, "a.txt", "docs", "tune.mp3");

        menu = more(screen, "docs");
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.rll_file_path).getVisibility());
        menu.getContentView().findViewById(R.id.rll_delete).performClick();
        // Deletion waits for the confirm dialog and removes docs even though it still holds b.txt.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertListed(screen, "a.txt", "tune.mp3");
        assertFalse(storage("smkj/unzip/pack/docs").exists());
    }

    @Test
    public void storageBrowserOpensTappedArchiveInExtractScreen() throws Exception {
        startMain();
        File plain = archive("pack.v2.zip", null);
        archive("sec.zip", "pw1");
        writeFile("smkj/zip/bad.zip", "not a zip");
        writeFile("Download/notes.txt", "n");
        writeFile(".hidden/x", "x");
        SharedPreferencesUtil.setParam("sec.zip", "pw1");
        // Storage root path plus a trailing slash, the form the breadcrumb uses.
        String root = storage("") + "/";
        UnzipFileListActivity browser = screens.open(UnzipFileListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnzipFileListActivity.class));
        // Hidden .hidden is left out and only folders or files at the root level show.
        assertListed(browser, "Download", "smkj");
        assertEquals("本地文件", text(browser, R.id.tv_title));
        assertEquals(root, text(browser, R.id.tv_cur_dir));
        assertEquals(View.GONE, visibility(browser, R.id.tv_next));

        tap(browser, "smkj");
        assertListed(browser, "unzip", "zip");
        tap(browser, "zip");
        assertListed(browser, "bad.zip", "pack.v2.zip", "sec.zip");
        assertEquals(root + "smkj/zip/", text(browser, R.id.tv_cur_dir));

        tap(browser, "bad.zip");
        assertEquals("文件已损坏,无法解压", ShadowToast.getTextOfLatestToast());
        tap(browser, "sec.zip");
        answerPassword("nope");
        assertEquals(browser.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        // A wrong password starts no activity and the browser stays open.
        assertNull(shadowOf(browser).getNextStartedActivity());
        tap(browser, "sec.zip");
        answerPassword("pw1");
        // The correct password is handed on to the extract screen as the "password" extra.
        assertEquals("pw1", shadowOf(browser).getNextStartedActivity().getStringExtra("password"));

        tap(browser, "pack.v2.zip");
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(plain.getPath(), next.getStringExtra("path"));
        // Robolectric records but does not launch started activities, so the extract screen is
        // opened from the captured intent.
        UnzipActivity screen = screens.open(UnzipActivity.class, next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertListed(screen, "a.txt", "sub");

        // iv_back and system back both climb one folder; back at the storage root finishes the
        // browser.
        click(browser, R.id.iv_back);
        assertListed(browser, "unzip", "zip");
        browser.onBackPressed();
        assertListed(browser, "Download", "smkj");
        assertEquals(root, text(browser, R.id.tv_cur_dir));
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
