/*
 * Zips a list of files and folders into one archive in MainActivity.zipFileName. initParam fills
 * files from the intent, and initData wires the name field, the password dialog and the add and
 * zip buttons. The add button opens FileListActivity, and the "selectedFile" bus appends what the
 * user picks to files. On zip the name is checked against existing archives, the archive is
 * written, and its password is stored under the archive's file name for the unzip screens.
 */
package com.peldevik.decompressionexpert.ui.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.databinding.ActivityZipFileBinding;
import com.peldevik.decompressionexpert.ui.MainActivity;
import com.peldevik.decompressionexpert.view.ZipPasswordDialog;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.util.KLog;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses the files (or folders) handed over in "data" into one zip archive in
 * MainActivity.zipFileName. The archive name starts as "file_name" and can be edited; an optional
 * password encrypts the archive and is saved under the archive's file name so the unzip screens
 * can check it later.
 */
public class ZipFileActivity extends BaseActivity<ActivityZipFileBinding, BaseViewModel> {

    /**
     * Everything that goes into the archive, in order. It starts with the intent's list, and each
     * picker selection is appended to it.
     */
    private ArrayList<File> files;
    /**
     * Pre-fills the name field. The name actually used is whatever the field holds when zip is
     * tapped.
     */
    private String fileName;
    /**
     * Empty means no password, so the archive is written unencrypted.
     */
    private String password = "";
    /**
     * Set when the add button opens the picker, so only a selection made for this screen is
     * appended (the bus keeps its last value for new observers).
     */
    private boolean isAdd;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_zip_file;
    }

    @Override
    public int initVariableId() {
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
    public void initParam() {
        super.initParam();
        files = new ArrayList<>();
        // The "data" extra is required, because addAll on a null list throws.
        if (getIntent() != null) {
            // Both callers pass a Serializable list: chosen files, or folders from the unzip page.
            files.addAll((List<File>) getIntent().getSerializableExtra("data"));
            fileName = getIntent().getStringExtra("file_name");
        }
    }

    @Override
    public void initData() {
        super.initData();
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        // Non-VIP users see the banner container; VIP users do not.
        binding.bannerViewContainer.setVisibility(SharedPreferencesUtil.isVip() ? View.GONE : View.VISIBLE);
        binding.editZipName.setText(fileName);
        // zip is the only format this screen writes.
        binding.tvType.setText("zip");

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.rllZipPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the dialog replaces any earlier password, and the new value is used
                // at zip time.
                new ZipPasswordDialog().showZipPassword(ZipFileActivity.this, new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String s) {
                        password = s;
                        binding.tvPassword.setText(s);
                    }

                    @Override
                    public void buyVip() {

                    }
                });
            }
        });
        binding.addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker posts its selection on "selectedFile" and closes, instead of opening
                // another zip screen.
                isAdd = true;
                Intent intent = new Intent(ZipFileActivity.this, FileListActivity.class);
                // "allPath" and "add" are the extras that tell the picker which list to show and
                // to report back rather than open a new zip screen.
                intent.putExtra("type", "allPath");
                intent.putExtra("add", true);
                startActivity(intent);
            }
        });
        binding.tvZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = binding.editZipName.getText().toString();
                // A blank or whitespace-only name stops here with a toast, before any folder
                // listing.
                if (StringUtils.isSpace(name)) {
                    ToastUtils.show("请输入压缩文件名称");
                    return;
                }
                // Like the rename check, a name clashes with any archive whose name before the
                // first dot is the same.
                List<File> zipFiles = FileUtils.listFilesInDir(MainActivity.zipFileName);
                // When there is no listing there is nothing to clash with, and zipping goes ahead.
                if (zipFiles != null) {
                    for (File zipFile : zipFiles) {
                        // Worked example: for the name "report", both "report.zip" and
                        // "report.v2.zip" split to "report" and block it, while "reports.zip" does
                        // not.
                        if (zipFile.getName().split("\\.")[0].equals(name)) {
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.name_duplicate));
                            return;
                        }
                    }
                }
                zip(name);
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each delivery is a list of Files. It is appended only once after an add tap, because
        // isAdd is cleared on the first delivery.
        LiveDataBus.get().with("selectedFile", ArrayList.class).observe(this, new Observer<ArrayList>() {
            @Override
            public void onChanged(@Nullable ArrayList list) {
                if (isAdd) {
                    isAdd = false;
                    // The picked entries are appended with no check against entries already in
                    // files, so picking the same file twice lists it twice.
                    files.addAll(list);
                }
            }
        });
    }

    /**
     * Writes MainActivity.zipFileName/name.zip. On success the password ("" when none) is stored
     * under "name.zip", the lists are told through the "success" event and the screen closes.
     */
    private void zip(String name) {
        // For example, the name "backup" gives zipFileName + "/backup.zip", and any earlier dot
        // check uses only "backup".
        String zipPath = MainActivity.zipFileName + "/" + name + ".zip";
        IZipCallback callback = new IZipCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int percentDone) {
                // Progress is only logged; the screen shows no progress bar.
                KLog.e("percentDone---->", percentDone);
            }

            @Override
            public void onFinish(boolean success) {
                if (success) {
                    // The key is the bare archive file name, such as "backup.zip", not its full
                    // path. It is written only on success, so a failed zip leaves no stored
                    // password.
                    com.peldevik.decompressionexpert.util.SharedPreferencesUtil.setParam(name + ".zip", password);
                    // The plain string "success" is what list screens listen for to reload their
                    // contents.
                    EventBus.getDefault().post("success");
                    ToastUtils.show("压缩成功");
                    finish();
                } else {
                    // On failure the screen stays open with the name and password kept, so the
                    // user can try again.
                    ToastUtils.show("压缩失败");
                }
            }
        };
        // files may hold both plain files and folders. An empty password produces an unencrypted
        // archive.
        ZipManager.zip(files, zipPath, password, callback);
    }
}
