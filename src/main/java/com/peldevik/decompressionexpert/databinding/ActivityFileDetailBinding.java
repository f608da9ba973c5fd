/*
 * Binds the activity_file_detail layout to typed fields. The static sViewsWithIds table gives each
 * view id a slot in the array that mapBindings fills from the inflated tree, and the constructor
 * casts each slot into its field, with slot 0 as the root RelativeLayout. The layout declares no
 * variables or observed fields, so setVariable and onFieldChange always return false and
 * executeBindings only clears the dirty flags. bind accepts only a view tagged
 * "layout/activity_file_detail_0" and throws for any other.
 */
package com.peldevik.decompressionexpert.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.decompressionexpert.R;

public class ActivityFileDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Keys are view ids and values are array slots 1 to 16; slot 0 is kept for the root, which
        // is why the constructor asks for 17 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rll_top, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.right_ll, 4);
        sViewsWithIds.put(R.id.tv_next, 5);
        sViewsWithIds.put(R.id.sousuo_iv, 6);
        sViewsWithIds.put(R.id.sousuo_ll, 7);
        sViewsWithIds.put(R.id.search_ed, 8);
        sViewsWithIds.put(R.id.quxiao_iv, 9);
        sViewsWithIds.put(R.id.view_line, 10);
        sViewsWithIds.put(R.id.banner_view_container, 11);
        sViewsWithIds.put(R.id.path_h, 12);
        sViewsWithIds.put(R.id.tv_cur_dir, 13);
        sViewsWithIds.put(R.id.recycler_view, 14);
        sViewsWithIds.put(R.id.progress_bar, 15);
        sViewsWithIds.put(R.id.serar_from_path, 16);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout bannerViewContainer;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final LinearLayout pathH;
    @NonNull
    public final LinearLayout progressBar;
    @NonNull
    public final ImageView quxiaoIv;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rightLl;
    @NonNull
    public final RelativeLayout rllTop;
    @NonNull
    public final EditText searchEd;
    @NonNull
    public final LinearLayout serarFromPath;
    @NonNull
    public final ImageView sousuoIv;
    @NonNull
    public final LinearLayout sousuoLl;
    @NonNull
    public final TextView tvCurDir;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewLine;

    public ActivityFileDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 17 must exceed the largest slot in sViewsWithIds, 16, or that view would
        // not fit in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.bannerViewContainer = (LinearLayout) bindings[11];
        this.ivBack = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pathH = (LinearLayout) bindings[12];
        this.progressBar = (LinearLayout) bindings[15];
        this.quxiaoIv = (ImageView) bindings[9];
        this.recyclerView = (RecyclerView) bindings[14];
        this.rightLl = (RelativeLayout) bindings[4];
        this.rllTop = (RelativeLayout) bindings[1];
        this.searchEd = (EditText) bindings[8];
        this.serarFromPath = (LinearLayout) bindings[16];
        this.sousuoIv = (ImageView) bindings[6];
        this.sousuoLl = (LinearLayout) bindings[7];
        this.tvCurDir = (TextView) bindings[13];
        this.tvNext = (TextView) bindings[5];
        this.tvTitle = (TextView) bindings[3];
        this.viewLine = (View) bindings[10];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags takes this object's lock, so invalidateAll,
        // hasPendingBindings and executeBindings each see a whole value of the long.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the starting -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This layout has no variables, so every id is refused and false is returned.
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
        // The flags are copied and cleared; with no bound expressions there is nothing more to
        // apply.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityFileDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFileDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the parentless overloads below, this passes root and attachToRoot through, so the
        // view can take layout params from its parent or be added to it.
        return (ActivityFileDetailBinding)DataBindingUtil.<ActivityFileDetailBinding>inflate(inflater, R.layout.activity_file_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFileDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.activity_file_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFileDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFileDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // equals is called on the constant, so a missing tag also fails, giving the message "view
        // tag isn't correct on view:null".
        if (!"layout/activity_file_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFileDetailBinding(bindingComponent, view);
    }
}
