/*
 * Handles confirm on the permission explanation dialog: it dismisses the dialog and requests the
 * permissions through LocalPermissionManager. On allow, onGranted runs only if every requested
 * permission is now held, so a partial grant does nothing. On deny, a titled dialog offering the
 * settings page is shown for the first denied permission marked forbid.
 */
package permission.handler

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.LocalPermissionManager.Permission
import com.prilanor.android.app.LocalPermissionManager.PermissionCallback
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.text.Alignment

/**
 * 权限请求处理
 *
 */
class PermissionRequestAction(
    private val component: ViewComponent,
    private val permissions: Array<Permission>,
    private val onGranted: () -> Unit
) : DialogDismissPolicy() {

    /**
     * 处理确定
     */
    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        val requestCallback = object : PermissionCallback {

            override fun onPermissionAllow(vararg permissions: Permission) {
                // Checks the requested constructor array, not the callback parameter that
                // shadows it.
                if (LocalPermissionManager.hasAllPermissions(component.appContext, *this@PermissionRequestAction.permissions)) {
                    onGranted.invoke()
                }
            }

            override fun onPermissionDeny(vararg permissions: Permission) {
                // Denials without forbid are skipped. The return after showing a dialog stops the
                // loop, so at most one settings dialog appears per request.
                permissions.forEach { permission ->
                    if (!permission.forbid) {
                        return@forEach
                    }

                    val dialog = CommonAlertDialog.createTitled(
                        // 按权限序号选择提示文案
                        component, when (permission.ordinal) {
                            // The text is chosen by enum ordinal, so reordering Permission changes
                            // which text is shown; other ordinals fall back to the enum name.
                            1, 2 -> {
                                "当前状态无法存储，请尝试以下方案解决：\n1、未开启存储权限：在设置应用授权中允许使用存储权限\n2、如果您手机系统版本是Android6.0以上，请打开读取外置存储权限" }
                            5 -> {
                                "当前状态无法拍摄，请尝试以下方案解决：\n1、未开启拍摄权限：在设置应用授权中允许使用拍摄权限\n2、摄像头被其他应用占用，请关闭其他应用程序或重启手机\n3、如果您手机系统版本是Android6.0以上，请打开读取外置存储权限" }
                            8 -> {
                                "当前无法录音，请尝试以下解决方案: \n1、未开启录音权限：在设置应用授权中允许使用录音权限" }
                            else -> permission.name
                        }, "设置权限", "取消"
                    )
                    // Confirming this dialog opens the app's settings page.
                    dialog.listener = OpenSettingsAction(component)
                    dialog.alignMessage(Alignment.ALIGN_START)
                    dialog.show()
                    return
                }
            }
        }

        // The request starts only after the dialog is dismissed, with the constructor's
        // permissions spread as varargs.
        LocalPermissionManager.requestPermissions2(
            component,
            requestCallback,
            *permissions
        )
    }
}
