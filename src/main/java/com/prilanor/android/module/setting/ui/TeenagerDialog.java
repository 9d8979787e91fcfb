/*
 * Centered dialog built from the dialog_teenagers layout, full parent width and content height,
 * with all setup done in its constructor.
 */
package com.prilanor.android.module.setting.ui;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.setting.R;

public class TeenagerDialog extends LocalDialogBase {
    public TeenagerDialog(@NonNull ViewComponent component) {
        super(component);
        setContentView(R.layout.dialog_teenagers);
        setGravity(Gravity.CENTER);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The three flags, the 0.7f value and the ExplodeAnim style are all interpreted by
        // LocalDialogBase's requestFeatures.
        requestFeatures(false, false, false, 0.7f, R.style.ExplodeAnim);
    }
}
