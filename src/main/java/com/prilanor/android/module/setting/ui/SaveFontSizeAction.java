/*
 * Executor for the save button of the font size screen: it compares the scale the font size
 * library resolves for the activity against the activity's fontSizeScale and either just closes
 * the screen or asks for confirmation.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.FontSizeLib;
import com.selvinor.SelneLio.FontSizeScaleEnum;

import widget.click.MethodExecutor;

import app.account.continuation.FontSizeConfirmListener;

import java.util.Objects;

public class SaveFontSizeAction extends MethodExecutor {
    public final SaveClickListener owner;

    public SaveFontSizeAction(SaveClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        FontSizeActivity activity = owner.activity;
        Objects.requireNonNull(activity);

        FontSizeScaleEnum newScale = FontSizeLib.Companion.resolveScale(activity);
        FontSizeScaleEnum currentScale = activity.fontSizeScale;
        Objects.requireNonNull(currentScale);
        // Enum identity: when resolveScale returns the same constant as fontSizeScale, nothing
        // needs confirming and the screen closes as cancel would; any other scale shows a dialog
        // whose FontSizeConfirmListener gets the activity.
        if (newScale == currentScale) {
            activity.finishSelf(null);
        } else {
            CommonAlertDialog dialog = CommonAlertDialog.createMessage(activity, activity.getString(R.string.setting_font_size_save_dialog_title));
            dialog.listener = new FontSizeConfirmListener(activity);
            dialog.show();
        }
        return null;
    }
}
