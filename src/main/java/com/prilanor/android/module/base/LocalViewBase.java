/*
 * ViewBinder implementation that holds no view of its own; getView returns null.
 */
package com.prilanor.android.module.base;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ViewBinder;

public class LocalViewBase implements ViewBinder{

    @NonNull
    @Override
    public View getView() {
        return null;
    }
}
