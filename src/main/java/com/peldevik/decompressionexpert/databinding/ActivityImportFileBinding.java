/*
 * Binds the activity_import_file layout to typed fields, mostly the nine cards and three rows that
 * hold them. sViewsWithIds assigns each view id a slot, mapBindings fills an array of 18 from the
 * inflated tree, and the constructor casts each slot into its field, with slot 0 as the root
 * RelativeLayout. No variables or observed fields exist, so setVariable and onFieldChange always
 * return false and executeBindings only resets the dirty flags. bind rejects any view whose tag is
 * not "layout/activity_import_file_0" by throwing a RuntimeException.
 */
package com.peldevik.decompressionexpert.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.decompressionexpert.R;

public class ActivityImportFileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots run from 1 to 17, with banner_view_container last; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rll_top, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.view_line, 4);
        sViewsWithIds.put(R.id.ll_1, 5);
        sViewsWithIds.put(R.id.card_photo, 6);
        sViewsWithIds.put(R.id.card_video, 7);
        sViewsWithIds.put(R.id.ll_2, 8);
        sViewsWithIds.put(R.id.card_music, 9);
        sViewsWithIds.put(R.id.card_doc, 10);
        sViewsWithIds.put(R.id.ll_3, 11);
        sViewsWithIds.put(R.id.card_apk, 12);
        sViewsWithIds.put(R.id.card_zip, 13);
        sViewsWithIds.put(R.id.card_qq, 14);
        sViewsWithIds.put(R.id.card_wchat, 15);
        sViewsWithIds.put(R.id.card_local, 16);
        sViewsWithIds.put(R.id.banner_view_container, 17);
    }

    /**
     * Begins with all bits set; invalidateAll in the constructor sets it to 1 and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout bannerViewContainer;
    @NonNull
    public final CardView cardApk;
    @NonNull
    public final CardView cardDoc;
    @NonNull
    public final CardView cardLocal;
    @NonNull
    public final CardView cardMusic;
    @NonNull
    public final CardView cardPhoto;
    @NonNull
    public final CardView cardQq;
    @NonNull
    public final CardView cardVideo;
    @NonNull
    public final CardView cardWchat;
    @NonNull
    public final CardView cardZip;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout ll1;
    @NonNull
    public final LinearLayout ll2;
    @NonNull
    public final LinearLayout ll3;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rllTop;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewLine;

    public ActivityImportFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 is one more than the highest slot, 17, so banner_view_container fits in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.bannerViewContainer = (LinearLayout) bindings[17];
        this.cardApk = (CardView) bindings[12];
        this.cardDoc = (CardView) bindings[10];
        this.cardLocal = (CardView) bindings[16];
        this.cardMusic = (CardView) bindings[9];
        this.cardPhoto = (CardView) bindings[6];
        this.cardQq = (CardView) bindings[14];
        this.cardVideo = (CardView) bindings[7];
        this.cardWchat = (CardView) bindings[15];
        this.cardZip = (CardView) bindings[13];
        this.ivBack = (ImageView) bindings[2];
        this.ll1 = (LinearLayout) bindings[5];
        this.ll2 = (LinearLayout) bindings[8];
        this.ll3 = (LinearLayout) bindings[11];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rllTop = (RelativeLayout) bindings[1];
        this.tvTitle = (TextView) bindings[3];
        this.viewLine = (View) bindings[4];
        // setRootTag attaches this binding to the root view, and invalidateAll then schedules the
        // first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Each read and write of mDirtyFlags holds this object's lock, so the three methods that
        // touch it see a whole value of the long.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means any nonzero flag, so a fresh binding reports true until its first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable ids belong to this layout, so the call never stores anything and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag reset happens here; nothing in the layout is bound to data.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityImportFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityImportFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot on to DataBindingUtil, unlike the overloads below, which
        // inflate without a parent.
        return (ActivityImportFileBinding)DataBindingUtil.<ActivityImportFileBinding>inflate(inflater, R.layout.activity_import_file, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityImportFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityImportFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached and parentless, then routed through bind so the tag check runs.
        return bind(inflater.inflate(R.layout.activity_import_file, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityImportFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityImportFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag fails this test, and the message includes the tag found.
        if (!"layout/activity_import_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityImportFileBinding(bindingComponent, view);
    }
}
