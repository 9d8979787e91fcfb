/*
 * Handles the push notification switch on the common settings screen and reacts only to changes
 * the user makes by pressing. Turning it on saves the push setting right away, with
 * PushSwitchCheckedYesLambda as the continuation. Turning it off first asks for confirmation in a
 * dialog whose buttons are handled by PushSwitchDialogPolicy.
 */
package app.account.continuation;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.setting.ui.CommonSettingActivity;
import com.prilanor.android.module.setting.ui.PushSwitchCheckedYesLambda;
import com.prilanor.android.module.setting.ui.PushSwitchDialogPolicy;
import com.prilanor.android.module.widget.CommonAlertDialog;

public final class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CommonSettingActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CommonSettingActivity activity = this.activity;
        int loadVisibility = CommonSettingActivity.DEFAULT_CODE;
        // Changes made from code leave isPressed false and are ignored entirely, so they neither
        // save anything nor open a dialog.
        if (compoundButton.isPressed()) {
            if (isChecked) {
                // The saved value is read back from the switchPush view, not from isChecked.
                activity.savePushSetting(((SwitchCompat) activity.findViewById(R.id.switchPush)).isChecked(), new PushSwitchCheckedYesLambda(activity));
                return;
            }
            // The dialog's message text comes from the application context, not from the activity.
            CommonAlertDialog saveSettingFunc = CommonAlertDialog.createMessage(activity, activity.getAppContext().getString(R.string.setting_close_push_dialog_title));
            saveSettingFunc.listener = new PushSwitchDialogPolicy(activity);
            // Taps outside the dialog cannot dismiss it.
            saveSettingFunc.setClickOutsideHide(false).show();
        }
    }

    public PushSwitchListener(CommonSettingActivity commonSettingActivity) { this.activity = commonSettingActivity; }
}
