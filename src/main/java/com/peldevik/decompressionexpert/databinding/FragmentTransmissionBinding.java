/*
 * Binds the fragment_transmission layout to its views. Apart from setTag(null) on the root
 * LinearLayout, it sets no view values. The constructor looks up the root and four id'd views
 * once; invalidateAll marks the binding dirty, and executeBindings only clears that mark. Callers
 * use the public view fields directly. The view model can be stored and read back, but storing it
 * sets no dirty bit and requests no pass.
 */
package com.peldevik.decompressionexpert.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.decompressionexpert.R;
import com.xinqidian.adcommon.base.BaseViewModel;

public class FragmentTransmissionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView addressTv;
    public final RelativeLayout rllTop;
    public final TextView startButon;
    public final TextView titleTv;
    /**
     * Holds the value passed to setVariable or setBaseViewModel; nothing in this binding reads it.
     */
    @Nullable
    private BaseViewModel mBaseViewModel;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rll_top, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.address_tv, 3);
        sViewsWithIds.put(R.id.start_buton, 4);
    }

    public FragmentTransmissionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots, so updateRegistration is never used and onFieldChange has nothing to
        // dispatch.
        super(bindingComponent, root, 0);
        // 5 is the size of the bindings array, indices 0 to 4; the casts below must match the
        // indices in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        addressTv = (TextView) bindings[3];
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        rllTop = (RelativeLayout) bindings[1];
        startButon = (TextView) bindings[4];
        titleTv = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentTransmissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransmissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTransmissionBinding) DataBindingUtil
                .<FragmentTransmissionBinding>inflate(inflater, R.layout.fragment_transmission, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTransmissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransmissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_transmission, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTransmissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransmissionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag throws RuntimeException before any cast is
        // attempted.
        if (!"layout/fragment_transmission_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTransmissionBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L is the only bit ever set, which makes hasPendingBindings true until the next
            // executeBindings clears it.
            mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setBaseViewModel((BaseViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference and marks nothing dirty, so setting a model changes no view and
     * schedules no pass.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
