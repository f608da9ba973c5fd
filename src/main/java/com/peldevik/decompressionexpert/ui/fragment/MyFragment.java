/*
 * Shows the account page of the app: a login form when no one is logged in, and a profile panel
 * when someone is, with either VIP level and expiry or the remaining use count. initData wires
 * every view listener once. The base-class callbacks (onFragmentVisibleChange, setLoginState,
 * setUserData, onStimulateSuccessCall, initViewObservable) then refresh those views as login, user
 * info and reward events arrive. The static counter MainActivity.use_number is shared with the
 * host screen; this fragment reads it, raises it after a rewarded ad, and saves it to preferences.
 * The host must register a LoginSuccessListener before login, VIP or logout paths run, because
 * those paths call it unguarded.
 */
package com.peldevik.decompressionexpert.ui.fragment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.databinding.FragmentMyBinding;
import com.peldevik.decompressionexpert.ui.MainActivity;
import com.peldevik.decompressionexpert.ui.activity.WebViewActivity;
import com.peldevik.decompressionexpert.util.AndroidShareUtils;
import com.peldevik.decompressionexpert.util.AppUpdateUtils;
import com.peldevik.decompressionexpert.util.TimeUtil;
import com.peldevik.decompressionexpert.view.ZipPasswordDialog;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.view.SureDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds to the generated FragmentMyBinding and uses the plain BaseViewModel; initVariableId
 * returns 0, so no view-model variable is bound into the layout.
 */
public class MyFragment extends BaseFragment<FragmentMyBinding, BaseViewModel> {

    /**
     * Host callback that receives the logged-in phone number, logout and VIP-purchase requests; it
     * is dereferenced without a null check in the login success, logout and VIP paths.
     */
    private LoginSuccessListener loginSuccessListener;
    /**
     * Created on the first tap of the account-deletion row and reused on later taps, so its text
     * and listener are set only once.
     */
    private SureDialog sureDialog;

    public void setLoginSuccessListener(LoginSuccessListener loginSuccessListener) {
        this.loginSuccessListener = loginSuccessListener;
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_my;
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    /**
     * Runs only when the fragment becomes visible. A stored login swaps the form (rllTop) for the
     * profile panel (llLogin) and fetches user info asynchronously. Otherwise logOut restores the
     * form. The inherited isFirst flag is set in both branches.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            if (SharedPreferencesUtil.isLogin()) {
                binding.llLogin.setVisibility(View.VISIBLE);
                binding.rllTop.setVisibility(View.GONE);
                UserUtil.getUserInfoCallBack(new UserUtil.UserinfoCallBack() {
                    @Override
                    public void getUserInfo(UserModel.DataBean data) {
                        binding.tvName.setText(data.getMobile());
                        binding.ivLogin.setImageDrawable(getResources().getDrawable(R.drawable.user_icon_cov));
                        String date = data.getExpireDate();
                        // VIP status comes from the stored flag rather than from the fetched data;
                        // the data only supplies expiry and level.
                        if (SharedPreferencesUtil.isVip()) {
                            binding.llVip.setVisibility(View.VISIBLE);
                            binding.tvUsenum.setText("无限次数");
                            binding.tvVipTime.setText("会员到期时间:" + TimeUtil.timeStamp2Date(date, TimeUtil.TIME));
                            // Levels 1, 2 and 3 each pick their own badge icon and name string;
                            // any other level leaves whatever badge was shown before.
                            if (data.getUserLevel() == 1) {
                                binding.ivVipLevel.setImageDrawable(getResources().getDrawable(R.drawable.huangjin_icon));
                                binding.tvVipName.setText(getResources().getString(R.string.huangjin_vip));
                            } else if (data.getUserLevel() == 2) {
                                binding.ivVipLevel.setImageDrawable(getResources().getDrawable(R.drawable.baijin_icon));
                                binding.tvVipName.setText(getResources().getString(R.string.baijin_vip));
                            } else if (data.getUserLevel() == 3) {
                                binding.ivVipLevel.setImageDrawable(getResources().getDrawable(R.drawable.zuanshi_icon));
                                binding.tvVipName.setText(getResources().getString(R.string.zuanshi_vip));
                            }
                        } else {
                            // Non-VIP users see the shared static counter as plain text.
                            binding.tvUsenum.setText(MainActivity.use_number + "");
                            binding.tvVipTime.setText("");
                            binding.llVip.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                logOut();
            }
            isFirst = true;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Feeds the app's version name into the layout's data-binding variable.
        binding.setVersion(AppUtils.getAppVersionName());
        // Initial state: the login button is disabled if either field is blank when the view is
        // set up; the six-character password rule is only applied by the watchers below, on the
        // next edit.
        if (StringUtils.isSpace(binding.editPassword.getText().toString()) || StringUtils.isSpace(binding.editPhone.getText().toString())) {
            binding.tvLogin.setEnabled(false);
            binding.tvLogin.setBackground(getResources().getDrawable(R.drawable.shape_logi_tv_bg_false));
        }
        binding.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For a phone edit, s is the new phone text and the password is read from its
                // field. Both must be non-blank, and the password at least 6 characters.
                if (StringUtils.isSpace(binding.editPassword.getText().toString()) || StringUtils.isSpace(s.toString()) || binding.editPassword.getText().toString().length() < 6) {
                    binding.tvLogin.setEnabled(false);
                    binding.tvLogin.setBackground(getResources().getDrawable(R.drawable.shape_logi_tv_bg_false));
                } else {
                    binding.tvLogin.setEnabled(true);
                    binding.tvLogin.setBackground(getResources().getDrawable(R.drawable.selector_vip_tv_pay_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the new password text, and the field already holds it during onTextChanged,
                // so both reads agree. For example, "12345" keeps the button disabled, while
                // "123456" with a non-blank phone enables it.
                if (StringUtils.isSpace(binding.editPhone.getText().toString()) || StringUtils.isSpace(s.toString())||binding.editPassword.getText().toString().length() < 6) {
                    binding.tvLogin.setEnabled(false);
                    binding.tvLogin.setBackground(getResources().getDrawable(R.drawable.shape_logi_tv_bg_false));
                } else {
                    binding.tvLogin.setEnabled(true);
                    binding.tvLogin.setBackground(getResources().getDrawable(R.drawable.selector_vip_tv_pay_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays up until one of the three callbacks hides it.
                binding.progressBar.setVisibility(View.VISIBLE);
                UserUtil.login(binding.editPhone.getText().toString(), binding.editPassword.getText().toString(), new UserUtil.CallBack() {
                    @Override
                    public void onSuccess() {
                        // The phone number is passed to the host before the fields are cleared;
                        // swapping these steps would hand the host an empty string.
                        loginSuccessListener.login(binding.editPhone.getText().toString());
                        // Clearing both fields fires the watchers above, which disable the login
                        // button again.
                        binding.editPhone.setText("");
                        binding.editPassword.setText("");
                        binding.progressBar.setVisibility(View.GONE);
                        ToastUtils.showShort(getResources().getString(R.string.log_success));
                        // Hides the soft keyboard using the activity's decor-view window token, so
                        // it works whichever field had focus.
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm!=null){
                            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                        }
                        // Switches straight to the profile panel; the name and VIP details are
                        // filled in later by setUserData or the next visibility change.
                        binding.llLogin.setVisibility(View.VISIBLE);
                        binding.rllTop.setVisibility(View.GONE);
                        binding.ivLogin.setImageDrawable(getResources().getDrawable(R.drawable.user_icon_cov));
                    }

                    @Override
                    public void onFail() {
                        binding.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void loginFial() {
                        binding.progressBar.setVisibility(View.GONE);
                    }
                },null);
            }
        });
        binding.rllContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact row opens the app's store listing through AndroidShareUtils.
                AndroidShareUtils.goToMarket(getContext());
            }
        });
        binding.rllFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.rllFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });


        binding.rllPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both policy rows open WebViewActivity with a "title" and a "url" extra, which
                // that activity reads under those keys.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", getContext().getResources().getString(R.string.privacy_policy));
                intent.putExtra("url", "http://www.vendor.example/yinsimoban_jieya.html");
                startActivity(intent);
            }
        });
        binding.rllUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", getContext().getResources().getString(R.string.user_agreement));
                intent.putExtra("url", "http://www.vendor.example/yonghu_xieyi.html");
                startActivity(intent);
            }
        });
        binding.rllSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system's app-details settings screen for this package, addressed by a
                // package: URI.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                startActivity(intent);
            }
        });
        binding.rllShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.rllVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               loginSuccessListener.vipClick();
            }
        });
        binding.rllAddUsenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-uses dialog offers two paths: confirming plays a rewarded ad, whose
                // result arrives in onStimulateSuccessCall or onStimulateFallCall, and the buy
                // option routes to the host's VIP screen.
                new ZipPasswordDialog().showAd(getContext(), new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String password) {
                        showStimulateAd();
                    }

                    @Override
                    public void buyVip() {
                        loginSuccessListener.vipClick();
                    }
                });
            }
        });
        binding.tvLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.exitLogin();
            }
        });
        binding.userCleanRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lazily builds the confirmation dialog; only onClickSure acts, calling
                // UserUtil.UserClean.
                if (sureDialog == null) {
                    sureDialog = new SureDialog(getContext(), "注销用户后,当前用户数据全部删除，且不可找回和恢复", "取消", "确定", "确定注销吗？")
                            .addItemListener(new SureDialog.ItemListener() {
                                @Override
                                public void onClickSure() {
                                    UserUtil.UserClean();
                                }

                                @Override
                                public void onClickCanel() {

                                }
                            });
                }
                sureDialog.show();
            }
        });

        binding.updateRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishes true on the "updateApp" bus key before running the update check with
                // its flag set to true.
                LiveDataBus.get().with("updateApp", Boolean.class).postValue(true);
                AppUpdateUtils.update(getContext(), true);
            }
        });

    }

    /**
     * Ad switches read by the base class: no banner or native ads here, but the vertical/rewarded
     * ad is enabled, which the add-uses flow relies on.
     */
    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return true;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    /**
     * Reward handler: a count below 50 goes up by one, capped at 50. For example, 49 becomes 50
     * with the success toast, and 50 stays 50 with the limit toast.
     */
    @Override
    public void onStimulateSuccessCall() {
        if (MainActivity.use_number < 50) {
            MainActivity.use_number++;
            if (MainActivity.use_number > 50) {
                MainActivity.use_number = 50;
            }
            com.xinqidian.adcommon.util.ToastUtils.show("使用次数领取成功");
        } else {
            com.xinqidian.adcommon.util.ToastUtils.show("使用次数已达到上限");
        }
        // The "success" event is posted and the count saved in both branches, so listeners and
        // storage match the counter even when the limit was hit.
        EventBus.getDefault().post("success");
        // Uses the app's own SharedPreferencesUtil rather than the ad library's, under the
        // library's SHOW_STIMULATE_NUMBER_STRING key.
        com.peldevik.decompressionexpert.util.SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, MainActivity.use_number);
    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    //退出登录
    public void logOut() {
        // Guards against the binding or its views not existing yet, since this can run from
        // onFragmentVisibleChange or setLoginState before or after the view is created.
        if (binding != null) {
            if (binding.llLogin != null) {
                binding.llLogin.setVisibility(View.GONE);
            }
            if (binding.rllTop != null) {
                binding.rllTop.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Login-state callback from the base class. True shows the profile panel and requests user
     * info. False resets the count text, tells the host, shows the logged-out toast and restores
     * the login form.
     */
    @Override
    public void setLoginState(boolean loginState) {
        super.setLoginState(loginState);
        if (loginState) {
            if (binding != null) {
                if (binding.llLogin != null) {
                    binding.llLogin.setVisibility(View.VISIBLE);
                }
                if (binding.rllTop != null) {
                    binding.rllTop.setVisibility(View.GONE);
                }
                UserUtil.getUserInfo();
            }
        } else {
            // Unlike the true branch, this path uses binding without a null check, so it expects
            // the view to exist.
            binding.tvUsenum.setText(MainActivity.use_number + "");
            loginSuccessListener.loginOut();
            ToastUtils.showShort(getResources().getString(R.string.log_out));
            logOut();
        }

    }

    @Override
    public void onStimulateFallCall() {
        // Called when the rewarded ad gives no reward; the count and stored value stay unchanged.
        super.onStimulateFallCall();
        com.xinqidian.adcommon.util.ToastUtils.show("暂不能领取奖励");
    }

    /**
     * Fills the profile panel from fetched user data using the same VIP and level rules as the
     * visibility callback, so the two must be changed together.
     */
    @Override
    public void setUserData(UserModel.DataBean data) {
        super.setUserData(data);
        binding.tvName.setText(data.getMobile());
        if (SharedPreferencesUtil.isVip()) {
            binding.llVip.setVisibility(View.VISIBLE);
            binding.tvUsenum.setText("无限次数");
            binding.tvVipTime.setText("会员到期时间:" + TimeUtil.timeStamp2Date(data.getExpireDate(), TimeUtil.TIME));
            if (data.getUserLevel() == 1) {
                binding.ivVipLevel.setImageDrawable(getResources().getDrawable(R.drawable.huangjin_icon));
                binding.tvVipName.setText(getResources().getString(R.string.huangjin_vip));
            } else if (data.getUserLevel() == 2) {
                binding.ivVipLevel.setImageDrawable(getResources().getDrawable(R.drawable.baijin_icon));
                binding.tvVipName.setText(getResources().getString(R.string.baijin_vip));
            } else if (data.getUserLevel() == 3) {
                binding.ivVipLevel.setImageDrawable(getResources().getDrawable(R.drawable.zuanshi_icon));
                binding.tvVipName.setText(getResources().getString(R.string.zuanshi_vip));
            }
        } else {
            binding.llVip.setVisibility(View.GONE);
            binding.tvUsenum.setText(MainActivity.use_number + "");
            binding.tvVipTime.setText("");
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Tied to the fragment's lifecycle, so updates stop when it is destroyed. The posted
        // string is ignored; the label is rebuilt from the VIP flag and the static counter.
        LiveDataBus.get().with("userNumber", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (SharedPreferencesUtil.isVip()) {
                    binding.tvUsenum.setText("无限次数");
                } else {
                    binding.tvUsenum.setText(MainActivity.use_number + "");
                }
            }
        });
    }

    /**
     * Implemented by the host to react to account events raised here: a successful login with the
     * entered phone number, a logout, and requests to open the VIP purchase screen.
     */
    public interface LoginSuccessListener {
        void login(String phoneNumber);

        void loginOut();

        void vipClick();
    }
}
