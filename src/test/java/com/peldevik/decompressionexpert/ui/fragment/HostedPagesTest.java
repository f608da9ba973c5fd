/*
 * Robolectric tests that place fragments inside a fully set-up MainActivity and drive them only
 * through clicks, idling the main looper after each action so posted work runs before the
 * assertions. The FunctionFragment tests reuse the instance MainActivity built, add it over the
 * content view, and find its UnZipFragment and ZipFragment pages in its child fragment manager.
 * Clicks on the shared toolbar (floating button, edit, select all, cancel) are then checked
 * against whichever page the ViewPager shows. The MyFragment tests host a new instance and record
 * listener calls in order. State is reset before each test, and the single controller is destroyed
 * after it.
 */
package com.peldevik.decompressionexpert.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.TestSupport;
import com.peldevik.decompressionexpert.adapter.ImageAdapter;
import com.peldevik.decompressionexpert.ui.MainActivity;
import com.peldevik.decompressionexpert.ui.activity.FileListActivity;
import com.peldevik.decompressionexpert.ui.activity.ImportFileActivity;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HostedPagesTest {
    /**
     * Set by host or mainsFunctionFragment; tearDown destroys it unconditionally, so every test
     * must build its activity through one of those two helpers.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void resetAppState() throws Exception {
        // Runs before every test because the tests create files under smkj and depend on login and
        // selection state that earlier tests change.
        TestSupport.resetAppState();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * setup() takes MainActivity through create, start and resume before the fragment is added, so
     * the fragment attaches to a running activity.
     */
    private <T extends Fragment> T host(T fragment) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // commitNow creates the fragment's view before returning, so callers can use getView()
        // immediately; a plain commit would leave it null until the looper ran.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs work the fragment posted while attaching, such as loading its lists, before any
        // assertion reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** MainActivity builds its FunctionFragment and sets its drawer listener, but never shows it. */
    private FunctionFragment mainsFunctionFragment() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Reflection reads MainActivity's own functionFragment, so the drawer listener
        // MainActivity set on it is in place when the test taps iv_list.
        Field field = MainActivity.class.getDeclaredField("functionFragment");
        field.setAccessible(true);
        FunctionFragment fragment = (FunctionFragment) field.get(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * ViewPager pages live in FunctionFragment's child manager, not the activity's. This returns
     * the first child of the requested type and throws AssertionError naming the type if none
     * exists.
     */
    private static <T extends Fragment> T page(FunctionFragment function, Class<T> type) {
        for (Fragment f : function.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ll_bottom is the per-page edit bar (it holds actions such as tv_delete), so its visibility
     * shows whether that page is in edit mode.
     */
    private static int bottomBar(Fragment page) {
        return page.getView().findViewById(R.id.ll_bottom).getVisibility();
    }

    @Test
    public void functionPageTabsSwitchPagesButtonTargetsAndToolbarActions() throws Exception {
        // The parent of a.txt is the photos folder under smkj/unzip, so the unzip page has one
        // row, and this path is the key checked after select-all.
        File extracted = TestSupport.writeFile("smkj/unzip/photos/a.txt", "a").getParentFile();
        TestSupport.writeFile("smkj/zip/docs.zip", "PK");
        FunctionFragment function = mainsFunctionFragment();
        View root = function.getView();
        ViewPager pager = root.findViewById(R.id.view_pager);
        UnZipFragment unzipPage = page(function, UnZipFragment.class);
        ZipFragment zipPage = page(function, ZipFragment.class);

        // Tab 0 is the unzip page, where the floating button opens FileListActivity filtered to
        // type "zip" and flagged fromUnzipFragment.
        click(root, R.id.btn_float);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("zip", picker.getStringExtra("type"));
        assertTrue(picker.getBooleanExtra("fromUnzipFragment", false));

        // Edit mode applies only to the current page: the unzip bar appears and the zip bar stays
        // gone. tv_edit becomes INVISIBLE rather than GONE while tv_all_select appears.
        click(root, R.id.tv_edit);
        assertEquals(View.VISIBLE, bottomBar(unzipPage));
        assertEquals(View.GONE, bottomBar(zipPage));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_all_select).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_edit).getVisibility());
        click(root, R.id.tv_all_select);
        // ImageAdapter.isSelected is a static map keyed by file path, so select-all is seen here
        // through the extracted folder's path.
        assertTrue(ImageAdapter.isSelected.get(extracted.getPath()));
        click(root, R.id.tv_cancle);
        assertEquals(View.GONE, bottomBar(unzipPage));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_edit).getVisibility());

        ((ViewGroup) root.findViewById(R.id.tablayout)).getChildAt(1).performClick();
        // The tab click does not idle by itself, so this idle lets the pager switch to item 1
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // On tab 1, the zip page, the same floating button opens ImportFileActivity instead.
        click(root, R.id.btn_float);
        assertEquals(ImportFileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(root, R.id.tv_edit);
        assertEquals(View.VISIBLE, bottomBar(zipPage));
        assertEquals(View.GONE, bottomBar(unzipPage));
        click(root, R.id.tv_cancle);
        assertEquals(View.GONE, bottomBar(zipPage));

        click(root, R.id.iv_list);
        // MainActivity's own layout is the first child of the content view, since the fragment was
        // added after it.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Drawer sliding advances only when the view tree is drawn. Each frame therefore moves the
        // clock by 16 ms and draws into a 320×480 bitmap, for at most 60 frames (about 960 ms),
        // until the start drawer reports open.
        for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.getRootView().draw(canvas);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void editOnAnEmptyPageShowsNoBarAndBulkDeleteLeavesSelection() throws Exception {
        // Only an archive is written, so the unzip page (tab 0) has no rows while the zip page has
        // one.
        File archive = TestSupport.writeFile("smkj/zip/docs.zip", "PK");
        FunctionFragment function = mainsFunctionFragment();
        View root = function.getView();
        UnZipFragment unzipPage = page(function, UnZipFragment.class);
        ZipFragment zipPage = page(function, ZipFragment.class);

        // On the empty unzip page, edit neither shows the bar nor reveals select-all.
        click(root, R.id.tv_edit);
        assertEquals(View.GONE, bottomBar(unzipPage));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_all_select).getVisibility());

        ((ViewGroup) root.findViewById(R.id.tablayout)).getChildAt(1).performClick();
        click(root, R.id.tv_edit);
        assertEquals(View.VISIBLE, bottomBar(zipPage));
        // Select-all followed by tv_delete opens a confirmation dialog, and dialog_confirm is
        // found through that dialog's decor view.
        click(root, R.id.tv_all_select);
        click(zipPage.getView(), R.id.tv_delete);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_confirm);
        // Confirming removes the file from disk and ends edit mode: the bar hides, select-all goes
        // back to INVISIBLE, and edit shows again.
        assertFalse(archive.exists());
        assertEquals(View.GONE, bottomBar(zipPage));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_all_select).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_edit).getVisibility());
    }

    @Test
    public void myPageLogsInAndOutThroughItsListener() {
        // Entries are appended in call order, so index 0 must be the login and index 1 the logout.
        List<String> calls = new ArrayList<>();
        MyFragment my = MyFragment.newInstance();
        my.setLoginSuccessListener(new MyFragment.LoginSuccessListener() {
            @Override
            public void login(String phoneNumber) {
                calls.add("login " + phoneNumber);
            }

            @Override
            public void loginOut() {
                calls.add("out");
            }

            @Override
            public void vipClick() {
                calls.add("vip");
            }
        });
        View root = host(my).getView();
        TextView phone = root.findViewById(R.id.edit_phone);
        TextView password = root.findViewById(R.id.edit_password);
        View login = root.findViewById(R.id.tv_login);
        // An 11-digit phone and a six-character password together enable the login button.
        phone.setText("13800000000");
        password.setText("123456");
        assertTrue(login.isEnabled());

        // Login passes the typed phone to the listener, sets the stored login flag, clears the
        // phone field, and swaps sections so that ll_login shows and rll_top hides.
        click(root, R.id.tv_login);
        assertEquals("login 13800000000", calls.get(0));
        assertTrue(SharedPreferencesUtil.isLogin());
        assertEquals("", phone.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rll_top).getVisibility());

        // Logging out reverses each of these: the listener gets loginOut, the flag clears, and the
        // sections swap back.
        click(root, R.id.tv_login_out);
        assertEquals("out", calls.get(1));
        assertFalse(SharedPreferencesUtil.isLogin());
        assertEquals(View.GONE, root.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rll_top).getVisibility());
    }

    @Test
    public void loginButtonNeedsAPhoneAndAPasswordOfSixOrMore() {
        View root = host(MyFragment.newInstance()).getView();
        TextView phone = root.findViewById(R.id.edit_phone);
        TextView password = root.findViewById(R.id.edit_password);
        View login = root.findViewById(R.id.tv_login);
        // Traced: empty phone with "123456" stays disabled, a phone with "12345" stays disabled,
        // and a phone with "123456" enables. A phone of only a space disables again, so whitespace
        // counts as empty.
        assertFalse(login.isEnabled());
        password.setText("123456");
        assertFalse(login.isEnabled());
        password.setText("12345");
        phone.setText("13800000000");
        assertFalse(login.isEnabled());
        password.setText("123456");
        assertTrue(login.isEnabled());
        phone.setText(" ");
        assertFalse(login.isEnabled());
    }
}
