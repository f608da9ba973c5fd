/*
 * Wraps the inflated fragment_function layout and exposes its ten id-bearing child views as final
 * fields, with no bound variables. The static inflate and bind methods produce an instance. The
 * constructor maps views through sViewsWithIds, then marks the binding dirty so one rebind is
 * scheduled, and that rebind only clears the flags.
 */
package com.peldevik.decompressionexpert.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.peldevik.decompressionexpert.R;

public class FragmentFunctionBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to its slot in the array returned by mapBindings; slot 0 holds the root view,
     * so these slots run 1 to 10.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView btnFloat;
    public final ImageView ivAdd;
    public final ImageView ivList;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final RelativeLayout rllTop;
    public final XTabLayout tablayout;
    public final TextView tvAllSelect;
    public final TextView tvCancle;
    public final ImageView tvEdit;
    public final View viewLine;
    public final ViewPager viewPager;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rll_top, 1);
        sViewsWithIds.put(R.id.iv_list, 2);
        sViewsWithIds.put(R.id.tv_cancle, 3);
        sViewsWithIds.put(R.id.tv_edit, 4);
        sViewsWithIds.put(R.id.tv_all_select, 5);
        sViewsWithIds.put(R.id.iv_add, 6);
        sViewsWithIds.put(R.id.tablayout, 7);
        sViewsWithIds.put(R.id.view_line, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
        sViewsWithIds.put(R.id.btn_float, 10);
    }

    public FragmentFunctionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // This -1 is replaced by invalidateAll at the end of the constructor, which sets the
        // single flag value 1.
        this.mDirtyFlags = -1;
        // 11 is the slot count: the root at 0 plus the ten entries of sViewsWithIds. Each cast
        // below must match the view type declared in the layout, or construction fails with
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnFloat = (ImageView) bindings[10];
        this.ivAdd = (ImageView) bindings[6];
        this.ivList = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.rllTop = (RelativeLayout) bindings[1];
        this.tablayout = (XTabLayout) bindings[7];
        this.tvAllSelect = (TextView) bindings[5];
        this.tvCancle = (TextView) bindings[3];
        this.tvEdit = (ImageView) bindings[4];
        this.viewLine = (View) bindings[8];
        this.viewPager = (ViewPager) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only flag this class uses; any nonzero value makes hasPendingBindings
            // report true until executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variables are declared, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flags to 0; with no binding expressions there is nothing to write into
     * views.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentFunctionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFunctionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentFunctionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_function, root, attachToRoot, bindingComponent);
    }

    public static FragmentFunctionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFunctionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies, unlike
        // the four-argument overload, which delegates to DataBindingUtil.
        return bind(inflater.inflate(R.layout.fragment_function, null, false), bindingComponent);
    }

    public static FragmentFunctionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFunctionBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker string; a view from another layout, or one with
        // a null tag, throws with the actual tag in the message.
        if ("layout/fragment_function_0".equals(view.getTag())) {
            return new FragmentFunctionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
