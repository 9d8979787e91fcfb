/*
 * Binds the title bar's three text views to a PersonalViewModel and a PersonalClickHandler.
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings then takes those bits, re-reads only the affected observables and pushes
 * visibility and text to the views. Clicks on tvBack and tvMore reach _internalCallbackOnClick,
 * which reads the current handler at that moment.
 */
package com.prilanor.android.module.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prilanor.android.module.personal.PersonalClickHandler;
import app.personal.works.click.ItemClickListener;
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel;

public class PersonalTitleBarBindingImpl extends PersonalTitleBarBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * Starts with every bit set; the constructor's invalidateAll then overwrites it with 0x10L,
     * which every mask in executeBindings includes, so the first pass still runs every branch.
     */
    private long mDirtyFlags = -1L;

    public PersonalTitleBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: index 0 the root LinearLayout, 1 tvBack, 2
        // tvUsername, 3 tvMore, matching the casts in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PersonalTitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBack.setTag(null);
        this.tvMore.setTag(null);
        this.tvUsername.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        mCallback2 = new ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping other pending bits; 0x10L alone is enough
                // because every branch of executeBindings tests it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 1 and 2 match those passed to notifyPropertyChanged in setHandler and
        // setVm; any other id returns false as not handled.
        if (1 == variableId) {
            setHandler((PersonalClickHandler) variable);
        }
        else if (2 == variableId) {
            setVm((PersonalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable PersonalClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No mask in executeBindings includes 0x4L, so a new handler changes no view; the
            // click listeners fetch mHandler when clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable PersonalViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8L is in both the visibility and username masks, so a new view model re-reads and
            // re-registers both observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered with the visibility ObservableInt and slot 1 with the
                // username field in executeBindings; returning true makes the base class request a
                // rebind, and only fieldId 0 does so.
                return onChangeVmMoreVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmUsername((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMoreVisibility(ObservableInt VmMoreVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUsername(ObservableField<String> VmUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock means a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmMoreVisibilityGet = 0;
        ObservableInt vmMoreVisibility = null;
        PersonalViewModel vm = mVm;
        String vmUsernameGet = null;
        ObservableField<String> vmUsername = null;

        // 0x1bL is the union of both observable masks; for example a username change sets 0x2L,
        // which passes 0x1aL but not 0x19L, so only the text is refreshed.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.moreVisibility
                    vmMoreVisibility = vm.getReportVisibility();
                }
                // Registering even with null detaches the listener from an old view model's
                // observable, so its later changes no longer dirty this binding.
                updateRegistration(0, vmMoreVisibility);

                if (vmMoreVisibility != null) {
                    // read vm.moreVisibility.get()
                    vmMoreVisibilityGet = vmMoreVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.username
                    vmUsername = vm.getNameText();
                }
                updateRegistration(1, vmUsername);

                if (vmUsername != null) {
                    // read vm.username.get()
                    vmUsernameGet = vmUsername.get();
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.tvBack.setOnClickListener(mCallback1);
            this.tvMore.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // With no view model or observable the value stays 0, which is View.VISIBLE, so tvMore
            // is shown.
            this.tvMore.setVisibility(vmMoreVisibilityGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.tvUsername, vmUsernameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                PersonalClickHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // A back click finishes whatever getComponent returns; with no handler set the
                    // click does nothing.
                    handler.getComponent().finish();
                }
                break;
            }
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                PersonalClickHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                // The handler checks the page state and the click throttle before opening the
                // more dialog.
                if (handlerJavaLangObjectNull) {
                    handler.onClickMore();
                }
                break;
            }
        }
    }
// flag mapping
//   flag 0 (0x1L): vm.moreVisibility
//   flag 1 (0x2L): vm.username
//   flag 2 (0x4L): handler
//   flag 3 (0x8L): vm
//   flag 4 (0x10L): null
}
