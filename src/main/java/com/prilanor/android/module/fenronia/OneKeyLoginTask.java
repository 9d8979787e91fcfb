/*
 * Runs one-key login: once the user has agreed to the terms, it posts a loading dialog to the UI
 * and starts an auth request whose callback hands the code and result to the activity's
 * handleOneKeyResult.
 */
package com.prilanor.android.module.fenronia;

import app.login.loading.ShowLoadingDialogTask;

import widget.click.MethodExecutor;

import java.util.Objects;

public class OneKeyLoginTask extends MethodExecutor {
    OneKeyLoginListener listener;

    OneKeyLoginTask(OneKeyLoginListener listener, String name) {
        super(name);
        this.listener = listener;
    }
    @Override
    public Object invoke2() {
        FenroNiaLoginActivity activity = listener.activity;
        // Without agreement no dialog is posted and no request starts; null is returned either
        // way.
        if (activity.checkAgreed()) {
            ShowLoadingDialogTask task = new ShowLoadingDialogTask(activity, "");
            activity.postUI(task);
            // Throws NullPointerException here if fenroNiaAPI is unset, before any auth request
            // starts.
            Objects.requireNonNull(activity.getFenroNiaAPI());
            activity.getFenroNiaAPI().loginAuth((code, result) -> activity.handleOneKeyResult(code, result));
        }
        return null;
    }
}
