/*
 * Membership purchase screen that shows three prices struck through, greets the user by phone
 * number and starts an Alipay order when the view model signals a purchase. The greeting comes
 * from the "zipPhone" preference at startup and from setUserData when user data arrives, and falls
 * back to the not-logged-in label on logout. A purchase while logged out, or a login failure
 * reported by the order call, opens NewLoginActivity. Banner, native and rewarded ads are all
 * turned off here.
 */
package com.peldevik.decompressionexpert.ui.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;

import com.gyf.immersionbar.ImmersionBar;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.databinding.FragmentViBinding;
import com.peldevik.decompressionexpert.view.MineViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtils;

public class VipActivity extends BaseActivity<FragmentViBinding, MineViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fragment_vi;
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
    public void initViewObservable() {
        super.initViewObservable();
        // Each purchase signal carries the view model, whose vip_name, money and order_month
        // values make up the order; the success and fail callbacks are empty.
        viewModel.buyVipLiveData.observe(this, new Observer<MineViewModel>() {
            @Override
            public void onChanged(@Nullable MineViewModel makePhotoViewModel) {
                //  判断用户是否登录
                if (SharedPreferencesUtil.isLogin()) {
                    UserUtil.alipayOrder(makePhotoViewModel.vip_name.get(), makePhotoViewModel.money.get(), makePhotoViewModel.order_month.get(), VipActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFail() {
                        }

                        @Override
                        public void loginFial() {
                            startActivity(NewLoginActivity.class);
                        }


                    });
                } else {
                    startActivity(NewLoginActivity.class);
                }
            }
        });
    }

    @Override
    public void setUserData(UserModel.DataBean data) {
        super.setUserData(data);
        // Null data leaves the current greeting in place.
        if (data!=null) {
            viewModel.userName.set("HI!" + data.getMobile());
        }
    }

    @Override
    public void setAlipaySuccess(boolean alipaySuccessState) {
        super.setAlipaySuccess(alipaySuccessState);
        if (alipaySuccessState) ToastUtils.show("欢迎尊贵的会员");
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

        // Each span ends at its string's length (7 for "￥199.99", 6 for the other two), so the
        // whole price including the currency sign is struck through.
        SpannableString spannableString01 = new SpannableString("￥199.99");
        SpannableString spannableString02 = new SpannableString("￥49.99");
        SpannableString spannableString03 = new SpannableString("￥19.99");
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString01.setSpan(strikethroughSpan, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString02.setSpan(strikethroughSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString03.setSpan(strikethroughSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tv14.setText(spannableString01);
        binding.tv24.setText(spannableString02);
        binding.tv34.setText(spannableString03);

        // When logged in but no "zipPhone" value is stored, the greeting reads "HI!" followed by
        // the not-logged-in label.
        if (SharedPreferencesUtil.isLogin()) {
            String mobile = (String) SharedPreferencesUtil.getParam("zipPhone", "未登录");
            viewModel.userName.set("HI!" + mobile);
        } else {
            viewModel.userName.set("未登录");
        }
    }

    @Override
    public void setLoginState(boolean loginState) {
        super.setLoginState(loginState);
        // Only a logout changes the label here; after a login the greeting is set by setUserData.
        if (!loginState) {
            viewModel.userName.set("未登录");
        }
    }
}
