/*
 * Binds a profile header layout to a PersonalViewModel and a PersonalClickHandler. It keeps 18
 * observable values in sync with view text and visibility, and it routes taps on ten views to the
 * handler. Setting either variable, or any change in an observed value, ORs a bit into mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits and refreshes only the
 * views whose bits are set. Bit 18 (the vm) and bit 20 (full invalidation) are folded into every
 * observable's mask, so replacing the vm or invalidating re-reads everything. Click listeners are
 * attached only when bit 20 is set, and they look up the current handler at tap time.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.module.personal.PersonalClickHandler;
import com.prilanor.android.module.personal.R;
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel;

import app.personal.works.click.ItemClickListener;

/**
 * The binding is its own click callback, so each ItemClickListener built in the constructor
 * reports back to _internalCallbackOnClick with the source id it was created with.
 */
public class PersonalHeaderBindingImpl extends PersonalHeaderBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included sub-layouts, so mapBindings gets nothing to expand for them.
        sIncludes = null;
        // Views that have an id but no binding expression are placed in slots 19 to 22 of the
        // bindings array, after the tagged views in slots 0 to 18.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivHeaderBg, 19);
        sViewsWithIds.put(R.id.headerBgMargin, 20);
        sViewsWithIds.put(R.id.tabLayout, 21);
        sViewsWithIds.put(R.id.transformMask, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.noober.background.view.BLTextView tvAddress;
    @NonNull
    private final com.noober.background.view.BLTextView tvInfo;
    /**
     * The copy icon has no observable driving it; it only receives a click listener, in the bit-20
     * branch of executeBindings.
     */
    @NonNull
    private final android.widget.ImageView ivCopyUserNo;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback11;
    /**
     * Each listener is created once in the constructor and reused across rebinds. The number in
     * the field name does not match the source id it carries, so go by the constructor arguments
     * when tracing a tap.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback3;

    public PersonalHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 23 slots, indices 0 to 22, filled by walking the root view's tags and the
        // sViewsWithIds table before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private PersonalHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 18 is the number of observable registration slots, matching local field ids 0 to 17
        // in onFieldChange and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 18
            , (com.prilanor.android.module.personal.widget.PersonalConcernLayout) bindings[3]
            , (android.view.View) bindings[14]
            , (android.widget.Space) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (com.prilanor.android.module.personal.widget.MaskImageView) bindings[19]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (com.prilanor.android.module.personal.widget.PersonalTabLayout) bindings[21]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.noober.background.view.BLTextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags once the views are mapped leaves the views with no binding tags; the
        // array index alone now identifies each one.
        this.concernLayout.setTag(null);
        this.divider.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivVip.setTag(null);
        this.llLabel.setTag(null);
        // These four views are held only by this class, not by the superclass constructor
        // arguments, so they are assigned here from their fixed slots.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAddress = (com.noober.background.view.BLTextView) bindings[17];
        this.tvAddress.setTag(null);
        this.tvInfo = (com.noober.background.view.BLTextView) bindings[18];
        this.tvInfo.setTag(null);
        this.ivCopyUserNo = (android.widget.ImageView) bindings[7];
        this.ivCopyUserNo.setTag(null);
        this.tvConcernCount.setTag(null);
        this.tvConcernDesc.setTag(null);
        this.tvFansCount.setTag(null);
        this.tvFansDesc.setTag(null);
        this.tvModifyInfo.setTag(null);
        this.tvPraisedCount.setTag(null);
        this.tvPraisedDesc.setTag(null);
        this.tvSign.setTag(null);
        this.tvUserNoDesc.setTag(null);
        this.tvUsername.setTag(null);
        // Links the root view back to this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback11 = new ItemClickListener(this, 9);
        mCallback6 = new ItemClickListener(this, 4);
        mCallback12 = new ItemClickListener(this, 10);
        mCallback9 = new ItemClickListener(this, 7);
        mCallback5 = new ItemClickListener(this, 3);
        mCallback8 = new ItemClickListener(this, 6);
        mCallback4 = new ItemClickListener(this, 2);
        mCallback10 = new ItemClickListener(this, 8);
        mCallback7 = new ItemClickListener(this, 5);
        mCallback3 = new ItemClickListener(this, 1);
        // The first pass must run with the invalidation bit set, or no observable would be read
        // and no click listener attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 20 is set, not all bits, because every mask in executeBindings includes
                // 0x100000; this one bit re-reads all 18 observables and attaches the click
                // listeners.
                mDirtyFlags = 0x100000L;
        }
        // The rebind is requested rather than run here, so several changes in a row collapse into
        // one executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a variable, an observable or invalidation, means the views
            // have not yet caught up.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 2 is the view model and id 1 the click handler; any other id is rejected
        // with false so the caller knows this layout has no such variable.
        boolean variableSet = true;
            if (2 == variableId) {
                setVm((com.prilanor.android.module.personal.viewmodel.PersonalViewModel) variable);
            }
            else if (1 == variableId) {
                setHandler((com.prilanor.android.module.personal.PersonalClickHandler) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.prilanor.android.module.personal.viewmodel.PersonalViewModel Vm) {
        // Bit 0x40000 is part of every observable mask, so a new vm, or null, makes the next pass
        // re-read and re-register all 18 observables. It does not re-attach click listeners, which
        // need bit 20.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        // The id 2 here matches the id setVariable uses for the view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.prilanor.android.module.personal.PersonalClickHandler Handler) {
        // The handler's bit 0x80000 lies outside every mask in executeBindings, so setting it
        // changes no view. The new handler takes effect because _internalCallbackOnClick reads
        // mHandler on each tap.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so slot n sets dirty bit 1 shifted
        // left by n; for example slot 10 sets 0x400. Unknown slots return false and mark nothing
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserNoDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmGenderDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmSign((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmConcernLayoutVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeVmConcernCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmModifyInfoVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeVmRegion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmPraisedCountVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeVmFansCountVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeVmGenderVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeVmUsername((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmFansCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmLabelVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeVmVipIconVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 14 :
                return onChangeVmPraisedCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeVmRegionVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 16 :
                return onChangeVmSignVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 17 :
                return onChangeVmDividerVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserNoDesc(androidx.databinding.ObservableField<java.lang.String> VmUserNoDesc, int fieldId) {
        // ObservableField and ObservableInt report a new value with field id 0; any other id is
        // ignored and returns false, so no rebind is asked for.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds the observable from vm.getInfoText(), whose text goes to tvInfo.
     */
    private boolean onChangeVmGenderDesc(androidx.databinding.ObservableField<java.lang.String> VmGenderDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSign(androidx.databinding.ObservableField<java.lang.String> VmSign, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmConcernLayoutVisibility(androidx.databinding.ObservableInt VmConcernLayoutVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmConcernCount(androidx.databinding.ObservableField<java.lang.String> VmConcernCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmModifyInfoVisibility(androidx.databinding.ObservableInt VmModifyInfoVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRegion(androidx.databinding.ObservableField<java.lang.String> VmRegion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPraisedCountVisibility(androidx.databinding.ObservableInt VmPraisedCountVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFansCountVisibility(androidx.databinding.ObservableInt VmFansCountVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds vm.getTimelineVisibility(), which drives tvInfo's visibility.
     */
    private boolean onChangeVmGenderVisibility(androidx.databinding.ObservableInt VmGenderVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUsername(androidx.databinding.ObservableField<java.lang.String> VmUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFansCount(androidx.databinding.ObservableField<java.lang.String> VmFansCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLabelVisibility(androidx.databinding.ObservableInt VmLabelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVipIconVisibility(androidx.databinding.ObservableInt VmVipIconVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPraisedCount(androidx.databinding.ObservableField<java.lang.String> VmPraisedCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 holds vm.getTopicVisibility(), which drives tvAddress's visibility.
     */
    private boolean onChangeVmRegionVisibility(androidx.databinding.ObservableInt VmRegionVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSignVisibility(androidx.databinding.ObservableInt VmSignVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDividerVisibility(androidx.databinding.ObservableInt VmDividerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under the same lock the setters use. A change that arrives
        // while views are being updated sets fresh bits and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The vm is read once, so the whole pass works from one view model even if setVm runs
        // meanwhile.
        com.prilanor.android.module.personal.viewmodel.PersonalViewModel vm = mVm;
        java.lang.String VmUserNoDescJavaLangString = null;
        java.lang.String VmGenderDescJavaLangString = null;
        java.lang.String VmSignJavaLangString = null;
        int VmConcernLayoutVisibilityGet = 0;
        java.lang.String VmConcernCountJavaLangString = null;
        int VmModifyInfoVisibilityGet = 0;
        java.lang.String VmRegionJavaLangString = null;
        int VmPraisedCountVisibilityGet = 0;
        int VmFansCountVisibilityGet = 0;
        int VmGenderVisibilityGet = 0;
        java.lang.String VmUsernameJavaLangString = null;
        java.lang.String VmFansCountJavaLangString = null;
        int VmLabelVisibilityGet = 0;
        int VmVipIconVisibilityGet = 0;
        java.lang.String VmPraisedCountJavaLangString = null;
        int VmRegionVisibilityGet = 0;
        int VmSignVisibilityGet = 0;
        int VmDividerVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.String> VmUserNoDesc = null;
        androidx.databinding.ObservableField<java.lang.String> VmGenderDesc = null;
        androidx.databinding.ObservableField<java.lang.String> VmSign = null;
        androidx.databinding.ObservableInt VmConcernLayoutVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> VmConcernCount = null;
        androidx.databinding.ObservableInt VmModifyInfoVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> VmRegion = null;
        androidx.databinding.ObservableInt VmPraisedCountVisibility = null;
        androidx.databinding.ObservableInt VmFansCountVisibility = null;
        androidx.databinding.ObservableInt VmGenderVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> VmUsername = null;
        androidx.databinding.ObservableField<java.lang.String> VmFansCount = null;
        androidx.databinding.ObservableInt VmLabelVisibility = null;
        androidx.databinding.ObservableInt VmVipIconVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> VmPraisedCount = null;
        androidx.databinding.ObservableInt VmRegionVisibility = null;
        androidx.databinding.ObservableInt VmSignVisibility = null;
        androidx.databinding.ObservableInt VmDividerVisibility = null;

        // 0x17ffff covers bits 0 to 18 plus bit 20, that is every bit except the handler's. A pass
        // caused only by setHandler skips all reads.
        if ((dirtyFlags & 0x17ffffL) != 0) {


            // Each mask is the observable's own bit plus 0x40000 and 0x100000. For example, a
            // username change gives dirtyFlags 0x400, which matches only the 0x140400 block, so
            // only getNameText is re-read and only tvUsername is set.
            if ((dirtyFlags & 0x140001L) != 0) {
                    if (vm != null) {
                        VmUserNoDesc = vm.getSubtitleText();
                    }
                    // Re-registering each pass moves the change listener from the old observable
                    // to the current one; with a null vm the slot is given null, so it no longer
                    // listens to the old vm's field.
                    updateRegistration(0, VmUserNoDesc);


                    // A null observable leaves the string null, so the text view is set to null
                    // and shows nothing.
                    if (VmUserNoDesc != null) {
                        VmUserNoDescJavaLangString = VmUserNoDesc.get();
                    }
            }
            if ((dirtyFlags & 0x140002L) != 0) {
                    if (vm != null) {
                        VmGenderDesc = vm.getInfoText();
                    }
                    updateRegistration(1, VmGenderDesc);


                    if (VmGenderDesc != null) {
                        VmGenderDescJavaLangString = VmGenderDesc.get();
                    }
            }
            if ((dirtyFlags & 0x140004L) != 0) {
                    if (vm != null) {
                        VmSign = vm.getSignText();
                    }
                    updateRegistration(2, VmSign);


                    if (VmSign != null) {
                        VmSignJavaLangString = VmSign.get();
                    }
            }
            if ((dirtyFlags & 0x140008L) != 0) {
                    if (vm != null) {
                        // A null vm or observable leaves the value at 0, which is View.VISIBLE, so
                        // the concern layout is shown by default.
                        VmConcernLayoutVisibility = vm.getConcernVisibility();
                    }
                    updateRegistration(3, VmConcernLayoutVisibility);


                    if (VmConcernLayoutVisibility != null) {
                        VmConcernLayoutVisibilityGet = VmConcernLayoutVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x140010L) != 0) {
                    if (vm != null) {
                        VmConcernCount = vm.getConcernCountText();
                    }
                    updateRegistration(4, VmConcernCount);


                    if (VmConcernCount != null) {
                        VmConcernCountJavaLangString = VmConcernCount.get();
                    }
            }
            if ((dirtyFlags & 0x140020L) != 0) {
                    if (vm != null) {
                        VmModifyInfoVisibility = vm.getEditVisibility();
                    }
                    updateRegistration(5, VmModifyInfoVisibility);


                    if (VmModifyInfoVisibility != null) {
                        VmModifyInfoVisibilityGet = VmModifyInfoVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x140040L) != 0) {
                    if (vm != null) {
                        VmRegion = vm.getAddressText();
                    }
                    updateRegistration(6, VmRegion);


                    if (VmRegion != null) {
                        VmRegionJavaLangString = VmRegion.get();
                    }
            }
            if ((dirtyFlags & 0x140080L) != 0) {
                    if (vm != null) {
                        VmPraisedCountVisibility = vm.getReportVisibility();
                    }
                    updateRegistration(7, VmPraisedCountVisibility);


                    if (VmPraisedCountVisibility != null) {
                        VmPraisedCountVisibilityGet = VmPraisedCountVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x140100L) != 0) {
                    if (vm != null) {
                        VmFansCountVisibility = vm.getFollowVisibility();
                    }
                    updateRegistration(8, VmFansCountVisibility);


                    if (VmFansCountVisibility != null) {
                        VmFansCountVisibilityGet = VmFansCountVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x140200L) != 0) {
                    if (vm != null) {
                        VmGenderVisibility = vm.getTimelineVisibility();
                    }
                    updateRegistration(9, VmGenderVisibility);


                    if (VmGenderVisibility != null) {
                        VmGenderVisibilityGet = VmGenderVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x140400L) != 0) {
                    if (vm != null) {
                        VmUsername = vm.getNameText();
                    }
                    updateRegistration(10, VmUsername);


                    if (VmUsername != null) {
                        VmUsernameJavaLangString = VmUsername.get();
                    }
            }
            if ((dirtyFlags & 0x140800L) != 0) {
                    if (vm != null) {
                        VmFansCount = vm.getFansCountText();
                    }
                    updateRegistration(11, VmFansCount);


                    if (VmFansCount != null) {
                        VmFansCountJavaLangString = VmFansCount.get();
                    }
            }
            if ((dirtyFlags & 0x141000L) != 0) {
                    if (vm != null) {
                        VmLabelVisibility = vm.getLikeVisibility();
                    }
                    updateRegistration(12, VmLabelVisibility);


                    if (VmLabelVisibility != null) {
                        VmLabelVisibilityGet = VmLabelVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x142000L) != 0) {
                    if (vm != null) {
                        VmVipIconVisibility = vm.getVipVisibility();
                    }
                    updateRegistration(13, VmVipIconVisibility);


                    if (VmVipIconVisibility != null) {
                        VmVipIconVisibilityGet = VmVipIconVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x144000L) != 0) {
                    if (vm != null) {
                        // Slot 14 holds vm.getLikeCountText(), which is written to tvPraisedCount.
                        VmPraisedCount = vm.getLikeCountText();
                    }
                    updateRegistration(14, VmPraisedCount);


                    if (VmPraisedCount != null) {
                        VmPraisedCountJavaLangString = VmPraisedCount.get();
                    }
            }
            if ((dirtyFlags & 0x148000L) != 0) {
                    if (vm != null) {
                        VmRegionVisibility = vm.getTopicVisibility();
                    }
                    updateRegistration(15, VmRegionVisibility);


                    if (VmRegionVisibility != null) {
                        VmRegionVisibilityGet = VmRegionVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x150000L) != 0) {
                    if (vm != null) {
                        VmSignVisibility = vm.getDesignerVisibility();
                    }
                    updateRegistration(16, VmSignVisibility);


                    if (VmSignVisibility != null) {
                        VmSignVisibilityGet = VmSignVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x160000L) != 0) {
                    if (vm != null) {
                        VmDividerVisibility = vm.getBottomVisibility();
                    }
                    updateRegistration(17, VmDividerVisibility);


                    if (VmDividerVisibility != null) {
                        VmDividerVisibilityGet = VmDividerVisibility.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x140008L) != 0) {
                // Every view write below is guarded by the same mask used to read its value, so a
                // view is only written when its value was fetched in this pass.
                this.concernLayout.setVisibility(VmConcernLayoutVisibilityGet);
        }
        if ((dirtyFlags & 0x160000L) != 0) {
                this.divider.setVisibility(VmDividerVisibilityGet);
        }
        // Only invalidateAll sets bit 20, so listeners are attached on the first pass and after
        // later full invalidations, never on plain data changes.
        if ((dirtyFlags & 0x100000L) != 0) {
                this.ivAvatar.setOnClickListener(mCallback3);
                this.ivVip.setOnClickListener(mCallback5);
                this.ivCopyUserNo.setOnClickListener(mCallback6);
                this.tvConcernCount.setOnClickListener(mCallback7);
                this.tvConcernDesc.setOnClickListener(mCallback8);
                this.tvFansCount.setOnClickListener(mCallback9);
                this.tvFansDesc.setOnClickListener(mCallback10);
                this.tvModifyInfo.setOnClickListener(mCallback4);
                this.tvPraisedCount.setOnClickListener(mCallback11);
                this.tvPraisedDesc.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x142000L) != 0) {
                this.ivVip.setVisibility(VmVipIconVisibilityGet);
        }
        if ((dirtyFlags & 0x141000L) != 0) {
                this.llLabel.setVisibility(VmLabelVisibilityGet);
        }
        if ((dirtyFlags & 0x140040L) != 0) {
                // The text and the visibility of tvAddress come from different slots, 6 and 15,
                // and each is updated on its own bit.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, VmRegionJavaLangString);
        }
        if ((dirtyFlags & 0x148000L) != 0) {
                this.tvAddress.setVisibility(VmRegionVisibilityGet);
        }
        if ((dirtyFlags & 0x140002L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo, VmGenderDescJavaLangString);
        }
        if ((dirtyFlags & 0x140200L) != 0) {
                this.tvInfo.setVisibility(VmGenderVisibilityGet);
        }
        if ((dirtyFlags & 0x140010L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConcernCount, VmConcernCountJavaLangString);
        }
        if ((dirtyFlags & 0x140800L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFansCount, VmFansCountJavaLangString);
        }
        // The fans count and its description share one visibility value, so they always show or
        // hide together.
        if ((dirtyFlags & 0x140100L) != 0) {
                this.tvFansCount.setVisibility(VmFansCountVisibilityGet);
                this.tvFansDesc.setVisibility(VmFansCountVisibilityGet);
        }
        if ((dirtyFlags & 0x140020L) != 0) {
                this.tvModifyInfo.setVisibility(VmModifyInfoVisibilityGet);
        }
        if ((dirtyFlags & 0x144000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPraisedCount, VmPraisedCountJavaLangString);
        }
        // The praised count and its description share the value from getReportVisibility, read in
        // slot 7.
        if ((dirtyFlags & 0x140080L) != 0) {
                this.tvPraisedCount.setVisibility(VmPraisedCountVisibilityGet);
                this.tvPraisedDesc.setVisibility(VmPraisedCountVisibilityGet);
        }
        if ((dirtyFlags & 0x140004L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSign, VmSignJavaLangString);
        }
        if ((dirtyFlags & 0x150000L) != 0) {
                this.tvSign.setVisibility(VmSignVisibilityGet);
        }
        if ((dirtyFlags & 0x140001L) != 0) {
                // tvUserNoDesc has only a text binding; its visibility is not bound here.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserNoDesc, VmUserNoDescJavaLangString);
        }
        if ((dirtyFlags & 0x140400L) != 0) {
                // tvUsername likewise has only a text binding, from slot 10.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, VmUsernameJavaLangString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the ItemClickListener constructor arguments, not from the callback
        // field names. Ids 1 to 4 go to the avatar, modify-info, VIP icon and copy icon. Ids 5 and
        // 6 go to the concern count and description, 7 and 8 to fans, and 9 and 10 to praised.
        // The handler applies the page-state and click-throttle checks itself.
        PersonalClickHandler handler = mHandler;
        // Taps before a handler is set, or after it is set to null, do nothing.
        if (handler == null) {
            return;
        }
        switch(sourceId) {
            case 1:
                handler.onClickAvatar();
                break;
            case 2:
                handler.onClickModifyInfo();
                break;
            case 3:
                handler.onClickVip();
                break;
            case 4:
                handler.onClickCopyUserNo();
                break;
            case 5:
            case 6:
                // The count and its description both open the same list; only the type string
                // passed differs between the concern and fans pairs.
                handler.onClickUserList("type_concern");
                break;
            case 7:
            case 8:
                handler.onClickUserList("type_fans");
                break;
            case 9:
            case 10:
                // Both praised views make the same call with no argument, unlike the list pairs
                // above.
                handler.onClickPraised();
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.userNoDesc
        flag 1 (0x2L): vm.genderDesc
        flag 2 (0x4L): vm.sign
        flag 3 (0x8L): vm.concernLayoutVisibility
        flag 4 (0x10L): vm.concernCount
        flag 5 (0x20L): vm.modifyInfoVisibility
        flag 6 (0x40L): vm.region
        flag 7 (0x80L): vm.praisedCountVisibility
        flag 8 (0x100L): vm.fansCountVisibility
        flag 9 (0x200L): vm.genderVisibility
        flag 10 (0x400L): vm.username
        flag 11 (0x800L): vm.fansCount
        flag 12 (0x1000L): vm.labelVisibility
        flag 13 (0x2000L): vm.vipIconVisibility
        flag 14 (0x4000L): vm.praisedCount
        flag 15 (0x8000L): vm.regionVisibility
        flag 16 (0x10000L): vm.signVisibility
        flag 17 (0x20000L): vm.dividerVisibility
        flag 18 (0x40000L): vm
        flag 19 (0x80000L): handler
        flag 20 (0x100000L): null
    flag mapping end*/
}
