/*
 * Handles the result of a permission request started from a media permission dialog, refreshing
 * the dialog's list on every result. On allow, it closes the dialog and reports success only once
 * every permission the dialog lists is held. On deny, it reports failure and, for the first
 * permission marked forbid, relabels the grant button and opens the app settings.
 */
package permission

import app.handler.AppIntents
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.LocalPermissionManager.Permission
import com.prilanor.android.module.common.R
import com.prilanor.android.module.permission.MediaPermissionDialog

internal class MediaPermissionDialogListener(val dialog: MediaPermissionDialog) : LocalPermissionManager.PermissionCallback {

    override fun onPermissionAllow(vararg permissions: Permission) {
        dialog.adapter.notifyDataSetChanged()
        // 所有权限都已允许 才执行允许后续操作
        if (LocalPermissionManager.hasAllPermissions(dialog.context, *dialog.permissions)) {
            dialog.dismiss()
            dialog.callback.onComplete(true)
        }
    }

    /**
     * Failure is reported before the forbid check, so the callback receives false even when the
     * settings screen opens afterwards.
     */
    override fun onPermissionDeny(vararg permissions: Permission) {
        dialog.callback.onComplete(false)
        dialog.adapter.notifyDataSetChanged()
        permissions.forEach {
            if (it.forbid) {
                dialog.btnGrant.setText(dialog.component.getAppString(R.string.permission_open))
                AppIntents.openAppSettings(dialog.context)
                // Returning after the first forbidden permission opens the settings at most once
                // per denial.
                return
            }
        }
    }
}
