/*
 * Shows a centred teenager-mode notice dialog whose text depends on night mode and whose confirm
 * action runs an optional callback.
 */
package com.prilanor.android.module.setting.ui.teenagers;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.setting.R;

public class TeenagerDialog extends LocalDialogBase {
    public final Boolean nightMode;
    public final Runnable callback;

    /**
     * The content view is set before the fields, and layout, gravity, size and window features are
     * fixed here. nightMode and callback are kept for onViewCreated and the confirm action.
     */
    public TeenagerDialog(@NonNull ViewComponent viewComponent, boolean nightMode, Runnable callback) {
        super(viewComponent);
        setContentView(R.layout.dialog_teenagers);
        this.callback = callback;
        this.nightMode = nightMode;
        setGravity(Gravity.CENTER);
        setSize(-1, -2);
        requestFeatures(false, false, false, 0.7f, R.style.ExplodeAnim);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        TextView textView = (TextView) findViewById(R.id.tv_teenager_tip_dialog_text);
        // Night mode picks the night-specific wording; otherwise the regular text is shown.
        if (nightMode) {
            textView.setText(R.string.setting_teenagers_model_dialog_text_night);
        } else {
            textView.setText(R.string.setting_teenagers_model_dialog_text);
        }
    }

}
