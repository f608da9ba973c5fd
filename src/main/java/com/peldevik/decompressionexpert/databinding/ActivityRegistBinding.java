/*
 * Wraps the view tree inflated from the activity_regist layout and exposes its seven id-bearing
 * views as typed public fields, keeping the root private. It has no bound variables: setVariable
 * refuses every id, and executeBindings only resets the dirty flags, so any view content is set by
 * code that uses these fields directly. The static inflate and bind methods create it, and bind
 * accepts only a root tagged for this layout.
 */
package com.peldevik.decompressionexpert.databinding;

import android.databinding.ViewDataBinding;

import com.peldevik.decompressionexpert.R;

public class ActivityRegistBinding extends ViewDataBinding {

    /**
     * This layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each id is paired with the array slot that the constructor casts from; slot 0 is the
        // root, which is found by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_bg, 2);
        sViewsWithIds.put(R.id.tv_1, 3);
        sViewsWithIds.put(R.id.tv_2, 4);
        sViewsWithIds.put(R.id.edit_phone, 5);
        sViewsWithIds.put(R.id.edit_password, 6);
        sViewsWithIds.put(R.id.tv_login, 7);
    }

    public final android.widget.EditText editPassword;
    public final android.widget.EditText editPhone;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivBg;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView tv1;
    public final android.widget.TextView tv2;
    public final android.widget.TextView tvLogin;
    /**
     * Starts with every bit set (-1); invalidateAll sets it to 1 and executeBindings returns it to
     * 0.
     */
    private long mDirtyFlags = -1;

    public ActivityRegistBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Collects 8 slots: the root plus seven views found by id. If an id is absent from the
        // layout, its slot and field stay null.
        final java.lang.Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.editPassword = (android.widget.EditText) bindings[6];
        this.editPhone = (android.widget.EditText) bindings[5];
        this.ivBack = (android.widget.ImageView) bindings[1];
        this.ivBg = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag once the root has been found; the root stays private because
        // nothing is bound to it.
        this.mboundView0.setTag(null);
        this.tv1 = (android.widget.TextView) bindings[3];
        this.tv2 = (android.widget.TextView) bindings[4];
        this.tvLogin = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Requests a rebind; with no variables, that pass only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No variable is declared here, so every id is rejected with false.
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
            // Resetting the flags to zero is what makes hasPendingBindings report false after the
            // scheduled pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityRegistBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegistBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_regist, root, attachToRoot, bindingComponent);
    }

    public static ActivityRegistBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegistBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the result.
        return bind(inflater.inflate(R.layout.activity_regist, null, false), bindingComponent);
    }

    public static ActivityRegistBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegistBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag, including a root already bound (the
        // constructor clears its tag), gets a RuntimeException that names the tag found.
        if (!"layout/activity_regist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegistBinding(bindingComponent, view);
    }
}
