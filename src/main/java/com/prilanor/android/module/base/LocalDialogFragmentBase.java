/*
 * Base on MvpActivity with EmptyPresenter. All three loading callbacks are no-ops, and each view
 * creation gives it a fresh ViewBindingHolder for itself.
 */
package com.prilanor.android.module.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ViewBinder;

import com.prilanor.android.app.mvp.empty.EmptyPresenter;

import h.d.a.d.mvp.MvpActivity;
import app.login.loading.binding.ViewBindingHolder;

import java.util.Objects;

public abstract class LocalDialogFragmentBase extends MvpActivity<EmptyPresenter> implements ViewBinder {
    /**
     * This is null until the first onPerformCreateView and is replaced on every later one.
     */
    public ViewBindingHolder helper;

    /**
     * No loading UI is shown. The force and normal show calls also do nothing.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showForceLoading(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    @Nullable
    public View onPerformCreateView(@NonNull View root, @Nullable Bundle savedInstanceState) {
        // Assigned before super runs, so the holder already exists while the superclass creates
        // the view.
        helper = new ViewBindingHolder(this);
        return super.onPerformCreateView(root, savedInstanceState);
    }

    @Override
    public void onPerformDestroyView() {
        super.onPerformDestroyView();
        if (helper != null) {
            Objects.requireNonNull(helper);
        }
    }
}
