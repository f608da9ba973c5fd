/*
 * Binds a MineViewModel's observable login, VIP and user fields to the views of the
 * fragment_new_mine layout. The constructor finds every view once, and invalidateAll schedules the
 * first full pass. A change to a watched observable reaches onFieldChange, which sets one bit in
 * mDirtyFlags. The next executeBindings pass takes and clears those bits under the object lock,
 * then re-reads and re-sets only the views whose masks match. mDirtyFlags is the only state shared
 * between the change callbacks and the binding pass, so every access to it is inside synchronized
 * (this).
 */
package com.peldevik.decompressionexpert.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.view.MineViewModel;

public class FragmentNewMineBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id of each view that has an id but no binding expression to its index in the
     * bindings array, 8 to 20; the constructor's casts rely on these indices.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * These are looked up once in the constructor; of the public views, only tvLoginOut and
     * tvUsenum receive values from executeBindings.
     */
    public final RelativeLayout feedBack;
    public final RelativeLayout goodCommtent;
    public final RelativeLayout keufuCenter;
    public final RelativeLayout logingLl;
    public final TextView nowVersion;
    public final RelativeLayout rllAddUsenum;
    public final RelativeLayout rllUsenum;
    public final RelativeLayout systemYisi;
    /**
     * When this is null, executeBindings keeps its defaults: empty texts, GONE visibility, the
     * click_login text and the not-logged-in drawable.
     */
    @Nullable
    private MineViewModel mBaseViewModel;
    /**
     * Bound views without ids occupy indices 0 to 5 of the bindings array.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final ImageView mboundView5;
    public final TextView tvLoginOut;
    public final TextView tvUsenum;
    public final RelativeLayout userXieyi;
    public final RelativeLayout versionUpdate;
    public final ImageView vipIv;
    public final RelativeLayout vipRel;
    public final RelativeLayout yisizhence;
    /**
     * Bits 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20 mark isVip, vipType, vipTime, userName, userNumber
     * and isLogin as changed; 0x40 marks a new view model and 0x80 a full invalidate. The value is
     * -1 until the constructor's invalidateAll replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.loging_ll, 8);
        sViewsWithIds.put(R.id.vip_iv, 9);
        sViewsWithIds.put(R.id.vip_rel, 10);
        sViewsWithIds.put(R.id.keufu_center, 11);
        sViewsWithIds.put(R.id.feed_back, 12);
        sViewsWithIds.put(R.id.good_commtent, 13);
        sViewsWithIds.put(R.id.rll_add_usenum, 14);
        sViewsWithIds.put(R.id.rll_usenum, 15);
        sViewsWithIds.put(R.id.yisizhence, 16);
        sViewsWithIds.put(R.id.user_xieyi, 17);
        sViewsWithIds.put(R.id.system_yisi, 18);
        sViewsWithIds.put(R.id.now_version, 19);
        sViewsWithIds.put(R.id.version_update, 20);
    }

    /**
     * Fills every field from one scan of the view tree; bind and the inflate methods reach this
     * only after the root tag has been checked.
     */
    public FragmentNewMineBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of observable slots, 0 to 5, that updateRegistration and onFieldChange
        // use.
        super(bindingComponent, root, 6);
        // 21 is the size of the bindings array, covering indices 0 to 20.
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        feedBack = (RelativeLayout) bindings[12];
        goodCommtent = (RelativeLayout) bindings[13];
        keufuCenter = (RelativeLayout) bindings[11];
        logingLl = (RelativeLayout) bindings[8];
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag on each bound view once the view has been matched to its index.
        mboundView0.setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (LinearLayout) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        mboundView4 = (TextView) bindings[4];
        mboundView4.setTag(null);
        mboundView5 = (ImageView) bindings[5];
        mboundView5.setTag(null);
        nowVersion = (TextView) bindings[19];
        rllAddUsenum = (RelativeLayout) bindings[14];
        rllUsenum = (RelativeLayout) bindings[15];
        systemYisi = (RelativeLayout) bindings[18];
        // tvLoginOut (7) and tvUsenum (6) carry bound values, so their tags are cleared like those
        // of the mboundView fields.
        tvLoginOut = (TextView) bindings[7];
        tvLoginOut.setTag(null);
        tvUsenum = (TextView) bindings[6];
        tvUsenum.setTag(null);
        userXieyi = (RelativeLayout) bindings[17];
        versionUpdate = (RelativeLayout) bindings[20];
        vipIv = (ImageView) bindings[9];
        vipRel = (RelativeLayout) bindings[10];
        yisizhence = (RelativeLayout) bindings[16];
        setRootTag(root);
        // Marks everything dirty so that the first pass sets every bound view.
        invalidateAll();
    }

    /**
     * Uses the default DataBindingComponent; passing a parent lets the layout parameters come from
     * it.
     */
    @NonNull
    public static FragmentNewMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNewMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentNewMineBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_new_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNewMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNewMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_new_mine, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentNewMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNewMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag, including a null tag, throws RuntimeException
        // instead of binding the wrong layout.
        if (!"layout/fragment_new_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNewMineBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x80, which every mask in executeBindings includes, so one pass touches
            // every bound view.
            mDirtyFlags = 128;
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
                setBaseViewModel((MineViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is assigned before the flag is set, so the pass that follows reads the new model.
     */
    public void setBaseViewModel(@Nullable MineViewModel BaseViewModel) {
        this.mBaseViewModel = BaseViewModel;
        synchronized (this) {
            // 0x40 is also part of every mask, so a new view model rebinds all views and
            // re-registers the field listeners (userName's, slot 3, only while logged in).
            mDirtyFlags |= 64;
        }
        // Notifies observers of this binding that variable 1 changed, then schedules a pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public MineViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBaseViewModelIsVip((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeBaseViewModelVipType((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeBaseViewModelVipTime((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeBaseViewModelUserName((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeBaseViewModelUserNumber((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeBaseViewModelIsLogin((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Each of the six handlers acts only on fieldId 0: it sets its own bit and returns true, so a
     * rebind is scheduled; any other fieldId returns false and leaves the flags as they were.
     */
    private boolean onChangeBaseViewModelIsVip(ObservableBoolean BaseViewModelIsVip, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeBaseViewModelVipType(ObservableField<String> BaseViewModelVipType, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeBaseViewModelVipTime(ObservableField<String> BaseViewModelVipTime, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 4;
                }
                return true;
        }
        return false;
    }

    /**
     * 0x8 appears only in mask 0xe8, so a name change re-reads isLogin and rewrites the name text,
     * but it changes no drawable or visibility.
     */
    private boolean onChangeBaseViewModelUserName(ObservableField<String> BaseViewModelUserName, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 8;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeBaseViewModelUserNumber(ObservableField<String> BaseViewModelUserNumber, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 16;
                }
                return true;
        }
        return false;
    }

    /**
     * 0x20 is in masks 0xe0 and 0xe8, so a login change rewrites the name text, the header
     * drawable and the logout button visibility.
     */
    private boolean onChangeBaseViewModelIsLogin(ObservableBoolean BaseViewModelIsLogin, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 32;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the flags and clearing them in one locked step means a change that arrives
            // during this pass sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are the values used when the view model or one of its observables is
        // null.
        int baseViewModelIsVipViewVISIBLEViewGONE = 0;
        boolean baseViewModelIsVipGet = false;
        java.lang.String baseViewModelVipTypeGet = null;
        boolean baseViewModelIsLogin = false;
        int baseViewModelIsLoginViewVISIBLEViewGONE = 0;
        java.lang.String baseViewModelVipTimeGet = null;
        android.databinding.ObservableField<java.lang.String> baseViewModelVipType = null;
        java.lang.String baseViewModelUserNumberGet = null;
        android.databinding.ObservableBoolean baseViewModelIsLogin1 = null;
        android.databinding.ObservableField<java.lang.String> baseViewModelVipTime = null;
        android.databinding.ObservableField<java.lang.String> baseViewModelUserNumber = null;
        java.lang.String baseViewModelUserNameGet = null;
        android.databinding.ObservableBoolean baseViewModelIsVip = null;
        android.databinding.ObservableField<java.lang.String> baseViewModelUserName = null;
        android.graphics.drawable.Drawable mboundView5AndroidDrawableAfterloginBg = null;
        android.graphics.drawable.Drawable mboundView5AndroidDrawableNotloggedinBg = null;
        MineViewModel baseViewModel = mBaseViewModel;


        // 0xff covers every field bit plus the model and invalidate bits; the userName read
        // further down is gated only by 0x800, which is set inside this block.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {
                if (baseViewModel != null) {
                    // read baseViewModel.isVip
                    baseViewModelIsVip = baseViewModel.isVip;
                }
                // Ties slot 0 to the isVip observable of the current model, so later changes to it
                // come back through onFieldChange.
                updateRegistration(0, baseViewModelIsVip);

                if (baseViewModelIsVip != null) {
                    // read baseViewModel.isVip.get()
                    baseViewModelIsVipGet = baseViewModelIsVip.get();
                }

                if ((dirtyFlags & 0xc1L) != 0) {
                    if (baseViewModelIsVipGet) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                // false, including a null isVip, hides mboundView2 with GONE instead of leaving
                // empty space.
                baseViewModelIsVipViewVISIBLEViewGONE = ((baseViewModelIsVipGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (baseViewModel != null) {
                    // read baseViewModel.vipType
                    baseViewModelVipType = baseViewModel.vipType;
                }
                updateRegistration(1, baseViewModelVipType);

                if (baseViewModelVipType != null) {
                    // read baseViewModel.vipType.get()
                    baseViewModelVipTypeGet = baseViewModelVipType.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (baseViewModel != null) {
                    // read baseViewModel.vipTime
                    baseViewModelVipTime = baseViewModel.vipTime;
                }
                updateRegistration(2, baseViewModelVipTime);

                if (baseViewModelVipTime != null) {
                    // read baseViewModel.vipTime.get()
                    baseViewModelVipTimeGet = baseViewModelVipTime.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (baseViewModel != null) {
                    // read baseViewModel.userNumber
                    baseViewModelUserNumber = baseViewModel.userNumber;
                }
                updateRegistration(4, baseViewModelUserNumber);

                if (baseViewModelUserNumber != null) {
                    // read baseViewModel.userNumber.get()
                    baseViewModelUserNumberGet = baseViewModelUserNumber.get();
                }
            }
            // 0xe8 includes the userName bit because the name text depends on isLogin, so isLogin
            // is re-read even when only the name changed.
            if ((dirtyFlags & 0xe8L) != 0) {
                if (baseViewModel != null) {
                    // read baseViewModel.isLogin
                    baseViewModelIsLogin1 = baseViewModel.isLogin;
                }
                updateRegistration(5, baseViewModelIsLogin1);

                if (baseViewModelIsLogin1 != null) {
                    // read baseViewModel.isLogin.get()
                    baseViewModelIsLogin = baseViewModelIsLogin1.get();
                }


                // Branch bits above 0xff are set only on the local copy; 0x800, set for logged in,
                // is the one that the userName read below checks.
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (baseViewModelIsLogin) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                    }
                }
                // For example, a userName change gives 0x8, which matches 0xe8. If the user is
                // logged in, 0x800 is added and the name is read; if not, 0x400 is added and the
                // name is skipped.
                if ((dirtyFlags & 0xe8L) != 0) {
                    if (baseViewModelIsLogin) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                baseViewModelIsLoginViewVISIBLEViewGONE = ((baseViewModelIsLogin) ? (View.VISIBLE) : (View.GONE));
                // Only the drawable for the current state is loaded; the ternary at the image
                // binding picks the same one.
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (baseViewModelIsLogin) {
                        mboundView5AndroidDrawableAfterloginBg = getDrawableFromResource(mboundView5, R.drawable.afterlogin_bg);
                    } else {
                        mboundView5AndroidDrawableNotloggedinBg = getDrawableFromResource(mboundView5, R.drawable.notloggedin_bg);
                    }
                }
            }
        }
        // the user name is only read while logged in
        if ((dirtyFlags & 0x800L) != 0) {
            if (baseViewModel != null) {
                // read baseViewModel.userName
                baseViewModelUserName = baseViewModel.userName;
            }
            // Registers slot 3 only in passes that read the name, which means passes where the
            // user is logged in.
            updateRegistration(3, baseViewModelUserName);

            if (baseViewModelUserName != null) {
                // read baseViewModel.userName.get()
                baseViewModelUserNameGet = baseViewModelUserName.get();
            }
        }

        // Logged in with name "Ann" gives "Ann"; logged out gives the click_login string, whatever
        // the name holds.
        java.lang.String baseViewModelIsLoginBaseViewModelUserNameMboundView1AndroidStringClickLogin = null;
        if ((dirtyFlags & 0xe8L) != 0) {
            if (baseViewModelIsLogin) {
                baseViewModelIsLoginBaseViewModelUserNameMboundView1AndroidStringClickLogin = baseViewModelUserNameGet;
            } else {
                baseViewModelIsLoginBaseViewModelUserNameMboundView1AndroidStringClickLogin = mboundView1.getResources().getString(R.string.click_login);
            }
        }
        if ((dirtyFlags & 0xe8L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, baseViewModelIsLoginBaseViewModelUserNameMboundView1AndroidStringClickLogin);
        }
        // Each view is written only when its own mask matches, which keeps the writes in step with
        // the reads above.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView2.setVisibility(baseViewModelIsVipViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, baseViewModelVipTypeGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, baseViewModelVipTimeGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The isLogin ternary matches the drawable loaded earlier, so the other variable,
            // which is still null, is never used.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, ((baseViewModelIsLogin) ? (mboundView5AndroidDrawableAfterloginBg) : (mboundView5AndroidDrawableNotloggedinBg)));
            this.tvLoginOut.setVisibility(baseViewModelIsLoginViewVISIBLEViewGONE);
        }
        // 0xd0 combines userNumber with the model and invalidate bits; the number text does not
        // depend on isLogin.
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsenum, baseViewModelUserNumberGet);
        }
    }
}
