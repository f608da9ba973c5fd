// Stand-in plumbing for the unavailable com.xinqidian.adcommon library: the list of live
// BaseActivity/BaseFragment screens, through which the login stand-in (UserUtil) hands the login
// state and the user data to every screen, as the library's own callbacks did.
package com.xinqidian.adcommon.base;

import com.xinqidian.adcommon.login.UserModel;

import java.util.ArrayList;
import java.util.List;

public final class LiveScreens {

    /** BaseActivity instances between onCreate and onDestroy, BaseFragment ones while their view exists. */
    private static final List<Object> screens = new ArrayList<>();

    private LiveScreens() {
    }

    static void add(Object screen) {
        screens.add(screen);
    }

    static void remove(Object screen) {
        screens.remove(screen);
    }

    /** Calls setLoginState(loginState) on every live screen, oldest first. Main thread only. */
    public static void setLoginState(boolean loginState) {
        for (Object screen : new ArrayList<>(screens)) {
            if (screen instanceof BaseActivity) {
                ((BaseActivity) screen).setLoginState(loginState);
            } else {
                ((BaseFragment) screen).setLoginState(loginState);
            }
        }
    }

    /** Calls setUserData(data) on every live screen, oldest first. Main thread only. */
    public static void setUserData(UserModel.DataBean data) {
        for (Object screen : new ArrayList<>(screens)) {
            if (screen instanceof BaseActivity) {
                ((BaseActivity) screen).setUserData(data);
            } else {
                ((BaseFragment) screen).setUserData(data);
            }
        }
    }
}
