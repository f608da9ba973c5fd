/*
 * Generated binding for the zip page layout. It matches the unzip page binding except that it has
 * six id-mapped views and a zip recycler view instead of the extra tv_zip button. bind checks the
 * root tag, and the constructor fills the view fields from one mapBindings pass over the tree. The
 * dirty flags take part in the rebind cycle, but executeBindings has nothing to apply.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.decompressionexpert.R;
import com.xinqidian.adcommon.base.BaseViewModel;

/**
 * Binding for the zip page layout. It has no expressions, so it only exposes the id-mapped views.
 */
public class FragmentZipBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivAdd;
    public final LinearLayout llBottom;
    public final TextView tvDelete;
    public final TextView tvEdit;
    public final TextView tvShare;
    public final RecyclerView zipRecyclerView;
    @Nullable
    private BaseViewModel mBaseViewModel;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings first
     * runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_add, 1);
        sViewsWithIds.put(R.id.tv_edit, 2);
        sViewsWithIds.put(R.id.zip_recycler_view, 3);
        sViewsWithIds.put(R.id.ll_bottom, 4);
        sViewsWithIds.put(R.id.tv_delete, 5);
        sViewsWithIds.put(R.id.tv_share, 6);
    }

    public FragmentZipBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 listener slots: nothing in this layout observes a field.
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0 plus the six id-mapped views at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        ivAdd = (ImageView) bindings[1];
        llBottom = (LinearLayout) bindings[4];
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag so that a second bind on this root fails its tag check.
        mboundView0.setTag(null);
        tvDelete = (TextView) bindings[5];
        tvEdit = (TextView) bindings[2];
        tvShare = (TextView) bindings[6];
        zipRecyclerView = (RecyclerView) bindings[3];
        // Stores this binding on the root view for later lookups through DataBindingUtil.
        setRootTag(root);
        // Sets a dirty flag and requests a rebind from the runtime.
        invalidateAll();
    }

    @NonNull
    public static FragmentZipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentZipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBinderMapper maps fragment_zip to this class, so the cast never fails for this
        // layout.
        return (FragmentZipBinding) DataBindingUtil
                .<FragmentZipBinding>inflate(inflater, R.layout.fragment_zip, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentZipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentZipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through the same tag check as any other bind.
        return bind(inflater.inflate(R.layout.fragment_zip, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentZipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentZipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or a root already bound and so holding a null tag, throws
        // here.
        if (!"layout/fragment_zip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentZipBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 1, the view model, is accepted. Other ids return false, and a value
            // of the wrong type throws ClassCastException.
            case 1:
                setBaseViewModel((BaseViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the model; executeBindings reads nothing from it.
     */
    public void setBaseViewModel(@Nullable BaseViewModel BaseViewModel) {
        this.mBaseViewModel = BaseViewModel;
    }

    @Nullable
    public BaseViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed here (0 listener slots), so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under one lock pairs with invalidateAll. The copied flags go
            // unused because no view has an expression.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
