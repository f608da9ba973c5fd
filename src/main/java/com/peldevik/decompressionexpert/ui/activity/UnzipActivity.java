/*
 * Shows the contents of a zip archive, or of a plain folder when the "isUip" extra is true, as a
 * browsable file list with a breadcrumb path. In archive mode it checks for encryption and asks
 * for a password, which must equal the one saved under the archive's file name. It then extracts
 * into MainActivity.unzipFileName plus the archive name up to its first dot, and reuses that
 * folder if it already exists. Listings run on an io thread through setUpZipData, which caches
 * each level's list in fileHashMap by the depth counter postion, so going back restores a level
 * without rereading the disk. The Next button sets isSave, after which onDestroy no longer posts
 * the output folder on the "deleteFile" bus channel, and then spends a free use or requires VIP or
 * a rewarded ad.
 */
package com.peldevik.decompressionexpert.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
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
import com.peldevik.decompressionexpert.view.LoadingDialog;
import com.peldevik.decompressionexpert.view.MorePopupWindow;
import com.peldevik.decompressionexpert.view.ZipPasswordDialog;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.bus.LiveDataBus;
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;

import org.greenrobot.eventbus.EventBus;
import org.mozilla.universalchardet.UniversalDetector;

public class UnzipActivity extends BaseActivity<ActivityUnzipBinding, BaseViewModel> {

    /**
     * Archive or folder path from the "path" extra; it also supplies the title and the root
     * breadcrumb name.
     */
    private String path;
    /**
     * Holds the first-level listing once it has loaded.
     */
    private List<File> fileList;
    /**
     * True once an extraction was started on this screen, as opposed to an existing output folder
     * being reused; onDestroy reads it.
     */
    private boolean isHasZip;
    /**
     * From the "isUip" extra: true means path is a folder to browse as it is, with no extraction
     * and no Next button.
     */
    private boolean isUip;


    private FileDetailAdapter adapter = null;
    private LoadingDialog loadingDialog;

    /**
     * Depth of the level on screen: 1 is the root and each opened folder adds one. It indexes both
     * filePathList and fileHashMap.
     */
    private int postion = 0;
    /**
     * Latest listing subscription; each setUpZipData call replaces it.
     */
    private Disposable disposable;
    private String pathUpdate = "pathUpdate";
    /**
     * Holds one entry under the key pathUpdate: the root path at start, then the path of the last
     * tapped item.
     */
    private HashMap<String, String> pathUpdateMap = new HashMap<>();
    /**
     * Listing cached for each depth, so going back shows a level's list again without reading the
     * disk.
     */
    private HashMap<Integer, List<File>> fileHashMap = new HashMap<>();
    /**
     * Breadcrumb pieces: index 0 is the storage label and index n is the folder name at depth n,
     * each ending in "/".
     */
    private List<String> filePathList = new ArrayList<>();


    /**
     * Extraction output folder, MainActivity.unzipFileName plus the archive name up to its first
     * dot; it is never set in folder mode.
     */
    private String deletPath;
    /**
     * Set by the Next button; while it is true, onDestroy posts nothing on "deleteFile".
     */
    private boolean isSave;
    /**
     * Read from the "password" extra.
     */
    private String password;
    /**
     * Created with the activity on the main thread, so posted runnables run there; it runs the
     * delayed encryption check.
     */
    private Handler handler=new Handler();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_unzip;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initParam() {
        // Reads the launch extras; initData relies on path being set here.
        super.initParam();
        if(getIntent()!=null){
            path = getIntent().getStringExtra("path");
            password=getIntent().getStringExtra("password");
            isUip = getIntent().getBooleanExtra("isUip", false);
        }
        fileList = new ArrayList<>();
    }

    /**
     * Joins the breadcrumb pieces in order, e.g. "手机存储: ", "photos/" and "docs/" give "手机存储:
     * photos/docs/".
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
        loadingDialog=new LoadingDialog(this);
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        KLog.e("path--->",path);
        // The banner area is hidden for VIP users.
        binding.bannerViewContainer.setVisibility(SharedPreferencesUtil.isVip()?View.GONE:View.VISIBLE);
        File file = new File(path);
        pathUpdateMap.put(pathUpdate, path);
        // The storage label takes index 0 and postion becomes 1, so the root name added next sits
        // at index 1, matching depth 1.
        filePathList.add("手机存储: ");
        postion++;
        if (file != null) {
            filePathList.add(file.getName()+"/");
        }
        // Next is offered only in archive mode, where there is an extraction to keep.
        binding.tvNext.setVisibility(!isUip ? View.VISIBLE : View.GONE);
        binding.tvCurDir.setText(getFilePathName());
        binding.tvTitle.setText(file.getName());
        // Folder mode lists path directly with isFrist true, so the adapter is built now; archive
        // mode builds it only after extraction, through refreshData.
        if (isUip) {
            setUpZipData(path, true);
        } else {
            try {
                // An exception from the constructor lands in the outer catch, which reports a
                // damaged file and closes the screen before any dialog shows.
                ZipFile z = new ZipFile(path);
                loadingDialog.show();
                // The encryption check runs 200 ms after the loading dialog is shown, on the
                // screen's handler, which onDestroy clears. A failure there is reported as a
                // damaged file and closes the screen.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(z.isEncrypted()){
                                loadingDialog.dismiss();
                                new ZipPasswordDialog().showZipPassword(UnzipActivity.this, new ZipPasswordDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirmClick(String password) {
                                        File file=new File(path);
                                        // The typed password is compared with the value stored
                                        // under the archive's file name, e.g. "data.zip". Only an
                                        // exact match starts the encrypted extraction; any other
                                        // input closes the screen.
                                        String pw= (String) com.peldevik.decompressionexpert.util.SharedPreferencesUtil.getParam(file.getName(),"");
                                        if(password.equals(pw)) {
                                            loadingDialog.show();
                                            unzipPassword(path,password);
                                        }else {
                                            finish();
                                            ToastUtils.show(getResources().getString(R.string.wrong_password));
                                        }
                                    }

                                    @Override
                                    public void buyVip() {
                                        // Choosing the VIP option here closes the screen without
                                        // extracting.
                                        finish();
                                    }
                                });
                            }else {
                                unzipNoPassword(path);
                            }
                        } catch (Exception e) {
                            extractFailed();
                            e.printStackTrace();
                        }
                    }
                },200);
            } catch (Exception e) {
                ToastUtils.show("文件已损坏,无法解压");
                finish();
                e.printStackTrace();
            }
        }


        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back arrow, the same steps as onBackPressed. At depth 3 it removes breadcrumb
                // index 3, drops to depth 2 and shows the list cached for depth 2; at depth 1 it
                // closes the screen.
                if (postion == 1) {
                    finish();
                } else {
                    filePathList.remove(postion);
                    binding.tvCurDir.setText(getFilePathName());
                    postion = postion - 1;
                    adapter.setNewData(fileHashMap.get(postion));
                }
            }
        });


        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // isSave is set before the VIP and free-use checks, so it holds on every path
                    // below, including the one that only opens the ad dialog.
                    isSave=true;
                if(SharedPreferencesUtil.isVip()){
                    ToastUtils.show("解压成功");
                    finish();
                    EventBus.getDefault().post("unzip_success");
                }else {
                    // With no free uses left, the dialog offers a rewarded ad or the VIP screen.
                    // Otherwise one use is spent and the new count is saved under
                    // SHOW_STIMULATE_NUMBER_STRING before the screen closes.
                    if(MainActivity.use_number==0){
                        ToastUtils.show("您的免费使用次数已用完");
                        new ZipPasswordDialog().showAd(UnzipActivity.this, new ZipPasswordDialog.OnConfirmListener() {
                            @Override
                            public void onConfirmClick(String password) {
                                showStimulateAd();
                            }

                            @Override
                            public void buyVip() {
                                startActivity(VipActivity.class);
                            }
                        });
                    }else {
                        MainActivity.use_number--;
                        com.peldevik.decompressionexpert.util.SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING,MainActivity.use_number);
                        EventBus.getDefault().post("unzip_success");
                        ToastUtils.show("解压成功");
                        finish();
                    }
                }
            }
        });

    }

    @Override
    public void onStimulateSuccessCall() {
        if (MainActivity.use_number < 50) {
            MainActivity.use_number++;
            if (MainActivity.use_number > 50)
                MainActivity.use_number = 50;
            ToastUtils.show("使用次数领取成功");
        } else {
            ToastUtils.show("使用次数已达到上限");
        }
        EventBus.getDefault().post("success");
        com.peldevik.decompressionexpert.util.SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, MainActivity.use_number);
    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }


    /**
     * Output goes to a folder named after the archive up to its first dot, e.g. "photos.v2.zip"
     * goes to MainActivity.unzipFileName + "photos"; a name without a dot is used whole. If that
     * folder already exists it is listed as it is, and isHasZip stays false.
     */
    private void unzipNoPassword(String filePath) {
        File file = new File(filePath);
        String[] s = file.getName().split("\\."); //获取文件名
        deletPath = MainActivity.unzipFileName + s[0];
        KLog.e("deletPath-->",deletPath);
        if (FileUtils.isFileExists(deletPath)) {
            refreshData();
        } else {
            isHasZip=true;
            ZipManager.unzip(filePath, MainActivity.unzipFileName + s[0], new IZipCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int percentDone) {
                    KLog.e("percentDone---->",percentDone);
                    // Progress is posted on "time" as text, e.g. 42 becomes "42"; nothing in this
                    // activity reads it.
                    LiveDataBus.get().with("time", String.class).postValue(percentDone+"");
                }

                @Override
                public void onFinish(boolean success) {
                    // A successful finish lists the output and dismisses the loading dialog. A
                    // failed one dismisses it and closes the screen as a damaged file.
                    if (success) {
                        KLog.e("success---->",deletPath);
                        refreshData();
                    } else {
                        extractFailed();
                    }
                }
            });
        }
    }

    /**
     * Same steps as unzipNoPassword, with the typed password passed to ZipManager.
     */
    private void unzipPassword(String filePath,String password) {
        File file = new File(filePath);
        String[] s = file.getName().split("\\."); //获取文件名
        deletPath = MainActivity.unzipFileName + s[0];
        KLog.e("deletPath-->",deletPath);
        if (FileUtils.isFileExists(deletPath)) {
            refreshData();
        } else {
            isHasZip=true;
            ZipManager.unzip(filePath, MainActivity.unzipFileName + s[0], password,new IZipCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int percentDone) {
                    LiveDataBus.get().with("time", String.class).postValue(percentDone+"");
                    KLog.e("percentDone---->",percentDone);
                }

                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        KLog.e("success---->",success);
                        refreshData();
                    } else {
                        extractFailed();
                    }
                }
            });
        }
    }

    /**
     * Common failure exit for the encryption check and for both extraction callbacks.
     */
    private void extractFailed() {
        loadingDialog.dismiss();
        ToastUtils.show("文件已损坏,无法解压");
        finish();
    }

    /**
     * Lists the output folder as the root, which builds the adapter. The loading dialog is
     * dismissed as soon as the listing is started, not when its result arrives.
     */
    private void refreshData() {
        setUpZipData(deletPath, true);
        loadingDialog.dismiss();
    }

    /**
     * Reads the folder on an io thread and delivers the list on the main thread. isFrist true
     * builds the adapter and its listeners; false only swaps the adapter's data, so the adapter
     * must already exist. Either way the result is cached under postion as it stands when the
     * result arrives, so callers set the depth first. An error leaves the list as it was.
     */
    private void setUpZipData(String path, boolean isFrist) {
        disposable = Single.create(new SingleOnSubscribe<List<File>>() {
            @Override
            public void subscribe(SingleEmitter<List<File>> e) {
                e.onSuccess(getFileList(path));
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {

                    }
                })
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(final List<File> listedFiles) {
                        if (isFrist) {
                            fileList = listedFiles;
                            fileHashMap.put(postion, listedFiles);
                            adapter = new FileDetailAdapter(UnzipActivity.this, "unzip", false,isUip, R.layout.layout_item_file_detail, listedFiles);
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(UnzipActivity.this));
                            binding.recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Tapping a folder raises the depth and adds its name to the
                                    // breadcrumb before listing it, so the result is cached at the
                                    // new depth. Tapping a file opens it through
                                    // OpenFileLocalUtil.
                                    List<File> list = adapter.getData();
                                    File file = list.get(position);
                                    String path = file.getPath();
                                    // Remembers the last tapped path.
                                    pathUpdateMap.put(pathUpdate, path);
                                    if (com.blankj.utilcode.util.FileUtils.isDir(path)) {
                                        postion = postion + 1;
                                        filePathList.add(file.getName()+"/");
                                        binding.tvCurDir.setText(getFilePathName());
                                        setUpZipData(path, false);
                                    } else {
                                        OpenFileLocalUtil.openFile(BaseApplication.getContext(), path);
                                    }
                                }
                            });

                            // The item's more button opens the action popup for that file or
                            // folder.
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
     * Returns the text after the last dot, e.g. "/sdcard/out/song.mp3" gives "mp3" and "a.tar.gz"
     * gives "gz"; null, empty input or input with no dot gives "".
     */
    public String getFileNameWithSuffix(String pathandname) {
        String suffix = "";
        if (TextUtils.isEmpty(pathandname)) {
            suffix = "";
        } else {
            int start = pathandname.lastIndexOf(".");
            if (start != -1) {
                suffix = pathandname.substring(start + 1);
            } else {
                suffix = "";
            }
        }
        return suffix;
    }

    /**
     * Actions for one item; move and unzip do nothing. Rename and delete relist the item's parent
     * with isFrist false, which replaces the list cached at the current depth.
     */
    private void showMorePopupWindow(String path, boolean isDir, File file) {
        new MorePopupWindow().showUip(this, R.layout.fragment_un_zip, new MorePopupWindow.PopupWindowListener() {
            @Override
            public void share() {
                // Sharing a folder shows its path in a dialog; a file is handed to
                // AndroidShareUtils.shareAudio.
                if (isDir) {
                    new AlertDialog.Builder(UnzipActivity.this)
                            .setTitle("文件路径")
                            .setMessage("手机存储: " + path)
                            .show();
                } else {
                    AndroidShareUtils.shareAudio(UnzipActivity.this, new File(path));
                }
            }

            @Override
            public void move() {

            }

            @Override
            public void rename() {
                new ZipPasswordDialog().showRename(UnzipActivity.this, new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        // A new name is refused when it equals the part before the first dot of
                        // any item on screen. For example, "song" is refused while "song.mp3" or a
                        // folder "song" is listed, including the item being renamed.
                        List<File> fileInfos = adapter.getData();
                        for (File fileInfo : fileInfos) {
                            String[] s = fileInfo.getName().split("\\."); //获取文件名
                            if (s[0].equals(content)) {
                                com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.name_duplicate));
                                return;
                            }
                        }
                        // Folders take the new name as typed. Files keep the text after the last
                        // dot, so renaming "song.mp3" to "x" gives "x.mp3", and "README" to "x"
                        // gives "x".
                        String suffix = getFileNameWithSuffix(path);
                        if (isDir)
                            FileUtils.rename(file, content);
                        else
                            FileUtils.rename(file, suffix.isEmpty() ? content : content + "." + suffix);
                        setUpZipData(file.getParent(), false);
                    }

                    @Override
                    public void buyVip() {

                    }
                });
            }

            @Override
            public void delete() {
                new ZipPasswordDialog().showDelete(UnzipActivity.this, new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String password) {
                        // Runs after the dialog's confirmation; the string the dialog passes in is
                        // not used.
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
     * Reads the first two bytes as a byte order mark: 0xEFBB starts the UTF-8 mark, 0xFFFE is the
     * little-endian UTF-16 mark (named "Unicode" here) and 0xFEFF the big-endian one. Anything
     * else is taken as GBK. The stream is closed in finally even if a read throws.
     */
    public String codeString(String fileName) throws Exception {
        BufferedInputStream bin = new BufferedInputStream(new FileInputStream(fileName));
        int p;
        try {
            // The first two bytes are packed into one int, e.g. 0xEF then 0xBB gives 0xefbb. A
            // missing byte reads -1: an empty file gives -257, which falls to the default, and a
            // one-byte file gives (b << 8) - 1.
            p = (bin.read() << 8)+bin.read();
        } finally {
            bin.close();
        }
        String code = null;
        switch (p) {
            case 0xefbb:
                code = "UTF-8";
                break;
            case 0xfffe:
                code = "Unicode";
                break;
            case 0xfeff:
                code = "UTF-16BE";
                break;
            default:
                code = "GBK";
        }
        return code;
    }

    /**
     * Feeds the whole array to the detector in one call and then ends the data. A null result
     * means no charset was found, and the method then returns UTF-8.
     */
    public String guessEncoding(byte[] input) {
        String DEFAULT_ENCODING = "UTF-8";
        UniversalDetector detector = new UniversalDetector(null);
        detector.handleData(input, 0, input.length);
        detector.dataEnd();
        String encoding = detector.getDetectedCharset();
        detector.reset();
        if (encoding == null) {
            encoding = DEFAULT_ENCODING;
        }
        return encoding;
    }


    /**
     * Lists only the folder's direct children. A null or empty result gives an empty list. Names
     * that contain "._" anywhere are dropped, e.g. "._a.txt" and "x._y".
     */
    private List<File>  getFileList(String filePath) {
        List<File> list= FileUtils.listFilesInDir(filePath,false);
        KLog.e("success---->",path+"--->"+(list == null ? 0 : list.size()));
        List<File>  files=new ArrayList<>();
        if (list!= null&&list.size()>0){
            for (int i=0;i<list.size();i++){
                File file=list.get(i);
                if(file!=null&&file.getName()!=null&&!file.getName().contains("._")){
                    files.add(file);
                }
            }
        }
        KLog.e("success---->",files.size());
        return files;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the result was not kept, deletPath is posted on "deleteFile" if this screen started
        // the extraction, or if that folder does not exist. An existing folder that was reused is
        // not posted.
        if(!isSave){
            if(isHasZip){
                LiveDataBus.get().with("deleteFile", String.class).postValue(deletPath);
            }else if (!FileUtils.isFileExists(deletPath)) {
                LiveDataBus.get().with("deleteFile", String.class).postValue(deletPath);
            }
        }
        // Clears anything posted to this activity's own handler, and stops the latest listing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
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

    @Override
    public void onBackPressed() {
        // Does not call super, so the system back key closes the screen only at depth 1; deeper
        // levels step up one folder, as the back arrow does.
        if (postion == 1) {
            finish();
        } else {
            filePathList.remove(postion);
            binding.tvCurDir.setText(getFilePathName());
            postion = postion - 1;
            adapter.setNewData(fileHashMap.get(postion));
        }
    }
}
