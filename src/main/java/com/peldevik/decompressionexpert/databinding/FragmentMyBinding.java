/*
 * Wraps the inflated fragment_my layout, rooted in a ScrollView, exposing its id-bearing views as
 * final fields and binding one String, mVersion, into tvVersion. setVersion, or setVariable with
 * id 4, stores the string, sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 2.
 * executeBindings snapshots and clears the bits under the lock, then writes the text when either
 * bit is set. The constructor ends with invalidateAll, so the first pass always writes tvVersion,
 * initially with a null string unless setVersion ran first.
 */
package com.peldevik.decompressionexpert.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldevik.decompressionexpert.R;

public class FragmentMyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here run 2 to 46; slot 0 is the root and slot 1 is tvVersion, which is absent
     * from this table.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Last value given to setVersion; it is read by getVersion and by executeBindings.
     */
    private String mVersion;
    public final EditText editPassword;
    public final EditText editPhone;
    public final ImageView ivAccelerate;
    public final ImageView ivAddUsenum;
    public final ImageView ivAgreement;
    public final ImageView ivBg;
    public final ImageView ivComment;
    public final ImageView ivEnconding;
    public final ImageView ivLetter;
    public final ImageView ivLock;
    public final ImageView ivLogin;
    public final ImageView ivOpinion;
    public final ImageView ivPolicy;
    public final ImageView ivUsenum;
    public final ImageView ivVip;
    public final ImageView ivVipLevel;
    public final LinearLayout llLogin;
    public final LinearLayout llVip;
    /**
     * Bit value 1 means mVersion changed and bit value 2 means rebind everything; the mask 3 in
     * executeBindings covers both.
     */
    private long mDirtyFlags;
    private final ScrollView mboundView0;
    public final ProgressBar progressBar;
    public final RelativeLayout rllAddUsenum;
    public final RelativeLayout rllContact;
    public final RelativeLayout rllFaq;
    public final RelativeLayout rllFeedback;
    public final RelativeLayout rllLogin;
    public final RelativeLayout rllPrivacy;
    public final RelativeLayout rllShare;
    public final RelativeLayout rllSystem;
    public final RelativeLayout rllTop;
    public final RelativeLayout rllUsenum;
    public final RelativeLayout rllUser;
    public final RelativeLayout rllVersion;
    public final RelativeLayout rllVip;
    public final TextView tv1;
    public final TextView tv2;
    public final TextView tvAddUsenum;
    public final TextView tvLogin;
    public final TextView tvLoginOut;
    public final TextView tvName;
    public final TextView tvUsenum;
    public final TextView tvVersion;
    public final TextView tvVipName;
    public final TextView tvVipTime;
    public final ImageView updateIv;
    public final RelativeLayout updateRel;
    public final ImageView userClean;
    public final RelativeLayout userCleanRel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.rll_top, 3);
        sViewsWithIds.put(R.id.iv_bg, 4);
        sViewsWithIds.put(R.id.tv_1, 5);
        sViewsWithIds.put(R.id.tv_2, 6);
        sViewsWithIds.put(R.id.edit_phone, 7);
        sViewsWithIds.put(R.id.edit_password, 8);
        sViewsWithIds.put(R.id.tv_login, 9);
        sViewsWithIds.put(R.id.ll_login, 10);
        sViewsWithIds.put(R.id.rll_login, 11);
        sViewsWithIds.put(R.id.iv_login, 12);
        sViewsWithIds.put(R.id.tv_name, 13);
        sViewsWithIds.put(R.id.ll_vip, 14);
        sViewsWithIds.put(R.id.iv_vip_level, 15);
        sViewsWithIds.put(R.id.tv_vip_name, 16);
        sViewsWithIds.put(R.id.tv_vip_time, 17);
        sViewsWithIds.put(R.id.rll_vip, 18);
        sViewsWithIds.put(R.id.iv_vip, 19);
        sViewsWithIds.put(R.id.rll_contact, 20);
        sViewsWithIds.put(R.id.iv_lock, 21);
        sViewsWithIds.put(R.id.rll_faq, 22);
        sViewsWithIds.put(R.id.iv_accelerate, 23);
        sViewsWithIds.put(R.id.rll_feedback, 24);
        sViewsWithIds.put(R.id.iv_letter, 25);
        sViewsWithIds.put(R.id.rll_privacy, 26);
        sViewsWithIds.put(R.id.iv_enconding, 27);
        sViewsWithIds.put(R.id.rll_user, 28);
        sViewsWithIds.put(R.id.iv_opinion, 29);
        sViewsWithIds.put(R.id.rll_system, 30);
        sViewsWithIds.put(R.id.iv_policy, 31);
        sViewsWithIds.put(R.id.rll_share, 32);
        sViewsWithIds.put(R.id.iv_agreement, 33);
        sViewsWithIds.put(R.id.rll_add_usenum, 34);
        sViewsWithIds.put(R.id.iv_add_usenum, 35);
        sViewsWithIds.put(R.id.tv_add_usenum, 36);
        sViewsWithIds.put(R.id.rll_usenum, 37);
        sViewsWithIds.put(R.id.iv_usenum, 38);
        sViewsWithIds.put(R.id.tv_usenum, 39);
        sViewsWithIds.put(R.id.user_clean_rel, 40);
        sViewsWithIds.put(R.id.user_clean, 41);
        sViewsWithIds.put(R.id.update_rel, 42);
        sViewsWithIds.put(R.id.update_iv, 43);
        sViewsWithIds.put(R.id.rll_version, 44);
        sViewsWithIds.put(R.id.iv_comment, 45);
        sViewsWithIds.put(R.id.tv_login_out, 46);
    }

    public FragmentMyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // This -1 is replaced by 2 when invalidateAll runs before the constructor returns.
        this.mDirtyFlags = -1;
        // 47 slots: root at 0, tvVersion at 1 and the 45 table entries at 2 through 46. Each cast
        // below must match the layout's view type.
        Object[] bindings = mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds);
        this.editPassword = (EditText) bindings[8];
        this.editPhone = (EditText) bindings[7];
        this.ivAccelerate = (ImageView) bindings[23];
        this.ivAddUsenum = (ImageView) bindings[35];
        this.ivAgreement = (ImageView) bindings[33];
        this.ivBg = (ImageView) bindings[4];
        this.ivComment = (ImageView) bindings[45];
        this.ivEnconding = (ImageView) bindings[27];
        this.ivLetter = (ImageView) bindings[25];
        this.ivLock = (ImageView) bindings[21];
        this.ivLogin = (ImageView) bindings[12];
        this.ivOpinion = (ImageView) bindings[29];
        this.ivPolicy = (ImageView) bindings[31];
        this.ivUsenum = (ImageView) bindings[38];
        this.ivVip = (ImageView) bindings[19];
        this.ivVipLevel = (ImageView) bindings[15];
        this.llLogin = (LinearLayout) bindings[10];
        this.llVip = (LinearLayout) bindings[14];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.rllAddUsenum = (RelativeLayout) bindings[34];
        this.rllContact = (RelativeLayout) bindings[20];
        this.rllFaq = (RelativeLayout) bindings[22];
        this.rllFeedback = (RelativeLayout) bindings[24];
        this.rllLogin = (RelativeLayout) bindings[11];
        this.rllPrivacy = (RelativeLayout) bindings[26];
        this.rllShare = (RelativeLayout) bindings[32];
        this.rllSystem = (RelativeLayout) bindings[30];
        this.rllTop = (RelativeLayout) bindings[3];
        this.rllUsenum = (RelativeLayout) bindings[37];
        this.rllUser = (RelativeLayout) bindings[28];
        this.rllVersion = (RelativeLayout) bindings[44];
        this.rllVip = (RelativeLayout) bindings[18];
        this.tv1 = (TextView) bindings[5];
        this.tv2 = (TextView) bindings[6];
        this.tvAddUsenum = (TextView) bindings[36];
        this.tvLogin = (TextView) bindings[9];
        this.tvLoginOut = (TextView) bindings[46];
        this.tvName = (TextView) bindings[13];
        this.tvUsenum = (TextView) bindings[39];
        this.tvVersion = (TextView) bindings[1];
        // tvVersion and the root are the only views whose tags are cleared here, and tvVersion is
        // the only view written by executeBindings.
        this.tvVersion.setTag(null);
        this.tvVipName = (TextView) bindings[16];
        this.tvVipTime = (TextView) bindings[17];
        this.updateIv = (ImageView) bindings[43];
        this.updateRel = (RelativeLayout) bindings[42];
        this.userClean = (ImageView) bindings[41];
        this.userCleanRel = (RelativeLayout) bindings[40];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped; bit 2 alone still passes the
            // mask 3 check and rewrites tvVersion from mVersion.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set: from construction until the first executeBindings pass,
            // and again after each setVersion or invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Id 4 is the only variable accepted; a non-String value makes the cast throw
        // ClassCastException, and any other id returns false.
        switch (variableId) {
            case 4:
                setVersion((String) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * The field is written before the lock, then bit 1 is ORed in so that a pending bit 2
     * survives. notifyPropertyChanged(4) reports the change under the same id, and requestRebind
     * schedules executeBindings. Example: flags are 2 after construction, setVersion("1.0") before
     * the pass makes them 3, and the pass sets the text once.
     */
    public void setVersion(String Version) {
        this.mVersion = Version;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public String getVersion() {
        return this.mVersion;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // mVersion is read after the lock is released; if setVersion runs in between, its bit 1 is
        // set again and the next pass rewrites the text.
        String version = this.mVersion;
        // Flags 1 (setVersion only), 2 (invalidateAll only) and 3 (both) all pass this check; 0
        // skips it and leaves tvVersion unchanged.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvVersion, version);
        }
    }

    public static FragmentMyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMyBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_my, root, attachToRoot, bindingComponent);
    }

    public static FragmentMyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the tag check
        // below applies.
        return bind(inflater.inflate(R.layout.fragment_my, null, false), bindingComponent);
    }

    public static FragmentMyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this marker is accepted; anything else, including a null
        // tag, raises RuntimeException quoting the tag.
        if ("layout/fragment_my_0".equals(view.getTag())) {
            return new FragmentMyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
