/*
 * Lets a user log in with a phone number and password, then closes the screen. A single text
 * watcher checks both fields on every edit and turns the login button on or off. The button hands
 * the two texts to UserUtil.login, and only its success callback acts.
 */
package com.peldevik.decompressionexpert.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.databinding.ActivityRegistBinding;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.ToastUtils;

/**
 * Login screen: phone number and password. The login button is enabled only when both are filled
 * in and the password has at least 6 characters. A successful login closes the screen.
 */
public class NewLoginActivity extends BaseActivity<ActivityRegistBinding, BaseViewModel> {

    /**
     * The layout is the one that holds editPhone, editPassword, tvLogin and ivBack, which the
     * binding uses below.
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_regist;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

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
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public void initData() {
        super.initData();
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        // The watcher runs only when a field changes, so this sets the starting state. isSpace
        // treats empty or whitespace-only text as blank, so two empty fields start with the button
        // disabled and grey.
        if (StringUtils.isSpace(binding.editPassword.getText().toString()) || StringUtils.isSpace(binding.editPhone.getText().toString())) {
            binding.tvLogin.setEnabled(false);
            binding.tvLogin.setBackground(getResources().getDrawable(R.drawable.shape_logi_tv_bg_false));
        }
        // The same rule for both fields: a phone, and a password of at least 6 characters.
        TextWatcher formWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read on every change, whichever one fired, so one watcher serves
                // both. For example, phone "138" with password "12345" has length 5 and stays
                // disabled, and typing a sixth character enables it. Six spaces still count as
                // blank and stay disabled.
                if (StringUtils.isSpace(binding.editPhone.getText().toString()) || StringUtils.isSpace(binding.editPassword.getText().toString()) || binding.editPassword.getText().toString().length() < 6) {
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
        };
        // The same watcher instance goes on both fields, so editing either one re-runs the full
        // rule.
        binding.editPhone.addTextChangedListener(formWatcher);
        binding.editPassword.addTextChangedListener(formWatcher);
        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are sent exactly as typed, with no trimming. Only onSuccess acts, by
                // showing a toast and closing; onFail and loginFial leave the screen open with the
                // input kept for another try.
                UserUtil.login(binding.editPhone.getText().toString(), binding.editPassword.getText().toString(), new UserUtil.CallBack() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.show(getResources().getString(R.string.log_success));
                        finish();
                    }

                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void loginFial() {

                    }
                }, null);
            }
        });
        // Going back closes the screen without logging in.
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
