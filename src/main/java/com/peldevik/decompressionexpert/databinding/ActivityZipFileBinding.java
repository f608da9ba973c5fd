/*
 * Wraps the view tree inflated from the activity_zip_file layout and exposes fourteen of its views
 * as typed public fields: an EditText for the archive name, rows and labels for password and type,
 * a tvZip TextView and a banner container. Nothing is bound through expressions. setVariable
 * rejects every id, and executeBindings only takes and resets the dirty flags, so the screen's own
 * code reads and writes these fields directly. The constructor collects the views through
 * mapBindings and then calls invalidateAll. The static inflate and bind methods create the
 * binding, and bind first checks that the root carries this layout's tag.
 */
package com.peldevik.decompressionexpert.databinding;

import android.databinding.ViewDataBinding;

import com.peldevik.decompressionexpert.R;

public class ActivityZipFileBinding extends ViewDataBinding {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each id is paired with the slot that the constructor reads, from 1 to 14. Slot 0 is the
        // root, found by its tag, and changing a number here without changing the matching cast
        // would put the wrong view in a field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rll_top, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.add_tv, 4);
        sViewsWithIds.put(R.id.ll_zip_name, 5);
        sViewsWithIds.put(R.id.edit_zip_name, 6);
        sViewsWithIds.put(R.id.rll_zip_password, 7);
        sViewsWithIds.put(R.id.iv_zip_passwor_left, 8);
        sViewsWithIds.put(R.id.tv_password, 9);
        sViewsWithIds.put(R.id.rll_zip_type, 10);
        sViewsWithIds.put(R.id.iv_zip_type_left, 11);
        sViewsWithIds.put(R.id.tv_type, 12);
        sViewsWithIds.put(R.id.tv_zip, 13);
        sViewsWithIds.put(R.id.banner_view_container, 14);
    }

    public final android.widget.TextView addTv;
    public final android.widget.LinearLayout bannerViewContainer;
    public final android.widget.EditText editZipName;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivZipPassworLeft;
    public final android.widget.ImageView ivZipTypeLeft;
    public final android.widget.LinearLayout llZipName;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RelativeLayout rllTop;
    public final android.widget.RelativeLayout rllZipPassword;
    public final android.widget.RelativeLayout rllZipType;
    public final android.widget.TextView tvPassword;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvType;
    public final android.widget.TextView tvZip;
    /**
     * Starts with all bits set, so the binding is pending until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1;

    public ActivityZipFileBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Fills a 15-element array, slot 0 for the root and slots 1 to 14 for the ids above; a
        // view missing from the layout leaves its field null.
        final java.lang.Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.addTv = (android.widget.TextView) bindings[4];
        this.bannerViewContainer = (android.widget.LinearLayout) bindings[14];
        this.editZipName = (android.widget.EditText) bindings[6];
        this.ivBack = (android.widget.ImageView) bindings[2];
        this.ivZipPassworLeft = (android.widget.ImageView) bindings[8];
        this.ivZipTypeLeft = (android.widget.ImageView) bindings[11];
        this.llZipName = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag once the root is found; as a result, bind on this same view later
        // throws.
        this.mboundView0.setTag(null);
        this.rllTop = (android.widget.RelativeLayout) bindings[1];
        this.rllZipPassword = (android.widget.RelativeLayout) bindings[7];
        this.rllZipType = (android.widget.RelativeLayout) bindings[10];
        this.tvPassword = (android.widget.TextView) bindings[9];
        this.tvTitle = (android.widget.TextView) bindings[3];
        this.tvType = (android.widget.TextView) bindings[12];
        this.tvZip = (android.widget.TextView) bindings[13];
        // Attaches this binding to the root so that it can be looked up from the view.
        setRootTag(root);
        // Sets the one dirty bit and schedules a rebind, which with no bound variables only resets
        // the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any invalidation sets the same single bit, value 1; there is nothing finer to track
            // without variables.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, so every id is reported as not set by returning false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags inside one lock means hasPendingBindings returns false
            // once this pass runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityZipFileBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityZipFileBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_zip_file under root, attaching it only if attachToRoot
        // is true, and returns the binding.
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_zip_file, root, attachToRoot, bindingComponent);
    }

    public static ActivityZipFileBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityZipFileBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the new root to bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.activity_zip_file, null, false), bindingComponent);
    }

    public static ActivityZipFileBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityZipFileBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag, including one already bound or one from
        // another layout, causes a RuntimeException that quotes the tag found.
        if (!"layout/activity_zip_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityZipFileBinding(bindingComponent, view);
    }
}
