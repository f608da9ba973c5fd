/*
 * Shows the user's account page: login state, VIP badge, remaining use count and app version, plus
 * entry points to VIP purchase, login, feedback, the policy pages, system app settings, market
 * rating and the update check. Each time the fragment becomes visible, it copies the shared use
 * count and login flag into MineViewModel and asks it to reload user info. Login and payment
 * callbacks trigger the same reload. Finishing a rewarded ad from the add-uses dialog raises the
 * static count in MainActivity by one, up to 50, then saves it and posts an EventBus event.
 */
package com.peldevik.decompressionexpert.ui.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.databinding.FragmentNewMineBinding;
import com.peldevik.decompressionexpert.ui.MainActivity;
import com.peldevik.decompressionexpert.ui.activity.NewLoginActivity;
import com.peldevik.decompressionexpert.ui.activity.VipActivity;
import com.peldevik.decompressionexpert.util.AppUpdateUtils;
import com.peldevik.decompressionexpert.view.MineViewModel;
import com.peldevik.decompressionexpert.view.ZipPasswordDialog;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.ui.activity.WebViewActivity;
import com.xinqidian.adcommon.util.AndroidShareUtils;
import com.xinqidian.adcommon.util.AppUtils;
import com.xinqidian.adcommon.util.JumpUtils;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Bound to fragment_new_mine with MineViewModel; binding, viewModel, startActivity(Class) and
 * showStimulateAd come from BaseFragment, and the ad callbacks below override its hooks.
 */
public class NewMineFragment extends BaseFragment<FragmentNewMineBinding, MineViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_new_mine;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    /**
     * Banner and native ads are off for this screen; only this ad kind is enabled, which the
     * add-uses dialog relies on through showStimulateAd.
     */
    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return true;
    }

    /**
     * Left empty because this screen grants its reward in onStimulateSuccessCall instead of on
     * dismissal.
     */
    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    public static NewMineFragment newStance() {
        return new NewMineFragment();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // use_number is a static int shared through MainActivity; appending "" turns it into
            // the String the field holds, so 3 becomes "3".
            viewModel.userNumber.set(MainActivity.use_number + "");
            viewModel.isLogin.set(SharedPreferencesUtil.isLogin());
            // The reload runs on every show, so changes made on other screens (login, purchase)
            // appear when the user returns.
            viewModel.getUserInfo();
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.vipRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VipActivity.class);
            }
        });
        binding.logingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is already logged in, the tap does nothing.
                if (!viewModel.isLogin.get())
                    startActivity(NewLoginActivity.class);
            }
        });
        viewModel.vipTypeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // The LiveData carries a drawable resource id, which is passed straight to
                // setImageResource, so it must never be null.
                binding.vipIv.setImageResource(integer);
            }
        });
        binding.tvLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.exitLogin();
            }
        });
        binding.keufuCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new JumpUtils(getContext()).jumpQQ();
            }
        });
        binding.feedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedBackActivity.class);
            }
        });
        binding.yisizhence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                intent.putExtra("url", "http://www.vendor.example/yinsimoban_rar.html");
                startActivity(intent);
            }
        });
        binding.userXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.user_agreement));
                intent.putExtra("url", "http://www.vendor.example/yonghu_xieyi.html");
                startActivity(intent);
            }
        });
        binding.systemYisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
            }
        });
        binding.goodCommtent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidShareUtils.goToMarket(getActivity());
            }
        });
        binding.versionUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveDataBus.get().with("updateApp", Boolean.class).postValue(true);
                AppUpdateUtils.update(getContext(), true);

            }
        });
        binding.rllAddUsenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's password argument is ignored here; confirming starts a rewarded ad,
                // whose result arrives in onStimulateSuccessCall or onStimulateFallCall.
                new ZipPasswordDialog().showAd(getContext(), new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String password) {
                        showStimulateAd();
                    }

                    @Override
                    public void buyVip() {
                        startActivity(VipActivity.class);
                    }
                });
            }
        });

        LiveDataBus.get().with("userNumber", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // The posted string is not used: VIP users see a fixed unlimited label, and
                // everyone else sees MainActivity.use_number read at that moment.
                if (SharedPreferencesUtil.isVip()) {
                    binding.tvUsenum.setText("无限次数");
                }else {
                    binding.tvUsenum.setText(""+MainActivity.use_number);
                }
            }
        });
    }

    /**
     * On any login change, the flag and user info are reloaded; logging out also clears isVip so
     * the badge does not keep the previous account's state.
     */
    @Override
    public void setLoginState(boolean loginState) {
        super.setLoginState(loginState);
        viewModel.isLogin.set(loginState);
        viewModel.getUserInfo();
        if (!loginState) {
            viewModel.isVip.set(false);
        }
    }

    @Override
    public void setAlipaySuccess(boolean alipaySuccessState) {
        super.setAlipaySuccess(alipaySuccessState);
        // Only a successful payment triggers a reload, so the new VIP state shows without leaving
        // the page.
        if (alipaySuccessState) {
            viewModel.getUserInfo();
        }
    }

    @Override
    public void initData() {
        super.initData();
        binding.nowVersion.setText(AppUtils.getVersionName(getContext()));
    }

    /**
     * The count rises by one only while it is below 50: from 49 it becomes 50 with the success
     * toast, and at 50 it stays unchanged with the limit toast. In both cases the success event is
     * posted and the value is saved.
     */
    @Override
    public void onStimulateSuccessCall() {
        if (MainActivity.use_number < 50){
            MainActivity.use_number += 1;
            if (MainActivity.use_number > 50){
                MainActivity.use_number = 50;
            }
            ToastUtils.show("使用次数领取成功");
        }else {
            ToastUtils.show("使用次数已达到上限");
        }
        EventBus.getDefault().post("success");
        // The fully qualified name picks the app's own SharedPreferencesUtil rather than the
        // library class imported under the same simple name.
        com.peldevik.decompressionexpert.util.SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, MainActivity.use_number);
    }

    @Override
    public void onStimulateFallCall() {
        // No uses are added when the ad fails; the user only gets a toast.
        super.onStimulateFallCall();
        ToastUtils.show("暂不能领取奖励");
    }
}
