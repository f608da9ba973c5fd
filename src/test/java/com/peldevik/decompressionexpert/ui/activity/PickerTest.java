/*
 * Robolectric tests for the file pickers, FileListActivity and FileDetailActivity, plus static
 * helpers that ExtractTest also uses. Screens opened through open are tracked and destroyed after
 * each test. Listings load in the background, so assertListed polls with TestSupport.waitUntil
 * until the RecyclerView's BaseQuickAdapter holds the expected names. row forces a measure and
 * layout so view holders exist before tap clicks them; tap and click drain the main looper
 * afterwards. MediaRows is registered under the MediaStore authority so the image, video and music
 * pickers read only rows the test inserted.
 */
package com.peldevik.decompressionexpert.ui.activity;

import static com.peldevik.decompressionexpert.TestSupport.waitUntil;
import static com.peldevik.decompressionexpert.TestSupport.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevik.decompressionexpert.TestSupport;
import com.peldevik.decompressionexpert.R;
import com.xinqidian.adcommon.bus.LiveDataBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Every controller built by open, in order, so closeScreens can destroy them and tests can
     * reach a screen by index.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void resetAppState() throws Exception {
        TestSupport.resetAppState();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    static Intent intent(Class<?> cls, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("type", type);
    }

    static File storage(String relativePath) {
        // Paths are relative to the external storage root; an empty path gives the root itself.
        return new File(Environment.getExternalStorageDirectory(), relativePath);
    }

    static BaseQuickAdapter<?, ?> adapter(Activity activity) {
        // Returns null until the screen has attached an adapter, which assertListed tolerates.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    static List<String> listed(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Object file : adapter(activity).getData()) {
            names.add(((File) file).getName());
        }
        // Sorted so listings compare regardless of the order the screen shows them in.
        Collections.sort(names);
        return names;
    }

    /** Waits for the background listing to show exactly these names. */
    static void assertListed(Activity activity, String... names) {
        List<String> want = new ArrayList<>(Arrays.asList(names));
        Collections.sort(want);
        try {
            waitUntil(() -> adapter(activity) != null && listed(activity).equals(want));
        } catch (AssertionError e) {
            // Re-asserting after the wait times out puts the actual listing, or null, into the
            // failure message.
            assertEquals(want, adapter(activity) == null ? null : listed(activity));
        }
    }

    static View row(Activity activity, String name) {
        // Draining first applies pending adapter updates before rows are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A fixed 1080 by 5000 size lets the short test listings all get laid out; without a
        // layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<?> data = adapter(activity).getData();
        for (int i = 0; i < data.size(); i++) {
            if (((File) data.get(i)).getName().equals(name)) {
                // The position comes from the adapter's unsorted data, matching what the
                // RecyclerView shows.
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    static void tap(Activity activity, String name) {
        row(activity, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void textPickerSelectsFilesAndNextOpensCompressScreen() throws Exception {
        // For the text type, only .txt and .pdf files are listed: photo.jpg is excluded, NOTES.TXT
        // shows the suffix match is case-sensitive, and the folder backup.txt and its contents
        // stay out.
        File report = writeFile("docs/report.final.txt", "r");
        writeFile("docs/b.pdf", "b");
        writeFile("docs/photo.jpg", "p");
        writeFile("docs/NOTES.TXT", "n");
        writeFile("backup.txt/inner.apk", "folder named like a text file");
        FileListActivity picker = open(FileListActivity.class, intent(FileListActivity.class, "text"));
        assertListed(picker, "b.pdf", "report.final.txt");

        click(picker, R.id.tv_next);
        // Next with nothing selected only toasts and starts nothing.
        assertEquals(picker.getString(R.string.select_file_zip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        tap(picker, "report.final.txt");
        tap(picker, "b.pdf");
        // A second tap on b.pdf clears its selection, so only report.final.txt is passed on.
        tap(picker, "b.pdf");
        assertTrue(((CheckBox) row(picker, "report.final.txt").findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckBox) row(picker, "b.pdf").findViewById(R.id.checkbox)).isChecked());
        click(picker, R.id.tv_next);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(ZipFileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Collections.singletonList(report), next.getSerializableExtra("data"));
        // The suggested archive name is the file name cut at its first dot: report.final.txt gives
        // report.
        assertEquals("report", next.getStringExtra("file_name"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void zipAndApkPickersScanWholeStorageBySuffix() throws Exception {
        // The zip type scans the whole storage tree for .zip and .jar, but not .tar.gz or the
        // folder old.zip; the apk type takes e.apk but not e.apk.txt.
        writeFile("a.zip", "z");
        writeFile("deep/lib.jar", "j");
        writeFile("deep/f.tar.gz", "g");
        writeFile("old.zip/x.txt", "x");
        writeFile("apps/e.apk", "a");
        writeFile("apps/e.apk.txt", "t");
        FileListActivity zip = open(FileListActivity.class, intent(FileListActivity.class, "zip"));
        assertListed(zip, "a.zip", "lib.jar");
        assertEquals(View.VISIBLE, visibility(zip, R.id.tv_next));
        assertListed(open(FileListActivity.class, intent(FileListActivity.class, "apk")), "e.apk");
    }

    /** Stands in for the system media provider: rows inserted through the ContentResolver, per collection. */
    public static class MediaRows extends ContentProvider {
        /**
         * Inserted DATA paths, kept per collection Uri so each media type sees only its own rows.
         */
        private final Map<Uri, List<String>> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.computeIfAbsent(uri, u -> new ArrayList<>()).add(values.getAsString(MediaStore.MediaColumns.DATA));
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds one value, so a query only works when the projection has exactly one
            // column; MatrixCursor rejects rows of another length.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : rows.getOrDefault(uri, Collections.emptyList())) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void imageVideoAndMusicPickersListMediaStoreRows() {
        // Registering under MediaStore.AUTHORITY routes the pickers' queries on the external
        // content Uris to MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        Uri[] collections = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI};
        String[] types = {"image", "video", "music"};
        String[] names = {"p.jpg", "v.mp4", "m.mp3"};
        for (int i = 0; i < 3; i++) {
            ContentValues row = new ContentValues();
            // The DCIM files are never written; the listing comes only from these rows.
            row.put(MediaStore.MediaColumns.DATA, storage("DCIM/" + names[i]).getPath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(collections[i], row);
        }
        for (int i = 0; i < 3; i++) {
            FileListActivity picker = open(FileListActivity.class, intent(FileListActivity.class, types[i]));
            assertListed(picker, names[i]);
            RecyclerView.LayoutManager layout = ((RecyclerView) picker.findViewById(R.id.recycler_view)).getLayoutManager();
            // Image and video pickers use a grid; the music picker does not.
            assertEquals(i < 2, layout instanceof GridLayoutManager);
        }
        // screens.get(0) is the image picker, opened first in the loop.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_photo),
                text((Activity) screens.get(0).get(), R.id.tv_title));
    }

    @Test
    public void searchBoxFiltersByNameOnceTypingPauses() throws Exception {
        writeFile("Alpha.txt", "a");
        writeFile("d/beta.txt", "b");
        writeFile("d/alphabet.pdf", "c");
        // showSer shows the search bar in place of the title.
        FileListActivity picker = open(FileListActivity.class,
                intent(FileListActivity.class, "text").putExtra("showSer", true));
        assertListed(picker, "Alpha.txt", "alphabet.pdf", "beta.txt");
        assertEquals(View.VISIBLE, visibility(picker, R.id.sousuo_ll));
        assertEquals(View.GONE, visibility(picker, R.id.tv_title));

        EditText search = picker.findViewById(R.id.search_ed);
        // Each edit restarts the filter delay: "zzz" at 0 ms is replaced at 200 ms and never
        // applied; at 400 ms "ALPHA" is still pending and only takes effect by 500 ms.
        search.setText("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        search.setText("ALPHA");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(3, listed(picker).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Matching ignores case, so ALPHA selects Alpha.txt and alphabet.pdf but not beta.txt.
        assertEquals(Arrays.asList("Alpha.txt", "alphabet.pdf"), listed(picker));

        // A blank query restores the full listing.
        search.setText("  ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, listed(picker).size());
    }

    @Test
    public void fromUnzipPageTapOpensExtractScreen() throws Exception {
        File archive = writeFile("arc/a.zip", "z");
        // From the unzip page the next button is hidden and the browse-by-path entry is shown.
        FileListActivity picker = open(FileListActivity.class,
                intent(FileListActivity.class, "zip").putExtra("fromUnzipFragment", true));
        assertListed(picker, "a.zip");
        assertEquals(View.GONE, visibility(picker, R.id.tv_next));
        assertEquals(View.VISIBLE, visibility(picker, R.id.serar_from_path));

        tap(picker, "a.zip");
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(UnzipActivity.class.getName(), next.getComponent().getClassName());
        // Tapping an archive opens the extract screen with its absolute path and no password
        // check, since this file is not a real zip.
        assertEquals(archive.getAbsolutePath(), next.getStringExtra("path"));
        click(picker, R.id.serar_from_path);
        assertEquals(UnzipFileListActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addModeHandsSelectionBackOnBus() throws Exception {
        File chosen = writeFile("add/one.txt", "1");
        writeFile("add/two.txt", "2");
        // In add mode the selection goes back on the LiveDataBus key "selectedFile" and the picker
        // finishes without starting anything.
        FileListActivity picker = open(FileListActivity.class,
                intent(FileListActivity.class, "text").putExtra("add", true));
        assertListed(picker, "one.txt", "two.txt");
        tap(picker, "one.txt");
        click(picker, R.id.tv_next);
        assertEquals(Collections.singletonList(chosen), LiveDataBus.get().with("selectedFile", ArrayList.class).getValue());
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void unzipTypeListsOneFolderAndOpensTappedFile() throws Exception {
        File shown = writeFile("out/x.txt", "x");
        writeFile("out/sub/y.txt", "y");
        writeFile("out/.hidden", "h");
        FileListActivity picker = open(FileListActivity.class,
                intent(FileListActivity.class, "unzip").putExtra("path", storage("out").getPath()));
        assertListed(picker, ".hidden", "sub", "x.txt");
        assertEquals(View.GONE, visibility(picker, R.id.tv_next));
        assertEquals(View.VISIBLE, visibility(picker, R.id.sousuo_iv));

        tap(picker, "x.txt");
        // Tapping a file opens it with ACTION_VIEW on its file Uri.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(shown), view.getData());
        tapOnlySearchResultOpensIt(picker);
    }

    /** Searches for a file that is not first in the listing and taps the one result. */
    static void tapOnlySearchResultOpensIt(Activity screen) {
        List<?> all = adapter(screen).getData();
        File wanted = null;
        // Starting at 1 and keeping the last match picks a file past the first row; the listing
        // must contain one, or wanted stays null.
        for (int i = 1; i < all.size(); i++) {
            if (((File) all.get(i)).isFile()) {
                wanted = (File) all.get(i);
            }
        }
        // sousuo_iv reveals the search box before text can be entered.
        click(screen, R.id.sousuo_iv);
        ((EditText) screen.findViewById(R.id.search_ed)).setText(wanted.getName());
        // 300 ms outlasts the filter delay measured in the search test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertListed(screen, wanted.getName());
        tap(screen, wanted.getName());
        assertEquals(Uri.fromFile(wanted), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void allPathBrowsesStorageTreeWithBreadcrumbAndBack() throws Exception {
        writeFile("Download/docs/a.txt", "a");
        writeFile("Download/d.txt", "d");
        writeFile("r.txt", "r");
        writeFile("Music/m.mp3", "m");
        writeFile(".hidden/x", "x");
        // Storage root plus a slash, matching the breadcrumb text.
        String root = Environment.getExternalStorageDirectory() + "/";
        FileListActivity picker = open(FileListActivity.class, intent(FileListActivity.class, "allPath"));
        assertListed(picker, "Download", "Music", "r.txt");
        assertEquals(View.VISIBLE, visibility(picker, R.id.path_h));
        assertEquals(root, text(picker, R.id.tv_cur_dir));

        tap(picker, "Download");
        assertListed(picker, "d.txt", "docs");
        tap(picker, "docs");
        assertListed(picker, "a.txt");
        assertEquals(root + "Download/docs/", text(picker, R.id.tv_cur_dir));

        // iv_back climbs one folder, and so does system back until the root, where it finishes the
        // picker.
        click(picker, R.id.iv_back);
        assertListed(picker, "d.txt", "docs");
        assertEquals(root + "Download/", text(picker, R.id.tv_cur_dir));
        tap(picker, "d.txt");
        // Tapping a file in allPath mode selects it rather than opening it.
        assertTrue(((CheckBox) row(picker, "d.txt").findViewById(R.id.checkbox)).isChecked());
        picker.onBackPressed();
        assertListed(picker, "Download", "Music", "r.txt");
        assertEquals(root, text(picker, R.id.tv_cur_dir));
        tap(picker, "r.txt");
        assertTrue(((CheckBox) row(picker, "r.txt").findViewById(R.id.checkbox)).isChecked());
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void reboundRowShowsOnlyItsOwnIcon() throws Exception {
        writeFile("app.apk", "not really an apk");
        writeFile("b.txt", "b");
        FileListActivity picker = open(FileListActivity.class, intent(FileListActivity.class, "allPath"));
        assertListed(picker, "app.apk", "b.txt");
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // The holder that currently shows b.txt is reused for both rebinds below.
        RecyclerView.ViewHolder holder = list.findContainingViewHolder(row(picker, "b.txt"));
        ImageView icon = holder.itemView.findViewById(R.id.iv_bg);
        List<String> order = new ArrayList<>();
        // Adapter order, not sorted, so the positions passed to bindViewHolder match the data.
        for (Object file : adapter(picker).getData()) {
            order.add(((File) file).getName());
        }
        RecyclerView.Adapter rows = list.getAdapter();
        // Binding the apk row sets a background and leaves the image empty; binding b.txt into the
        // same holder must then clear that background.
        rows.bindViewHolder(holder, order.indexOf("app.apk"));
        assertNull(icon.getDrawable());
        assertTrue(icon.getBackground() != null);
        rows.bindViewHolder(holder, order.indexOf("b.txt"));
        assertNull(icon.getBackground());
    }

    @Test
    public void fileDetailScreenListsAndTogglesSelection() throws Exception {
        writeFile("t/a.txt", "a");
        writeFile("t/b.doc", "b");
        FileDetailActivity detail = open(FileDetailActivity.class, intent(FileDetailActivity.class, "text"));
        assertListed(detail, "a.txt", "b.doc");
        tap(detail, "a.txt");
        assertTrue(((CheckBox) row(detail, "a.txt").findViewById(R.id.checkbox)).isChecked());
        tap(detail, "a.txt");
        assertFalse(((CheckBox) row(detail, "a.txt").findViewById(R.id.checkbox)).isChecked());

        // right_ll opens the storage browser in allPath mode, and iv_back finishes the detail
        // screen.
        click(detail, R.id.right_ll);
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals("allPath", browse.getStringExtra("type"));
        click(detail, R.id.iv_back);
        assertTrue(detail.isFinishing());

        // With the unzip type and a path, the detail screen lists that folder like the list picker
        // does.
        FileDetailActivity unzip = open(FileDetailActivity.class,
                intent(FileDetailActivity.class, "unzip").putExtra("path", storage("t").getPath()));
        assertListed(unzip, "a.txt", "b.doc");
        tapOnlySearchResultOpensIt(unzip);
    }

    @Test
    public void fileDetailFromUnzipPageChecksArchiveBeforeExtractScreen() throws Exception {
        File plain = ExtractTest.archive("plain.zip", null);
        ExtractTest.archive("sec.zip", "pw1");
        writeFile("smkj/zip/bad.zip", "not a zip");
        // The stored password is keyed by the archive's file name, as in ExtractTest.
        com.peldevik.decompressionexpert.util.SharedPreferencesUtil.setParam("sec.zip", "pw1");
        FileDetailActivity detail = open(FileDetailActivity.class,
                intent(FileDetailActivity.class, "zip").putExtra("fromUnzipFragment", true));
        assertListed(detail, "bad.zip", "plain.zip", "sec.zip");

        // A plain archive opens the extract screen at once; a damaged one only toasts; an
        // encrypted one asks for its password first and passes it on only when it matches.
        tap(detail, "plain.zip");
        assertEquals(plain.getAbsolutePath(), shadowOf(detail).getNextStartedActivity().getStringExtra("path"));
        tap(detail, "bad.zip");
        assertEquals("文件已损坏,无法解压", ShadowToast.getTextOfLatestToast());
        tap(detail, "sec.zip");
        ExtractTest.answerPassword("nope");
        assertEquals(detail.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        tap(detail, "sec.zip");
        ExtractTest.answerPassword("pw1");
        assertEquals("pw1", shadowOf(detail).getNextStartedActivity().getStringExtra("password"));
    }
}
