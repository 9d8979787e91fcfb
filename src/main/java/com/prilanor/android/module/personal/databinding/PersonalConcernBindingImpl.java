/*
 * Implements the personal_concern binding: it maps the root and the two buttons from the inflated
 * tree, wires each button to its own click listener, and forwards clicks to the current handler.
 * State is a dirty-flag word guarded by synchronized(this): setters and invalidateAll set bits and
 * request a rebind, and executeBindings later takes and clears them. Listeners are attached only
 * when the 0x2 bit is set, which the constructor's invalidateAll ensures; a later handler change
 * needs no re-attach because a click reads mHandler at that moment.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilanor.android.module.personal.PersonalClickHandler;

import app.personal.works.click.ItemClickListener;

public  class PersonalConcernBindingImpl extends PersonalConcernBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public PersonalConcernBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the view tree: slot 0 the root, 1 tvConcern
        // and 2 tvCancelConcern, as the casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PersonalConcernBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLTextView) bindings[2]
            , (com.noober.background.view.BLTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancelConcern.setTag(null);
        this.tvConcern.setTag(null);
        setRootTag(root);
        // These numbers become the sourceId values seen in _internalCallbackOnClick: 2 for the
        // cancel button, 1 for the follow button.
        mCallback14 = new ItemClickListener(this, 2);
        mCallback13 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit executeBindings checks before attaching the listeners.
                mDirtyFlags = 0x2L;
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
        // 1 is the id of the handler variable
        if (1 == variableId) {
            setHandler((com.prilanor.android.module.personal.PersonalClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.prilanor.android.module.personal.PersonalClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the handler property id, the same value setVariable matches.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the count passed up is 0), so no field change ever
        // dirties this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter running during this pass marks bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvCancelConcern.setOnClickListener(mCallback14);
            this.tvConcern.setOnClickListener(mCallback13);
        }
    }

    // sourceId 1 comes from tvConcern, 2 from tvCancelConcern
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local. With no handler the click is dropped. The handler gates on the
        // page state and runs the action behind the "checkLoggedIn" check.
        PersonalClickHandler handler = mHandler;
        if (handler == null) {
            return;
        }
        if (sourceId == 1) {
            handler.concern();
        } else if (sourceId == 2) {
            handler.cancelConcern();
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
    flag mapping end*/
}
