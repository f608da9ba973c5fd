// Stand-in plumbing for the unavailable com.xinqidian.adcommon library: the list of live
// BaseActivity/BaseFragment screens, through which the login stand-in (UserUtil) hands the login
// state and the user data to every screen, as the library's own callbacks did.
package com.xinqidian.adcommon.base;

import com.xinqidian.adcommon.login.UserModel;

import java.util.ArrayList;
import java.util.List;

public final class LiveScreens {

    /** BaseActivity instances between onCreate and onDestroy, BaseFragment ones while their view exists. */
    private static final List<ScreenCallbacks> screens = new ArrayList<>();

    private LiveScreens() {
    }

    static void add(ScreenCallbacks screen) {
        screens.add(screen);
    }

    static void remove(ScreenCallbacks screen) {
        screens.remove(screen);
    }

    /** Calls setLoginState(loginState) on every live screen, oldest first. Main thread only. */
    public static void setLoginState(boolean loginState) {
        for (ScreenCallbacks screen : new ArrayList<>(screens)) {
            screen.setLoginState(loginState);
        }
    }

    /** Calls setUserData(data) on every live screen, oldest first. Main thread only. */
    public static void setUserData(UserModel.DataBean data) {
        for (ScreenCallbacks screen : new ArrayList<>(screens)) {
            screen.setUserData(data);
        }
    }
}
