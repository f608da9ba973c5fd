/*
 * Wraps the view tree inflated from the activity_main layout, exposes its views as typed public
 * fields, and binds one String, the version, into tvVersion. The constructor calls mapBindings
 * with the id-to-slot table below to collect the views into an array, casts each slot into its
 * field, then calls invalidateAll so the first rebind writes the text. setVersion and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes the
 * flags under the lock, resets them to zero and copies mVersion into tvVersion when either bit was
 * set. The static inflate and bind methods create the binding, and bind rejects a root whose tag
 * does not name this layout.
 */
package com.peldevik.decompressionexpert.databinding;

import android.databinding.ViewDataBinding;

import com.peldevik.decompressionexpert.R;

public class ActivityMainBinding extends ViewDataBinding {

    /**
     * This layout includes no other layouts, so mapBindings gets null for the included-layout
     * table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings fills; slots 0 and
     * 1 are not listed because the root and tvVersion are found by their tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index the constructor reads, or the wrong view is
        // cast into a field and either a ClassCastException is thrown or the wrong widget is
        // exposed.
        sViewsWithIds.put(R.id.main_rb, 2);
        sViewsWithIds.put(R.id.meitiku_rb, 3);
        sViewsWithIds.put(R.id.video_list_rb, 4);
        sViewsWithIds.put(R.id.setting_rb, 5);
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.banner_view_container, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
        sViewsWithIds.put(R.id.rll_vip, 9);
        sViewsWithIds.put(R.id.iv_vip, 10);
        sViewsWithIds.put(R.id.rll_contact, 11);
        sViewsWithIds.put(R.id.iv_lock, 12);
        sViewsWithIds.put(R.id.rll_faq, 13);
        sViewsWithIds.put(R.id.iv_accelerate, 14);
        sViewsWithIds.put(R.id.rll_feedback, 15);
        sViewsWithIds.put(R.id.iv_letter, 16);
        sViewsWithIds.put(R.id.rll_privacy, 17);
        sViewsWithIds.put(R.id.iv_enconding, 18);
        sViewsWithIds.put(R.id.rll_user, 19);
        sViewsWithIds.put(R.id.iv_opinion, 20);
        sViewsWithIds.put(R.id.rll_system, 21);
        sViewsWithIds.put(R.id.iv_policy, 22);
        sViewsWithIds.put(R.id.rll_share, 23);
        sViewsWithIds.put(R.id.iv_agreement, 24);
        sViewsWithIds.put(R.id.rll_add_usenum, 25);
        sViewsWithIds.put(R.id.iv_add_usenum, 26);
        sViewsWithIds.put(R.id.tv_add_usenum, 27);
        sViewsWithIds.put(R.id.rll_usenum, 28);
        sViewsWithIds.put(R.id.iv_usenum, 29);
        sViewsWithIds.put(R.id.tv_usenum, 30);
        sViewsWithIds.put(R.id.rll_version, 31);
        sViewsWithIds.put(R.id.iv_comment, 32);
        sViewsWithIds.put(R.id.update_rel, 33);
        sViewsWithIds.put(R.id.update_iv, 34);
        sViewsWithIds.put(R.id.tv_login_out, 35);
    }

    public final android.widget.LinearLayout bannerViewContainer;
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    public final android.widget.ImageView ivAccelerate;
    public final android.widget.ImageView ivAddUsenum;
    public final android.widget.ImageView ivAgreement;
    public final android.widget.ImageView ivComment;
    public final android.widget.ImageView ivEnconding;
    public final android.widget.ImageView ivLetter;
    public final android.widget.ImageView ivLock;
    public final android.widget.ImageView ivOpinion;
    public final android.widget.ImageView ivPolicy;
    public final android.widget.ImageView ivUsenum;
    public final android.widget.ImageView ivVip;
    public final android.widget.RadioGroup mainRb;
    public final android.widget.RadioButton meitikuRb;
    public final android.widget.RelativeLayout rllAddUsenum;
    public final android.widget.RelativeLayout rllContact;
    public final android.widget.RelativeLayout rllFaq;
    public final android.widget.RelativeLayout rllFeedback;
    public final android.widget.RelativeLayout rllPrivacy;
    public final android.widget.RelativeLayout rllShare;
    public final android.widget.RelativeLayout rllSystem;
    public final android.widget.RelativeLayout rllUsenum;
    public final android.widget.RelativeLayout rllUser;
    public final android.widget.RelativeLayout rllVersion;
    public final android.widget.RelativeLayout rllVip;
    public final android.widget.RadioButton settingRb;
    public final android.widget.TextView tvAddUsenum;
    public final android.widget.TextView tvLoginOut;
    public final android.widget.TextView tvUsenum;
    public final android.widget.TextView tvVersion;
    public final android.widget.ImageView updateIv;
    public final android.widget.RelativeLayout updateRel;
    public final android.widget.RadioButton videoListRb;
    public final android.view.View viewLine;
    public final com.peldevik.decompressionexpert.view.NoScrollViewPager viewPager;
    // variables
    private java.lang.String mVersion;
    /**
     * Bit 0x1 marks a changed version and bit 0x2 marks a full invalidation; starting at -1 sets
     * every bit, so the binding already counts as pending before invalidateAll runs. Every access
     * is inside synchronized(this).
     */
    private long mDirtyFlags = -1;

    public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root and fills a 36-element array, one slot for each index 0 to 35
        // used below, with views matched by the ids in sViewsWithIds or by their binding tags.
        final java.lang.Object[] bindings = mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds);
        this.bannerViewContainer = (android.widget.LinearLayout) bindings[7];
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        // Clears the tag that was used to locate the root; setRootTag below then attaches this
        // binding to the root view.
        this.drawerLayout.setTag(null);
        this.ivAccelerate = (android.widget.ImageView) bindings[14];
        this.ivAddUsenum = (android.widget.ImageView) bindings[26];
        this.ivAgreement = (android.widget.ImageView) bindings[24];
        this.ivComment = (android.widget.ImageView) bindings[32];
        this.ivEnconding = (android.widget.ImageView) bindings[18];
        this.ivLetter = (android.widget.ImageView) bindings[16];
        this.ivLock = (android.widget.ImageView) bindings[12];
        this.ivOpinion = (android.widget.ImageView) bindings[20];
        this.ivPolicy = (android.widget.ImageView) bindings[22];
        this.ivUsenum = (android.widget.ImageView) bindings[29];
        this.ivVip = (android.widget.ImageView) bindings[10];
        this.mainRb = (android.widget.RadioGroup) bindings[2];
        this.meitikuRb = (android.widget.RadioButton) bindings[3];
        this.rllAddUsenum = (android.widget.RelativeLayout) bindings[25];
        this.rllContact = (android.widget.RelativeLayout) bindings[11];
        this.rllFaq = (android.widget.RelativeLayout) bindings[13];
        this.rllFeedback = (android.widget.RelativeLayout) bindings[15];
        this.rllPrivacy = (android.widget.RelativeLayout) bindings[17];
        this.rllShare = (android.widget.RelativeLayout) bindings[23];
        this.rllSystem = (android.widget.RelativeLayout) bindings[21];
        this.rllUsenum = (android.widget.RelativeLayout) bindings[28];
        this.rllUser = (android.widget.RelativeLayout) bindings[19];
        this.rllVersion = (android.widget.RelativeLayout) bindings[31];
        this.rllVip = (android.widget.RelativeLayout) bindings[9];
        this.settingRb = (android.widget.RadioButton) bindings[5];
        this.tvAddUsenum = (android.widget.TextView) bindings[27];
        this.tvLoginOut = (android.widget.TextView) bindings[35];
        this.tvUsenum = (android.widget.TextView) bindings[30];
        this.tvVersion = (android.widget.TextView) bindings[1];
        // tvVersion is the one child view with a bound expression, so it was found by its tag in
        // slot 1, and that tag is cleared the same way.
        this.tvVersion.setTag(null);
        this.updateIv = (android.widget.ImageView) bindings[34];
        this.updateRel = (android.widget.RelativeLayout) bindings[33];
        this.videoListRb = (android.widget.RadioButton) bindings[4];
        this.viewLine = (android.view.View) bindings[6];
        this.viewPager = (com.peldevik.decompressionexpert.view.NoScrollViewPager) bindings[8];
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings writes the current version into
        // tvVersion; at this point the version is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the invalidate bit 0x2 alone; executeBindings treats
            // it like a version change because its mask 0x3 covers both bits.
            mDirtyFlags = 2;
        }
        // Schedules executeBindings instead of running it now, so several changes made before that
        // pass are applied together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1; only executeBindings
            // returns the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Generic setter for a variable id known only at run time; id 4 is the same id setVersion
        // passes to notifyPropertyChanged, and any other id changes nothing and returns false.
        switch (variableId) {
            case 4:
                setVersion((java.lang.String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setVersion(java.lang.String Version) {
        // The new value is stored before bit 0x1 is raised, so the rebind that the flag triggers
        // reads this string.
        this.mVersion = Version;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that property 4 changed, before the rebind is
        // requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public java.lang.String getVersion() {
        return mVersion;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means that a setVersion arriving
            // during this pass sets a fresh bit and causes another pass, so the change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String version = mVersion;

        // Example: after the constructor the flags are 2, and 2 & 3 = 2, so the text is set; after
        // a lone setVersion they are 1, and 1 & 3 = 1, so the text is set again; with no change
        // they are 0 and tvVersion is left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, version);
        }
    }

    /**
     * Same as the four-argument form, using the default DataBindingComponent.
     */
    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_main under root, attaching it when attachToRoot is
        // true, and returns the binding for the new view.
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so layout parameters from a parent are
        // not applied, then checks and binds the result.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    public static ActivityMainBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout marks its root with this tag. A view from another layout fails here with a
        // RuntimeException that names the tag found, and so does a root already bound once,
        // because the constructor clears the tag.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): version
        flag 1 (0x2L): null
    flag mapping end*/
}
