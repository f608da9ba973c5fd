/*
 * Lists the archive files in the MainActivity.zipFileName directory, kept only if their names end
 * in one of twelve fixed extensions, and lets the user open, rename, share or delete them.
 * initData builds the list once and calls initClick to wire the handlers. refreshData rebuilds the
 * same list in place after changes, and also when an EventBus String event equal to "success"
 * arrives. A tap opens UnzipActivity with the file's absolute path, unless edit() has turned on
 * selection mode; then taps toggle entries in the static ImageAdapter.isSelected map and in
 * selectedData. EventBus registration is made in initParam and undone in onDestroy, and the
 * optional UnzipSuccessListener is called when edit() toggles the mode or a bulk delete completes.
 */
package com.peldevik.decompressionexpert.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.adapter.FileAdapter;
import com.peldevik.decompressionexpert.adapter.ImageAdapter;
import com.peldevik.decompressionexpert.databinding.FragmentZipBinding;
import com.peldevik.decompressionexpert.model.FileInfo;
import com.peldevik.decompressionexpert.ui.MainActivity;
import com.peldevik.decompressionexpert.ui.activity.ImportFileActivity;
import com.peldevik.decompressionexpert.ui.activity.UnzipActivity;
import com.peldevik.decompressionexpert.util.AndroidShareUtils;
import com.peldevik.decompressionexpert.util.ProgressDialogUtil;
import com.peldevik.decompressionexpert.util.SharedPreferencesUtil;
import com.peldevik.decompressionexpert.view.MorePopupWindow;
import com.peldevik.decompressionexpert.view.ZipPasswordDialog;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.base.BaseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZipFragment extends BaseFragment<FragmentZipBinding, BaseViewModel> {

    /**
     * Raw directory listing, including non-archive entries; only matching files are copied into
     * zipFile.
     */
    private List<File> fileList;
    private FileAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter and the position-based popup actions keep seeing the same instance.
     */
    private List<FileInfo> zipFile;
    /**
     * True while checkboxes are shown; decides whether a tap opens the archive or toggles its
     * selection.
     */
    private boolean isAllSelectShow;
    /**
     * Items that the bulk delete button acts on; filled by taps or allSelect and emptied by
     * refreshData.
     */
    private List<FileInfo> selectedData;
    /**
     * Own toggle for allSelect; refreshData does not reset it, so it keeps its value across
     * reloads.
     */
    private boolean isAllSelectClick;
    /**
     * Optional host callback; every use is null-checked.
     */
    private UnzipSuccessListener unzipSuccessListener;

    public void setUnzipSuccessListener(UnzipSuccessListener unzipSuccessListener){
        this.unzipSuccessListener = unzipSuccessListener;
    }

    public static ZipFragment newInstance(){
        return new ZipFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_zip;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    /**
     * Each ad hook on this page returns false, so the stimulate callbacks below are left empty.
     */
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
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public void initParam() {
        super.initParam();

        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // initParam calls harmless.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Selection mode starts off, so the delete/share bar stays hidden.
        binding.llBottom.setVisibility(View.GONE);
        zipFile = new ArrayList<>();
        selectedData = new ArrayList<>();
        fileList = FileUtils.listFilesInDir(MainActivity.zipFileName);

        // The null and size check covers a missing or empty directory, leaving zipFile empty so
        // the empty view shows.
        if (fileList != null && fileList.size() > 0) {
            for (File file : fileList){
                // Case-sensitive suffix test, so "A.ZIP" is skipped; refreshData repeats the same
                // twelve extensions, and both lists must change together.
                if (file.getName().endsWith(".jar") || file.getName().endsWith(".zip") || file.getName().endsWith(".rar") || file.getName().endsWith(".7z") || file.getName().endsWith(".tar") || file.getName().endsWith(".wim")
                        || file.getName().endsWith(".swm") || file.getName().endsWith(".zipx") || file.getName().endsWith(".xpi") || file.getName().endsWith(".odt") || file.getName().endsWith(".ods") || file.getName().endsWith(".epub")){
                    FileInfo fileInfo = new FileInfo();
                    // moreShow true makes the per-row more button visible while selection mode is
                    // off.
                    fileInfo.setMoreShow(true);
                    fileInfo.setFile(file);
                    zipFile.add(fileInfo);
                }
            }
        }

        adapter = new FileAdapter(getContext(), "zip", R.layout.layout_item_file, zipFile);
        binding.zipRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.zipRecyclerView.setAdapter(adapter);
        // The empty view offers the same import action as the ivAdd button.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, null, false);
        TextView addTv = emptyView.findViewById(R.id.add_tv);
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ImportFileActivity.class));
            }
        });

        adapter.setEmptyView(emptyView);
        initClick();
    }

    /**
     * 事件监听
     */
    private void initClick(){
        adapter.setOnMoreClick(new FileAdapter.onMoreClick() {
            @Override
            public void more(int position) {
                morePopuWindowShow(position);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isAllSelectShow){
                    toUnZipActivity(position);
                } else {
                    //选中操作
                    List<FileInfo> data = adapter.getData();
                    // Selection is recorded in the static ImageAdapter.isSelected map keyed by
                    // file path, and selectedData mirrors that choice for the delete button.
                    if (!ImageAdapter.isSelected.get(data.get(position).getFile().getPath())){
                        ImageAdapter.isSelected.put(data.get(position).getFile().getPath(), true);
                        adapter.notifyItemChanged(position);
                        selectedData.add(data.get(position));
                    } else {
                        ImageAdapter.isSelected.put(data.get(position).getFile().getPath(), false);
                        adapter.notifyItemChanged(position);
                        // Removes the same FileInfo instance that was added on the earlier tap.
                        selectedData.remove(data.get(position));
                    }
                }
            }
        });

        //删除点击监听
        binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete dialog hands back a string that this handler does not use.
                new ZipPasswordDialog().showDelete(getContext(), new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String password) {
                        // With nothing selected, only a toast is shown and no file is touched.
                        if (selectedData.size() > 0){
                            for (FileInfo info : selectedData){
                                FileUtils.delete(info.getFile());
                            }

                            // The success toast follows the loop regardless of what
                            // FileUtils.delete returned for each file.
                            ToastUtils.showShort(getContext().getResources().getString(R.string.delete_success));
                            binding.llBottom.setVisibility(View.GONE);
                            // Rereading the directory drops deleted files and also clears the
                            // selection and the mode flag.
                            refreshData();
                            if (unzipSuccessListener != null) {
                                unzipSuccessListener.delete();
                            }
                        } else {
                            ToastUtils.showShort(getContext().getResources().getString(R.string.select_file_delete));
                        }
                    }

                    @Override
                    public void buyVip() {

                    }
                });
            }
        });

        //分享点击监听
        binding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        binding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ImportFileActivity.class));
            }
        });

        binding.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit();
            }
        });
    }

    public void refreshData(){
        // Reloading always leaves selection mode, empties the selection and hides the bottom bar.
        isAllSelectShow = false;
        selectedData.clear();
        binding.llBottom.setVisibility(View.GONE);
        fileList = FileUtils.listFilesInDir(MainActivity.zipFileName);
        if (zipFile != null){
            zipFile.clear();
        }

        // Same filter as in initData, applied to the fresh listing.
        for (File file : fileList){
            if (file.getName().endsWith(".jar") || file.getName().endsWith(".zip") || file.getName().endsWith(".rar") || file.getName().endsWith(".7z") || file.getName().endsWith(".tar") || file.getName().endsWith(".wim")
                    || file.getName().endsWith(".swm") || file.getName().endsWith(".zipx") || file.getName().endsWith(".xpi") || file.getName().endsWith(".odt") || file.getName().endsWith(".ods") || file.getName().endsWith(".epub")){
                FileInfo fileInfo = new FileInfo();
                fileInfo.setMoreShow(true);
                fileInfo.setFile(file);
                zipFile.add(fileInfo);
            }
        }
        // Passes the same list instance the adapter already holds, which makes it redraw with the
        // refilled contents.
        adapter.setNewData(zipFile);
    }

    /**
     * 更多操作弹窗
     */
    private void morePopuWindowShow(int position){
        // position is captured when the popup opens; every action indexes adapter data or zipFile
        // with it, and both refer to the same list.
        new MorePopupWindow().showZip(getContext(), R.layout.fragment_zip, new MorePopupWindow.PopupWindowListener() {
            @Override
            public void share() {
                // The archive is sent through the audio share helper with the file itself.
                AndroidShareUtils.shareAudio(getContext(), adapter.getData().get(position).getFile());
            }

            @Override
            public void move() {

            }

            /**
             * 重命名
             */
            @Override
            public void rename() {
                new ZipPasswordDialog().showRename(getContext(), new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String string) {
                        for (FileInfo info : adapter.getData()){
                            // Only the part before the first dot is compared, so renaming to
                            // "notes" is refused when "notes.7z" exists, even for a ".zip" file.
                            if (info.getFile().getName().split("\\.")[0].equals(string)){
                                ToastUtils.showShort(getResources().getString(R.string.name_duplicate));
                                return;
                            }
                        }
                        // The new name keeps the text between the first and any second dot as its
                        // extension. For example, "report.zip" renamed to "notes" becomes
                        // "notes.zip".
                        String[] split = adapter.getData().get(position).getFile().getName().split("\\.");
                        String password = "";
                        try {
                            // zip4j reads the encryption flag; a ZipException, for example on a
                            // file it cannot parse, leaves the password empty.
                            ZipFile zipFile = new ZipFile(ZipFragment.this.zipFile.get(position).getFile());
                            if (zipFile.isEncrypted()) {
                                // Saved passwords are keyed by file name in SharedPreferences.
                                password = (String) SharedPreferencesUtil.getParam(ZipFragment.this.zipFile.get(position).getFile().getName(), "");
                            }
                        } catch (ZipException e) {

                        }

                        // The password is stored again under the new name, for example
                        // "notes.zip", so it follows the file; an empty string is stored when none
                        // was found, and the old key is left in place.
                        SharedPreferencesUtil.setParam(string+"."+split[1],password);
                        FileUtils.rename(ZipFragment.this.zipFile.get(position).getFile(), string+"."+split[1]);
                        refreshData();
                    }

                    @Override
                    public void buyVip() {

                    }
                });
            }

            /**
             * 弹出删除Dialog
             */
            @Override
            public void delete() {
                new ZipPasswordDialog().showDelete(getContext(), new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String password) {
                        // A single delete refreshes the list but, unlike the bulk delete, does not
                        // notify the host listener.
                        FileUtils.delete(ZipFragment.this.zipFile.get(position).getFile());
                        ToastUtils.showShort(getContext().getResources().getString(R.string.delete_success));
                        refreshData();
                    }

                    @Override
                    public void buyVip() {

                    }
                });
            }

            @Override
            public void unzip() {
                // The popup's unzip action only opens the preview page; no extraction happens
                // here.
                toUnZipActivity(position);
            }
        });
    }

    /**
     * Toggles selection mode for every item, using the first item's current state as the
     * reference, so isAllSelectShow ends up equal to the new selectShow value: false before the
     * call becomes true after it.
     */
    public void edit(){
        if (zipFile.size() > 0){
            isAllSelectShow = !zipFile.get(0).isSelectShow();
            for (FileInfo info : zipFile){
                info.setSelectShow(!info.isSelectShow());
                // moreShow is set to the opposite of selectShow, so the more button hides while
                // checkboxes show.
                info.setMoreShow(!info.isSelectShow());
            }

            adapter.init(zipFile);
            adapter.notifyDataSetChanged();
            // The bottom bar is visible exactly when selection mode is on.
            binding.llBottom.setVisibility(zipFile.get(0).isSelectShow() ? View.VISIBLE : View.GONE);
            // A host page (FunctionFragment) switches its top bar to the selection actions.
            if (unzipSuccessListener != null) {
                // The host is notified on both entry and exit of selection mode.
                unzipSuccessListener.show();
            }
        } else {
            // With an empty list, the mode is left unchanged and only a toast appears.
            ToastUtils.showShort(getContext().getResources().getString(R.string.no_file));
        }
    }

    /**
     * Alternates between selecting everything and nothing, driven by its own flag rather than by
     * the current taps. With three files, the first call marks all three and fills selectedData;
     * the next call clears both.
     */
    public void allSelect(){
        if (isAllSelectClick){
            isAllSelectClick = false;
            selectedData.clear();
            for (int i = 0; i < zipFile.size(); i++) {
                ImageAdapter.isSelected.put(zipFile.get(i).getFile().getPath(), false);
            }
        } else {
            isAllSelectClick = true;
            selectedData.clear();
            for (int i = 0; i < zipFile.size(); i++) {
                ImageAdapter.isSelected.put(zipFile.get(i).getFile().getPath(), true);
                selectedData.add(zipFile.get(i));
                ImageAdapter.isSelected.put(zipFile.get(i).getFile().getPath(), true);
            }
        }

        // A full redraw is needed because every row's checkbox state may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Host callbacks: show() is called from edit() on every mode toggle, and delete() is called
     * after a bulk delete.
     */
    public interface UnzipSuccessListener {
        void success();

        void show();

        void delete();
    }

    /**
     * 跳转预览页面（UnzipActivity）
     */
    private void toUnZipActivity(int position){
        // Any exception while building or starting the intent is printed and swallowed, so the tap
        // simply does nothing.
        try{
            Intent intent = new Intent(getContext(), UnzipActivity.class);
            // UnzipActivity receives the archive's absolute path under the "path" key.
            intent.putExtra("path", zipFile.get(position).getFile().getAbsolutePath());
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 使用密码解压
     */
    private void unzipPassword(String filePath, String password){
        File sourceFile = new File(filePath);
        // The target folder is MainActivity.unzipFileName followed directly by the name before the
        // first dot, so "a.b.zip" extracts into a folder ending in "a".
        String[] split = sourceFile.getName().split("\\.");
        ZipManager.unzip(filePath, MainActivity.unzipFileName+split[0],password, new IZipCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int percentDone) {
                // The shared progress dialog is updated on each progress callback with the percent
                // done.
                ProgressDialogUtil.getInstance().loadingShow(percentDone, getContext());
            }

            @Override
            public void onFinish(boolean success) {
                // The dialog is hidden and a toast shown in both outcomes; the list is reloaded
                // only on success.
                ProgressDialogUtil.getInstance().loadingHide();
                ToastUtils.showShort(success ? getResources().getString(R.string.unzip_success) : getResources().getString(R.string.unzip_fail));
                if (success){
                    refreshData();
                    binding.llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on the main thread, which refreshData needs because it updates views. Every posted
     * String reaches this method, but only "success" triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPosition(String status){
        if ("success".equals(status)){
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParam, so a destroyed fragment no longer receives
        // events.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
