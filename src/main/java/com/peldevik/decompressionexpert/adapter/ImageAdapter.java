package com.peldevik.decompressionexpert.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    /**
     * Shared by every ImageAdapter, FileDetailAdapter and FileAdapter and rebuilt by each of their
     * constructors. Keys are File.getPath() values.
     */
    public static HashMap<String, Boolean> isSelected;
    private Context context;

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public ImageAdapter(Context context, int layoutResId, @Nullable List<File> data) {
        super(layoutResId, data);
        this.context = context;
        init(data);
    }

    private void init(List<File> mDatas) {
        isSelected = new HashMap<>();
        for (int i = 0; i < mDatas.size(); i++) {
            isSelected.put(mDatas.get(i).getPath(), false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        Glide.with(context).load(item.getAbsolutePath())
                .placeholder(R.drawable.loadpicture_icon)
                .error(R.drawable.loadpicture_icon)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.iv_photo));
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // Unboxing a missing entry throws, so every bound item's path must be in the map from
        // init().
        checkBox.setChecked(isSelected.get(item.getPath()));
        // Only these video suffixes get a duration. The match is case-sensitive, so ".MP4" is
        // skipped, and other rows clear tv_time.
        if (item.getName().endsWith(".mp4") || item.getName().endsWith(".avi") ||
                item.getName().endsWith(".flv") || item.getName().endsWith(".mkv") ||
                item.getName().endsWith(".mov") || item.getName().endsWith(".rmvb")) {
            helper.setText(R.id.tv_time, FileUtil.getFileTime(item.getPath()));
        } else {
            helper.setText(R.id.tv_time, "");
        }
    }
}
