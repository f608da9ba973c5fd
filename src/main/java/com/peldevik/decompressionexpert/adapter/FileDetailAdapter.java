/*
 * Binds a list of File objects to RecyclerView rows through BaseQuickAdapter. Each row gets the
 * file's name, its last-modified time, a checkbox, and an icon chosen by whether the file is a
 * directory and by its extension. Checkbox state is read from the static ImageAdapter.isSelected
 * map, which each constructor rebuilds with every path unchecked, so building a new adapter resets
 * the selection held for any earlier one. The type string and the two flags, set once at
 * construction, decide which row controls are shown. Share hands the row's File to
 * AndroidShareUtils.shareAudio, and more hands it to the listener given through setOnMoreClick.
 */
package com.peldevik.decompressionexpert.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.util.AndroidShareUtils;
import com.peldevik.decompressionexpert.util.AppUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class FileDetailAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    private Context context;
    /**
     * Compared only with the literal "unzip" in convert; any other value leaves the checkbox and
     * share button as the layout defines them.
     */
    private String type;
    /**
     * Drives the visibility of iv_more on every row; the shorter constructor leaves it false,
     * which makes that button invisible.
     */
    private boolean isUip;
    private boolean fromUnzipFragment;

    /**
     * Must be called before any more button is tapped, since the click handler calls the stored
     * listener directly.
     */
    public void setOnMoreClick(MoreInterfac onMoreClick) {
        this.onMoreClick = onMoreClick;
    }

    private MoreInterfac onMoreClick;

    /**
     * Callback for the more button; it receives the File of the row that was tapped.
     */
    public interface MoreInterfac {
        void onMoreClick(File file);
    }

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public FileDetailAdapter(Context context, String type, boolean fromUnzipFragment, int layoutResId, @Nullable List<File> data) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.fromUnzipFragment = fromUnzipFragment;
        // Resets the shared selection map to this list, so every row's checkbox starts unchecked.
        init(data);
    }

    public FileDetailAdapter(Context context, String type, boolean fromUnzipFragment, boolean isUip, int layoutResId, @Nullable List<File> data) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.fromUnzipFragment = fromUnzipFragment;
        this.isUip = isUip;
        init(data);
    }

    /**
     * Replaces ImageAdapter.isSelected with a fresh map holding each path mapped to false. For
     * files "/a/x.zip" and "/a/y.pdf" it yields {"/a/x.zip"=false, "/a/y.pdf"=false}. Two files
     * with the same path share one entry, and any map built by an older adapter is dropped.
     */
    public void init(List<File> mDatas) {
        ImageAdapter.isSelected = new HashMap<>();
        for (int i = 0; i < mDatas.size(); i++) {
            ImageAdapter.isSelected.put(mDatas.get(i).getPath(), false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        // The pattern uses the device's default time zone; File.lastModified returns 0 for a
        // missing file, which formats as the epoch in that zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.tv_file_name, item.getName())
                .setText(R.id.tv_file_time, formatter.format(item.lastModified()));
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // Both checks avoid unboxing a null Boolean. A path absent from the map, such as a file
        // added after init, leaves the checkbox as it already was.
        if (ImageAdapter.isSelected != null && ImageAdapter.isSelected.get(item.getPath()) != null) {
            checkBox.setChecked(ImageAdapter.isSelected.get(item.getPath()));
        }
        // BaseViewHolder.setGone with false sets the view to GONE. Nothing here shows it again,
        // but type and fromUnzipFragment are fixed per adapter, so every row takes the same
        // branch.
        if ("unzip".equals(type) || fromUnzipFragment) {
            helper.setGone(R.id.checkbox, false);
        }
        // The share button is hidden only when both hold. For example, type "unzip" with
        // fromUnzipFragment false hides the checkbox but keeps share.
        if ("unzip".equals(type) && fromUnzipFragment) {
            helper.setGone(R.id.iv_share, false);
        }
        // setVisible with false uses INVISIBLE, so iv_more still takes up its space in the row.
        helper.setVisible(R.id.iv_more, isUip);

        // Listeners are set again on each bind so a recycled row acts on its current item and not
        // on the file it showed before.
        helper.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidShareUtils.shareAudio(context, item);
            }
        });
        helper.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick.onMoreClick(item);
            }
        });

        // A recycled row may still carry an APK icon as its background.
        helper.getView(R.id.iv_bg).setBackground(null);
        // Directories get the folder icon whatever their name, so a folder called "x.zip" is never
        // shown as an archive.
        if (FileUtils.isDir(item)) {
            Glide.with(context).load(R.drawable.wenjian_icon_big)
                    .placeholder(R.drawable.loadpicture_icon)
                    .error(R.drawable.loadpicture_icon)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.iv_bg));
        } else {
            // The extension starts at the last dot. For example, "a.tar.gz" gives ".gz", which
            // matches no branch and gets doubt_icon. "notes.v2.txt" gives ".txt", and a name with
            // no dot gives "".
            int index = item.getName().lastIndexOf('.');
            String extName = "";
            if (index != -1) {
                extName = item.getName().substring(index);
            }
            // equalsIgnoreCase lets ".ZIP" or ".Zip" match as well, unlike the case-sensitive
            // suffix test in ImageAdapter.
            if (extName.equalsIgnoreCase(".jar") || extName.equalsIgnoreCase(".zip") ||
                    extName.equalsIgnoreCase(".rar") || extName.equalsIgnoreCase(".7z") ||
                    extName.equalsIgnoreCase(".tar") || extName.equalsIgnoreCase(".wim") ||
                    extName.equalsIgnoreCase(".swm") || extName.equalsIgnoreCase(".zipx") ||
                    extName.equalsIgnoreCase(".xpi") || extName.equalsIgnoreCase(".odt") ||
                    extName.equalsIgnoreCase(".ods") || extName.equalsIgnoreCase(".epub")) {
                // Each fixed-icon branch uses loadpicture_icon as both placeholder and error
                // image, so a failed load looks the same as one still in progress.
                Glide.with(context).load(R.drawable.archive_icon)
                        .placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.iv_bg));
            } else if (extName.equalsIgnoreCase(".pdf")) {
                Glide.with(context).load(R.drawable.pdf_icon)
                        .placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.iv_bg));
            } else if (extName.equalsIgnoreCase(".ppt")) {
                Glide.with(context).load(R.drawable.ppt_icon)
                        .placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.iv_bg));
            } else if (extName.equalsIgnoreCase(".doc")) {
                Glide.with(context).load(R.drawable.doc_icon)
                        .placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.iv_bg));
            } else if (extName.equalsIgnoreCase(".xls")) {
                Glide.with(context).load(R.drawable.excel_icon)
                        .placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.iv_bg));
            } else if (extName.equalsIgnoreCase(".txt")) {
                Glide.with(context).load(R.drawable.txt_icon)
                        .placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.iv_bg));
            } else if (extName.equalsIgnoreCase(".html")) {
                Glide.with(context).load(R.drawable.html_icon)
                        .placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.iv_bg));
            } else if (extName.equalsIgnoreCase(".apk")) {
                // The APK's own icon is set as the view background instead of going through Glide,
                // so Glide's image from a recycled row is cleared first. If no icon is found,
                // doubt_icon is used.
                Glide.with(context).clear((View) helper.getView(R.id.iv_bg));
                ((ImageView) helper.getView(R.id.iv_bg)).setImageDrawable(null);
                Drawable drawable = AppUtil.getApkIcon(item.getAbsolutePath());
                if (drawable != null) {
                    helper.getView(R.id.iv_bg).setBackground(drawable);
                } else {
                    helper.getView(R.id.iv_bg).setBackground(context.getResources().getDrawable(R.drawable.doubt_icon));
                }
            } else if (extName.equalsIgnoreCase(".jpg") || extName.equalsIgnoreCase(".png") ||
                    extName.equalsIgnoreCase(".mp4") || extName.equalsIgnoreCase(".avi") ||
                    extName.equalsIgnoreCase(".flv") || extName.equalsIgnoreCase(".mkv") ||
                    extName.equalsIgnoreCase(".mov") || extName.equalsIgnoreCase(".rmvb")) {
                // Images and videos are loaded from the file itself, so Glide decodes a thumbnail
                // (a frame for videos); if decoding fails the row shows loadpicture_icon.
                Glide.with(context).load(item.getAbsolutePath())
                        .placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.iv_bg));
            } else if (extName.equalsIgnoreCase(".mp3") || extName.equalsIgnoreCase(".wma") ||
                    extName.equalsIgnoreCase(".flac") || extName.equalsIgnoreCase(".aac") ||
                    extName.equalsIgnoreCase(".mmf") || extName.equalsIgnoreCase(".amr") ||
                    extName.equalsIgnoreCase(".m4a") || extName.equalsIgnoreCase(".m4r") ||
                    extName.equalsIgnoreCase(".ogg") || extName.equalsIgnoreCase(".mp2") ||
                    extName.equalsIgnoreCase(".wav") || extName.equalsIgnoreCase(".wv")) {
                // All listed audio types share one icon; no artwork is read from the file.
                Glide.with(context).load(R.drawable.file_music_icon)
                        .placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.iv_bg));
            } else {
                // Fallback for any other extension and for names without a dot. Matching is exact,
                // so ".docx", ".xlsx" and ".pptx" land here rather than in the doc, excel or ppt
                // branch.
                Glide.with(context).load(R.drawable.doubt_icon)
                        .placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.iv_bg));
            }
        }

    }
}
