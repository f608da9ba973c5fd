/*
 * Lists files of one kind for the user to pick from. Images, videos and audio come from
 * LoacFileUtil; text, archive and apk files come from a recursive scan of external storage;
 * "unzip" and "allPath" list a single folder. initParam reads the intent, and initData wires the
 * views and calls setData. Each loader fills files and then sends a message whose what value tells
 * typeHandler which adapter to build on the main thread. typeHandler then attaches the adapter and
 * calls click(), so listeners are wired only once an adapter exists. Typed keywords go through
 * OptionSearch back to getKeyword, and tapping a folder loads it through setUpZipData while
 * filePathList tracks the path shown.
 */
package com.peldevik.decompressionexpert.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevik.decompressionexpert.BaseApplication;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.adapter.FileDetailAdapter;
import com.peldevik.decompressionexpert.adapter.ImageAdapter;
import com.peldevik.decompressionexpert.databinding.ActivityFileDetailBinding;
import com.peldevik.decompressionexpert.serarch.OptionSearch;
import com.peldevik.decompressionexpert.util.LoacFileUtil;
import com.peldevik.decompressionexpert.util.MyStatusBarUtil;
import com.peldevik.decompressionexpert.util.OpenFileLocalUtil;
import com.peldevik.decompressionexpert.view.ZipPasswordDialog;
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
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Implements OptionSearch.IFinishListener so that OptionSearch can hand the typed keyword back
 * through getKeyword.
 */
public class FileDetailActivity extends BaseActivity<ActivityFileDetailBinding, BaseViewModel> implements OptionSearch.IFinishListener {
    /**
     * Picks both the loader in setData and the adapter in typeHandler; "image" and "video" get a
     * four-column grid, and every other value gets a single column.
     */
    private String type;
    private boolean showSer;
    /**
     * fileList holds the raw result of a scan, and files is the list the adapter is built on.
     * getKeyword filters files, so files has to stay the full list.
     */
    private List<File> fileList,files;
    /**
     * path is the folder listed for type "unzip"; pathUpdate is the key under which initData
     * stores path in pathUpdateMap.
     */
    private String path,pathUpdate="pathUpdate";
    /**
     * Files ticked by taps in click(), kept in step with ImageAdapter.isSelected, which holds the
     * tick state per path.
     */
    private ArrayList<File> selectedFile;
    /**
     * Holds the most recent Rx load; each new load overwrites it, and onDestroy disposes whatever
     * it holds then.
     */
    private Disposable disposable;
    /**
     * When true, a tap hands the archive to toUnZipActivity instead of opening or selecting it,
     * and the zip case hides tvNext and shows the search icon.
     */
    private boolean fromUnzipFragment;
    private OptionSearch mOptionSearch;
    /**
     * Null until typeHandler builds it from msg.what; click(), getKeyword, toUnZipActivity and
     * setUpZipData all read it, so they depend on a load having finished first.
     */
    private BaseQuickAdapter adapter=null;

    /**
     * The three ad hooks all answer false, so the base activity is told not to show those ads on
     * this screen.
     */
    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public void initParam() {
        super.initParam();
        // Starts as "image", but the intent's "type" extra replaces it whenever an intent is
        // present.
        type = "image";
        if (getIntent() != null) {
            showSer = getIntent().getBooleanExtra("showSer", false);
            type = getIntent().getStringExtra("type");
            path = getIntent().getStringExtra("path");
            fromUnzipFragment = getIntent().getBooleanExtra("fromUnzipFragment", false);
        }
        // The lists are created here, before initData starts any loader that adds to them.
        selectedFile = new ArrayList<>();
        fileList = new ArrayList<>();
        files = new ArrayList<>();
        MyStatusBarUtil.setColor(this, getResources().getColor(R.color.color_FAFAFA), 0);
        MyStatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Uses contains, not equals, so any type holding "allPath" shows the path bar, while
        // setData loads a listing only for exactly "allPath".
        if (type.contains("allPath")) {
            binding.pathH.setVisibility(View.VISIBLE);
            pathUpdateMap.put(pathUpdate,path);
            // The root segment is the storage path plus "/", so the header first reads "<root>/",
            // and folder segments appended later extend it.
            filePathList.add(Environment.getExternalStorageDirectory().toString() + "/");
            binding.tvCurDir.setText(getFilePathName());
        } else {
            binding.pathH.setVisibility(View.GONE);
        }
        // With showSer, the search bar starts open and the title and cancel icon are hidden;
        // without it, the reverse.
        binding.sousuoLl.setVisibility(showSer?View.VISIBLE:View.GONE);
        binding.tvTitle.setVisibility(showSer?View.GONE:View.VISIBLE);
        binding.quxiaoIv.setVisibility(showSer?View.GONE:View.VISIBLE);
        // OptionSearch is given this thread's looper and reports back to getKeyword through the
        // listener set next.
        mOptionSearch = new OptionSearch(Looper.myLooper());
        mOptionSearch.setListener(this);
        binding.searchEd.addTextChangedListener(mSearchWatch);
        binding.bannerViewContainer.setVisibility(SharedPreferencesUtil.isVip() ? View.GONE :View.VISIBLE);
        // Starts the load before the click handlers below are set; the list's own tap handlers
        // wait for click().
        setData();
        binding.rightLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens FileListActivity in "allPath" mode to browse from the storage root.
                bundle.putString("type","allPath");
                startActivity(FileListActivity.class,bundle);
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_file_detail;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    /**
     * Only afterTextChanged acts, so the keyword is read once per edit, after the text has
     * changed.
     */
    private TextWatcher mSearchWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed, so "  zip " searches for "zip".
            String searchword = s.toString().trim();
                mOptionSearch.optionSearch(searchword);
        }
    };

    /**
     * Does the same view set-up as the tail of typeHandler with whatever adapter is current:
     * layout manager by type, progress bar hidden, adapter and empty view attached, then click().
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if("image".equals(type)||"video".equals(type)){
                binding.recyclerView.setLayoutManager(new GridLayoutManager(FileDetailActivity.this,4));
            }else {
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(FileDetailActivity.this));
            }
            binding.progressBar.setVisibility(View.GONE);
            binding.recyclerView.setAdapter(adapter);
            View empty = LayoutInflater.from(FileDetailActivity.this).inflate(R.layout.layout_empty_view, null, false);
            adapter.setEmptyView(empty);
            click();
        }
    };

    /**
     * Created on the main thread, so messages sent from the scan thread in setData are handled
     * here, where views may be touched. msg.what names the type: 0 image, 1 video, 2 music, 3
     * text, 4 zip, 5 apk, 6 unzip, 7 allPath.
     */
    private Handler typeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Image and video share the image grid item.
                    adapter = new ImageAdapter(FileDetailActivity.this, R.layout.layout_item_image, files);
                    break;

                case 1:
                    adapter = new ImageAdapter(FileDetailActivity.this, R.layout.layout_item_image, files);
                    break;
                case 2:
                    adapter = new FileDetailAdapter(FileDetailActivity.this, "music",fromUnzipFragment, R.layout.layout_item_file_detail, files);
                    break;
                case 3:
                    adapter = new FileDetailAdapter(FileDetailActivity.this, "text",fromUnzipFragment,  R.layout.layout_item_file_detail, files);
                    break;
                case 4:
                    adapter = new FileDetailAdapter(FileDetailActivity.this, "zip",fromUnzipFragment,  R.layout.layout_item_file_detail, files);
                    // Coming from the unzip screen, the next button is hidden and the search icon
                    // shown; otherwise the reverse.
                    binding.tvNext.setVisibility(fromUnzipFragment ?View.GONE:View.VISIBLE);
                    binding.sousuoIv.setVisibility(fromUnzipFragment ?View.VISIBLE:View.GONE);
                    break;
                case 5:
                    adapter = new FileDetailAdapter(FileDetailActivity.this, "apk",fromUnzipFragment,  R.layout.layout_item_file_detail, files);
                    break;
                case 6:
                    // Passes true to the adapter whatever the intent said, and always offers
                    // search.
                    adapter = new FileDetailAdapter(FileDetailActivity.this, "unzip",true,  R.layout.layout_item_file_detail, files);
                    binding.tvNext.setVisibility(View.GONE);
                    binding.sousuoIv.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    // The allPath root listing reuses the "apk" item kind.
                    adapter = new FileDetailAdapter(FileDetailActivity.this, "apk",fromUnzipFragment,  R.layout.layout_item_file_detail, files);
                    break;
                default:
                    break;
            }
            if("image".equals(type)||"video".equals(type)){
                binding.recyclerView.setLayoutManager(new GridLayoutManager(FileDetailActivity.this,4));
            }else {
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(FileDetailActivity.this));
            }
            binding.progressBar.setVisibility(View.GONE);
            binding.recyclerView.setAdapter(adapter);
            View empty = LayoutInflater.from(FileDetailActivity.this).inflate(R.layout.layout_empty_view, null, false);
            adapter.setEmptyView(empty);
            // click() runs last so its listeners attach to the adapter just built.
            click();
        }
    };

    /**
     * Picks a loader by type. For image, video and music, the query runs on the io scheduler and
     * the result arrives on the main thread. doFinally hides the progress bar on success or error,
     * and an error shows a toast. Other types run on a plain thread and reach the main thread
     * through typeHandler.
     */
    private void setData() {
        if ("image".equals(type)) {
            binding.tvTitle.setText(getString(R.string.select_photo));
            disposable = Single.create((SingleOnSubscribe<List<File>>) e -> e.onSuccess(LoacFileUtil.getLocalPicFileSync(FileDetailActivity.this))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> binding.progressBar.setVisibility(View.GONE)).subscribe(listedFiles -> {
                // files is replaced before the message is sent, so typeHandler builds the adapter
                // on the new list.
                files = listedFiles;
                Message msg=new Message();
                msg.what=0;
                typeHandler.sendMessage(msg);
            }, throwable -> ToastUtils.show("未知错误，请稍后重试"));
        }else if ("video".equals(type)) {
            disposable = Single.create((SingleOnSubscribe<List<File>>) e -> e.onSuccess(LoacFileUtil.getLocalVideoFileSync(FileDetailActivity.this))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> binding.progressBar.setVisibility(View.GONE)).subscribe(listedFiles -> {
                files = listedFiles;
                Message msg=new Message();
                msg.what=1;
                typeHandler.sendMessage(msg);
            }, throwable -> ToastUtils.show("未知错误，请稍后重试"));
        }  else if("music".equals(type)) {
            disposable = Single.create((SingleOnSubscribe<List<File>>) e -> e.onSuccess(LoacFileUtil.getLocalAudioFileSync(FileDetailActivity.this))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> binding.progressBar.setVisibility(View.GONE)).subscribe(listedFiles -> {
                files = listedFiles;
                Message msg=new Message();
                msg.what=2;
                typeHandler.sendMessage(msg);
            }, throwable -> ToastUtils.show("未知错误，请稍后重试"));
        } else {
            // The blocks below test exact values, so a type matching none of them starts the
            // thread but sends no message, and no adapter is built.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    if("text".equals(type)) {
                        FileFilter filter = new TextFileter();
                        // Recursive scan from the storage root. The filter tests names only, so
                        // the isDir check drops a directory whose name ends in a listed suffix,
                        // such as a folder named "notes.txt".
                        fileList = FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), filter, true);
                        for (File file : fileList) {
                            if (!FileUtils.isDir(file)) {
                                files.add(file);
                            }
                        }
                        Message msg=new Message();
                        msg.what=3;
                        typeHandler.sendMessage(msg);
                    }
                    if("zip".equals(type)) {
                        FileFilter filter = new ZipFileter();
                        // Same recursive scan with the archive suffixes; files keeps plain files
                        // only.
                        fileList = FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), filter, true);
                        for (File file : fileList) {
                            if (!FileUtils.isDir(file)) {
                                files.add(file);
                            }
                        }
                        Message msg=new Message();
                        msg.what=4;
                        typeHandler.sendMessage(msg);
                    }
                    if("apk".equals(type)) {
                        FileFilter filter = new ApkFileter();
                        // Same recursive scan for ".apk"; directories are dropped as above.
                        fileList = FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), filter, true);
                        for (File file : fileList) {
                            if (!FileUtils.isDir(file)) {
                                files.add(file);
                            }
                        }
                        Message msg=new Message();
                        msg.what=5;
                        typeHandler.sendMessage(msg);
                    }
                    if("unzip".equals(type)){
                        // Non-recursive listing of path; folders stay in the list, unlike in the
                        // scans above.
                        fileList = com.peldevik.decompressionexpert.util.FileUtils.listFilesInDir(path, false);
                        for (File file : fileList) {
                            files.add(file);
                        }
                        Message msg=new Message();
                        msg.what=6;
                        typeHandler.sendMessage(msg);
                    }
                    if("allPath".equals(type)){
                        // Top level of the storage root, folders kept so they can be entered by
                        // tapping.
                        fileList = FileUtils.listFilesInDir(Environment.getExternalStorageDirectory().toString());
                        for (File file : fileList) {
                            files.add(file);
                        }
                        Message msg=new Message();
                        msg.what=7;
                        typeHandler.sendMessage(msg);
                    }
                }
            }.start();
        }
    }

    /**
     * Path segments from the storage root down to the folder being shown, each ending in "/".
     */
    private List<String> filePathList = new ArrayList<>();
    //获取当前目录
    private String getFilePathName() {
        // Example: segments "<root>/" and "Download/" join to "<root>/Download/".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < filePathList.size(); i++) {
            stringBuffer.append(filePathList.get(i));
        }

        return stringBuffer.toString();
    }

    /**
     * Attaches one of three tap behaviours: from the unzip screen, open the archive via
     * toUnZipActivity; for type "unzip", open the file; otherwise enter folders or toggle
     * selection. It then wires the search icon, the cancel icon and keyboard hiding. It runs each
     * time typeHandler builds an adapter, so the listeners follow the newest adapter.
     */
    private void click() {
        if(fromUnzipFragment){
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    toUnZipActivity(position);
                }
            });
        }else {
            if("unzip".equals(type)){
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Indexes the adapter data, so a filtered search result opens the tapped
                        // file.
                        OpenFileLocalUtil.openFile(BaseApplication.getContext(), ((File) adapter.getData().get(position)).getPath());
                    }
                });
            }else {
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Reads adapter data rather than files, so after a search or a folder
                        // change the row index maps to the file shown.
                        List<File> list=adapter.getData();
                        File file = list.get(position);
                        String path = file.getPath();
                        if (FileUtils.isDir(path)) {
                            // The depth counter is raised before the load so setUpZipData caches
                            // this listing under the new depth in fileHashMap.
                            postion = postion + 1;
                            // Each segment ends with "/" because getFilePathName joins segments
                            // without a separator.
                            filePathList.add(file.getName() + "/");
                            binding.tvCurDir.setText(getFilePathName());
                            setUpZipData(path);
                        } else {
                            // Toggles the shared per-path flag and redraws only that row. The
                            // first tap sets true and adds the file to selectedFile; a second tap
                            // sets false and removes it.
                            if (!ImageAdapter.isSelected.get(list.get(position).getPath())) {
                                ImageAdapter.isSelected.put(list.get(position).getPath(), true);
                                adapter.notifyItemChanged(position);
                                selectedFile.add(list.get(position));
                            } else {
                                ImageAdapter.isSelected.put(list.get(position).getPath(), false);
                                adapter.notifyItemChanged(position);
                                selectedFile.remove(list.get(position));
                            }
                        }
                    }
                });
            }
        }

        binding.sousuoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search bar in place of the title; the visibility checks make repeated
                // taps change nothing.
                if (binding.sousuoLl.getVisibility() == View.GONE) {
                    binding.sousuoLl.setVisibility(View.VISIBLE);
                }
                if (binding.tvTitle.getVisibility() == View.VISIBLE) {
                    binding.tvTitle.setVisibility(View.GONE);
                }
            }
        });
        binding.quxiaoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires mSearchWatch with an empty keyword before the bar is
                // hidden.
                binding.searchEd.setText("");
                if (binding.sousuoLl.getVisibility() == View.VISIBLE) {
                    binding.sousuoLl.setVisibility(View.GONE);
                }
                if (binding.tvTitle.getVisibility() == View.GONE) {
                    binding.tvTitle.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.searchEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Hides the keyboard once the field loses focus; getSystemService can return
                    // null, hence the check.
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

            }
        });
    }

    private void toUnZipActivity(int position){
        // Uses adapter data so the index matches the row shown after a search.
        List<File> files=adapter.getData();
        try {
            // zip4j reads the archive headers in isEncrypted(). An unreadable or non-zip file
            // throws ZipException there, which becomes the "damaged file" toast.
            ZipFile z = new ZipFile(files.get(position).getAbsolutePath());
            if (z.isEncrypted()) {
                ZipPasswordDialog passwordDialog = new ZipPasswordDialog();
                passwordDialog.showZipPassword(this, new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String password) {
                        File file=new File(files.get(position).getAbsolutePath());
                        // The typed password is compared with the value the app's preferences hold
                        // under the archive's file name; the key is the name alone, so archives
                        // with the same name in different folders share one entry.
                        String pw=(String) com.peldevik.decompressionexpert.util.SharedPreferencesUtil.getParam(file.getName(),"");
                        if(password.equals(pw)){
                            Intent intent=new Intent(FileDetailActivity.this,UnzipActivity.class);
                            intent.putExtra("path",files.get(position).getAbsolutePath());
                            // The password travels with the path so UnzipActivity receives both.
                            intent.putExtra("password",password);
                            startActivity(intent);
                        }else {
                            ToastUtils.show(getResources().getString(R.string.wrong_password));
                        }
                    }

                    @Override
                    public void buyVip() {

                    }
                });
            } else {
                // Unencrypted archives go straight to UnzipActivity with the path alone.
                Intent intent=new Intent(this,UnzipActivity.class);
                intent.putExtra("path",files.get(position).getAbsolutePath());
                startActivity(intent);
            }
        } catch (ZipException e) {
            ToastUtils.show("文件已损坏,无法解压");
            e.printStackTrace();
        }
    }

    /**
     * Called by OptionSearch with the typed keyword. The search runs over files, the list as
     * loaded, so folders that the type's scan dropped stay out of the results. Results
     * replace the adapter data, but files stays untouched, so a later empty keyword restores it.
     */
    @Override
    public void getKeyword(String keyword) {
        adapter.setNewData(search(keyword, files));
    }

    /**
     * Returns, in list order, the items whose file name contains name anywhere, ignoring case.
     * Example: keyword "doc" keeps "MyDocs.zip" and "notes.doc" but drops "a.txt". The list is
     * raw-typed, and every item is cast to File.
     */
    public List search(String name, List list){
        List results = new ArrayList();
        // the keyword is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(name),Pattern.CASE_INSENSITIVE);
        for(int i=0;i<list.size();i++){
            Matcher matcher = pattern.matcher(((File)list.get(i)).getName());
            if(matcher.find()){
                results.add(list.get(i));
            }
        }
        KLog.e("file--->",results.size());
        return results;
    }


    class ImageFileter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            LogUtils.d(" -- " + pathname.getPath());
            // Suffix tests are case-sensitive, so "a.JPG" is rejected; the path ends with the
            // name, so testing the path matches the same files as testing the name.
            return pathname.getPath().endsWith(".jpg") || pathname.getPath().endsWith(".png");
        }
    }

    class VideoFileter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Six video suffixes, matched case-sensitively on the file name.
            return pathname.getName().endsWith(".mp4") || pathname.getName().endsWith(".avi") || pathname.getName().endsWith(".flv") || pathname.getName().endsWith(".mkv") || pathname.getName().endsWith(".mov") || pathname.getName().endsWith(".rmvb");
        }
    }

    class MusicFileter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Tests the full path, which ends with the name, against twelve audio suffixes,
            // case-sensitively.
            return pathname.getPath().endsWith(".mp3") || pathname.getPath().endsWith(".wma") || pathname.getPath().endsWith(".flac") || pathname.getPath().endsWith(".aac") || pathname.getPath().endsWith(".mmf") || pathname.getPath().endsWith(".amr") || pathname.getPath().endsWith(".m4a") || pathname.getPath().endsWith(".m4r") || pathname.getPath().endsWith(".ogg") || pathname.getPath().endsWith(".mp2") || pathname.getPath().endsWith(".wav") || pathname.getPath().endsWith(".wv");
        }
    }

    class TextFileter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Used by the text scan; the name must end with the suffix, so ".doc" accepts "x.doc"
            // but not "x.docx".
            return pathname.getName().endsWith(".txt") || pathname.getName().endsWith(".doc") || pathname.getName().endsWith(".ppt") || pathname.getName().endsWith(".xls") || pathname.getName().endsWith(".pdf") || pathname.getName().endsWith(".html");
        }
    }

    class ZipFileter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Used by the zip scan. Besides archive formats, it accepts container types such as
            // .jar, .odt and .epub.
            return pathname.getName().endsWith(".jar") || pathname.getName().endsWith(".zip") || pathname.getName().endsWith(".rar")
                    || pathname.getName().endsWith(".7z") || pathname.getName().endsWith(".tar") || pathname.getName().endsWith(".wim")
                    || pathname.getName().endsWith(".swm") || pathname.getName().endsWith(".zipx") || pathname.getName().endsWith(".xpi")
                    || pathname.getName().endsWith(".odt") || pathname.getName().endsWith(".ods") || pathname.getName().endsWith(".epub");
        }
    }
    class ApkFileter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Used by the apk scan.
            return pathname.getName().endsWith(".apk");
        }
    }

    /**
     * Folder depth reached by tapping; raised each time a folder is entered and used as the key
     * into fileHashMap.
     */
    private int postion = 0;
    /**
     * Filled once in initData for allPath types, holding path under the pathUpdate key.
     */
    private HashMap<String, String> pathUpdateMap = new HashMap<>();
    /**
     * Listing loaded at each depth, stored by setUpZipData.
     */
    private HashMap<Integer, List<File>> fileHashMap = new HashMap<>();
    private void setUpZipData(String path) {
        // Lists path on the io scheduler, then on the main thread caches the result under the
        // current depth and swaps it into the adapter. Errors are ignored, so the previous listing
        // stays on screen.
        disposable = Single.create((SingleOnSubscribe<List<File>>) e -> e.onSuccess(getFileList(path))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {}).subscribe(listedFiles -> {
            fileHashMap.put(postion, listedFiles);
            adapter.setNewData(listedFiles);
        }, throwable -> {});
    }

    /**
     * Non-recursive. An empty listing yields an empty list, so the adapter shows its empty view. A
     * path that is no longer a directory lists null, which throws at the first log line;
     * setUpZipData drops the error and the old listing stays.
     */
    private List<File> getFileList(String filePath){
        List<File> list= com.peldevik.decompressionexpert.util.FileUtils.listFilesInDir(filePath, false);
        KLog.e("success---->",path+"--->"+list.size());
        // Copies into a new ArrayList so the caller gets a list of its own.
        List<File> files=new ArrayList<>();
        if(list!=null&&list.size()>0){
            for(File file:list){
                files.add(file);
            }
        }
        KLog.e("success---->",files.size());
        return files;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the latest load from reaching the views after the screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
