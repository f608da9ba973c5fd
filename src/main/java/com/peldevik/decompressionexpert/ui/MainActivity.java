/*
 * Hosts the app's main screen: a three-page pager with matching bottom radio buttons, a side
 * drawer of settings links, and a label showing the remaining use count or unlimited for VIP
 * users. initParam registers for EventBus, creates the zip and unzip folders on external storage,
 * and builds the fragments and adapter that initData and initClick later attach to the pager and
 * wire with listeners. The use count lives in the static use_number, loaded from shared
 * preferences, raised by rewarded ads up to 50, and persisted again on reward and on login-state
 * changes. LiveDataBus and EventBus messages keep the label in step with other screens.
 */
package com.peldevik.decompressionexpert.ui;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.adapter.ImageAdapter;
import com.peldevik.decompressionexpert.adapter.ViewPagerAdapter;
import com.peldevik.decompressionexpert.databinding.ActivityMainBinding;
import com.peldevik.decompressionexpert.ui.activity.VipActivity;
import com.peldevik.decompressionexpert.ui.activity.WebViewActivity;
import com.peldevik.decompressionexpert.ui.fragment.FunctionFragment;
import com.peldevik.decompressionexpert.ui.fragment.NewMineFragment;
import com.peldevik.decompressionexpert.ui.fragment.UnZipFragment;
import com.peldevik.decompressionexpert.ui.fragment.VIPFragment;
import com.peldevik.decompressionexpert.ui.fragment.ZipFragment;
import com.peldevik.decompressionexpert.util.AndroidShareUtils;
import com.peldevik.decompressionexpert.util.AppUpdateUtils;
import com.peldevik.decompressionexpert.util.MyStatusBarUtil;
import com.peldevik.decompressionexpert.view.ZipPasswordDialog;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.util.KLog;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<ActivityMainBinding, BaseViewModel> {

    /**
     * Time of the last back press that only showed the exit hint; 0 until then, so the first press
     * never exits.
     */
    private long mExitTime;
    /**
     * Set by createFile and nulled in onDestroy; static so other classes can build paths from it.
     * It has no trailing separator, unlike unzipFileName.
     */
    public static String zipFileName;
    public static String unzipFileName;
    private ViewPagerAdapter adapter;
    private ZipFragment zipFragment;
    private FunctionFragment functionFragment;
    private UnZipFragment unZipFragment;
    private NewMineFragment myFragment;
    private VIPFragment vipFragment;
    /**
     * Remaining free uses, shared statically with other screens; onStimulateSuccessCall caps
     * rewarded increments at 50.
     */
    public static int use_number;

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowBannerAd() {
        return true;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return true;
    }

    /**
     * 创建压缩文件夹
     */
    private void createFile() {
        // Both folders sit under the external storage root; mkdirs creates missing parent folders
        // too, and existing folders are left untouched.
        zipFileName = Environment.getExternalStorageDirectory() + File.separator + "smkj/zip";
        unzipFileName = Environment.getExternalStorageDirectory() + File.separator + "smkj/unzip/";
        File zipfile = new File(zipFileName);
        if (!zipfile.exists()) {
            zipfile.mkdirs();
        }
        File unZipFile = new File(unzipFileName);
        if (!unZipFile.exists()) {
            unZipFile.mkdirs();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Posts false before the automatic check below; updateRel's click handler runs the same
        // pair of calls with true.
        LiveDataBus.get().with("updateApp", Boolean.class).postValue(false);
        AppUpdateUtils.update(this, false);
        //请求广告开关
        UserUtil.isCanSeeAdUser();
        showCommentFromFeatureDialog("觉得功能不错的话给个好评鼓励一下吧!");
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        // adapter is built in initParam; if it had not run yet, the pager would get a null
        // adapter, and initClick would throw on the null vipFragment.
        binding.viewPager.setAdapter(adapter);
        binding.setVersion(AppUtils.getAppVersionName());
        initClick();
    }

    private void initClick() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 2 is the third page, myFragment, which gets a transparent status bar with
                // light icons and draws under it; the two earlier pages restore the white bar from
                // initData.
                switch (i) {
                    case 2:
                        ImmersionBar.with(MainActivity.this)
                                .reset()
                                .transparentStatusBar()
                                .statusBarDarkFont(false)
                                .fitsSystemWindows(false)
                                .init();
                        break;
                }
                if (i == 0 || i == 1) {
                    ImmersionBar.with(MainActivity.this)
                            .reset()
                            .statusBarColor(R.color.white)
                            .statusBarDarkFont(true)
                            .fitsSystemWindows(true)
                            .init();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        vipFragment.setLoginClickListener(new VIPFragment.LoginClickListener() {
            @Override
            public void loginClick() {
                // Jumps to the third page and checks its radio button by hand. Checking setting_rb
                // also fires the radio listener, which sets the same page again.
                binding.viewPager.setCurrentItem(2);
                binding.settingRb.setChecked(true);
                binding.videoListRb.setChecked(false);
                binding.meitikuRb.setChecked(false);
            }

            @Override
            public void paySuccess(int vip_level) {

            }
        });
        functionFragment.setListener(new FunctionFragment.OpenDrawerLayoutListener() {
            @Override
            public void open() {
                binding.drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        binding.viewPager.setCurrentItem(0);
        // The pager holds three pages, so a limit of 3 keeps every fragment alive instead of
        // recreating it on swipe.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.mainRb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Radio ids map onto the fragment order from initParam: meitiku_rb is page 0
                // (unzip), video_list_rb page 1 (zip), setting_rb page 2 (my).
                switch (checkedId) {
                    case R.id.meitiku_rb:
                        binding.viewPager.setCurrentItem(0);
                        break;
                    case R.id.video_list_rb:
                        binding.viewPager.setCurrentItem(1);
                        break;
                    case R.id.setting_rb:
                        binding.viewPager.setCurrentItem(2);
                        break;
                }
            }
        });
        binding.rllContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidShareUtils.goToMarket(MainActivity.this);
            }
        });
        binding.rllFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//常见问题
            }
        });
        binding.rllFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//意见反馈
                Intent intent = new Intent(MainActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        });
        binding.rllPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//隐私政策
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                intent.putExtra("url", "http://www.appmaker.example/yinsimoban_jieya.html");
                startActivity(intent);
            }
        });
        binding.rllUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//用户协议
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.user_agreement));
                intent.putExtra("url", "http://www.appmaker.example/yonghu_xieyi.html");
                startActivity(intent);
            }
        });
        binding.rllSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//系统权限
                Intent intent = new Intent();
                // Opens the system details screen for this package, where the user can manage its
                // permissions.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        binding.rllShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享给好友
            }
        });
        binding.rllVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//会员中心
                binding.drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(VipActivity.class);
            }
        });
        binding.rllAddUsenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//增加次数
                // The dialog's confirm button plays a rewarded ad through the base class's
                // showStimulateAd, and its buy option takes the user to the VIP screen instead,
                // closing the drawer first.
                ZipPasswordDialog addNumberDialog = new ZipPasswordDialog();
                addNumberDialog.showAd(MainActivity.this, new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String password) {
                        showStimulateAd();
                    }

                    @Override
                    public void buyVip() {
                        binding.drawerLayout.closeDrawer(GravityCompat.START);
                        startActivity(VipActivity.class);
                    }
                });
            }
        });
        binding.updateRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the update check from initData, this time posting and passing true.
                LiveDataBus.get().with("updateApp", Boolean.class).postValue(true);
                AppUpdateUtils.update(MainActivity.this, true);
            }
        });
        binding.tvLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.exitLogin();
                binding.drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        // The stored value is cast straight to int, with Contants.SHOW_STIMULATE_NUMBER as the
        // default when nothing is saved yet.
        use_number = (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, Contants.SHOW_STIMULATE_NUMBER);
        // VIP users see the unlimited label and the stored count is neither shown nor repaired.
        if (SharedPreferencesUtil.isVip()) {
            binding.tvUsenum.setText("无限次数");
        } else {
            // A negative stored count is clamped to 0 and written back, so the stored value is
            // corrected as well, not just the display.
            if (use_number < 0) {
                use_number = 0;
                binding.tvUsenum.setText("" + use_number);
                SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, use_number);
            } else {
                binding.tvUsenum.setText("" + use_number);
            }
        }
        //判断banner广告的展示与否
        binding.bannerViewContainer.setVisibility(SharedPreferencesUtil.isVip() ? View.GONE : View.VISIBLE);
        // The logout entry is only offered while a user is logged in; setLoginState updates it
        // later.
        binding.tvLoginOut.setVisibility(SharedPreferencesUtil.isLogin()?View.VISIBLE:View.GONE);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Bound to this activity's lifecycle, so updates only reach the label while it is active;
        // the static field mirrors the posted value for other readers.
        LiveDataBus.get().with("number", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                use_number = integer;
                binding.tvUsenum.setText(integer + "");
            }
        });
        // MainActivity owns the pages, so it removes an extraction that UnzipActivity left unsaved.
        LiveDataBus.get()
                .with("deleteFile", String.class)
                .observeForever(new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable final String s) {
                        // Deletion runs on its own thread so large extractions don't block the
                        // main thread; the folder's contents are removed before the folder itself,
                        // and any exception is swallowed.
                        Thread thread = new Thread("Zip4j") {
                            @Override
                            public void run() {
                                try {
                                    if (s!=null) {//删除解压文件
                                        FileUtils.deleteAllInDir(s);
                                        FileUtils.delete(s);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        };
                        thread.start();
                    }
                });
    }

    @Override
    public void initParam() {
        super.initParam();
        setNeedShowshowVerticalAd(true);
        // The isRegistered guard keeps a repeated initParam from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MyStatusBarUtil.setColor(this, getResources().getColor(R.color.color_FAFAFA), 0);
        MyStatusBarUtil.StatusBarLightMode(this);
        createFile();
        // Title order must match the fragment order below: unzip, zip, then my.
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.unzip));
        titles.add(getResources().getString(R.string.zip));
        titles.add(getResources().getString(R.string.my));
        List<Fragment> fragments = new ArrayList<>();
        zipFragment = ZipFragment.newInstance();
        functionFragment = FunctionFragment.newInstance();
        unZipFragment = UnZipFragment.newInstance();
        myFragment = NewMineFragment.newStance();
        vipFragment = VIPFragment.newInstance();
        // This order defines the page indices used by onPageSelected, the radio listener and the
        // VIP page's loginClick. functionFragment and vipFragment are created too, because
        // initClick attaches listeners to them.
        fragments.add(unZipFragment);
        fragments.add(zipFragment);
        fragments.add(myFragment);
        // The adapter is only stored here; initData attaches it to the pager.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
    }

    /**
     * Receives every String posted on EventBus, including the "success" that
     * onStimulateSuccessCall posts, so each reward refreshes the label here on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserNumber(String s) {
        KLog.e("userNumber-->", "ada");
        if (SharedPreferencesUtil.isVip()) {
            binding.tvUsenum.setText("无限次数");
        } else {
            binding.tvUsenum.setText("" + use_number);
        }
        // Relays the refresh to LiveDataBus observers of "userNumber".
        LiveDataBus.get().with("userNumber", String.class).postValue("userNumber");
    }

    @Override
    public void setLoginState(boolean loginState) {
        super.setLoginState(loginState);
        // Saves the count before updating the UI, so it is persisted on both login and logout.
        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, use_number);
        if (loginState) {
            binding.tvLoginOut.setVisibility(View.VISIBLE);
            if (SharedPreferencesUtil.isVip()) {
                binding.tvUsenum.setText("无限次数");
            } else {
                binding.tvUsenum.setText("" + use_number);
            }
        } else {
            // After logout the plain count is shown, since the VIP check no longer applies, and
            // the VIP page is reset through its logOut.
            binding.tvUsenum.setText("" + use_number);
            binding.tvLoginOut.setVisibility(View.GONE);
            vipFragment.logOut();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static paths are cleared so no other class keeps using them after this activity is
        // gone.
        zipFileName = null;
        unzipFileName = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // ImageAdapter.isSelected is static and shared, so it is emptied and dropped here; the
        // null check covers the case where it was never created.
        if(ImageAdapter.isSelected!=null){
            ImageAdapter.isSelected.clear();
        }
        ImageAdapter.isSelected = null;
    }

    @Override
    public void onStimulateSuccessCall() {
        // Only counts below 50 are raised, by one per reward: 49 becomes 50 with the success
        // toast, while 50 stays 50 and shows the limit toast.
        if (use_number < 50) {
            use_number += 1;
            if (use_number > 50) {
                use_number = 50;
            }
            ToastUtils.show("使用次数领取成功");
        } else {
            ToastUtils.show("使用次数已达到上限");
        }
        // Triggers setUserNumber above, which redraws the count label.
        EventBus.getDefault().post("success");
        // Uses the app's own SharedPreferencesUtil, not the imported one with the same simple
        // name, writing under the same key that initData reads.
        com.peldevik.decompressionexpert.util.SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, use_number);
    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }


    @Override
    public void setAlipaySuccess(boolean alipaySuccessState) {
        super.setAlipaySuccess(alipaySuccessState);
        // A failed payment leaves the label as it was.
        if (alipaySuccessState) {
            binding.tvUsenum.setText("无限次数");
        }
    }

    @Override
    public void onStimulateFallCall() {
        super.onStimulateFallCall();
        ToastUtils.show("暂不能领取奖励");
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit: a press at 1000 ms after the hint exits, while one at
        // 2500 ms only shows the hint again and restarts the window.
        if (System.currentTimeMillis() - mExitTime < 2000) {
            super.onBackPressed();
        } else {
            mExitTime = System.currentTimeMillis();
            ToastUtils.show("再按一次返回键退出应用");
        }

    }

    @Override
    public void setUserData(UserModel.DataBean data) {
        super.setUserData(data);
        // Runs after the base class handles the new user data, then shows unlimited for VIP users
        // or the current use_number otherwise.
        if (SharedPreferencesUtil.isVip()) {
            binding.tvUsenum.setText("无限次数");
        } else {
            binding.tvUsenum.setText("" + use_number);
        }
    }
}
