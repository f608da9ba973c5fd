// Stand-in for the unavailable com.xinqidian.adcommon library: its account and billing helper. There
// is no account server: sign-in accepts the phone and password given and keeps no accounts, and
// billing always answers unpaid (VIP only comes from the "isVip" preference a test sets). The login
// state reaches every live BaseActivity/BaseFragment through setLoginState/setUserData.
package com.xinqidian.adcommon.login;

import android.content.Context;

import com.xinqidian.adcommon.base.LiveScreens;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

public class UserUtil {

    public interface CallBack {
        void onSuccess();

        void onFail();

        /** Nobody is logged in (the library's own spelling). */
        void loginFial();
    }

    public interface UserinfoCallBack {
        void getUserInfo(UserModel.DataBean bean);
    }

    /**
     * Signs in as the given phone: records isLogin=true and the phone under "mobile", calls
     * callBack.onSuccess(), then gives every live screen setLoginState(true) and setUserData(user).
     * The context is not used.
     */
    public static void login(String phone, String password, CallBack callBack, Context context) {
        SharedPreferencesUtil.setParam("isLogin", true);
        SharedPreferencesUtil.setParam("mobile", phone);
        callBack.onSuccess();
        LiveScreens.setLoginState(true);
        LiveScreens.setUserData(currentUser());
    }

    /** Logs out: records isLogin=false, clears "mobile" and gives every live screen setLoginState(false). */
    public static void exitLogin() {
        SharedPreferencesUtil.setParam("isLogin", false);
        SharedPreferencesUtil.setParam("mobile", "");
        LiveScreens.setLoginState(false);
    }

    /** Deletes the account. With no accounts kept, this is a logout. */
    public static void UserClean() {
        exitLogin();
    }

    /** Gives every live screen setUserData(user) when somebody is logged in. */
    public static void getUserInfo() {
        if (SharedPreferencesUtil.isLogin()) {
            LiveScreens.setUserData(currentUser());
        }
    }

    /** Hands the logged-in user to the callback; nothing is called when nobody is logged in. */
    public static void getUserInfoCallBack(UserinfoCallBack callBack) {
        if (SharedPreferencesUtil.isLogin()) {
            callBack.getUserInfo(currentUser());
        }
    }

    /** Asked the ad server whether this user sees ads; there is none, so this does nothing. */
    public static void isCanSeeAdUser() {
    }

    /**
     * Would start an Alipay order for the plan. Billing is not available: loginFial() when nobody is
     * logged in, onFail() otherwise. Nothing is ever paid and the VIP flag is left alone.
     */
    public static void alipayOrder(String vipName, String money, int orderMonth, Context context, CallBack callBack) {
        if (!SharedPreferencesUtil.isLogin()) {
            callBack.loginFial();
        } else {
            callBack.onFail();
        }
    }

    private static UserModel.DataBean currentUser() {
        UserModel.DataBean bean = new UserModel.DataBean();
        bean.setMobile((String) SharedPreferencesUtil.getParam("mobile", ""));
        return bean;
    }
}
