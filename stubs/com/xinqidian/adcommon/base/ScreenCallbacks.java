// Stand-in plumbing for the unavailable com.xinqidian.adcommon library: the callbacks that both
// BaseActivity and BaseFragment receive, so the login and rewarded-ad stand-ins call either kind of
// screen the same way.
package com.xinqidian.adcommon.base;

import com.xinqidian.adcommon.login.UserModel;

public interface ScreenCallbacks {

    void setLoginState(boolean loginState);

    void setUserData(UserModel.DataBean data);

    void onStimulateSuccessCall();

    void onStimulateSuccessDissmissCall();

    void onStimulateFallCall();
}
