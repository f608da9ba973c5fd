/*
 * Lists device storage folder by folder and acts on each entry: directories are entered, archive
 * names lead to UnzipActivity (after a password check for encrypted zips), and other files are
 * opened. Navigation is a stack kept in three fields: filePathList holds the path segments shown
 * in tvCurDir, postion is the current depth, and fileHashMap caches each depth's listing so going
 * back redraws from memory without reading the disk again. setUpZipData reads a folder on an io
 * thread and hands the result to the main thread, building the adapter and its listeners when
 * isFrist is true and only swapping data otherwise. The more menu renames, deletes or shares an
 * entry and then reloads its folder, while the next button and the rewarded-ad callbacks spend or
 * earn the free uses counted in MainActivity.use_number.
 */
package com.peldevik.decompressionexpert.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.peldevik.decompressionexpert.BaseApplication;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.adapter.FileDetailAdapter;
import com.peldevik.decompressionexpert.databinding.ActivityUnzipBinding;
import com.peldevik.decompressionexpert.ui.MainActivity;
import com.peldevik.decompressionexpert.util.AndroidShareUtils;
import com.peldevik.decompressionexpert.util.FileUtils;
import com.peldevik.decompressionexpert.util.OpenFileLocalUtil;
import com.peldevik.decompressionexpert.view.MorePopupWindow;
import com.peldevik.decompressionexpert.view.ZipPasswordDialog;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.util.KLog;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.greenrobot.eventbus.EventBus;

public class UnzipFileListActivity extends BaseActivity<ActivityUnzipBinding, BaseViewModel> {

    /**
     * Created whenever setUpZipData runs with isFrist true (the first listing and refreshData);
     * other listings only replace its data, so the click listeners attached there stay in force.
     */
    private FileDetailAdapter adapter = null;
    /**
     * Folder an archive is extracted into; refreshData lists it.
     */
    private String deletPath;
    private String path;
    private String password;
    private boolean isHasZip;
    private Disposable disposable;
    private List<File> fileList;
    /**
     * Depth of the folder on screen, 0 at the storage root; it indexes both filePathList and
     * fileHashMap.
     */
    private int postion = 0;
    private String pathUpdate = "pathUpdate";
    /**
     * Holds, under the single key pathUpdate, the last path listed or tapped. Nothing reads it
     * back: rename and delete reload from file.getParent().
     */
    private HashMap<String, String> pathUpdateMap = new HashMap<>();
    /**
     * Listing per depth, written as each listing arrives and read when going back; entries deeper
     * than postion are kept until a later listing at that depth overwrites them.
     */
    private HashMap<Integer, List<File>> fileHashMap = new HashMap<>();
    /**
     * Path segments, root first, each ending in "/"; joined they form the tvCurDir text, and the
     * entry at index postion belongs to the folder on screen.
     */
    private List<String> filePathList = new ArrayList<>();
    private boolean isUip;
    private boolean isSave;
    /**
     * Created with the activity on the main thread, so the delayed refreshData calls run there.
     */
    private Handler handler = new Handler();

    @Override
    public void initParam() {
        super.initParam();
        // Path and password come from the starting intent, but initData replaces path with the
        // storage root before the first listing.
        if (getIntent() != null) {
            path = getIntent().getStringExtra("path");
            password = getIntent().getStringExtra("password");
            isUip = getIntent().getBooleanExtra("isUip", false);
        }
        fileList = new ArrayList<>();
    }

    /**
     * Joins the segments with no separator because each already ends in "/": ["/sdcard/",
     * "Download/"] gives "/sdcard/Download/".
     */
    private String getFilePathName() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < filePathList.size(); i++) {
            stringBuffer.append(filePathList.get(i));
        }
        return stringBuffer.toString();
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

        // The banner container is hidden for VIP users and shown otherwise.
        binding.bannerViewContainer.setVisibility(SharedPreferencesUtil.isVip() ? View.GONE : View.VISIBLE);

        // Listing starts at the external storage root whatever path the intent carried.
        path = Environment.getExternalStorageDirectory().toString();
        pathUpdateMap.put(pathUpdate, path);

        // The root is segment 0, matching postion 0 and the fileHashMap entry written by the first
        // listing.
        filePathList.add(path + "/");
        binding.tvNext.setVisibility(View.GONE);
        binding.tvCurDir.setText(getFilePathName());
        binding.tvTitle.setText("本地文件");

        // isFrist true builds the adapter and its listeners once the root listing arrives.
        setUpZipData(path, true);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the root, back closes the screen; deeper, it removes the current segment,
                // steps postion down and shows the parent's cached listing, e.g. from depth 2
                // (/sdcard/Download/Music/) back to depth 1 redisplays the Download list without a
                // new read.
                if (postion == 0) {
                    finish();
                } else {
                    filePathList.remove(postion);
                    binding.tvCurDir.setText(getFilePathName());
                    postion -= 1;
                    adapter.setNewData(fileHashMap.get(postion));
                }
            }
        });

        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave = true;
                // VIP users finish at no cost. Others need a free use: with none left they are
                // offered a rewarded video or the VIP screen; otherwise one use is spent and saved
                // before success is posted.
                if (SharedPreferencesUtil.isVip()) {
                    ToastUtils.show("解压成功");
                    finish();
                    EventBus.getDefault().post("unzip_success");
                } else {
                    if (MainActivity.use_number == 0) {
                        ToastUtils.show("您的免费使用次数已用完");
                        ZipPasswordDialog dialog = new ZipPasswordDialog();
                        dialog.showAd(UnzipFileListActivity.this, new ZipPasswordDialog.OnConfirmListener() {
                            @Override
                            public void onConfirmClick(String password) {
                                //领取激励视频奖励
                                showStimulateAd();
                            }

                            @Override
                            public void buyVip() {
                                startActivity(VipActivity.class);
                            }
                        });
                    } else {
                        MainActivity.use_number--;
                        // Stored under the same key onStimulateSuccessCall writes, keeping the
                        // saved count in step with MainActivity.use_number.
                        com.peldevik.decompressionexpert.util.SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, MainActivity.use_number);
                        EventBus.getDefault().post("unzip_success");
                        ToastUtils.show("解压成功");
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_unzip;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void onStimulateSuccessCall() {
        // Grants one use per completed rewarded video, up to 50: 49 becomes 50 with the success
        // toast, while 50 stays 50 with the limit toast. The "success" event and the save happen
        // in both cases.
        if (MainActivity.use_number < 50) {
            MainActivity.use_number++;
            if (MainActivity.use_number > 50) {
                MainActivity.use_number = 50;
            }
            ToastUtils.show("使用次数领取成功");
        } else {
            ToastUtils.show("使用次数已达到上限");
        }
        EventBus.getDefault().post("success");
        //储存剩余使用次数
        com.peldevik.decompressionexpert.util.SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, MainActivity.use_number);
    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    /**
     * Extracts into MainActivity.unzipFileName plus the name before its first dot, so "a.b.zip"
     * goes to "a". An existing target folder is listed at once without extracting again; otherwise
     * the listing follows 200 ms after a successful extraction, and a failed one leaves the screen
     * unchanged.
     */
    private void unzipNoPassword(String filePath) {
        File file = new File(filePath);
        String[] s = file.getName().split("\\.");
        deletPath = MainActivity.unzipFileName + s[0];
        KLog.e("deletPath-->", deletPath);
        if (FileUtils.isFileExists(deletPath)) {
            refreshData();
        } else {
            isHasZip = true;
            ZipManager.unzip(filePath, MainActivity.unzipFileName + s[0], new IZipCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int percentDone) {
                    KLog.e("success---->", percentDone);
                }

                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        KLog.e("success---->", deletPath);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshData();
                            }
                        }, 200);
                    }
                }
            });
        }
    }

    /**
     * Same flow as unzipNoPassword with the password passed to ZipManager; an existing target
     * folder is listed without the password being used.
     */
    private void unzipPassword(String filePath, String password) {
        File file = new File(filePath);
        String[] s = file.getName().split("\\.");
        deletPath = MainActivity.unzipFileName + s[0];
        KLog.e("deletPath-->", deletPath);
        if (FileUtils.isFileExists(deletPath)) {
            refreshData();
        } else {
            isHasZip = true;
            ZipManager.unzip(filePath, MainActivity.unzipFileName + s[0], password, new IZipCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int percentDone) {
                }

                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        KLog.e("success---->", success);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshData();
                            }
                        }, 200);
                    }
                }
            });
        }
    }

    /**
     * Lists the extraction folder with isFrist true, which builds a fresh adapter and stores the
     * listing under the current postion.
     */
    private void refreshData() {
        setUpZipData(deletPath, true);
    }

    /**
     * Matches on the last dot and what follows it, case-insensitively, so "a.zip" and
     * "my.file.zip" both match. An empty name or a name without a dot returns false.
     */
    public static boolean isZipFile(String strName) {
        boolean result = false;
        if (TextUtils.isEmpty(strName) || strName.lastIndexOf(".") == -1) {
            return result;
        }
        String endName;
        int index = strName.lastIndexOf('.');
        endName = "";
        if (index != -1) {
            endName = strName.substring(index);
        }
        if (endName.equalsIgnoreCase(".jar") || endName.equalsIgnoreCase(".zip")
                || endName.equalsIgnoreCase(".rar") || endName.equalsIgnoreCase(".7z")
                || endName.equalsIgnoreCase(".tar") || endName.equalsIgnoreCase(".wim")
                || endName.equalsIgnoreCase(".swm") || endName.equalsIgnoreCase(".zipx")
                || endName.equalsIgnoreCase(".xpi") || endName.equalsIgnoreCase(".odt")
                || endName.equalsIgnoreCase(".ods") || endName.equalsIgnoreCase(".epub")) {
            result = true;
        }
        return result;
    }

    /**
     * Encrypted zips need the typed password to equal the value stored in preferences under the
     * file's name (default empty); only then is UnzipActivity started with both path and password.
     * Unencrypted archives open with the path alone. A ZipException while opening or checking the
     * archive shows the damaged-file toast instead.
     */
    private void toUnNewZipActivity(String path) {
        try {
            ZipFile zipFile = new ZipFile(path);
            if (zipFile.isEncrypted()) {
                ZipPasswordDialog dialog = new ZipPasswordDialog();
                dialog.showZipPassword(UnzipFileListActivity.this, new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String password) {
                        File file = new File(path);
                        String pw = (String) com.peldevik.decompressionexpert.util.SharedPreferencesUtil.getParam(file.getName(), "");
                        if (password.equals(pw)) {
                            Intent intent = new Intent(UnzipFileListActivity.this, UnzipActivity.class);
                            intent.putExtra("path", path);
                            intent.putExtra("password", password);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(getResources().getString(R.string.wrong_password));
                        }
                    }

                    @Override
                    public void buyVip() {
                    }
                });
            } else {
                Intent intent = new Intent(UnzipFileListActivity.this, UnzipActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        } catch (ZipException e) {
            ToastUtils.show("文件已损坏,无法解压");
            e.printStackTrace();
        }
    }

    /**
     * Reads the folder on an io thread and delivers on the main thread, so views and the adapter
     * are touched only there. The result is cached under postion as it stands when the result
     * arrives. With isFrist true a new adapter, layout manager and listeners replace the old ones;
     * otherwise only the data changes. Errors reach an empty handler and leave the list as it was,
     * and disposable keeps only the latest subscription.
     */
    private void setUpZipData(String path, boolean isFrist) {
        disposable = Single.create(new SingleOnSubscribe<List<File>>() {
            @Override
            public void subscribe(SingleEmitter<List<File>> e) {
                e.onSuccess(getFileList(path));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                    }
                })
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(final List<File> listedFiles) {
                        KLog.e("musicInfos--->", listedFiles.size() + "--->" + isFrist);
                        if (isFrist) {
                            fileList = listedFiles;
                            fileHashMap.put(postion, listedFiles);
                            adapter = new FileDetailAdapter(UnzipFileListActivity.this, "unzip", false, isUip, R.layout.layout_item_file_detail, listedFiles);
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(UnzipFileListActivity.this));
                            binding.recyclerView.setAdapter(adapter);
                            //点击进入目录、解压或打开文件
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Reads the adapter's current data so the tap maps to the
                                    // listing on screen rather than to fileList.
                                    List<File> baseFileList = adapter.getData();
                                    File file = baseFileList.get(position);
                                    String path = file.getPath();
                                    pathUpdateMap.put(pathUpdate, path);
                                    // Directories are pushed: depth goes up, the name becomes a
                                    // new segment and the folder loads into the existing adapter.
                                    // Names isZipFile accepts go to toUnNewZipActivity; anything
                                    // else is handed to OpenFileLocalUtil.
                                    if (com.blankj.utilcode.util.FileUtils.isDir(path)) {
                                        postion = postion + 1;
                                        filePathList.add(file.getName() + "/");
                                        binding.tvCurDir.setText(getFilePathName());
                                        setUpZipData(path, false);
                                    } else if (isZipFile(file.getName())) {
                                        toUnNewZipActivity(path);
                                    } else {
                                        OpenFileLocalUtil.openFile(BaseApplication.getContext(), path);
                                    }
                                }
                            });

                            adapter.setOnMoreClick(new FileDetailAdapter.MoreInterfac() {
                                @Override
                                public void onMoreClick(File file) {
                                    showMorePopupWindow(file.getPath(), com.blankj.utilcode.util.FileUtils.isDir(file), file);
                                }
                            });
                        } else {
                            fileHashMap.put(postion, listedFiles);
                            adapter.setNewData(listedFiles);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Returns the text after the last dot, without the dot: "notes.tar.gz" gives "gz", "README"
     * gives "", and null or empty input gives "".
     */
    public String getFileNameWithSuffix(String pathandname) {
        String fileSuffix = "";
        if (TextUtils.isEmpty(pathandname)) {
            return fileSuffix;
        }
        int start = pathandname.lastIndexOf(".");
        if (start != -1) {
            fileSuffix = pathandname.substring(start + 1);
            return fileSuffix;
        } else {
            return fileSuffix;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the latest listing from reaching the views after the screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean isShowBannerAd() {
        return true;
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
    public void onStimulateFallCall() {
        super.onStimulateFallCall();
        EventBus.getDefault().post("unzip_success");
        ToastUtils.show("解压成功");
        finish();
    }

    /**
     * Builds the per-entry menu; path, isDir and file are captured by each action, and rename and
     * delete reload file's parent with isFrist false, which caches the result under the current
     * postion.
     */
    private void showMorePopupWindow(String path, boolean isDir, File file) {
        new MorePopupWindow().showUip(this, R.layout.fragment_un_zip, new MorePopupWindow.PopupWindowListener() {
            @Override
            public void share() {
                // A directory is not shared; its full path is shown in a dialog instead, while
                // files go to AndroidShareUtils.shareAudio.
                if (isDir) {
                    new AlertDialog.Builder(UnzipFileListActivity.this)
                            .setTitle("文件路径")
                            .setMessage("手机存储: " + path)
                            .show();
                } else {
                    AndroidShareUtils.shareAudio(UnzipFileListActivity.this, new File(path));
                }
            }

            @Override
            public void move() {
            }

            @Override
            public void rename() {
                new ZipPasswordDialog().showRename(UnzipFileListActivity.this, new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        // A name is refused if it equals the part before the first dot of any
                        // listed entry, so "report" clashes with both "report.pdf" and a folder
                        // named "report".
                        List<File> fileList = adapter.getData();
                        for (File fileInfo : fileList) {
                            String[] s = fileInfo.getName().split("\\.");
                            if (s[0].equals(content)) {
                                com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.name_duplicate));
                                return;
                            }
                        }
                        // Files keep their old extension: "old.txt" renamed to "new" becomes
                        // "new.txt", and a file with no dot takes the bare name. Folders take the
                        // name as typed.
                        String suffix = getFileNameWithSuffix(path);
                        if (isDir) {
                            FileUtils.rename(file, content);
                        } else {
                            FileUtils.rename(file, suffix.isEmpty() ? content : content + "." + suffix);
                        }
                        // Reloads the folder on screen, with its data cached under the current
                        // depth.
                        setUpZipData(file.getParent(), false);
                    }

                    @Override
                    public void buyVip() {

                    }
                });
            }

            @Override
            public void delete() {
                new ZipPasswordDialog().showDelete(UnzipFileListActivity.this, new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String password) {
                        // Folders and files use different delete calls, and the success toast
                        // follows without checking their result.
                        if (isDir) {
                            FileUtils.deleteDir(path);
                        } else {
                            FileUtils.deleteFile(path);
                        }
                        com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.delete_success));
                        setUpZipData(file.getParent(), false);
                    }

                    @Override
                    public void buyVip() {

                    }
                });
            }

            @Override
            public void unzip() {

            }
        }, isDir);
    }

    /**
     * Returns a new list leaving out null entries and names starting with "."; a null or empty
     * listing gives an empty list, never null.
     */
    private List<File> getFileList(String filePath) {
        List<File> list = FileUtils.listFilesInDir(filePath, false);
        KLog.e("success---->", path + "--->" + (list == null ? 0 : list.size()));
        List<File> files = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (File file : list) {
                if (file != null && file.getName() != null && !file.getName().startsWith(".")) {
                    files.add(file);
                }
            }
        }
        KLog.e("success---->", files.size());
        return files;
    }

    @Override
    public void onBackPressed() {
        // Same stack pop as the back icon: depth 0 finishes, deeper levels show the cached parent
        // listing.
        if (postion == 0) {
            finish();
        } else {
            filePathList.remove(postion);
            binding.tvCurDir.setText(getFilePathName());
            postion -= 1;
            adapter.setNewData(fileHashMap.get(postion));
        }
    }
}
