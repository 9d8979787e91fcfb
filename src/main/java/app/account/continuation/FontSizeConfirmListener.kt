/*
 * Saves the chosen font scale when the user confirms. The dialog closes, the scale is stored under
 * FontSizeLib.sizeScaleKey, and a success toast appears. FontSizeApplyTask is then posted to the
 * activity handler with a 2000 ms delay.
 */
package app.account.continuation

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import app.dialog.PreferenceStore
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.setting.ui.FontSizeActivity
import com.selvinor.SelneLio.FontSizeLib

class FontSizeConfirmListener(
    private val activity: FontSizeActivity,
) : DialogDismissPolicy() {

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        PreferenceStore.put(FontSizeLib.sizeScaleKey, activity.fontSizeScale.scale)
        activity.showToastById(R.string.setting_font_size_save_success)
        activity.handler.postDelayed(FontSizeApplyTask(activity), 2000)
    }
}
