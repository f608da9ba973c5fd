/*
 * Binds FileInfo rows for a BaseQuickAdapter list. Each row shows the file's name and modification
 * time, a select box and a more button according to the item's flags, and an icon chosen by the
 * page type. Building the adapter resets the shared selection map so that every path in the given
 * list is unchecked. The page then reads and writes that map by path, and the more button reports
 * the item's index to the listener set through setOnMoreClick.
 */
package com.peldevik.decompressionexpert.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.model.FileInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Rows of the zip page ("zip": archives) and the unzip page ("unzip": extracted folders). Checkbox
 * state lives in the static ImageAdapter.isSelected map, keyed by File.getPath(), like
 * FileDetailAdapter.
 */
public class FileAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    private Context context;
    private String type;
    /**
     * Must be set before any more button is tapped, because the click handler calls it without a
     * null check.
     */
    private onMoreClick onMoreClick;

    public interface onMoreClick {
        void more(int position);
    }

    public void setOnMoreClick(onMoreClick onMoreClick) {
        this.onMoreClick = onMoreClick;
    }

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public FileAdapter(Context context, String type, int layoutResId, @Nullable List<FileInfo> data) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        // init calls data.size(), so the constructor needs a non-null list here.
        init(data);
    }

    /**
     * Replaces the shared static map: every listed path starts unchecked.
     */
    public void init(List<FileInfo> mDatas) {
        // A new map replaces the old one, so checks left from a previous list or from the other
        // page are dropped. Two items with the same path share one entry.
        ImageAdapter.isSelected = new HashMap<>();
        for (int i = 0; i < mDatas.size(); i++) {
            ImageAdapter.isSelected.put(mDatas.get(i).getFile().getPath(), false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FileInfo item) {
        // Formats in the device's default time zone, for example "2 digits-per-field" style
        // yyyy-MM-dd HH:mm:ss. File.lastModified returns 0 for a file that no longer exists, and
        // that formats as the start of the epoch.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.tv_file_name, item.getFile().getName())
                .setText(R.id.tv_file_time, formatter.format(item.getFile().lastModified()));

        // setGone takes a "visible" flag: the select box and the more button follow the item's
        // flags, so a recycled row never keeps the other item's state.
        helper.setGone(R.id.checkbox, item.isSelectShow());
        helper.setGone(R.id.iv_more, item.isMoreShow());

        CheckBox checkBox = helper.getView(R.id.checkbox);
        // A path with no entry in the map, for example an item added after init, leaves the check
        // state that the recycled row view already had.
        if (ImageAdapter.isSelected != null && ImageAdapter.isSelected.get(item.getFile().getPath()) != null) {
            checkBox.setChecked(ImageAdapter.isSelected.get(item.getFile().getPath()));
        }

        helper.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position indexes the list the fragment built the adapter with.
                onMoreClick.more(getData().indexOf(item));
            }
        });

        // Only the type "zip" shows the archive icon. Every other type, "unzip" included, shows
        // the folder icon. The placeholder and the error image are the same loading picture.
        Glide.with(context).load("zip".equals(type) ? R.drawable.archive_icon : R.drawable.wenjian_icon_big)
                .placeholder(R.drawable.loadpicture_icon)
                .error(R.drawable.loadpicture_icon)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.iv_bg));
    }
}
