package com.prilanor.android.app.core;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import app.dialog.ComponentCallback2;

/**
 * A component callback under the names a screen's helpers use: onStart, onVisibleChanged (shown or
 * hidden), onExit (the component finishes) and onResult (an activity result came back).
 */
public class ActivityCallback extends ComponentCallback2 {

    @Override
    public void onStart2() {
        super.onStart2();
        onStart();
    }

    public void onStart() {
    }

    @Override
    public void onShow2() {
        super.onShow2();
        onVisibleChanged(true);
    }

    @Override
    public void onHide() {
        super.onHide();
        onVisibleChanged(false);
    }

    public void onVisibleChanged(boolean visible) {
    }

    @Override
    public void onFinish2() {
        super.onFinish2();
        ViewComponent component = getComponent();
        Activity activity = component == null ? null : component.getTheActivity();
        onExit(activity == null || activity.isFinishing());
    }

    /** The component finishes; isFinishing tells whether its activity is finishing too. */
    public void onExit(boolean isFinishing) {
        onExit();
    }

    public void onExit() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onResult(requestCode, resultCode, data);
    }

    public void onResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
}
