// Stand-in for the unavailable com.xinqidian.adcommon library: the base fragment of its MVVM
// screens. It inflates the binding, creates the view model named by the second type argument,
// reports when the fragment becomes visible or hidden, and receives the login/VIP/ad callbacks the
// library gave its screens. No ad is ever shown here.
package com.xinqidian.adcommon.base;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xinqidian.adcommon.ad.RewardedAdStandIn;
import com.xinqidian.adcommon.login.UserModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment implements ScreenCallbacks {

    protected V binding;
    protected VM viewModel;
    /** For the subclasses' own bookkeeping; this class does not read it. */
    protected boolean isFirst;

    /** What onFragmentVisibleChange last reported. */
    private boolean visibleReported;
    private boolean resumedOnce;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = createViewModel();
        binding.setVariable(initVariableId(), viewModel);
        viewModel.finishEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean finish) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        initParam();
        initData();
        initViewObservable();
        LiveScreens.add(this);
    }

    @Override
    public void onDestroyView() {
        LiveScreens.remove(this);
        super.onDestroyView();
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
        return (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(modelClass);
    }

    /** Pager pages: the page became current (true) or stopped being current (false). */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            reportVisible(isVisibleToUser);
        }
    }

    /** Fragments shown and hidden by a transaction. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getView() != null) {
            reportVisible(!hidden);
        }
    }

    /** The first resume reports a fragment that is shown (the current page, or not hidden). */
    @Override
    public void onResume() {
        super.onResume();
        if (!resumedOnce) {
            resumedOnce = true;
            if (getUserVisibleHint() && !isHidden()) {
                reportVisible(true);
            }
        }
    }

    private void reportVisible(boolean isVisible) {
        if (isVisible != visibleReported) {
            visibleReported = isVisible;
            onFragmentVisibleChange(isVisible);
        }
    }

    /** Called each time the fragment becomes visible (true) or hidden (false) once its view exists. */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /** Layout resource id inflated as this fragment's view. */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /** Binding variable id the view model is set to. */
    public abstract int initVariableId();

    public abstract boolean isShowBannerAd();

    public abstract boolean isShowNativeAd();

    public abstract boolean isShowVerticllAndStimulateAd();

    /** The rewarded ad was watched to the end. */
    public abstract void onStimulateSuccessCall();

    /** The rewarded ad was closed after a success. */
    public abstract void onStimulateSuccessDissmissCall();

    /** Runs first, once the view, binding and view model exist. */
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

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(getContext(), clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
