/*
 * Starts MainActivity and its helper screens under Robolectric and checks what the user sees: the
 * pages, the use count in the side drawer, extraction, drawer links, the update check, logout, ad
 * rewards and the back-twice exit. Every activity goes through start, which records its controller
 * so tearDown destroys it and drains the main looper so start-up posts have run. The use count is
 * read both from the drawer text and directly from preferences.
 */
package com.peldevik.decompressionexpert.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.TestSupport;
import com.peldevik.decompressionexpert.ui.activity.UnzipActivity;
import com.peldevik.decompressionexpert.ui.activity.VipActivity;
import com.peldevik.decompressionexpert.ui.activity.WebViewActivity;
import com.peldevik.decompressionexpert.ui.fragment.NewMineFragment;
import com.peldevik.decompressionexpert.ui.fragment.UnZipFragment;
import com.peldevik.decompressionexpert.ui.fragment.ZipFragment;
import com.xinqidian.adcommon.ad.RewardedAdStandIn;
import com.xinqidian.adcommon.app.UpdateService;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept in start order; a test may remove the last one to destroy it early, and tearDown then
     * sees only the rest.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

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

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    private MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The side drawer: ids such as tv_usenum also exist on the mine page. */
    private static View drawer(MainActivity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Child 1 of the content's root layout, which assumes the drawer is that layout's second
        // child, after the main content.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static String count(MainActivity a) {
        return ((TextView) drawer(a).findViewById(R.id.tv_usenum)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static int stored() {
        // -99 marks a missing key, so a test can tell a value that was never stored from a stored
        // 0.
        return (int) SharedPreferencesUtil.getParam("show_stimulate_number", -99);
    }

    @Test
    public void startShowsThreePagesMakesFoldersAndShowsFreeCount() {
        MainActivity a = startMain();
        File root = Environment.getExternalStorageDirectory();
        assertTrue(new File(root, "smkj/zip").isDirectory());
        assertTrue(new File(root, "smkj/unzip").isDirectory());
        assertEquals("3", count(a));
        ViewPager pager = a.findViewById(R.id.view_pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, pages.getCount());
        assertTrue(pages.getItem(0) instanceof UnZipFragment);
        assertTrue(pages.getItem(1) instanceof ZipFragment);
        assertTrue(pages.getItem(2) instanceof NewMineFragment);
        // Each bottom button maps to a fixed page: setting_rb to 2, video_list_rb to 1 and
        // meitiku_rb to 0.
        a.findViewById(R.id.setting_rb).performClick();
        assertEquals(2, pager.getCurrentItem());
        a.findViewById(R.id.video_list_rb).performClick();
        assertEquals(1, pager.getCurrentItem());
        a.findViewById(R.id.meitiku_rb).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void countShowsUnlimitedForVipAndNegativeStoredCountAsZero() {
        SharedPreferencesUtil.setParam("show_stimulate_number", -4);
        // A stored -4 is shown as 0 and written back as 0.
        assertEquals("0", count(startMain()));
        assertEquals(0, stored());
        SharedPreferencesUtil.setParam("isVip", true);
        // VIP replaces the number with the unlimited label, whatever count is stored.
        assertEquals("无限次数", count(startMain()));
    }

    @Test
    public void leavingExtractionUnsavedRemovesItsFolderSavingSpendsOneUseAndKeepsIt() throws Exception {
        MainActivity main = startMain();
        File text = TestSupport.writeFile("docs/a.txt", "hello");
        File archive = new File(Environment.getExternalStorageDirectory(), "smkj/zip/pack.zip");
        // Builds a one-entry archive holding a.txt, so the extracted list must show exactly one
        // item.
        new ZipFile(archive).addFile(text, new ZipParameters());
        File folder = new File(Environment.getExternalStorageDirectory(), "smkj/unzip/pack");

        UnzipActivity unzip = extract(archive, folder);
        // Destroying UnzipActivity without pressing next is the unsaved exit; the folder
        // disappears some time later, so the test waits for it rather than checking at once.
        controllers.remove(controllers.size() - 1).destroy();
        TestSupport.waitUntil(() -> !folder.exists());

        unzip = extract(archive, folder);
        // tv_next saves: the activity finishes, a success toast appears, and one use is spent, 3 −
        // 1 = 2, in the static field, in storage and in the drawer alike.
        click(unzip.getWindow().getDecorView(), R.id.tv_next);
        assertTrue(unzip.isFinishing());
        assertEquals("解压成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MainActivity.use_number);
        assertEquals(2, stored());
        assertEquals("2", count(main));
        controllers.remove(controllers.size() - 1).destroy();
        idle();
        // After the saved screen is destroyed, a short pause gives any late cleanup time to run
        // before checking that the file survived.
        Thread.sleep(300);
        assertTrue(new File(folder, "a.txt").exists());
    }

    private UnzipActivity extract(File archive, File folder) {
        UnzipActivity unzip = start(UnzipActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("path", archive.getPath()));
        // Advances the paused main clock by 250 ms so delayed posts from start-up fire before the
        // wait for extraction.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        RecyclerView list = unzip.findViewById(R.id.recycler_view);
        // Both the file on disk and a one-row list are needed, since the folder can be filled
        // before the list is.
        TestSupport.waitUntil(() -> new File(folder, "a.txt").exists()
                && list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return unzip;
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity a = startMain();
        View d = drawer(a);
        click(d, R.id.rll_contact);
        Intent market = next(a);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The contact entry opens the store page for this package.
        assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), market.getData());
        click(d, R.id.rll_feedback);
        assertEquals(FeedBackActivity.class.getName(), next(a).getComponent().getClassName());
        click(d, R.id.rll_privacy);
        Intent privacy = next(a);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertNotNull(privacy.getStringExtra("url"));
        click(d, R.id.rll_user);
        Intent agreement = next(a);
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        // The privacy and agreement entries must point at different pages.
        assertFalse(agreement.getStringExtra("url").equals(privacy.getStringExtra("url")));
        click(d, R.id.rll_system);
        Intent settings = next(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", a.getPackageName(), null), settings.getData());
        click(d, R.id.rll_vip);
        assertEquals(VipActivity.class.getName(), next(a).getComponent().getClassName());
        // Add-uses opens the ad offer, whose VIP button also leads to VipActivity; none of these
        // clicks moves the pager off page 0.
        click(d, R.id.rll_add_usenum);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_vip).performClick();
        assertEquals(VipActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(0, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void drawerUpdateCheckOffersNewerVersionOrSaysUpToDate() {
        MainActivity a = startMain();
        click(drawer(a), R.id.update_rel);
        // With no newer version recorded, the check only shows a toast and makes no alert dialog.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A higher latest version makes the same click show an alert dialog instead.
        UpdateService.setLatestVersion("99.0");
        click(drawer(a), R.id.update_rel);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void drawerLogoutHidesItself() {
        MainActivity a = startMain();
        View logout = drawer(a).findViewById(R.id.tv_login_out);
        assertEquals(View.GONE, logout.getVisibility());
        // Logging in from outside the drawer still makes its logout entry appear, so the drawer
        // follows the login state without a click.
        UserUtil.login("13800000000", "123456", new TestSupport.NoCallBack(), null);
        assertEquals(View.VISIBLE, logout.getVisibility());
        click(drawer(a), R.id.tv_login_out);
        assertEquals(View.GONE, logout.getVisibility());
        // Logging out also clears the stored login flag.
        assertFalse(SharedPreferencesUtil.isLogin());
    }

    @Test
    public void rewardedAdAddsOneUseUpToFiftyAndFailedAdGivesNothing() {
        SharedPreferencesUtil.setParam("show_stimulate_number", 49);
        MainActivity a = startMain();
        // 49 + 1 = 50 is accepted; at 50 a further reward is refused and the count holds; a failed
        // ad changes nothing.
        watchAd(a);
        RewardedAdStandIn.finish();
        assertEquals("使用次数领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("50", count(a));
        assertEquals(50, stored());
        watchAd(a);
        RewardedAdStandIn.finish();
        assertEquals("使用次数已达到上限", ShadowToast.getTextOfLatestToast());
        assertEquals("50", count(a));
        assertEquals(50, stored());
        watchAd(a);
        RewardedAdStandIn.fail();
        assertEquals("暂不能领取奖励", ShadowToast.getTextOfLatestToast());
        assertEquals("50", count(a));
    }

    private static void watchAd(MainActivity a) {
        click(drawer(a), R.id.rll_add_usenum);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ad).performClick();
        idle();
        // The offer closes before the ad result arrives, since ZipPasswordDialog dismisses on
        // every button.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        MainActivity a = startMain();
        // The first back only shows a toast and stays; a second one right after finishes, with no
        // clock advance between them.
        a.onBackPressed();
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
