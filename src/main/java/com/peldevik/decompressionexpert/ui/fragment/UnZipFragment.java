/*
 * Lists the subdirectories directly under the folder named by MainActivity.unzipFileName and lets
 * the user open one, or enter a selection mode to delete or compress several. initParam reads that
 * path and registers for EventBus, then initData lists the folder, builds the adapter and wires
 * the click handlers through initClick. unzipFile is the one list shared by the adapter and every
 * position-based handler; selectedData and the static path-keyed map ImageAdapter.isSelected
 * together hold the selection. Deletions run on worker threads and post to Handlers, which rebuild
 * the list through refreshData, as does an "unzip_success" event.
 */
package com.peldevik.decompressionexpert.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.adapter.FileAdapter;
import com.peldevik.decompressionexpert.adapter.ImageAdapter;
import com.peldevik.decompressionexpert.databinding.FragmentUnZipBinding;
import com.peldevik.decompressionexpert.model.FileInfo;
import com.peldevik.decompressionexpert.ui.MainActivity;
import com.peldevik.decompressionexpert.ui.activity.FileListActivity;
import com.peldevik.decompressionexpert.ui.activity.UnzipActivity;
import com.peldevik.decompressionexpert.ui.activity.ZipFileActivity;
import com.peldevik.decompressionexpert.view.LoadingDialog;
import com.peldevik.decompressionexpert.view.MorePopupWindow;
import com.peldevik.decompressionexpert.view.ZipPasswordDialog;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.base.BaseViewModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 解压缩
 */
public class UnZipFragment extends BaseFragment<FragmentUnZipBinding, BaseViewModel> {

    /**
     * Rows shown in the list; the adapter holds this same list object, so it is cleared and
     * refilled in place and never replaced.
     */
    private List<FileInfo> unzipFile;
    /**
     * Folder whose immediate subdirectories become rows; it is assigned only in initParam.
     */
    private String datapath;
    private FileAdapter adapter;
    /**
     * Raw listing of datapath, plain files included; only its directories become rows.
     */
    private List<File> fileList;
    /**
     * Toggle for allSelect: true after a select-all, so the next call clears everything instead.
     */
    private boolean isAllSelectClick;
    /**
     * True while rows show checkboxes; a tap then toggles the row's selection instead of opening
     * the folder.
     */
    private boolean isAllSelectShow;
    /**
     * Rows currently selected, in tap order; the bulk delete and compress buttons act on this
     * list, and refreshData and allSelect clear it.
     */
    private List<FileInfo> selectedData;
    /**
     * Created in initData; both delete paths show it before starting their worker thread.
     */
    private LoadingDialog loadingDialog;
    /**
     * Host callback, possibly null; edit calls show and the bulk-delete handler calls delete.
     */
    private ZipFragment.UnzipSuccessListener listener;

    public void setListener(ZipFragment.UnzipSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isShowBannerAd() {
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
    public boolean isShowNativeAd() {
        return false;
    }

    public static UnZipFragment newInstance() {
        return new UnZipFragment();
    }

    @Override
    public void initParam() {
        super.initParam();

        // Must be set before initData, which lists this path.
        datapath = MainActivity.unzipFileName;

        // The check keeps a repeated initParam from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_un_zip;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();

        loadingDialog = new LoadingDialog(getContext(), "删除中...");
        // The bottom action bar starts hidden and is shown only by edit when selection mode turns
        // on.
        binding.llBottom.setVisibility(View.GONE);

        unzipFile = new ArrayList<>();
        selectedData = new ArrayList<>();

        // A null result, for example when the path is not a readable directory, skips the whole
        // block, so no adapter is created and no click handlers are wired.
        fileList = FileUtils.listFilesInDir(datapath);

        if (fileList != null){
            if (fileList.size() > 0){
                for (File f : fileList){
                    // Only directories become rows; a folder holding "a/" and "b.zip" shows just
                    // "a". Each row starts with its more button shown and no checkbox.
                    if (FileUtils.isDir(f)){
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.setMoreShow(true);
                        fileInfo.setFile(f);
                        unzipFile.add(fileInfo);
                    }
                }
            }

            adapter = new FileAdapter(getContext(), "unzip", R.layout.layout_item_file, unzipFile);
            binding.unzipRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.unzipRecyclerView.setAdapter(adapter);

            // Shown by the adapter when there are no rows; its add button opens the same picker as
            // ivAdd, flagged as coming from this screen.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, null, false);
            TextView addTv = view.findViewById(R.id.add_tv);
            addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), FileListActivity.class);
                    intent.putExtra("type", "zip");
                    intent.putExtra("fromUnzipFragment", true);
                    startActivity(intent);
                }
            });

            adapter.setEmptyView(view);

            initClick();
        }

    }

    /**
     * Every handler here uses adapter, so this runs only after initData has created it.
     */
    private void initClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Outside selection mode a tap opens the tapped folder in UnzipActivity, with the
                // isUip flag set.
                if (!isAllSelectShow){
                    Intent intent = new Intent(getContext(), UnzipActivity.class);
                    intent.putExtra("path", unzipFile.get(position).getFile().getAbsolutePath());
                    intent.putExtra("isUip", true);
                    startActivity(intent);
                }else {
                    List<FileInfo> fileInfos = adapter.getData();
                    // The flag is read by file path from a static map, so it outlives row
                    // rebinding and is shared with any other code using ImageAdapter.isSelected.
                    if (!ImageAdapter.isSelected.get(fileInfos.get(position).getFile().getPath())){
                        ImageAdapter.isSelected.put(fileInfos.get(position).getFile().getPath(), true);
                        adapter.notifyItemChanged(position);
                        // unzipFile and the adapter's data are the same list, because the adapter
                        // is built with unzipFile and refreshData passes unzipFile back, so one
                        // position indexes both.
                        selectedData.add(unzipFile.get(position));
                    }else {
                        ImageAdapter.isSelected.put(fileInfos.get(position).getFile().getPath(), false);
                        adapter.notifyItemChanged(position);
                        // The FileInfo removed here is the same object that was added on the
                        // earlier tap.
                        selectedData.remove(unzipFile.get(position));
                    }
                }
            }
        });

        adapter.setOnMoreClick(new FileAdapter.onMoreClick() {
            @Override
            public void more(int position) {
                showMorePopupWindow(position);
            }
        });

        binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text passed to onConfirmClick is ignored here; the dialog only confirms the
                // delete.
                new ZipPasswordDialog().showDelete(getContext(), new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void buyVip() {

                    }

                    @Override
                    public void onConfirmClick(String content) {
                        // With nothing selected, only a toast is shown and no thread starts.
                        if (selectedData.size() > 0){
                            loadingDialog.show();

                            // Files are deleted off the main thread, and the result is posted to
                            // allDeleteHandler so the list is rebuilt on the Handler's thread.
                            Thread thread = new Thread("Zip4j"){
                                @Override
                                public void run() {
                                    try {

                                        for (FileInfo fileInfo : selectedData){

                                            // A directory's contents are removed first, then the
                                            // directory itself.
                                            if (FileUtils.isDir(fileInfo.getFile())){
                                                FileUtils.deleteAllInDir(fileInfo.getFile());
                                            }

                                            FileUtils.delete(fileInfo.getFile().getAbsolutePath());
                                        }

                                        loadingDialog.dismiss();

                                        // An exception thrown in the loop skips this message, so
                                        // the list is not rebuilt and the host is not notified.
                                        allDeleteHandler.sendEmptyMessage(0);

                                    }catch (Exception e){

                                    }
                                }
                            };
                            thread.start();
                        }else {
                            ToastUtils.showShort(getContext().getResources().getString(R.string.select_file_delete));
                        }
                    }
                });
            }
        });

        binding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        binding.tvZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one row must be selected, because zip reads the name of the first
                // entry.
                if (selectedData.size() > 0){
                    zip(selectedData);
                }else {
                    ToastUtils.showShort(getContext().getResources().getString(R.string.select_file_zip));
                }
            }
        });

        binding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FileListActivity.class);
                intent.putExtra("type", "zip");
                intent.putExtra("fromUnzipFragment", true);
                startActivity(intent);
            }
        });

        binding.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit();
            }
        });
    }

    // 更多弹窗
    private void showMorePopupWindow(int position) {
        // Every popup action works on the row at position, captured when its more button was
        // tapped.
        new MorePopupWindow().show(getContext(), R.layout.fragment_un_zip, new MorePopupWindow.PopupWindowListener() {
            @Override
            public void unzip() {
                // Sends this one folder to the compress screen through the same zip path as the
                // bottom bar.
                List<FileInfo> files = new ArrayList<>();
                files.add(unzipFile.get(position));
                zip(files);
            }

            @Override
            public void move() {

            }

            @Override
            public void delete() {
                new ZipPasswordDialog().showDelete(getContext(), new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void buyVip() {

                    }

                    @Override
                    public void onConfirmClick(String content) {
                        // Deletes only this row on a worker thread; updateHandler then rebuilds
                        // the list.
                        deleteFile(unzipFile.get(position).getFile());
                    }
                });
            }

            @Override
            public void share() {
                // Shows the row's full storage path in a dialog.
                new AlertDialog.Builder(getContext())
                        .setTitle("文件路径")
                        .setMessage("手机存储: " + adapter.getData().get(position).getFile())
                        .show();
            }

            @Override
            public void rename() {
                new ZipPasswordDialog().showRename(getContext(), new ZipPasswordDialog.OnConfirmListener() {
                    @Override
                    public void buyVip() {

                    }

                    @Override
                    public void onConfirmClick(String content) {

                        for (FileInfo fileInfo : adapter.getData()){
                            // Compares only the text before the first dot, so the new name "data"
                            // is rejected when "data" or "data.old" is listed, including the row
                            // being renamed.
                            if (fileInfo.getFile().getName().split("\\.")[0].equals(content)){
                                ToastUtils.showShort(getResources().getString(R.string.name_duplicate));
                                return;
                            }
                        }

                        // The entered name is passed unchanged, and refreshData then re-reads the
                        // disk so the row shows the new name.
                        FileUtils.rename(unzipFile.get(position).getFile(), content);
                        refreshData();
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the list from disk and leaves selection mode with nothing selected. unzipFile is
     * cleared and refilled in place so that the adapter and the position-based handlers keep
     * sharing one list.
     */
    public void refreshData(){
        isAllSelectShow = false;
        selectedData.clear();
        // Guards calls that arrive while the view binding is not set, since refreshData also runs
        // from EventBus and Handler messages.
        if (binding != null && binding.llBottom != null) {
            binding.llBottom.setVisibility(View.GONE);
        }

        fileList = FileUtils.listFilesInDir(datapath);

        if (unzipFile != null) {
            unzipFile.clear();
        }

        for (File f : fileList){
            if (FileUtils.isDir(f)){
                FileInfo fileInfo = new FileInfo();
                fileInfo.setMoreShow(true);
                fileInfo.setFile(f);
                unzipFile.add(fileInfo);
            }
        }

        adapter.setNewData(unzipFile);
    }

    /**
     * Toggles selection mode: every row flips its checkbox, and its more button is set to the
     * opposite of the checkbox.
     */
    public void edit(){
        if (unzipFile.size() > 0){
            // The first row decides the new mode: if row 0 has no checkbox yet, isAllSelectShow
            // becomes true and every row switches to a checkbox.
            isAllSelectShow = !unzipFile.get(0).isSelectShow();
            for (FileInfo fileInfo : unzipFile){
                fileInfo.setSelectShow(!fileInfo.isSelectShow());
                fileInfo.setMoreShow(!fileInfo.isSelectShow());
            }
            adapter.init(unzipFile);
            adapter.notifyDataSetChanged();

            // The bottom bar is visible exactly when the rows now show checkboxes.
            binding.llBottom.setVisibility(unzipFile.get(0).isSelectShow() ? View.VISIBLE : View.GONE);
            // A host page (FunctionFragment) switches its top bar to the selection actions.
            if (listener != null) {
                listener.show();
            }
        }else {
            // With no rows, selection mode cannot be entered and only a toast is shown.
            ToastUtils.showShort(getContext().getResources().getString(R.string.no_file));
        }
    }

    /**
     * Alternates between selecting every row and clearing all selections, rebuilding selectedData
     * from scratch so it holds no duplicates. With two rows, the first call marks both paths true
     * and adds both; the second marks both false and empties the list. The toggle ignores
     * single-row taps made in between.
     */
    public void allSelect(){
        if (isAllSelectClick){
            isAllSelectClick = false;
            selectedData.clear();
            for (int i = 0; i < unzipFile.size(); i++){
                ImageAdapter.isSelected.put(unzipFile.get(i).getFile().getPath(), false);
            }
        }else {
            isAllSelectClick = true;
            selectedData.clear();
            for (int i = 0; i < unzipFile.size(); i++){
                ImageAdapter.isSelected.put(unzipFile.get(i).getFile().getPath(), true);
                selectedData.add(unzipFile.get(i));
            }
        }
        // A full rebind, so every row redraws its checkbox from the map.
        adapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, so refreshData may touch views; any other String event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPosition(String message){
        if ("unzip_success".equals(message)){
            refreshData();
        }
    }

    /**
     * The caller does not wait; the worker posts to updateHandler when the deletion finishes.
     */
    private void deleteFile(final File f){

        if (loadingDialog != null){
            loadingDialog.show();
        }

        Thread thread = new Thread("Zip4j"){
            @Override
            public void run() {
                try {

                    // Directories are emptied before being removed.
                    if (FileUtils.isDir(f)){
                        FileUtils.deleteAllInDir(f);
                    }

                    FileUtils.delete(f);

                    loadingDialog.dismiss();
                    ToastUtils.showShort(R.string.delete_success);

                    // Skipped if the deletion throws, so the list is then left as it was.
                    updateHandler.sendEmptyMessage(0);
                }catch (Exception e){}
            }
        };
        thread.start();
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * fragment, and handleMessage runs there.
     */
    private Handler updateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshData();
        }
    };

    /**
     * Bound to a Looper in the same way; after a bulk delete it also hides the bottom bar and
     * notifies the host.
     */
    public Handler allDeleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshData();
            // The string id needs no context, so this also runs after the fragment is detached.
            ToastUtils.showShort(R.string.delete_success);
            binding.llBottom.setVisibility(View.GONE);
            if (listener != null) {
                listener.delete();
            }
        }
    };

    /**
     * Turns the rows into File objects for the Intent; the ArrayList built here is Serializable,
     * so the cast succeeds. The list must not be empty.
     */
    private void zip(List<FileInfo> files){
        List<File> fileList = new ArrayList<>();
        for (FileInfo fileInfo : files){
            fileList.add(fileInfo.getFile());
        }
        // The suggested archive name is the first file's name up to its first dot, so "report.v2"
        // gives "report".
        String[] nameParts = files.get(0).getFile().getName().split("\\.");
        Intent intent = new Intent(getActivity(), ZipFileActivity.class);
        intent.putExtra("data", (Serializable) fileList);
        intent.putExtra("file_name", nameParts[0]);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initParam, so events stop reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
