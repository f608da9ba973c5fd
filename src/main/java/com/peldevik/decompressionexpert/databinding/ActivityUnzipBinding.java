/*
 * Wraps the view tree inflated from the activity_unzip layout and exposes nine of its views as
 * typed public fields, including a RecyclerView, a current-directory TextView and the LinearLayout
 * pathH. No variables are bound: setVariable rejects every id, and executeBindings only takes and
 * resets the dirty flags. The constructor gathers the views by id through mapBindings and then
 * calls invalidateAll. The static inflate and bind methods create the binding once they have
 * checked the root's layout tag.
 */
package com.peldevik.decompressionexpert.databinding;

import android.databinding.ViewDataBinding;

import com.peldevik.decompressionexpert.R;

public class ActivityUnzipBinding extends ViewDataBinding {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The numbers are the slots the constructor reads, from 1 to 9; slot 0 is the root, which
        // is found by its tag rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rll_top, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_next, 4);
        sViewsWithIds.put(R.id.view_line, 5);
        sViewsWithIds.put(R.id.banner_view_container, 6);
        sViewsWithIds.put(R.id.path_h, 7);
        sViewsWithIds.put(R.id.tv_cur_dir, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
    }

    public final android.widget.LinearLayout bannerViewContainer;
    public final android.widget.ImageView ivBack;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.LinearLayout pathH;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.RelativeLayout rllTop;
    public final android.widget.TextView tvCurDir;
    public final android.widget.TextView tvNext;
    public final android.widget.TextView tvTitle;
    public final android.view.View viewLine;
    /**
     * -1 sets every bit, so hasPendingBindings reports true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ActivityUnzipBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Fills a 10-element array: slot 0 for the root and slots 1 to 9 for the ids above. A view
        // missing from the layout leaves its field null.
        final java.lang.Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bannerViewContainer = (android.widget.LinearLayout) bindings[6];
        this.ivBack = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the root after it has been located; this is also why bind
        // refuses the same view a second time.
        this.mboundView0.setTag(null);
        this.pathH = (android.widget.LinearLayout) bindings[7];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[9];
        this.rllTop = (android.widget.RelativeLayout) bindings[1];
        this.tvCurDir = (android.widget.TextView) bindings[8];
        this.tvNext = (android.widget.TextView) bindings[4];
        this.tvTitle = (android.widget.TextView) bindings[3];
        this.viewLine = (android.view.View) bindings[5];
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets the single dirty bit and schedules a pass, which only resets the flags because
        // nothing is bound.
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
        // No variable is declared, so every id is rejected with false.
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
            // Taking and zeroing the flags under the lock leaves hasPendingBindings false until
            // the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityUnzipBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUnzipBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_unzip under root and returns its binding; attachToRoot
        // decides whether the view is added to root.
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_unzip, root, attachToRoot, bindingComponent);
    }

    public static ActivityUnzipBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUnzipBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so parent layout parameters are not
        // applied, then binds the result.
        return bind(inflater.inflate(R.layout.activity_unzip, null, false), bindingComponent);
    }

    public static ActivityUnzipBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUnzipBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag, or null, throws a
        // RuntimeException that names it.
        if (!"layout/activity_unzip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUnzipBinding(bindingComponent, view);
    }
}
