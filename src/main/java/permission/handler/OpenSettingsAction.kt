/*
 * A dialog policy whose confirm closes the dialog and then opens this app's system settings page
 * through the component's application context.
 */
package permission.handler

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import app.handler.AppIntents
import com.prilanor.android.app.core.ViewComponent

/**
 * 打开应用设置处理
 *
 */
class OpenSettingsAction(private val component: ViewComponent) : DialogDismissPolicy() {

    /**
     * 处理确定
     */
    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        AppIntents.openAppSettings(component.appContext)
    }
}
