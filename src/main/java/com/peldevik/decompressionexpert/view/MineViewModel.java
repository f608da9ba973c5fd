/*
 * Holds the state behind a user profile and VIP purchase screen as bindable observables: login and
 * VIP flags, display strings, and the selected plan. The three plan commands each set months,
 * name, price and the three plan flags together, so exactly one flag stays true. buyVipClick posts
 * the whole view model, so an observer reads the current selection from it. getUserInfo does
 * nothing unless isLogin is already true when it is called; otherwise it fetches the user through
 * UserUtil and fills the display fields from the callback.
 */
package com.peldevik.decompressionexpert.view;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.util.TimeUtil;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

public class MineViewModel extends BaseViewModel {

    //用于判断是否登陆
    public ObservableBoolean isLogin = new ObservableBoolean();

    //用于显示用户名
    public ObservableField<String> userName = new ObservableField<>("");
    //用于显示VIP级别
    public ObservableField<String> vipType = new ObservableField<>("");
    //用于显示VIP到期时间
    public ObservableField<String> vipTime = new ObservableField<>("");
    //判断是否是VIP
    public ObservableBoolean isVip = new ObservableBoolean();

    //vip 级别图片
    public MutableLiveData<Integer> vipTypeLiveData = new MutableLiveData<>();


    //返回
    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    //******************************VIP支付界面****************************************

    //默认全年会员
    public ObservableBoolean isOneYear = new ObservableBoolean(true);
    //三个月会员
    public ObservableBoolean isThereMouth = new ObservableBoolean();
    //一个月会员
    public ObservableBoolean isOneMouth = new ObservableBoolean();
    //vip 套餐月份数
    public ObservableField<Integer> order_month = new ObservableField<>(12);
    //vip 套餐 会员名称
    public ObservableField<String> vip_name = new ObservableField<>("一年会员");
    //钱
    public ObservableField<String> money = new ObservableField<>("40.99");

    //次数
    public ObservableField<String> userNumber = new ObservableField<>("");

    //选择全年会员
    public BindingCommand oneYearClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // These values equal the field defaults, so the yearly plan at 40.99 for 12 months is
            // already selected before any plan is tapped.
            order_month.set(12);
            vip_name.set("一年会员");
            money.set("40.99");
            isOneYear.set(true);
            isThereMouth.set(false);
            isOneMouth.set(false);
        }
    });

    //三个月会员
    public BindingCommand thereMouthClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Three-month plan: order_month 3 and price 10.99, with only isThereMouth left true.
            order_month.set(3);
            vip_name.set("三个月会员");
            money.set("10.99");
            isOneYear.set(false);
            isThereMouth.set(true);
            isOneMouth.set(false);
        }
    });

    //一个月会员
    public BindingCommand oneMouthClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // One-month plan: order_month 1 and price 4.99, with only isOneMouth left true.
            order_month.set(1);
            vip_name.set("一个月会员");
            money.set("4.99");
            isOneYear.set(false);
            isThereMouth.set(false);
            isOneMouth.set(true);
        }
    });


    public MineViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Carries this view model itself, so the observer reads order_month, vip_name and money as
     * they stand when the buy command runs.
     */
    public MutableLiveData<MineViewModel> buyVipLiveData = new MutableLiveData<>();

    //支付VIP
    public BindingCommand buyVipClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            MineViewModel vipViewModel = MineViewModel.this;
            // postValue hands the value to the main thread, so the command may run on any thread;
            // if it is posted twice before delivery, observers see only the last value.
            buyVipLiveData.postValue(vipViewModel);
        }
    });

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        //第一步判断是否登录
        if (isLogin.get()) {

            // All fields are set inside the callback, so they change only once UserUtil delivers a
            // result; a null bean leaves every field as it was.
            UserUtil.getUserInfoCallBack(new UserUtil.UserinfoCallBack() {
                @Override
                public void getUserInfo(UserModel.DataBean bean) {
                    //获取用户信息 成功
                    if (bean != null) {

                        //保存手机号
                        SharedPreferencesUtil.setParam("zipPhone", bean.getMobile());

                        //设置用户名
                        userName.set(bean.getMobile());
                        //设置是否是会员
                        isVip.set(SharedPreferencesUtil.isVip());

                        // VIP status comes from SharedPreferencesUtil.isVip(), not from the bean;
                        // when it is false, userNumber, vipTime, vipType and the icon keep
                        // whatever values they held before.
                        if (isVip.get()) {
                            //设置用户次数
                            userNumber.set("无限次数");
                            //设置到期时间
                            vipTime.set("到期时间:" + TimeUtil.timeStamp2Date(bean.getExpireDate(), TimeUtil.TIME));

                            // Levels 1, 2 and 3 each pick a label string and an icon; for example
                            // level 2 sets the baijin label and baijin_icon. Any other level
                            // leaves vipType and the icon unchanged while vipTime is still
                            // updated.
                            if (bean.getUserLevel() == 1) {
                                vipType.set(getApplication().getResources().getString(R.string.huangjin_vip));
                                vipTypeLiveData.postValue(R.drawable.huangjin_icon);
                            } else if (bean.getUserLevel() == 2) {
                                vipType.set(getApplication().getResources().getString(R.string.baijin_vip));
                                vipTypeLiveData.postValue(R.drawable.baijin_icon);
                            } else if (bean.getUserLevel() == 3) {
                                vipType.set(getApplication().getResources().getString(R.string.zuanshi_vip));
                                vipTypeLiveData.postValue(R.drawable.zuanshi_icon);
                            }

                        }
                    }
                }
            });

        }
    }


}
