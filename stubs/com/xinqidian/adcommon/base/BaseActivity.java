// Stand-in for the unavailable com.xinqidian.adcommon library: the base activity of its MVVM
// screens. It binds the layout, creates the view model named by the second type argument, and
// receives the login/VIP/ad callbacks the library gave its screens. No ad is ever shown here.
package com.xinqidian.adcommon.base;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.xinqidian.adcommon.ad.RewardedAdStandIn;
import com.xinqidian.adcommon.login.UserModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity implements ScreenCallbacks {

    protected V binding;
    protected VM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = createViewModel();
        binding.setVariable(initVariableId(), viewModel);
        viewModel.finishEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean finish) {
                finish();
            }
        });
        initParam();
        initData();
        initViewObservable();
        LiveScreens.add(this);
    }

    @Override
    protected void onDestroy() {
        LiveScreens.remove(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        Class modelClass = BaseViewModel.class;
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type vmType = ((ParameterizedType) type).getActualTypeArguments()[1];
            if (vmType instanceof Class) {
                modelClass = (Class) vmType;
            }
        }
        return (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(modelClass);
    }

    /** Layout resource id bound as this screen's content. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** Binding variable id the view model is set to. */
    public abstract int initVariableId();

    public abstract boolean isShowBannerAd();

    public abstract boolean isShowNativeAd();

    public abstract boolean isShowVerticllAndStimulateAd();

    /** The rewarded ad was watched to the end. */
    public abstract void onStimulateSuccessCall();

    /** The rewarded ad was closed after a success. */
    public abstract void onStimulateSuccessDissmissCall();

    /** Runs first, after the binding and view model exist. */
    public void initParam() {
    }

    /** Runs after initParam. */
    public void initData() {
    }

    /** Runs after initData. */
    public void initViewObservable() {
    }

    /** Called on every live screen when the user logs in (true) or out (false). */
    public void setLoginState(boolean loginState) {
    }

    /** Called on every live screen with the logged-in user's details. */
    public void setUserData(UserModel.DataBean data) {
    }

    /** Result of a VIP payment. The billing stand-in never pays, so this is not called by it. */
    public void setAlipaySuccess(boolean alipaySuccessState) {
    }

    /** The rewarded ad could not be shown. */
    public void onStimulateFallCall() {
    }

    /**
     * Asks for a rewarded ad. None is shown: the outcome only comes from a test calling
     * RewardedAdStandIn.finish() or fail().
     */
    public void showStimulateAd() {
        RewardedAdStandIn.requestedBy(this);
    }

    /** Full-screen ads are not shown by this stand-in. */
    public void setNeedShowshowVerticalAd(boolean needShowVerticalAd) {
    }

    /** The maker's rating prompt; this stand-in shows nothing. */
    public void showCommentFromFeatureDialog(String content) {
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
