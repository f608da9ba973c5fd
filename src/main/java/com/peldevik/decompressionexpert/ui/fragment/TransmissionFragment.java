package com.peldevik.decompressionexpert.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.databinding.FragmentTransmissionBinding;
import com.peldevik.decompressionexpert.ftp.swiftp.FsService;
import com.peldevik.decompressionexpert.ftp.swiftp.FsSettings;
import com.peldevik.decompressionexpert.ftp.swiftp.RequestStartStopReceiver;
import com.peldevik.decompressionexpert.ui.MainActivity;
import com.peldevik.decompressionexpert.ui.activity.VipActivity;
import com.peldevik.decompressionexpert.view.ZipPasswordDialog;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtils;

import java.net.InetAddress;

public class TransmissionFragment extends BaseFragment <FragmentTransmissionBinding, BaseViewModel> {

    /**
     * Set to true after a start broadcast and to false after a stop; it drives the toggle but is
     * never checked against the real service state.
     */
    private boolean isStart;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        return R.layout.fragment_transmission ;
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
        return true;
    }

    @Override
    public void onStimulateSuccessCall() {
        // Only a toast here; the count reset and the server start happen in
        // onStimulateSuccessDissmissCall once the ad closes.
        ToastUtils.show("奖励领取成功");
    }

    @Override
    public void onStimulateSuccessDissmissCall() {
        // After a rewarded ad, the stored count is reset to the default SHOW_STIMULATE_NUMBER,
        // that value is posted on the "number" channel, and the server starts at once.
        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, Contants.SHOW_STIMULATE_NUMBER);
        LiveDataBus.get().with("number", Integer.class).postValue(Contants.SHOW_STIMULATE_NUMBER);
        startServer();
        isStart = true;
        binding.startButon.setText("停止传输");
    }

    public static TransmissionFragment newStance() {
        return new TransmissionFragment();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.startButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A running server is always stopped without any VIP or count check.
                if (isStart) {
                    stopServer();
                    isStart = false;
                    binding.startButon.setText("开始传输");
                } else {
                    if (SharedPreferencesUtil.isVip()) {
                        startServer();
                        isStart = true;
                        binding.startButon.setText("停止传输");
                    } else {
                        // This reads the stored count, falling back to SHOW_STIMULATE_NUMBER when
                        // nothing is saved; the cast requires the stored value to be an Integer.
                        int number = (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, Contants.SHOW_STIMULATE_NUMBER);
                        if ( number == 0){
                            new ZipPasswordDialog().showAd(getContext(), new ZipPasswordDialog.OnConfirmListener() {
                                @Override
                                public void onConfirmClick(String password) {
                                    showStimulateAd();
                                }

                                @Override
                                public void buyVip() {
                                    startActivity(VipActivity.class);
                                }
                            });
                        } else {
                            // One use is spent per start: a count of 3 becomes 2, which is saved,
                            // posted on "number", and then the server starts.
                            MainActivity.use_number -= 1;
                            SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING,MainActivity.use_number);
                            LiveDataBus.get().with("number", Integer.class).postValue(MainActivity.use_number);
                            startServer();
                            isStart = true;
                            binding.startButon.setText("停止传输");
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            InetAddress address = FsService.getLocalInetAddress();
            if (address != null) {
                StringBuilder ftpUrl = new StringBuilder();
                ftpUrl.append("ftp://")
                        .append(address.getHostAddress())
                        .append(":")
                        .append(FsSettings.getPortNumber())
                        .append("/");
                binding.addressTv.setText(ftpUrl.toString());
                isFirst = true;
            }
        }
    }

    private void startServer() {
        // The broadcast is fire-and-forget, and getActivity() must be non-null, so this only works
        // while the fragment is attached.
        getActivity().sendBroadcast(new Intent(RequestStartStopReceiver.ACTION_START_FTPSERVER));
    }

    private void stopServer() {
        getActivity().sendBroadcast(new Intent(RequestStartStopReceiver.ACTION_STOP_FTPSERVER));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This keeps the server from outliving the screen, even when it was never started.
        stopServer();
    }

    @Override
    public void onStimulateFallCall() {
        super.onStimulateFallCall();
        ToastUtils.show("暂不能领取奖励");
        // Even when the ad fails, the server starts and the button flips to its stop state,
        // without spending or resetting a use.
        startServer();
        isStart = true;
        binding.startButon.setText("停止传输");
    }
}
