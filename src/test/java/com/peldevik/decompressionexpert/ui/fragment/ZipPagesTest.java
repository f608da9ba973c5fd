/*
 * Robolectric tests for the archive list (ZipFragment), the extracted-folder list (UnZipFragment),
 * ImportFileActivity and ZipFileActivity. Files are written under external storage before
 * MainActivity starts, then the tests click list rows, popup menu entries and dialog buttons
 * directly. Before rows are touched, each RecyclerView is forced through measure and layout so its
 * view holders exist. Archives are built and inspected with zip4j, and background compress and
 * delete work is awaited with waitUntil. Activities are tracked newest first and destroyed after
 * each test.
 */
package com.peldevik.decompressionexpert.ui.fragment;

import static com.peldevik.decompressionexpert.TestSupport.waitUntil;
import static com.peldevik.decompressionexpert.TestSupport.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldevik.decompressionexpert.TestSupport;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.adapter.FileAdapter;
import com.peldevik.decompressionexpert.model.FileInfo;
import com.peldevik.decompressionexpert.ui.MainActivity;
import com.peldevik.decompressionexpert.ui.activity.FileListActivity;
import com.peldevik.decompressionexpert.ui.activity.ImportFileActivity;
import com.peldevik.decompressionexpert.ui.activity.UnzipActivity;
import com.peldevik.decompressionexpert.ui.activity.ZipFileActivity;
import com.peldevik.decompressionexpert.util.SharedPreferencesUtil;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZipPagesTest {
    /**
     * New controllers are inserted at index 0, so index 0 is always the most recently started
     * activity and tearDown destroys the newest first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private MainActivity main;

    @Before
    public void resetAppState() throws Exception {
        TestSupport.resetAppState();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.destroy();
        }
    }

    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Adding at the front is what lets controllers.remove(0) at the end of a test pick the
        // latest activity.
        controllers.add(0, c);
        idle();
        // The empty loop drains every intent the activity started during setup, so next() later
        // sees only intents caused by the test's own clicks.
        while (shadowOf(c.get()).getNextStartedActivity() != null) {
        }
        return c.get();
    }

    /**
     * Returns the first fragment of the given type from MainActivity's own fragment manager; the
     * tests expect ZipFragment and UnZipFragment there directly.
     */
    private <F> F startMain(Class<F> page) {
        main = start(MainActivity.class, null);
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Resolves paths against external storage, the same root writeFile's files are compared
     * against (for example the "path" extras).
     */
    private static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Without measure and layout the RecyclerView binds no rows and
     * findViewHolderForAdapterPosition returns null. The tests call this again after the data
     * changes so the rows are rebound.
     */
    private static RecyclerView list(android.support.v4.app.Fragment f, int id) {
        RecyclerView rv = f.getView().findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Reads names from the adapter's data, not from views, so the result follows the adapter's
     * order even for rows not laid out.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (FileInfo info : ((FileAdapter) rv.getAdapter()).getData()) {
            names.add(info.getFile().getName());
        }
        return names;
    }

    private static void click(RecyclerView rv, int position, int id) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    private static void popupRow(int id) {
        // iv_more opens a popup window, which is the application's latest one, and the chosen row
        // inside its content view is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    /**
     * dialog_edit takes a new name or password; passing null skips typing, for plain confirmation
     * dialogs.
     */
    private static void confirmDialog(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.dialog_edit)).setText(text);
        }
        dialog.findViewById(R.id.dialog_confirm).performClick();
        idle();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Text of the latest toast, including utilcode's toasts that carry their own view. */
    private static String toast() {
        // Idling first lets posted toasts appear. A toast with its own view is read from
        // android.R.id.message in that view, otherwise from its text; null is returned if no toast
        // was shown.
        idle();
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        TextView tv = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Entries are deflated and added at the archive root under their file names. A non-null
     * password turns on standard zip encryption.
     */
    private static void zip(File target, String password, File... files) throws Exception {
        ZipParameters p = new ZipParameters();
        p.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        if (password != null) {
            p.setEncryptFiles(true);
            p.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            p.setPassword(password);
        }
        new ZipFile(target).addFiles(new ArrayList<>(Arrays.asList(files)), p);
    }

    @Test
    public void zipPageListsArchivesBySuffixAndOpensOne() throws Exception {
        File archive = writeFile("smkj/zip/a.zip", "x");
        // A non-zip file in the same folder must not be listed.
        writeFile("smkj/zip/b.txt", "x");
        ZipFragment page = startMain(ZipFragment.class);
        RecyclerView rv = list(page, R.id.zip_recycler_view);
        assertEquals(Arrays.asList("a.zip"), names(rv));

        // In normal mode, tapping a row opens UnzipActivity with the archive's absolute path.
        click(rv, 0, 0);
        Intent open = next();
        assertEquals(UnzipActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(archive.getAbsolutePath(), open.getStringExtra("path"));
    }

    @Test
    public void zipMoreMenuRenamesKeepingSuffixAndSavedPassword() throws Exception {
        File secret = file("smkj/zip/secret.zip");
        secret.getParentFile().mkdirs();
        // secret.zip is a real encrypted archive, and its password is kept in a preference keyed
        // by the file name.
        zip(secret, "pw", writeFile("src/one.txt", "1"));
        writeFile("smkj/zip/other.zip", "x");
        SharedPreferencesUtil.setParam("secret.zip", "pw");
        ZipFragment page = startMain(ZipFragment.class);
        RecyclerView rv = list(page, R.id.zip_recycler_view);
        // The row is looked up by name because the list order is not assumed.
        int row = names(rv).indexOf("secret.zip");

        click(rv, row, R.id.iv_more);
        popupRow(R.id.rll_rename);
        confirmDialog("other");
        // Renaming to an existing archive's base name is refused with the duplicate-name toast,
        // and the original file stays.
        assertEquals(str(R.string.name_duplicate), toast());
        assertTrue(secret.exists());

        // The list is laid out again so the row's view holder is current before the second
        // attempt.
        click(list(page, R.id.zip_recycler_view), row, R.id.iv_more);
        popupRow(R.id.rll_rename);
        confirmDialog("renamed");
        assertFalse(secret.exists());
        // The rename adds the .zip suffix back, moves the encrypted archive, and re-keys the saved
        // password under the new name.
        assertTrue(new ZipFile(file("smkj/zip/renamed.zip")).isEncrypted());
        assertEquals("pw", SharedPreferencesUtil.getParam("renamed.zip", ""));
        assertTrue(names(list(page, R.id.zip_recycler_view)).contains("renamed.zip"));
    }

    @Test
    public void zipMoreMenuSharesExtractsAndDeletes() throws Exception {
        File archive = writeFile("smkj/zip/a.zip", "x");
        ZipFragment page = startMain(ZipFragment.class);
        RecyclerView rv = list(page, R.id.zip_recycler_view);

        click(rv, 0, R.id.iv_more);
        popupRow(R.id.rll_share);
        Intent share = next();
        // Share starts a chooser whose EXTRA_INTENT carries an ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        click(rv, 0, R.id.iv_more);
        popupRow(R.id.rll_unzip);
        Intent open = next();
        assertEquals(UnzipActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(archive.getAbsolutePath(), open.getStringExtra("path"));

        click(rv, 0, R.id.iv_more);
        popupRow(R.id.rll_delete);
        // Delete asks for confirmation; after confirming, the file and its row are both gone.
        confirmDialog(null);
        assertFalse(archive.exists());
        assertTrue(names(rv).isEmpty());
    }

    @Test
    public void zipEditModeDeletesOnlyTheSelection() throws Exception {
        File a = writeFile("smkj/zip/a.zip", "x");
        File b = writeFile("smkj/zip/b.zip", "x");
        ZipFragment page = startMain(ZipFragment.class);
        View root = page.getView();
        // Two taps toggle edit mode on and then off, so the following row tap still opens the
        // archive.
        root.findViewById(R.id.tv_edit).performClick();
        root.findViewById(R.id.tv_edit).performClick();
        idle();
        click(list(page, R.id.zip_recycler_view), 0, 0);
        assertEquals(UnzipActivity.class.getName(), next().getComponent().getClassName());
        // A third tap enters edit mode and shows the bar.
        root.findViewById(R.id.tv_edit).performClick();
        idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_bottom).getVisibility());

        root.findViewById(R.id.tv_delete).performClick();
        confirmDialog(null);
        // Deleting with nothing selected only shows the select_file_delete toast, and both files
        // remain.
        assertEquals(str(R.string.select_file_delete), toast());
        assertTrue(a.exists() && b.exists());

        RecyclerView rv = list(page, R.id.zip_recycler_view);
        File picked = ((FileAdapter) rv.getAdapter()).getData().get(0).getFile();
        click(rv, 0, 0);
        // In edit mode, tapping a row selects it instead of opening it.
        assertNull(next());
        root.findViewById(R.id.tv_delete).performClick();
        confirmDialog(null);
        assertFalse(picked.exists());
        // Exactly one of the two archives remains, and edit mode ends after the delete.
        assertTrue(a.exists() != b.exists());
        assertEquals(View.GONE, root.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(1, names(rv).size());
        root.findViewById(R.id.tv_edit).performClick();
        root.findViewById(R.id.tv_delete).performClick();
        confirmDialog(null);
        // Entering edit mode again and deleting with no new selection shows the same toast.
        assertEquals(str(R.string.select_file_delete), toast());
    }

    @Test
    public void importScreenCardsOpenFileListByType() {
        ZipFragment page = startMain(ZipFragment.class);
        page.getView().findViewById(R.id.iv_add).performClick();
        Intent importIntent = next();
        assertEquals(ImportFileActivity.class.getName(), importIntent.getComponent().getClassName());

        ImportFileActivity screen = start(ImportFileActivity.class, importIntent);
        int[] cards = {R.id.card_photo, R.id.card_video, R.id.card_music, R.id.card_doc, R.id.card_apk,
                R.id.card_zip, R.id.card_local, R.id.card_qq, R.id.card_wchat};
        // Parallel to cards by index; the local, QQ and WeChat cards all ask FileListActivity for
        // "allPath".
        String[] types = {"image", "video", "music", "text", "apk", "zip", "allPath", "allPath", "allPath"};
        for (int i = 0; i < cards.length; i++) {
            screen.findViewById(cards[i]).performClick();
            Intent list = shadowOf(screen).getNextStartedActivity();
            assertEquals(FileListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(types[i], list.getStringExtra("type"));
        }
    }

    @Test
    public void compressWritesChosenFilesAndZipPageListsIt() throws Exception {
        ZipFragment page = startMain(ZipFragment.class);
        ArrayList<File> chosen = new ArrayList<>(Arrays.asList(writeFile("src/one.txt", "1"), writeFile("src/two.txt", "2")));
        // "data" carries the files to pack and "file_name" the archive's base name; the output
        // goes to smkj/zip/<name>.zip.
        ZipFileActivity screen = start(ZipFileActivity.class,
                new Intent(main, ZipFileActivity.class).putExtra("data", chosen).putExtra("file_name", "bundle"));
        screen.findViewById(R.id.tv_zip).performClick();
        // Compression finishes asynchronously, and the screen finishes itself when done.
        waitUntil(screen::isFinishing);

        ZipFile written = new ZipFile(file("smkj/zip/bundle.zip"));
        assertFalse(written.isEncrypted());
        List<String> entries = new ArrayList<>();
        for (Object h : written.getFileHeaders()) {
            entries.add(((FileHeader) h).getFileName());
        }
        // Entries sit at the archive root under their plain names, in the order they were passed.
        assertEquals(Arrays.asList("one.txt", "two.txt"), entries);
        // The zip page, which was already showing, lists the new archive once re-laid out.
        assertEquals(Arrays.asList("bundle.zip"), names(list(page, R.id.zip_recycler_view)));
    }

    @Test
    public void compressWithPasswordEncrypts() throws Exception {
        startMain(ZipFragment.class);
        ArrayList<File> chosen = new ArrayList<>(Arrays.asList(writeFile("src/one.txt", "1")));
        ZipFileActivity screen = start(ZipFileActivity.class,
                new Intent(main, ZipFileActivity.class).putExtra("data", chosen).putExtra("file_name", "locked"));
        // rll_zip_password opens a dialog whose confirmed text becomes the archive password.
        screen.findViewById(R.id.rll_zip_password).performClick();
        idle();
        confirmDialog("pw");
        screen.findViewById(R.id.tv_zip).performClick();
        waitUntil(screen::isFinishing);

        ZipFile written = new ZipFile(file("smkj/zip/locked.zip"));
        assertTrue(written.isEncrypted());
        written.setPassword("pw");
        // Extracting with "pw" proves the password set through the dialog is the one used.
        written.extractAll(file("out").getPath());
        assertTrue(file("out/one.txt").exists());
    }

    @Test
    public void compressRefusesEmptyOrUsedName() throws Exception {
        writeFile("smkj/zip/taken.rar", "x");
        startMain(ZipFragment.class);
        ArrayList<File> chosen = new ArrayList<>(Arrays.asList(writeFile("src/one.txt", "1")));
        ZipFileActivity screen = start(ZipFileActivity.class,
                new Intent(main, ZipFileActivity.class).putExtra("data", chosen).putExtra("file_name", " "));
        screen.findViewById(R.id.tv_zip).performClick();
        // A blank name (a single space) is refused with a toast and nothing is written.
        assertEquals("请输入压缩文件名称", toast());

        ((EditText) screen.findViewById(R.id.edit_zip_name)).setText("taken");
        screen.findViewById(R.id.tv_zip).performClick();
        // The duplicate check compares base names across suffixes, so "taken" clashes with
        // taken.rar.
        assertEquals(str(R.string.name_duplicate), toast());
        // The 300 ms wait and idle let any delayed finish run before checking that the screen
        // stays open and no new file appears.
        Thread.sleep(300);
        idle();
        assertFalse(screen.isFinishing());
        assertEquals(Arrays.asList("taken.rar"), Arrays.asList(file("smkj/zip").list()));
    }

    @Test
    public void unzipPageListsFoldersAndBrowsesOne() throws Exception {
        writeFile("smkj/unzip/photos/p.txt", "x");
        // A loose file directly in smkj/unzip is not listed; only folders are.
        writeFile("smkj/unzip/loose.txt", "x");
        UnZipFragment page = startMain(UnZipFragment.class);
        RecyclerView rv = list(page, R.id.unzip_recycler_view);
        assertEquals(Arrays.asList("photos"), names(rv));

        page.getView().findViewById(R.id.tv_edit).performClick();
        // Two taps leave edit mode off, so the row tap opens the folder, with isUip set to true.
        page.getView().findViewById(R.id.tv_edit).performClick();
        click(list(page, R.id.unzip_recycler_view), 0, 0);
        Intent open = next();
        assertEquals(UnzipActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(file("smkj/unzip/photos").getAbsolutePath(), open.getStringExtra("path"));
        assertTrue(open.getBooleanExtra("isUip", false));
    }

    @Test
    public void unzipMoreMenuZipsRenamesAndDeletes() throws Exception {
        writeFile("smkj/unzip/docs/d.txt", "x");
        writeFile("smkj/unzip/photos/p.txt", "x");
        UnZipFragment page = startMain(UnZipFragment.class);
        RecyclerView rv = list(page, R.id.unzip_recycler_view);
        int row = names(rv).indexOf("photos");

        click(rv, row, R.id.iv_more);
        popupRow(R.id.rll_zip);
        Intent zip = next();
        assertEquals(ZipFileActivity.class.getName(), zip.getComponent().getClassName());
        // Zipping a folder passes a one-element list holding it, and the folder name as the
        // default archive name.
        assertEquals(Arrays.asList(file("smkj/unzip/photos")), zip.getSerializableExtra("data"));
        assertEquals("photos", zip.getStringExtra("file_name"));

        click(rv, row, R.id.iv_more);
        popupRow(R.id.rll_rename);
        confirmDialog("docs");
        // Renaming to an existing folder's name is refused and the contents stay in place.
        assertEquals(str(R.string.name_duplicate), toast());
        assertTrue(file("smkj/unzip/photos/p.txt").exists());

        click(rv, row, R.id.iv_more);
        popupRow(R.id.rll_rename);
        confirmDialog("pics");
        // A successful rename moves the folder with its contents.
        assertTrue(file("smkj/unzip/pics/p.txt").exists());
        assertFalse(file("smkj/unzip/photos").exists());

        rv = list(page, R.id.unzip_recycler_view);
        click(rv, names(rv).indexOf("pics"), R.id.iv_more);
        popupRow(R.id.rll_delete);
        confirmDialog(null);
        // Folder deletion runs off the main thread, so the test polls until only docs is listed.
        waitUntil(() -> names(list(page, R.id.unzip_recycler_view)).equals(Arrays.asList("docs")));
        assertFalse(file("smkj/unzip/pics").exists());
    }

    @Test
    public void unzipEditModeZipsAndDeletesSelectionThenSaysNoFile() throws Exception {
        writeFile("smkj/unzip/docs/d.txt", "x");
        writeFile("smkj/unzip/photos/p.txt", "x");
        UnZipFragment page = startMain(UnZipFragment.class);
        View root = page.getView();
        // One tap turns edit mode on; then both rows are selected and nothing is opened.
        root.findViewById(R.id.tv_edit).performClick();
        idle();
        RecyclerView rv = list(page, R.id.unzip_recycler_view);
        click(rv, 0, 0);
        click(rv, 1, 0);
        assertNull(next());

        root.findViewById(R.id.tv_zip).performClick();
        Intent zip = next();
        assertEquals(ZipFileActivity.class.getName(), zip.getComponent().getClassName());
        // tv_zip sends every selected folder to ZipFileActivity.
        assertEquals(2, ((List<?>) zip.getSerializableExtra("data")).size());

        root.findViewById(R.id.tv_delete).performClick();
        confirmDialog(null);
        // Bulk delete is asynchronous; once it finishes, both folders are gone and edit mode has
        // ended.
        waitUntil(() -> names(list(page, R.id.unzip_recycler_view)).isEmpty());
        assertFalse(file("smkj/unzip/docs").exists() || file("smkj/unzip/photos").exists());
        assertEquals(View.GONE, root.findViewById(R.id.ll_bottom).getVisibility());
        root.findViewById(R.id.tv_zip).performClick();
        // With no selection left, tv_zip shows a toast and starts nothing.
        assertEquals(str(R.string.select_file_zip), toast());
        assertNull(next());

        root.findViewById(R.id.tv_edit).performClick();
        // On an empty list, edit shows no_file and the bar stays hidden.
        assertEquals(str(R.string.no_file), toast());
        assertEquals(View.GONE, root.findViewById(R.id.ll_bottom).getVisibility());

        // The delete thread's message can arrive after the screen is gone.
        controllers.remove(0).destroy();
        // After MainActivity is destroyed, a message to allDeleteHandler still produces the
        // delete_success toast.
        page.allDeleteHandler.sendEmptyMessage(0);
        idle();
        assertEquals(str(R.string.delete_success), toast());
    }
}
