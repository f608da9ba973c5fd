/*
 * Shows the membership plans and starts an Alipay order for the chosen plan. Purchases come
 * through viewModel.buyVipLiveData, and the page checks login before ordering. The host gets
 * callbacks through LoginClickListener, which must be set first. The base class's hooks keep the
 * greeting name and the paid state in step: setUserData, setAlipaySuccess and setLoginState.
 */
package com.peldevik.decompressionexpert.ui.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.databinding.FragmentViBinding;
import com.peldevik.decompressionexpert.view.MineViewModel;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtils;

/**
 * The membership page as a fragment: the same plans and Alipay order as VipActivity, but a
 * logged-out user is handed to the host through LoginClickListener.loginClick instead of a login
 * screen, and a finished payment is reported through paySuccess.
 */
public class VIPFragment extends BaseFragment<FragmentViBinding, MineViewModel> {

    /**
     * Set by the host through setLoginClickListener. It is called without a null check in the buy,
     * login-failure and payment paths, so it must be set before any of them can run.
     */
    private LoginClickListener loginClickListener;

    /**
     * Takes no arguments, so everything the page shows comes from login state and the view model.
     */
    public static VIPFragment newInstance() {
        return new VIPFragment();
    }

    public void setLoginClickListener(LoginClickListener loginClickListener) {
        this.loginClickListener = loginClickListener;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        // Each emission carries the view model itself, and its vip_name, money and order_month
        // describe the plan the user picked.
        viewModel.buyVipLiveData.observe(this, new Observer<MineViewModel>() {
            @Override
            public void onChanged(@Nullable MineViewModel vipViewModel) {
                //  判断用户是否登录
                if (SharedPreferencesUtil.isLogin()) {
                    // The order goes out only for a logged-in user. onSuccess and onFail leave the
                    // page unchanged here, while loginFial is treated the same as being logged
                    // out.
                    UserUtil.alipayOrder(vipViewModel.vip_name.get(), vipViewModel.money.get(), vipViewModel.order_month.get(), getActivity(), new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFail() {
                        }

                        @Override
                        public void loginFial() {
                            loginClickListener.loginClick();
                        }
                    });
                } else {
                    // A logged-out user never reaches the order call; the host is asked to handle
                    // login instead.
                    loginClickListener.loginClick();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The strikethrough lengths match these texts: "￥199.99" is 7 characters and the two
        // shorter prices are 6 each. Changing a price means changing its end index too.
        SpannableString spannableString01 = new SpannableString("￥199.99");
        SpannableString spannableString02 = new SpannableString("￥49.99");
        SpannableString spannableString03 = new SpannableString("￥19.99");
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // Each span covers the whole original price.
        spannableString01.setSpan(strikethroughSpan, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString02.setSpan(strikethroughSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString03.setSpan(strikethroughSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tv14.setText(spannableString01);
        binding.tv24.setText(spannableString02);
        binding.tv34.setText(spannableString03);

        if (SharedPreferencesUtil.isLogin()) {
            // The stored phone number falls back to the same literal as the logged-out name, so a
            // missing number still shows a greeting prefix.
            String mobile = (String) SharedPreferencesUtil.getParam("zipPhone", "未登录");
            viewModel.userName.set("HI!" + mobile);
        } else {
            viewModel.userName.set("未登录");
        }
    }

    @Override
    public void setUserData(UserModel.DataBean data) {
        super.setUserData(data);
        if (data != null) {
            viewModel.userName.set("HI!" + data.getMobile());
        }
    }

    @Override
    public void setAlipaySuccess(boolean alipaySuccessState) {
        super.setAlipaySuccess(alipaySuccessState);
        if (alipaySuccessState) {
            ToastUtils.show("欢迎尊贵的会员");
            // The new level comes with the refreshed user info.
            UserUtil.getUserInfoCallBack(new UserUtil.UserinfoCallBack() {
                @Override
                public void getUserInfo(UserModel.DataBean bean) {
                    if (bean != null) {
                        // The host gets the level only when the user info comes back. A null bean
                        // means no paySuccess call.
                        loginClickListener.paySuccess(bean.getUserLevel());
                    }
                }
            });
        }
    }

    @Override
    public void setLoginState(boolean loginState) {
        // Only logout is handled here. A login updates the name later through setUserData.
        super.setLoginState(loginState);
        if (!loginState) {
            logOut();
        }
    }

    //退出登录
    public void logOut() {
        // MainActivity calls this on logout even though the page may never have been shown, so
        // the view model may not exist yet.
        if (viewModel != null) {
            viewModel.userName.set("未登录");
        }
    }

    /**
     * Callbacks to the host: loginClick when a purchase needs a logged-in user, paySuccess with the
     * new VIP level after a payment went through.
     */
    public interface LoginClickListener {
        /**
         * Called when a purchase needs a login, either with no stored login or on loginFial.
         */
        void loginClick();

        /**
         * vip_level is the user level from the refreshed user info.
         */
        void paySuccess(int vip_level);
    }
}
