/*
 * Lists files of one kind so the user can pick, open or unpack them, chosen by the type extra:
 * image, video, music, text, zip, apk, unzip or allPath. setData runs the matching scan on an IO
 * thread with RxJava, stores the result in files and posts a what code to typeHandler, which
 * builds the adapter, picks the layout manager and wires the row handlers through click().
 * Selections are tracked in both selectedFile and the static ImageAdapter.isSelected map, and the
 * next button either posts them on LiveDataBus or hands them to ZipFileActivity. In allPath mode
 * the screen browses storage as a tree: postion counts the depth, filePathList holds one
 * breadcrumb per level and fileHashMap caches each level's listing, so going back restores it
 * without a new scan. Text typed into the search box goes through OptionSearch, whose getKeyword
 * callback filters files by name.
 */
package com.peldevik.decompressionexpert.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.peldevik.decompressionexpert.BaseApplication;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.adapter.FileDetailAdapter;
import com.peldevik.decompressionexpert.adapter.ImageAdapter;
import com.peldevik.decompressionexpert.databinding.ActivityFileDetailBinding;
import com.peldevik.decompressionexpert.serarch.OptionSearch;
import com.peldevik.decompressionexpert.util.FileUtils;
import com.peldevik.decompressionexpert.util.LoacFileUtil;
import com.peldevik.decompressionexpert.util.MyStatusBarUtil;
import com.peldevik.decompressionexpert.util.OpenFileLocalUtil;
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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OptionSearch.IFinishListener so the search helper can deliver the final keyword to
 * getKeyword.
 */
public class FileListActivity extends BaseActivity<ActivityFileDetailBinding, BaseViewModel> implements OptionSearch.IFinishListener {
    /**
     * Full listing from the last completed scan. Adapters are built on it, and the search always
     * filters this list rather than what is currently shown.
     */
    private List<File> files;


    private Intent intent;
    /**
     * Raw result of the last storage scan in getOrtherFileList, before folders or hidden entries
     * are dropped. It is written on the IO thread.
     */
    private List<File> fileList;

    /**
     * When true, the next button returns the selection over LiveDataBus instead of opening
     * ZipFileActivity.
     */
    private boolean add;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_file_detail;
    }

    @Override
    public int initVariableId() {
        return 0;
    }


    /**
     * Directory from the path extra. The unzip mode lists it directly, and breadcrumb mode stores
     * it in pathUpdateMap.
     */
    private String path;
    /**
     * Changes how rows react. When true, a tap opens UnzipActivity for the row, the path button is
     * shown, and zip lists hide the next button but show the search icon.
     */
    private boolean fromUnzipFragment;
    /**
     * Starts the screen with the search bar open and the title and cancel icon hidden. Breadcrumb
     * mode sets the title back to visible.
     */
    private boolean showSer;
    /**
     * Holds the latest scan subscription. Each call to setData or setUpZipData replaces it, and
     * onDestroy disposes whatever it holds at that point.
     */
    private Disposable disposable;
    private String pathUpdate = "pathUpdate";
    @Override
    public void initParam() {
        super.initParam();
        // This default lasts only while there is no launching intent. With an intent, type becomes
        // the type extra, and getStringExtra gives null when that extra is absent.
        type = "image";
        if (getIntent() != null) {
            intent = getIntent();
            showSer = getIntent().getBooleanExtra("showSer", false);
            type = getIntent().getStringExtra("type");
            path = getIntent().getStringExtra("path");
            fromUnzipFragment = getIntent().getBooleanExtra("fromUnzipFragment", false);
            add = getIntent().getBooleanExtra("add", false);
        }
        // Fresh empty lists for the selection, the raw scan and the shown listing.
        selectedFile = new ArrayList<>();
        fileList = new ArrayList<>();
        files = new ArrayList<>();

        MyStatusBarUtil.setColor(this, getResources().getColor(R.color.color_FAFAFA), 0);
        MyStatusBarUtil.StatusBarLightMode(this);
    }

    private String type;
    /**
     * Files ticked by the user, in tap order. It is cleared whenever the browsed folder changes,
     * so it only refers to the listing on screen.
     */
    private ArrayList<File> selectedFile;
    /**
     * Stays null until typeHandler builds it from the first scan result. Click handlers, search
     * and back navigation all use it, and the folder and back paths cast it to FileDetailAdapter.
     */
    private BaseQuickAdapter adapter = null;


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
    public void initData() {
        super.initData();
        // Resets earlier immersion settings, then applies a white status bar with dark icons and
        // lets content fit below it.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KLog.e("newState--->", newState);
                if (fromUnzipFragment) {
                    // The button hides while the user drags and reappears when scrolling stops.
                    // Settling leaves it unchanged.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        binding.serarFromPath.setVisibility(View.GONE);
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        binding.serarFromPath.setVisibility(View.VISIBLE);
                    }

                } else {
                    // In every other mode the button stays gone on any scroll state, matching the
                    // initial state set below.
                    binding.serarFromPath.setVisibility(View.GONE);
                }
            }
        });

        // Initial visibility: the path button appears only in unzip-fragment mode, and with
        // showSer the search bar replaces the title and the cancel icon.
        binding.serarFromPath.setVisibility(fromUnzipFragment ? View.VISIBLE : View.GONE);
        binding.sousuoLl.setVisibility(showSer ? View.VISIBLE : View.GONE);
        binding.tvTitle.setVisibility(showSer ? View.GONE : View.VISIBLE);
        binding.quxiaoIv.setVisibility(showSer ? View.GONE : View.VISIBLE);
        // This check uses contains, not equals, so any type holding "allPath" enters breadcrumb
        // mode here. setData and the scan only handle the exact value "allPath".
        if (type.contains("allPath")) {
            binding.pathH.setVisibility(View.VISIBLE);
            pathUpdateMap.put(pathUpdate,path);
            // Breadcrumb 0 is the storage root with a trailing slash. Later folder names are
            // stored as name plus "/", so the breadcrumbs join into a full path.
            filePathList.add(Environment.getExternalStorageDirectory().toString() + "/");
            binding.tvCurDir.setText(getFilePathName());
            // Breadcrumb mode always shows the title and ignores showSer.
            binding.sousuoLl.setVisibility(View.GONE);
            binding.tvTitle.setVisibility(View.VISIBLE);
        } else {
            binding.pathH.setVisibility(View.GONE);

        }
        // OptionSearch gets this thread's looper and reports back to getKeyword. The watcher set
        // on the next line feeds it every edit.
        mOptionSearch = new OptionSearch(Looper.myLooper());
        mOptionSearch.setListener(this);
        binding.searchEd.addTextChangedListener(mSearchWatch);
        binding.bannerViewContainer.setVisibility(SharedPreferencesUtil.isVip() ? View.GONE : View.VISIBLE);

        // setData returns at once. The listing and the adapter arrive later on the main thread
        // through typeHandler.
        setData();
        binding.tvNext.setOnClickListener(v -> {

            // An empty selection only shows a toast.
            if (selectedFile.size() > 0) {
                if (add) {
                    // Posts the selected files under the "selectedFile" key for any observer of
                    // that key, then closes.
                    LiveDataBus.get().with("selectedFile", ArrayList.class).postValue(selectedFile);
                    finish();
                } else {
                    // The suggested archive name is the first selected file's name up to its first
                    // dot, e.g. "report.final.pdf" gives "report". A name with no dot is used
                    // whole, and a name starting with a dot gives an empty string.
                    String[] s = selectedFile.get(0).getName().split("\\.");
                    Intent intent = new Intent(FileListActivity.this, ZipFileActivity.class);
                    // selectedFile is an ArrayList of File, both Serializable, so the whole
                    // selection travels as one extra.
                    intent.putExtra("data", selectedFile);
                    intent.putExtra("file_name", s[0]);
                    startActivity(intent);
                    finish();



                }

            } else {
                ToastUtils.show(getString(R.string.select_file_zip));
            }
        });

        binding.serarFromPath.setOnClickListener(v -> {
            // Opens UnzipFileListActivity without extras; this screen stays open underneath.
            startActivity(UnzipFileListActivity.class);
        });
        // Same back logic as onBackPressed. At depth 0 the screen closes. Deeper, the selection is
        // cleared, the last breadcrumb is dropped and the cached listing for the parent depth is
        // handed to the adapter's selection map and shown again without rescanning.
        binding.ivBack.setOnClickListener(v -> {
            if (postion == 0) {
                finish();
            } else {
                if (selectedFile.size() > 0) {
                    selectedFile.clear();
                }
                // In breadcrumb mode filePathList has postion + 1 entries, so removing index
                // postion drops the deepest folder name before the depth goes down.
                filePathList.remove(postion);
                binding.tvCurDir.setText(getFilePathName());
                postion--;
                ((FileDetailAdapter) adapter).init(fileHashMap.get(postion));
                adapter.setNewData(fileHashMap.get(postion));

            }
        });

    }


    /**
     * Picks one of four scan pipelines by type. Each one scans on Schedulers.io(), switches to the
     * main thread, stores the list in files and sends typeHandler a what code: image 0, video 1,
     * music 2, text 3, zip 4, apk 5, unzip 6, allPath 7. doFinally hides the progress bar after
     * both success and error, and a failure only shows a toast.
     */
    private void setData() {
        if ("image".equals(type)) {//图片
            binding.tvTitle.setText(getString(R.string.select_photo));
            disposable = Single.create(new SingleOnSubscribe<List<File>>() {
                @Override
                public void subscribe(SingleEmitter<List<File>> e) {
                    // Media lists come from LoacFileUtil's image query. The video and music
                    // branches below use its video and audio queries.
                    e.onSuccess(LoacFileUtil.getLocalPicFileSync(FileListActivity.this));
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            binding.progressBar.setVisibility(View.GONE);

                        }
                    })
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> listedFiles) {

                            files = listedFiles;
                            Message msg = new Message();
                            msg.what = 0;
                            typeHandler.sendMessage(msg);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtils.show("未知错误，请稍后重试");
                        }
                    });
        } else if ("video".equals(type)) {//视频
            disposable = Single.create(new SingleOnSubscribe<List<File>>() {
                @Override
                public void subscribe(SingleEmitter<List<File>> e) {
                    e.onSuccess(LoacFileUtil.getLocalVideoFileSync(FileListActivity.this));
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            binding.progressBar.setVisibility(View.GONE);

                        }
                    })
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> listedFiles) {

                            files = listedFiles;
                            Message msg = new Message();
                            msg.what = 1;
                            typeHandler.sendMessage(msg);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtils.show("未知错误，请稍后重试");

                        }
                    });
        } else if ("music".equals(type)) {//音乐

            disposable = Single.create(new SingleOnSubscribe<List<File>>() {
                @Override
                public void subscribe(SingleEmitter<List<File>> e) {
                    e.onSuccess(LoacFileUtil.getLocalAudioFileSync(FileListActivity.this));
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            binding.progressBar.setVisibility(View.GONE);

                        }
                    })
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> listedFiles) {

                            files = listedFiles;
                            Message msg = new Message();
                            msg.what = 2;
                            typeHandler.sendMessage(msg);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtils.show("未知错误，请稍后重试");

                        }
                    });

        } else {
            // Every other type goes through getOrtherFileList on the IO thread. The type is
            // checked again in the subscriber to choose the what code.
            disposable = Single.create(new SingleOnSubscribe<List<File>>() {
                @Override
                public void subscribe(SingleEmitter<List<File>> e) {
                    e.onSuccess(getOrtherFileList());
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            binding.progressBar.setVisibility(View.GONE);

                        }
                    })
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> listedFiles) {
                            files = listedFiles;
                            // If type matches none of the names below, no message is sent, so no
                            // adapter is built and only the progress bar disappears.
                            if ("text".equals(type)) {
                                Message msg = new Message();
                                msg.what = 3;
                                typeHandler.sendMessage(msg);
                            }

                            if ("zip".equals(type)) {

                                Message msg = new Message();
                                msg.what = 4;
                                typeHandler.sendMessage(msg);

                            }
                            if ("apk".equals(type)) {
                                Message msg = new Message();
                                msg.what = 5;
                                typeHandler.sendMessage(msg);
                            }
                            if ("unzip".equals(type)) {

                                Message msg = new Message();
                                msg.what = 6;
                                typeHandler.sendMessage(msg);
                            }
                            if ("allPath".equals(type)) {
                                // Caches the root listing as depth 0. Back navigation returns to
                                // it from the first folder.
                                fileHashMap.put(postion,files);
                                Message msg = new Message();
                                msg.what = 7;
                                typeHandler.sendMessage(msg);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtils.show("未知错误，请稍后重试");
                        }
                    });
        }

    }

    /**
     * Runs on the IO thread. At most one branch runs, because type is compared with equals against
     * distinct names, and an unmatched type gives an empty list. text, zip and apk walk the whole
     * external storage tree recursively with a name filter. unzip lists the given path, and
     * allPath lists the storage root's direct children.
     */
    private List<File> getOrtherFileList() {
        List<File> files = new ArrayList<>();
        if ("text".equals(type)) {
            TextFileter textFileter = new TextFileter();
            fileList = com.blankj.utilcode.util.FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), textFileter, true);
            for (File file : fileList) {
                // The filters match on names only, so a folder whose name ends in a listed suffix
                // also passes. This check keeps only files.
                if (!com.blankj.utilcode.util.FileUtils.isDir(file)) {
                    files.add(file);
                }

            }

        }
        if ("zip".equals(type)) {
            ZipFileter zipFileter = new ZipFileter();
            fileList = com.blankj.utilcode.util.FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), zipFileter, true);
            for (File file : fileList) {
                if (!com.blankj.utilcode.util.FileUtils.isDir(file)) {
                    files.add(file);
                }

            }

        }
        if ("apk".equals(type)) {
            ApkFileter apkFileter = new ApkFileter();
            fileList = com.blankj.utilcode.util.FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), apkFileter, true);
            for (File file : fileList) {
                if (!com.blankj.utilcode.util.FileUtils.isDir(file)) {
                    files.add(file);
                }
            }

        }

        if ("unzip".equals(type)) {

            // Uses the project's FileUtils rather than the blankj one, and copies its entries
            // without any filtering.
            fileList = FileUtils.listFilesInDir(path, false);

            for (File file : fileList) {
                files.add(file);
            }
        }
        if ("allPath".equals(type)) {
            fileList = com.blankj.utilcode.util.FileUtils.listFilesInDir(Environment.getExternalStorageDirectory().toString());
            for (File file : fileList) {
                if (file != null && file.getName() != null) {
                    // Names starting with a dot are hidden entries and are left out of the root
                    // listing.
                    if (!file.getName().startsWith(".")) {
                        files.add(file);
                    }
                }

            }
        }
        return files;

    }
    /**
     * Joins the breadcrumbs in order. The root entry followed by "Music/" and "Live/" gives the
     * root path plus "Music/Live/".
     */
    private String getFilePathName(){
        StringBuffer stringBuffer = new StringBuffer();
        for (int i=0;i<filePathList.size();i++){
            stringBuffer.append(filePathList.get(i));
        }
        return stringBuffer.toString();
    }
    /**
     * Wires row taps and the search controls. It is called each time a handler attaches an
     * adapter, so the listeners bind to the current one. The unzip-fragment flag takes priority
     * over the unzip type, and all other modes use the browse-and-select handler.
     */
    private void click() {
        if (fromUnzipFragment) {
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // position indexes the adapter's current data, which may be a search result rather
                // than files.
                toUnZipActivity(position);
            });
        } else if ("unzip".equals(type)) {
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // Opens by position in the adapter data, which a search may have filtered.
                OpenFileLocalUtil.openFile(BaseApplication.getContext(), ((File) adapter.getData().get(position)).getPath());
            });
        } else {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<File> list = adapter.getData();
                    File file = list.get(position);
                    String path = file.getPath();

                    // A folder tap goes one level deeper. The depth rises first, then the
                    // breadcrumb is pushed and the listing loaded, so setUpZipData caches the
                    // listing under the new depth.
                    if (com.blankj.utilcode.util.FileUtils.isDir(path)) {
                        postion++;
                        filePathList.add(file.getName()+"/");
                        binding.tvCurDir.setText(getFilePathName());
                        setUpZipData(path);
                    } else {
                        KLog.e("da-->", list.get(position).getPath() + "--->" + ImageAdapter.isSelected.get(list.get(position).getPath()));

                        // A file toggles only when the static selection map already holds its
                        // path; otherwise the tap does nothing. Each toggle updates the map,
                        // redraws that row and adds to or removes from selectedFile, keeping the
                        // three in step.
                        if (ImageAdapter.isSelected.get(list.get(position).getPath()) != null) {
                            boolean isselected = ImageAdapter.isSelected.get(list.get(position).getPath());
                            if (!isselected) {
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
                }

            });
        }
        // Opens the search bar in place of the title and leaves the query as it is.
        binding.sousuoIv.setOnClickListener(v -> {
            if (binding.sousuoLl.getVisibility() == View.GONE) {
                binding.sousuoLl.setVisibility(View.VISIBLE);
            }
            if (binding.tvTitle.getVisibility() == View.VISIBLE) {
                binding.tvTitle.setVisibility(View.GONE);
            }

        });

        binding.quxiaoIv.setOnClickListener(v -> {
            // Clearing the text sends an empty keyword through the watcher to OptionSearch, and
            // search treats an empty keyword as matching every name.
            binding.searchEd.setText("");
            if (binding.sousuoLl.getVisibility() == View.VISIBLE) {
                binding.sousuoLl.setVisibility(View.GONE);
            }
            if (binding.tvTitle.getVisibility() == View.GONE) {
                binding.tvTitle.setVisibility(View.VISIBLE);
            }
        });


        binding.searchEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the soft keyboard. HIDE_NOT_ALWAYS leaves it up if it was
                // forced open.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
    }

    /**
     * Reads the row from the adapter's data, so a filtered list still maps the tapped position to
     * the shown file. Any exception while building or starting the intent is caught and reported
     * with the damaged-file toast.
     */
    private void toUnZipActivity(int position) {
        List<File> files = adapter.getData();

        try {
            Intent intent = new Intent(this, UnzipActivity.class);
            intent.putExtra("path", files.get(position).getAbsolutePath());
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("文件已损坏,无法解压");
            e.printStackTrace();
        }
    }

    private OptionSearch mOptionSearch;
    /**
     * Only afterTextChanged acts. The trimmed text goes to OptionSearch, so surrounding spaces
     * never reach the filter.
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
            String searchword = s.toString().trim();
            mOptionSearch.optionSearch(searchword);
        }
    };

    @Override
    public void getKeyword(String keyword) {
        // The search runs over files, the loaded result list, so for text, zip and apk the
        // directories that the scan removed stay out of the results.
        adapter.setNewData(search(keyword, files));

    }

    /**
     * Returns, in their original order, the files in list whose names contain name, ignoring case.
     * Pattern.quote makes characters such as "." or "*" literal. Example: keyword "ZIP" against
     * "backup.zip" and "photo.png" keeps only "backup.zip". An empty keyword matches every name.
     * Every entry is cast to File.
     */
    public List search(String name, List list) {

        List results = new ArrayList();
        // 内容匹配器
        Pattern pattern;
        Matcher matcher;

        // Compiled once outside the loop and reused for every name.
        pattern = Pattern.compile(Pattern.quote(name), Pattern.CASE_INSENSITIVE);

        for (int i = 0; i < list.size(); i++) {
            File file = (File) list.get(i);//拿到文件

            //matcher.find()  如果文件名字包含搜索到的字符串
            matcher = pattern.matcher(file.getName());
            if (matcher.find()) {
                results.add(list.get(i));
            }
        }
        KLog.e("file--->", results.size());
        return results;
    }

    /**
     * Repeats typeHandler's attach steps for whatever adapter is already set, without building a
     * new one. It needs adapter to be non-null when a message arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ("image".equals(type) || "video".equals(type)) {
                binding.recyclerView.setLayoutManager(new GridLayoutManager(FileListActivity.this, 4));
            } else {
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(FileListActivity.this));
            }
            binding.progressBar.setVisibility(View.GONE);

            binding.recyclerView.setAdapter(adapter);
            View empty = LayoutInflater.from(FileListActivity.this).inflate(R.layout.layout_empty_view, null, false);
            adapter.setEmptyView(empty);
            click();
        }
    };


    /**
     * Created with the no-argument Handler constructor while the activity is built, so it handles
     * messages on the main thread.
     */
    private Handler typeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 0 and 1 share ImageAdapter, and 2 to 7 use FileDetailAdapter with a type
            // label. Code 6 passes true as the unzip flag regardless of fromUnzipFragment.
            switch (msg.what) {

                case 0://图片
                    adapter = new ImageAdapter(FileListActivity.this, R.layout.layout_item_image, files);
                    break;
                case 1://视频
                    adapter = new ImageAdapter(FileListActivity.this, R.layout.layout_item_image, files);
                    break;
                case 2:
                    adapter = new FileDetailAdapter(FileListActivity.this, "music", fromUnzipFragment, R.layout.layout_item_file_detail, files);
                    break;
                case 3:
                    adapter = new FileDetailAdapter(FileListActivity.this, "text", fromUnzipFragment, R.layout.layout_item_file_detail, files);
                    break;
                case 4:
                    adapter = new FileDetailAdapter(FileListActivity.this, "zip", fromUnzipFragment, R.layout.layout_item_file_detail, files);
                    // Zip lists show the next button only outside unzip-fragment mode, and the
                    // search icon only inside it.
                    binding.tvNext.setVisibility(fromUnzipFragment ? View.GONE : View.VISIBLE);
                    binding.sousuoIv.setVisibility(fromUnzipFragment ? View.VISIBLE : View.GONE);
                    break;
                case 5:
                    adapter = new FileDetailAdapter(FileListActivity.this, "apk", fromUnzipFragment, R.layout.layout_item_file_detail, files);
                    break;
                case 6:
                    adapter = new FileDetailAdapter(FileListActivity.this, "unzip", true, R.layout.layout_item_file_detail, files);
                    binding.tvNext.setVisibility(View.GONE);
                    binding.sousuoIv.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    adapter = new FileDetailAdapter(FileListActivity.this, "apk", fromUnzipFragment, R.layout.layout_item_file_detail, files);
                    break;

            }
            // Image and video show as a four-column grid; every other type shows as a vertical
            // list.
            if ("image".equals(type) || "video".equals(type)) {
                binding.recyclerView.setLayoutManager(new GridLayoutManager(FileListActivity.this, 4));
            } else {
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(FileListActivity.this));
            }
            binding.progressBar.setVisibility(View.GONE);

            binding.recyclerView.setAdapter(adapter);
            // A fresh empty view is inflated for each adapter. It shows while the data is empty,
            // e.g. when a search matches nothing.
            View empty = LayoutInflater.from(FileListActivity.this).inflate(R.layout.layout_empty_view, null, false);
            adapter.setEmptyView(empty);
            click();
        }
    };
    /**
     * Returns -1 whenever lhs is a folder and 1 otherwise, without looking at rhs and never
     * returning 0.
     */
    Comparator<File> dirsFirstComparator = new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
            if (FileUtils.isDir(lhs)) {
                return -1;
            } else {
                return 1;
            }
        }
    };

    /**
     * Matches on the full path with case-sensitive suffixes, so "song.MP3" is rejected.
     */
    class MusicFileter implements java.io.FileFilter {//音乐过滤器
        @Override
        public boolean accept(File pathname) {
            if (pathname.getPath().endsWith(".mp3")
                    || pathname.getPath().endsWith(".wma")
                    || pathname.getPath().endsWith(".flac")
                    || pathname.getPath().endsWith(".aac")
                    || pathname.getPath().endsWith(".mmf")
                    || pathname.getPath().endsWith(".amr")
                    || pathname.getPath().endsWith(".m4a")
                    || pathname.getPath().endsWith(".m4r")
                    || pathname.getPath().endsWith(".ogg")
                    || pathname.getPath().endsWith(".mp2")
                    || pathname.getPath().endsWith(".wav")
                    || pathname.getPath().endsWith(".wv")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Logs every path it checks and accepts only lowercase .jpg and .png, so ".jpeg" and ".JPG"
     * are rejected.
     */
    class ImageFileter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            LogUtils.d(" -- " + pathname.getPath());
            if (pathname.getPath().endsWith(".jpg") || pathname.getPath().endsWith(".png")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Tests the file name, not the path, against six lowercase video suffixes.
     */
    class VideoFileter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if (pathname.getName().endsWith(".mp4")
                    || pathname.getName().endsWith(".avi")
                    || pathname.getName().endsWith(".flv")
                    || pathname.getName().endsWith(".mkv")
                    || pathname.getName().endsWith(".mov")
                    || pathname.getName().endsWith(".rmvb")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Used by the text scan in getOrtherFileList. The six suffixes are compared case-sensitively
     * against the name.
     */
    class TextFileter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if (pathname.getName().endsWith(".txt")
                    || pathname.getName().endsWith(".doc")
                    || pathname.getName().endsWith(".ppt")
                    || pathname.getName().endsWith(".xls")
                    || pathname.getName().endsWith(".pdf")
                    || pathname.getName().endsWith(".html")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Used by the zip scan. Besides plain archives, the list includes zip-based formats such as
     * .jar, .odt, .epub and .xpi. .zipx needs its own check because endsWith(".zip") does not
     * match it.
     */
    class ZipFileter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if (pathname.getName().endsWith(".jar")
                    || pathname.getName().endsWith(".zip")
                    || pathname.getName().endsWith(".rar")
                    || pathname.getName().endsWith(".7z")
                    || pathname.getName().endsWith(".tar")
                    || pathname.getName().endsWith(".wim")
                    || pathname.getName().endsWith(".swm")
                    || pathname.getName().endsWith(".zipx")
                    || pathname.getName().endsWith(".xpi")
                    || pathname.getName().endsWith(".odt")
                    || pathname.getName().endsWith(".ods")
                    || pathname.getName().endsWith(".epub")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Loads one folder for browse mode on the IO thread via getFileList. On the main thread it
     * clears the selection, caches the listing under the depth that click already raised, passes
     * the listing to the adapter's init and shows it. The error consumer does nothing.
     */
    private void setUpZipData(String path) {
        disposable = Single.create(new SingleOnSubscribe<List<File>>() {
            @Override
            public void subscribe(SingleEmitter<List<File>> e) {
                e.onSuccess(getFileList(path));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> listedFiles) {
                        // Clearing here keeps selectedFile from holding files of the folder just
                        // left.
                        if (selectedFile.size() > 0) {
                            selectedFile.clear();
                        }
                        fileHashMap.put(postion,listedFiles);
                        ((FileDetailAdapter) adapter).init(listedFiles);
                        adapter.setNewData(listedFiles);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

    }

    /**
     * Folder depth below the starting listing, which is 0. It rises only when a folder row is
     * tapped in click's general branch, and falls only on back.
     */
    private int postion = 0;
    /**
     * Holds the path extra under the pathUpdate key; initData writes it in breadcrumb mode.
     */
    private HashMap<String,String> pathUpdateMap = new HashMap<>();
    /**
     * Listing per depth. The root scan is stored at 0, and each folder opened at depth d replaces
     * entry d. Deeper entries may be old, but entering a depth always writes its entry before back
     * can read it.
     */
    private HashMap<Integer, List<File>> fileHashMap = new HashMap<>();

    /**
     * Breadcrumbs, one per level. Index 0 is the storage root and index d is the folder name at
     * depth d with a trailing slash.
     */
    private List<String> filePathList = new ArrayList<>();
    /**
     * Lists one folder with the project's FileUtils. A null or empty result becomes an empty list,
     * and null entries and names starting with a dot are dropped.
     */
    private List<File> getFileList(String filePath) {
        List<File> list = FileUtils.listFilesInDir(filePath, false);
        KLog.e("success---->", path + "--->" + (list == null ? 0 : list.size()));
        List<File> files = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (File file : list) {
                if (file != null && file.getName() != null) {
                    if (!file.getName().startsWith(".")) {
                        files.add(file);
                    }
                }
            }
        }
        KLog.e("success---->", files.size());
        return files;
    }
    /**
     * Callbacks required by BaseActivity; this screen takes no action on them.
     */
    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }
    /**
     * Mirrors the back icon handler in initData, so the system back key also climbs one folder at
     * a time before closing.
     */
    @Override
    public void onBackPressed() {
        if (postion == 0) {
            finish();
        } else {
            if (selectedFile.size() > 0) {
                selectedFile.clear();
            }
            filePathList.remove(postion);
            binding.tvCurDir.setText(getFilePathName());
            postion--;
            ((FileDetailAdapter) adapter).init(fileHashMap.get(postion));
            adapter.setNewData(fileHashMap.get(postion));

        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the stored subscription, so a scan that finishes after the screen closes does
        // not reach the views.
        super.onDestroy();
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Accepts only names ending in lowercase .apk; used by the apk scan.
     */
    class ApkFileter implements FileFilter {
        @Override
        public boolean accept(File pathname) {

            if (pathname.getName().endsWith(".apk")) {
                return true;
            }
            return false;
        }
    }
}
