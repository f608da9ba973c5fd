/*
 * An import screen built on BaseActivity with its generated binding. initData sets up the status
 * bar, shows the banner container only for users who are not VIP, and wires the back button and
 * nine cards. Each card calls toFileList with a type string, which FileListActivity reads from the
 * "type" extra. BaseActivity gets the layout, the variable id and the ad switches from the
 * overrides.
 */
package com.peldevik.decompressionexpert.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.databinding.ActivityImportFileBinding;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

/**
 * Import screen: one card per file kind. Each card opens FileListActivity with the matching
 * "type", where the files to compress are chosen. Local, QQ and WeChat open the storage browser.
 */
public class ImportFileActivity extends BaseActivity<ActivityImportFileBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_import_file;
    }

    @Override
    public int initVariableId() {
        // Returns 0, not the view model id 1 that the generated bindings accept.
        return 0;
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
    public void initData() {
        super.initData();
        // reset clears any earlier ImmersionBar settings for this activity before applying a white
        // bar with dark icons. fitsSystemWindows keeps the content below the status bar.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        // This is checked once, when initData runs, so a change in VIP status shows only the next
        // time the screen is opened.
        binding.bannerViewContainer.setVisibility(SharedPreferencesUtil.isVip() ? View.GONE : View.VISIBLE);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.cardPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//图片
                toFileList("image");
            }
        });
        binding.cardVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//视频
                toFileList("video");
            }
        });
        binding.cardMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//音乐
                toFileList("music");
            }
        });
        binding.cardDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//文档
                // Documents use the type "text", not "doc".
                toFileList("text");
            }
        });
        binding.cardApk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//安装包
                toFileList("apk");
            }
        });
        binding.cardZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//压缩包
                toFileList("zip");
            }
        });
        binding.cardLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//本地文件
                // The local, QQ and WeChat cards all send "allPath", so FileListActivity cannot
                // tell them apart and opens the same listing for each.
                toFileList("allPath");
            }
        });
        binding.cardQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//QQ文件
                toFileList("allPath");
            }
        });
        binding.cardWchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//微信文件
                toFileList("allPath");
            }
        });
    }

    /**
     * Starts a new FileListActivity without finishing this one, so pressing back returns to this
     * screen.
     */
    private void toFileList(String type) {
        Intent intent = new Intent(ImportFileActivity.this, FileListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
