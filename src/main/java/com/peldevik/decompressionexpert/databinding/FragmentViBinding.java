/*
 * Connects the fragment_vi layout to a MineViewModel: it caches the layout's views, watches four
 * observables on the model and writes their values into those views. Changes come in through
 * setBaseViewModel, invalidateAll or onFieldChange. Each of these sets bits in mDirtyFlags, and
 * the first two also request a rebind. executeBindings later takes and clears those bits, and
 * updates only the view groups whose bit masks match. The flags isOneYear, isThereMouth and
 * isOneMouth each switch one group's text colours and background between two resources. userName
 * fills one text view, and the five click commands are attached whenever the model itself changes.
 * Instances come from the static inflate and bind factories.
 */
package com.peldevik.decompressionexpert.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.view.MineViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

public class FragmentViBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding indices for views found by id rather than by binding tag. It is
     * filled in the static block below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Index 1 in the bindings array; receives the model's backClick command.
     */
    public final ImageView ivBack;
    /**
     * Root of the layout at index 0; it carries the layout tag that bind checks.
     */
    private final LinearLayout mboundView0;
    private final TextView mboundView10;
    private final TextView mboundView11;
    private final TextView mboundView12;
    private final TextView mboundView13;
    private final LinearLayout mboundView15;
    private final TextView mboundView16;
    private final TextView mboundView17;
    private final TextView mboundView18;
    private final TextView mboundView19;
    private final TextView mboundView2;
    private final TextView mboundView21;
    private final LinearLayout mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final LinearLayout mboundView9;
    /**
     * titleTv and toolBar are found only by id (indices 23 and 22). Nothing binds to them, so
     * their tags are left untouched.
     */
    public final TextView titleTv;
    public final Toolbar toolBar;
    /**
     * tv14, tv24 and tv34 sit at indices 8, 14 and 20. They are coloured with the isOneYear,
     * isThereMouth and isOneMouth groups respectively.
     */
    public final TextView tv14;
    public final TextView tv24;
    public final TextView tv34;

    /**
     * Current model. It may be null, in which case every read in executeBindings falls back to
     * null or false defaults.
     */
    private MineViewModel mBaseViewModel;

    /**
     * One bit per input. 0x1 is isThereMouth, 0x2 userName, 0x4 isOneMouth, 0x8 isOneYear, 0x10
     * the model reference and 0x20 a full rebind. It starts as all bits set, and invalidateAll in
     * the constructor then replaces that with 0x20. It is read and written only under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        // Indices 22 and 23 lie past the tagged views (0 to 21), so the array size passed to
        // mapBindings below must be 24.
        sViewsWithIds.put(R.id.tool_bar, 22);
        sViewsWithIds.put(R.id.title_tv, 23);
    }

    public FragmentViBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots. It matches localFieldId 0 to 3 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4);
        // Walks the view tree once and places each view at its binding index. Tagged views are
        // located by their binding tags, and the two id-only views by sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        // Clearing the tag after lookup leaves the view's tag free, so only the root keeps a
        // layout tag (set by setRootTag below).
        this.ivBack.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.titleTv = (TextView) bindings[23];
        this.toolBar = (Toolbar) bindings[22];
        this.tv14 = (TextView) bindings[8];
        this.tv14.setTag(null);
        this.tv24 = (TextView) bindings[14];
        this.tv24.setTag(null);
        this.tv34 = (TextView) bindings[20];
        this.tv34.setTag(null);
        // Marks the root so DataBindingUtil can later find this binding from the view.
        setRootTag(root);
        // Schedules the first full binding. Without it the views would keep their layout defaults
        // until some input changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing, which drops any pending bits. That is harmless because 0x20 is
        // inside every mask tested in executeBindings (0x30, 0x31, 0x32, 0x34, 0x38), so all
        // groups are refreshed.
        synchronized (this) {
                mDirtyFlags = 0x20L;
        }
        // Posts executeBindings for the next frame rather than running it here.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setBaseViewModel((MineViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setBaseViewModel(MineViewModel BaseViewModel) {
        this.mBaseViewModel = BaseViewModel;
        // Bit 0x10 falls in every group mask. Swapping the model therefore re-reads all four
        // observables, re-registers listeners on the new ones and reattaches all click commands.
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Uses the same id 1 as setVariable, so observers of this binding see the model property
        // change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public MineViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBaseViewModelIsThereMouth((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeBaseViewModelUserName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeBaseViewModelIsOneMouth((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeBaseViewModelIsOneYear((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the id an ObservableBoolean or ObservableField reports from set(). So a new
     * value sets bit 0x1, and the next pass redraws the isThereMouth group. Any other fieldId is
     * ignored.
     */
    private boolean onChangeBaseViewModelIsThereMouth(ObservableBoolean BaseViewModelIsThereMouth, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern as above: a new userName value sets bit 0x2, which only the text of mboundView2
     * depends on.
     */
    private boolean onChangeBaseViewModelUserName(ObservableField<String> BaseViewModelUserName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A new isOneMouth value sets bit 0x4, which selects the group around mboundView15 and tv34.
     */
    private boolean onChangeBaseViewModelIsOneMouth(ObservableBoolean BaseViewModelIsOneMouth, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A new isOneYear value sets bit 0x8, which selects the group around mboundView3 and tv14.
     */
    private boolean onChangeBaseViewModelIsOneYear(ObservableBoolean BaseViewModelIsOneYear, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change that arrives while binding runs sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every computed value starts at null, false or 0. An apply block that runs with no model
        // therefore writes these defaults, such as a null click command or null text.
        BindingCommand baseViewModelBuyVipClick = null;
        BindingCommand baseViewModelOneYearClick = null;
        BindingCommand baseViewModelThereMouthClick = null;
        BindingCommand baseViewModelOneMouthClick = null;
        BindingCommand baseViewModelBackClick = null;
        // Read once into a local so the whole pass uses one model even if setBaseViewModel runs
        // meanwhile.
        MineViewModel baseViewModel = mBaseViewModel;
        ObservableBoolean baseViewModelIsThereMouth1 = null;
        boolean baseViewModelIsThereMouth12 = false;
        int baseViewModelIsThereMouth1Color10 = 0;
        int baseViewModelIsThereMouth1Color11 = 0;
        int baseViewModelIsThereMouth1Color12 = 0;
        int baseViewModelIsThereMouth1Color13 = 0;
        int baseViewModelIsThereMouth1Color24 = 0;
        Drawable baseViewModelIsThereMouth1Bg9 = null;
        ObservableField<String> baseViewModelUserName1 = null;
        String baseViewModelUserName3 = null;
        ObservableBoolean baseViewModelIsOneMouth1 = null;
        boolean baseViewModelIsOneMouth13 = false;
        int baseViewModelIsOneMouth1Color16 = 0;
        int baseViewModelIsOneMouth1Color17 = 0;
        int baseViewModelIsOneMouth1Color18 = 0;
        int baseViewModelIsOneMouth1Color19 = 0;
        int baseViewModelIsOneMouth1Color34 = 0;
        Drawable baseViewModelIsOneMouth1Bg15 = null;
        ObservableBoolean baseViewModelIsOneYear1 = null;
        boolean baseViewModelIsOneYear13 = false;
        int baseViewModelIsOneYear1Color4 = 0;
        int baseViewModelIsOneYear1Color5 = 0;
        int baseViewModelIsOneYear1Color6 = 0;
        int baseViewModelIsOneYear1Color7 = 0;
        int baseViewModelIsOneYear1Color14 = 0;
        Drawable baseViewModelIsOneYear1Bg3 = null;
        // 0x3f covers all six input bits, so this skips every read when nothing changed.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Click commands are plain fields, not observables. They are re-read only when the
            // model reference changes (0x10) or on a full rebind (0x20).
            if ((dirtyFlags & 0x30L) != 0) {
                    if (baseViewModel != null) {
                        // read baseViewModel.buyVipClick
                        baseViewModelBuyVipClick = baseViewModel.buyVipClick;
                        // read baseViewModel.oneYearClick
                        baseViewModelOneYearClick = baseViewModel.oneYearClick;
                        // read baseViewModel.thereMouthClick
                        baseViewModelThereMouthClick = baseViewModel.thereMouthClick;
                        // read baseViewModel.oneMouthClick
                        baseViewModelOneMouthClick = baseViewModel.oneMouthClick;
                        // read baseViewModel.backClick
                        baseViewModelBackClick = baseViewModel.backClick;
                    }
            }
            // Runs for a change in isThereMouth itself (0x1), a new model or a full rebind.
            if ((dirtyFlags & 0x31L) != 0) {


                        if (baseViewModel != null) {
                            // read baseViewModel.isThereMouth
                            baseViewModelIsThereMouth1 = baseViewModel.isThereMouth;
                        }
                        // Moves the slot 0 listener onto the current observable, so a field
                        // replaced on a new model is watched from now on. With a null model this
                        // passes null and the slot ends up watching nothing.
                        updateRegistration(0, baseViewModelIsThereMouth1);


                        // With no model or no observable the flag stays false. That false then
                        // picks color_808080 and vip_unnchose_shape for mboundView9 to 13 and
                        // tv24, while true picks color_000000 and vip_chose_shape.
                        if (baseViewModelIsThereMouth1 != null) {
                            // read baseViewModel.isThereMouth.get()
                            baseViewModelIsThereMouth12 = baseViewModelIsThereMouth1.get();
                        }
                        if((dirtyFlags & 0x31L) != 0) {
                            if(baseViewModelIsThereMouth12) {
                                    dirtyFlags |= 0x200L;
                                    dirtyFlags |= 0x80000L;
                                    dirtyFlags |= 0x8000000L;
                                    dirtyFlags |= 0x200000000L;
                                    dirtyFlags |= 0x800000000L;
                                    dirtyFlags |= 0x20000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                                    dirtyFlags |= 0x40000L;
                                    dirtyFlags |= 0x4000000L;
                                    dirtyFlags |= 0x100000000L;
                                    dirtyFlags |= 0x400000000L;
                                    dirtyFlags |= 0x10000000000L;
                            }
                        }
                            // read baseViewModel.isThereMouth ? @color/color_000000 : @color/color_808080
                            baseViewModelIsThereMouth1Color10 = baseViewModelIsThereMouth12 ? getColorFromResource(mboundView10, R.color.color_000000) : getColorFromResource(mboundView10, R.color.color_808080);
                            // read baseViewModel.isThereMouth ? @drawable/vip_chose_shape : @drawable/vip_unnchose_shape
                            baseViewModelIsThereMouth1Bg9 = baseViewModelIsThereMouth12 ? getDrawableFromResource(mboundView9, R.drawable.vip_chose_shape) : getDrawableFromResource(mboundView9, R.drawable.vip_unnchose_shape);
                            // read baseViewModel.isThereMouth ? @color/color_000000 : @color/color_808080
                            baseViewModelIsThereMouth1Color11 = baseViewModelIsThereMouth12 ? getColorFromResource(mboundView11, R.color.color_000000) : getColorFromResource(mboundView11, R.color.color_808080);
                            // read baseViewModel.isThereMouth ? @color/color_000000 : @color/color_808080
                            baseViewModelIsThereMouth1Color24 = baseViewModelIsThereMouth12 ? getColorFromResource(tv24, R.color.color_000000) : getColorFromResource(tv24, R.color.color_808080);
                            // read baseViewModel.isThereMouth ? @color/color_000000 : @color/color_808080
                            baseViewModelIsThereMouth1Color12 = baseViewModelIsThereMouth12 ? getColorFromResource(mboundView12, R.color.color_000000) : getColorFromResource(mboundView12, R.color.color_808080);
                            // read baseViewModel.isThereMouth ? @color/color_000000 : @color/color_808080
                            baseViewModelIsThereMouth1Color13 = baseViewModelIsThereMouth12 ? getColorFromResource(mboundView13, R.color.color_000000) : getColorFromResource(mboundView13, R.color.color_808080);
                    }
            // Runs for a userName change (0x2), a new model or a full rebind, and reads slot 1.
            if ((dirtyFlags & 0x32L) != 0) {


                        if (baseViewModel != null) {
                            // read baseViewModel.userName
                            baseViewModelUserName1 = baseViewModel.userName;
                        }
                        // Keeps slot 1 on the current userName field, so its set() calls reach
                        // onChangeBaseViewModelUserName.
                        updateRegistration(1, baseViewModelUserName1);


                        // With no model or no field the text stays null, and that null is what
                        // mboundView2 receives.
                        if (baseViewModelUserName1 != null) {
                            // read baseViewModel.userName.get()
                            baseViewModelUserName3 = baseViewModelUserName1.get();
                        }
                    }
            // Runs for isOneMouth (0x4), a new model or a full rebind. It registers slot 2 and
            // computes colours for mboundView16 to 19 and tv34, plus the background for
            // mboundView15. A false or missing flag gives the color_808080 and vip_unnchose_shape
            // choices.
            if ((dirtyFlags & 0x34L) != 0) {


                        if (baseViewModel != null) {
                            // read baseViewModel.isOneMouth
                            baseViewModelIsOneMouth1 = baseViewModel.isOneMouth;
                        }
                        updateRegistration(2, baseViewModelIsOneMouth1);


                        if (baseViewModelIsOneMouth1 != null) {
                            // read baseViewModel.isOneMouth.get()
                            baseViewModelIsOneMouth13 = baseViewModelIsOneMouth1.get();
                        }
                        if((dirtyFlags & 0x34L) != 0) {
                            if(baseViewModelIsOneMouth13) {
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x8000L;
                                    dirtyFlags |= 0x20000L;
                                    dirtyFlags |= 0x200000L;
                                    dirtyFlags |= 0x800000L;
                                    dirtyFlags |= 0x80000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x4000L;
                                    dirtyFlags |= 0x10000L;
                                    dirtyFlags |= 0x100000L;
                                    dirtyFlags |= 0x400000L;
                                    dirtyFlags |= 0x40000000L;
                            }
                        }
                            // read baseViewModel.isOneMouth ? @color/color_000000 : @color/color_808080
                            baseViewModelIsOneMouth1Color16 = baseViewModelIsOneMouth13 ? getColorFromResource(mboundView16, R.color.color_000000) : getColorFromResource(mboundView16, R.color.color_808080);
                            // read baseViewModel.isOneMouth ? @color/color_000000 : @color/color_808080
                            baseViewModelIsOneMouth1Color18 = baseViewModelIsOneMouth13 ? getColorFromResource(mboundView18, R.color.color_000000) : getColorFromResource(mboundView18, R.color.color_808080);
                            // read baseViewModel.isOneMouth ? @color/color_000000 : @color/color_808080
                            baseViewModelIsOneMouth1Color19 = baseViewModelIsOneMouth13 ? getColorFromResource(mboundView19, R.color.color_000000) : getColorFromResource(mboundView19, R.color.color_808080);
                            // read baseViewModel.isOneMouth ? @color/color_000000 : @color/color_808080
                            baseViewModelIsOneMouth1Color34 = baseViewModelIsOneMouth13 ? getColorFromResource(tv34, R.color.color_000000) : getColorFromResource(tv34, R.color.color_808080);
                            // read baseViewModel.isOneMouth ? @color/color_000000 : @color/color_808080
                            baseViewModelIsOneMouth1Color17 = baseViewModelIsOneMouth13 ? getColorFromResource(mboundView17, R.color.color_000000) : getColorFromResource(mboundView17, R.color.color_808080);
                            // read baseViewModel.isOneMouth ? @drawable/vip_chose_shape : @drawable/vip_unnchose_shape
                            baseViewModelIsOneMouth1Bg15 = baseViewModelIsOneMouth13 ? getDrawableFromResource(mboundView15, R.drawable.vip_chose_shape) : getDrawableFromResource(mboundView15, R.drawable.vip_unnchose_shape);
                    }
            // Runs for isOneYear (0x8), a new model or a full rebind. It registers slot 3 and
            // computes colours for mboundView4 to 7 and tv14, plus the background for mboundView3,
            // with the same true/false resource choice as the other groups.
            if ((dirtyFlags & 0x38L) != 0) {


                        if (baseViewModel != null) {
                            // read baseViewModel.isOneYear
                            baseViewModelIsOneYear1 = baseViewModel.isOneYear;
                        }
                        updateRegistration(3, baseViewModelIsOneYear1);


                        if (baseViewModelIsOneYear1 != null) {
                            // read baseViewModel.isOneYear.get()
                            baseViewModelIsOneYear13 = baseViewModelIsOneYear1.get();
                        }
                        if((dirtyFlags & 0x38L) != 0) {
                            if(baseViewModelIsOneYear13) {
                                    dirtyFlags |= 0x800L;
                                    dirtyFlags |= 0x2000L;
                                    dirtyFlags |= 0x2000000L;
                                    dirtyFlags |= 0x20000000L;
                                    dirtyFlags |= 0x2000000000L;
                                    dirtyFlags |= 0x8000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                                    dirtyFlags |= 0x1000L;
                                    dirtyFlags |= 0x1000000L;
                                    dirtyFlags |= 0x10000000L;
                                    dirtyFlags |= 0x1000000000L;
                                    dirtyFlags |= 0x4000000000L;
                            }
                        }
                            // read baseViewModel.isOneYear ? @color/color_000000 : @color/color_808080
                            baseViewModelIsOneYear1Color5 = baseViewModelIsOneYear13 ? getColorFromResource(mboundView5, R.color.color_000000) : getColorFromResource(mboundView5, R.color.color_808080);
                            // read baseViewModel.isOneYear ? @color/color_000000 : @color/color_808080
                            baseViewModelIsOneYear1Color7 = baseViewModelIsOneYear13 ? getColorFromResource(mboundView7, R.color.color_000000) : getColorFromResource(mboundView7, R.color.color_808080);
                            // read baseViewModel.isOneYear ? @color/color_000000 : @color/color_808080
                            baseViewModelIsOneYear1Color4 = baseViewModelIsOneYear13 ? getColorFromResource(mboundView4, R.color.color_000000) : getColorFromResource(mboundView4, R.color.color_808080);
                            // read baseViewModel.isOneYear ? @color/color_000000 : @color/color_808080
                            baseViewModelIsOneYear1Color14 = baseViewModelIsOneYear13 ? getColorFromResource(tv14, R.color.color_000000) : getColorFromResource(tv14, R.color.color_808080);
                            // read baseViewModel.isOneYear ? @drawable/vip_chose_shape : @drawable/vip_unnchose_shape
                            baseViewModelIsOneYear1Bg3 = baseViewModelIsOneYear13 ? getDrawableFromResource(mboundView3, R.drawable.vip_chose_shape) : getDrawableFromResource(mboundView3, R.drawable.vip_unnchose_shape);
                            // read baseViewModel.isOneYear ? @color/color_000000 : @color/color_808080
                            baseViewModelIsOneYear1Color6 = baseViewModelIsOneYear13 ? getColorFromResource(mboundView6, R.color.color_000000) : getColorFromResource(mboundView6, R.color.color_808080);
                    }
        }
        // Attaches each click command to its view with false as the third argument. This runs only
        // on a model change or full rebind, the same condition under which the commands were read.
        if ((dirtyFlags & 0x30L) != 0) {
            ViewAdapter.onClickCommand(this.ivBack, baseViewModelBackClick, false);
            ViewAdapter.onClickCommand(this.mboundView15, baseViewModelOneMouthClick, false);
            ViewAdapter.onClickCommand(this.mboundView21, baseViewModelBuyVipClick, false);
            ViewAdapter.onClickCommand(this.mboundView3, baseViewModelOneYearClick, false);
            ViewAdapter.onClickCommand(this.mboundView9, baseViewModelThereMouthClick, false);
        }


        // Applies the isThereMouth group. The mask matches the one used to compute these values,
        // so no default is written over a value that was not just recomputed.
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView10.setTextColor(baseViewModelIsThereMouth1Color10);
            this.mboundView11.setTextColor(baseViewModelIsThereMouth1Color11);
            this.mboundView12.setTextColor(baseViewModelIsThereMouth1Color12);
            this.mboundView13.setTextColor(baseViewModelIsThereMouth1Color13);
            ViewBindingAdapter.setBackground(this.mboundView9, baseViewModelIsThereMouth1Bg9);
            this.tv24.setTextColor(baseViewModelIsThereMouth1Color24);
        }
        // Applies the isOneMouth group: mboundView15 is the container whose background switches,
        // and its text views change colour.
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView15, baseViewModelIsOneMouth1Bg15);
            this.mboundView16.setTextColor(baseViewModelIsOneMouth1Color16);
            this.mboundView17.setTextColor(baseViewModelIsOneMouth1Color17);
            this.mboundView18.setTextColor(baseViewModelIsOneMouth1Color18);
            this.mboundView19.setTextColor(baseViewModelIsOneMouth1Color19);
            this.tv34.setTextColor(baseViewModelIsOneMouth1Color34);
        }
        // Sets the userName text; a null value comes from either a missing model or a null field
        // value.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, baseViewModelUserName3);
        }
        // Applies the isOneYear group, with mboundView3 as the container whose background
        // switches.
        if ((dirtyFlags & 0x38L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView3, baseViewModelIsOneYear1Bg3);
            this.mboundView4.setTextColor(baseViewModelIsOneYear1Color4);
            this.mboundView5.setTextColor(baseViewModelIsOneYear1Color5);
            this.mboundView6.setTextColor(baseViewModelIsOneYear1Color6);
            this.mboundView7.setTextColor(baseViewModelIsOneYear1Color7);
            this.tv14.setTextColor(baseViewModelIsOneYear1Color14);
        }
    }

    /**
     * Inflates fragment_vi with the default binding component. attachToRoot decides whether the
     * view is added to root.
     */
    public static FragmentViBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets DataBindingUtil inflate the layout and build the binding, so the root view ends up with
     * this binding attached.
     */
    public static FragmentViBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (FragmentViBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_vi, root, attachToRoot,
                bindingComponent);
    }

    /**
     * Inflates with no parent, so the root view is not attached anywhere.
     */
    public static FragmentViBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent, then validates and wraps it through bind.
     */
    public static FragmentViBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_vi, null, false), bindingComponent);
    }

    /**
     * Wraps an already inflated fragment_vi root using the default component.
     */
    public static FragmentViBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentViBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout. A view with another tag, or with none, makes
        // equals return false and throws a RuntimeException that reports the tag found.
        if (!"layout/fragment_vi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding that looks the views up again and schedules a full
        // rebind.
        return new FragmentViBinding(bindingComponent, view);
    }
}
