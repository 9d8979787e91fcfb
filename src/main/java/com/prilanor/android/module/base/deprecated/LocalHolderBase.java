/*
 * Deprecated abstract base, typed by item, that implements ViewBinder with a getView returning
 * null.
 */
package com.prilanor.android.module.base.deprecated;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ViewBinder;

@Deprecated
public abstract class LocalHolderBase<ITEM> implements ViewBinder{

    @Override
    @NonNull
    public View getView() {
        return null;
    }
}
