package com.prilanor.android.app.componentization;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.io.Serializable;

/** How a PagerShell looks: its main colour and the window features it asks for. */
public class ShellStyle implements Serializable {
    @ColorInt
    public final int majorColor;
    @NonNull
    public final int[] pendingFeatures;

    public ShellStyle(@ColorInt int majorColor, int... pendingFeatures) {
        this.majorColor = majorColor;
        this.pendingFeatures = pendingFeatures == null ? new int[0] : pendingFeatures;
    }
}
