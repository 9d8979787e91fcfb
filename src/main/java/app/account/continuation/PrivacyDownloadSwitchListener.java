/*
 * Reacts to the allow-download switch on the privacy settings screen. Every change updates the
 * download tip, but only changes the user makes by pressing go further. Turning the switch on
 * sends the setting at once through the activity's companion sendRequest, with
 * SwitchCheckedCallback handling the reply. Turning it off opens a confirm dialog instead, and
 * ConfirmDismissPolicy handles the outcome.
 */
package app.account.continuation;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.setting.ui.PrivacySettingActivity;
import com.prilanor.android.module.setting.ui.SwitchCheckedCallback;
import com.prilanor.android.module.setting.ui.ConfirmDismissPolicy;
import com.prilanor.android.module.widget.CommonAlertDialog;

public final class PrivacyDownloadSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivacySettingActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrivacySettingActivity activity = this.activity;
        int loadVisibility = PrivacySettingActivity.DEFAULT_VALUE;
        // The tip is updated before the pressed check, so it also follows changes made from code.
        activity.updateDownloadTip(isChecked);
        // isPressed is false for setChecked calls made from code, so those changes send no request
        // and open no dialog.
        if (compoundButton.isPressed()) {
            if (isChecked) {
                // The value sent is read back from the switchAllowDownload view, not taken from
                // isChecked.
                PrivacySettingActivity.Companion.sendRequest(activity, null, null, ((SwitchCompat) activity.findViewById(R.id.switchAllowDownload)).isChecked(), new SwitchCheckedCallback(activity));
                return;
            }
            String string = activity.getString(R.string.setting_allow_download_dialog_tips);
            CommonAlertDialog saveSettingFunc = CommonAlertDialog.createMessage(activity, string);
            // The switch already shows off at this point; ConfirmDismissPolicy decides what
            // happens on confirm or cancel.
            saveSettingFunc.listener = new ConfirmDismissPolicy(activity);
            // Taps outside the dialog do not dismiss it.
            saveSettingFunc.setClickOutsideHide(false);
            saveSettingFunc.show();
            String string2 = activity.getString(R.string.ok);
            ActivityBase activityBase = saveSettingFunc.getComponent().getTheActivity();
            int color = ContextCompat.getColor(activityBase, R.color.dp_font_secondary_desc_color);
            // The buttons are restyled after show(), with colors resolved from the dialog's own
            // activity: OK gets the secondary description color and cancel gets the theme color,
            // both at size 16.
            saveSettingFunc.styleText(saveSettingFunc.yesButton, string2, color, 16.0f);
            String string3 = activity.getString(R.string.cancel);
            ActivityBase activityBase2 = saveSettingFunc.getComponent().getTheActivity();
            int color2 = ContextCompat.getColor(activityBase2, R.color.dp_theme_color);
            saveSettingFunc.styleText(saveSettingFunc.cancelButton, string3, color2, 16.0f);
        }
    }

    public PrivacyDownloadSwitchListener(PrivacySettingActivity privacySettingActivity) { this.activity = privacySettingActivity; }
}
