/*
 * Robolectric tests for the mine page inside MainActivity, the login screen, the VIP screen and
 * VIPFragment. start records every controller so that tearDown destroys all activities a test
 * opens. minePage switches MainActivity to the mine page and returns that fragment's data binding,
 * so views are reached as binding fields. Started intents are read back one at a time from main's
 * queue, and some views are found by their visible text through a depth-first search. Login is
 * done either through the UI or directly with UserUtil.login, and the result is checked through
 * SharedPreferencesUtil.
 */
package com.peldevik.decompressionexpert.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peldevik.decompressionexpert.TestSupport;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.databinding.FragmentNewMineBinding;
import com.peldevik.decompressionexpert.ui.MainActivity;
import com.peldevik.decompressionexpert.ui.activity.NewLoginActivity;
import com.peldevik.decompressionexpert.ui.activity.VipActivity;
import com.peldevik.decompressionexpert.view.MineViewModel;
import com.xinqidian.adcommon.ad.RewardedAdStandIn;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.ui.activity.WebViewActivity;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineAndVipTest {
    /**
     * The same number is typed into the UI and passed to UserUtil.login, and later searched for as
     * visible text on the mine page.
     */
    private static final String PHONE = "13800000000";
    /**
     * A test can open several activities (MainActivity, then NewLoginActivity), and every one of
     * them is destroyed after the test.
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

    private <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start and resume; the idle after it runs work
        // posted during startup.
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Set by minePage or by a test directly; next and startedClass read from it, so it must be
     * assigned first.
     */
    private MainActivity main;

    /** MainActivity switched to its mine page (page 2). */
    private FragmentNewMineBinding minePage() {
        main = start(MainActivity.class);
        // setting_rb switches MainActivity to its mine page, and the idle inside click lets that
        // fragment change finish before the search.
        click(main.findViewById(R.id.setting_rb));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMineFragment) {
                // The binding is the one the fragment created for its view, so its fields are the
                // live views on screen.
                return DataBindingUtil.getBinding(f.getView());
            }
        }
        throw new AssertionError("no mine page");
    }

    /**
     * Depth-first, parent before children. It returns the first TextView whose whole text equals
     * the given text exactly, or null if none matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each call removes and returns the oldest intent main started and not yet read, or null when
     * none are left, so calls consume intents in start order.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private String startedClass() {
        return next().getComponent().getClassName();
    }

    /**
     * ViewModelProvider returns the instance already held in the owner's store, so passing the
     * activity as owner gives the same MineViewModel the screen updates.
     */
    private static MineViewModel model(ViewModelStoreOwner owner, Activity a) {
        return new ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(a.getApplication()))
                .get(MineViewModel.class);
    }

    @Test
    public void loggedOutMinePageOffersLoginAndOpensItsLinks() {
        FragmentNewMineBinding page = minePage();
        assertNotNull(withText(page.getRoot(), "点击登录"));
        assertEquals(View.GONE, page.tvLoginOut.getVisibility());
        // A fresh app state shows 3 remaining uses.
        assertEquals("3", page.tvUsenum.getText().toString());
        click(page.logingLl);
        assertEquals(NewLoginActivity.class.getName(), startedClass());
        click(page.vipRel);
        assertEquals(VipActivity.class.getName(), startedClass());
        click(page.feedBack);
        assertEquals(FeedBackActivity.class.getName(), startedClass());
        click(page.yisizhence);
        Intent privacy = next();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        click(page.userXieyi);
        Intent agreement = next();
        assertEquals("用户协议", agreement.getStringExtra("title"));
        // Both links open WebViewActivity with different titles, and must point to different URLs.
        assertNotEquals(privacy.getStringExtra("url"), agreement.getStringExtra("url"));
        click(page.systemYisi);
        Intent settings = next();
        // The system privacy row opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", main.getPackageName(), null), settings.getData());
        click(page.goodCommtent);
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), next().getData());
        click(page.versionUpdate);
        // The version row starts nothing and only shows a toast.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInMinePageShowsPhoneIgnoresLoginTapAndLogsOut() {
        // Logging in before the page is built means the page shows the phone from its first
        // binding.
        UserUtil.login(PHONE, "123456", new TestSupport.NoCallBack(), null);
        FragmentNewMineBinding page = minePage();
        assertNotNull(withText(page.getRoot(), PHONE));
        click(page.logingLl);
        // While logged in, tapping the login row starts no activity.
        assertNull(next());
        View logout = page.tvLoginOut;
        assertEquals(View.VISIBLE, logout.getVisibility());
        click(logout);
        assertFalse(SharedPreferencesUtil.isLogin());
        // Logging out hides the logout button and brings back the login prompt text.
        assertEquals(View.GONE, logout.getVisibility());
        assertNotNull(withText(page.getRoot(), "点击登录"));
    }

    @Test
    public void minePageRewardedAdAddsOneUse() {
        FragmentNewMineBinding page = minePage();
        // The first tap opens a dialog; dialog_ad starts the rewarded ad, which
        // RewardedAdStandIn.finish() completes, and the idle then delivers the reward.
        click(page.rllAddUsenum);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ad));
        RewardedAdStandIn.finish();
        idle();
        assertEquals("使用次数领取成功", ShadowToast.getTextOfLatestToast());
        // The count goes from 3 to 4 in three places: the static MainActivity.use_number, the
        // show_stimulate_number preference, and the page label.
        assertEquals(4, MainActivity.use_number);
        assertEquals(4, (int) SharedPreferencesUtil.getParam("show_stimulate_number", 0));
        assertEquals("4", page.tvUsenum.getText().toString());
        click(page.rllAddUsenum);
        // The same dialog's dialog_vip button opens VipActivity instead.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_vip));
        assertEquals(VipActivity.class.getName(), startedClass());
    }

    @Test
    public void loginNeedsPhoneAndSixCharPasswordAndMinePageThenShowsPhone() {
        FragmentNewMineBinding page = minePage();
        // The login screen runs while the mine page stays alive, so the final check shows the page
        // updating without being rebuilt.
        NewLoginActivity login = start(NewLoginActivity.class);
        EditText phone = login.findViewById(R.id.edit_phone);
        EditText password = login.findViewById(R.id.edit_password);
        View button = login.findViewById(R.id.tv_login);
        assertFalse(button.isEnabled());
        phone.setText(PHONE);
        password.setText("12345");
        assertFalse(button.isEnabled());
        password.setText("123456");
        assertTrue(button.isEnabled());
        // Clearing the phone disables the button again, so both fields are required at once.
        phone.setText("");
        assertFalse(button.isEnabled());
        phone.setText(PHONE);
        click(button);
        // A successful login finishes the screen, shows a success toast, and stores both the login
        // flag and the mobile number.
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPreferencesUtil.isLogin());
        assertEquals(PHONE, SharedPreferencesUtil.getParam("mobile", ""));
        assertNotNull(withText(page.getRoot(), PHONE));
    }

    @Test
    public void vipScreenPlansSetOrderAndBuyingNeedsLoginAndNeverPays() {
        VipActivity vip = start(VipActivity.class);
        View root = vip.getWindow().getDecorView();
        MineViewModel m = model(vip, vip);
        // Each plan's click target is the parent of its label. Tracing the model: 季度会员 sets 3
        // months and 10.99, 月度会员 sets 1 month and 4.99, and 年度会员 sets 12 months and 40.99.
        click((View) withText(root, "季度会员").getParent());
        assertEquals("三个月会员", m.vip_name.get());
        assertEquals(3, (int) m.order_month.get());
        assertEquals("10.99", m.money.get());
        click((View) withText(root, "月度会员").getParent());
        assertEquals("一个月会员", m.vip_name.get());
        assertEquals(1, (int) m.order_month.get());
        assertEquals("4.99", m.money.get());
        click((View) withText(root, "年度会员").getParent());
        assertEquals("一年会员", m.vip_name.get());
        assertEquals(12, (int) m.order_month.get());
        assertEquals("40.99", m.money.get());
        click(withText(root, "立即开通"));
        // Buying while logged out sends the user to NewLoginActivity.
        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        UserUtil.login(PHONE, "123456", new TestSupport.NoCallBack(), null);
        click(withText(root, "立即开通"));
        // Once logged in, buying starts no activity and the account does not become VIP.
        assertNull(shadowOf(vip).getNextStartedActivity());
        assertFalse(SharedPreferencesUtil.isVip());
    }

    @Test
    public void vipPageAsksHostToLoginAndNeverPays() {
        main = start(MainActivity.class);
        // A one-element array lets the anonymous listener change the count from inside the inner
        // class.
        int[] loginClicks = {0};
        VIPFragment vip = VIPFragment.newInstance();
        vip.setLoginClickListener(new VIPFragment.LoginClickListener() {
            @Override
            public void loginClick() {
                loginClicks[0]++;
            }

            @Override
            public void paySuccess(int vip_level) {
                // Any payment callback fails the test immediately.
                throw new AssertionError("paid");
            }
        });
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, vip).commitNow();
        idle();
        click(withText(vip.getView(), "立即开通"));
        // Logged out, the button asks the host to log in exactly once.
        assertEquals(1, loginClicks[0]);
        UserUtil.login(PHONE, "123456", new TestSupport.NoCallBack(), null);
        click(withText(vip.getView(), "立即开通"));
        // Logged in, the count stays at 1, so the button no longer asks the host to log in.
        assertEquals(1, loginClicks[0]);
        assertFalse(SharedPreferencesUtil.isVip());
    }
}
