/*
 * Shows and hides one tagged loading dialog per ViewComponent. Each call looks the dialog up by
 * tag and creates one only when none is found, so show and hide calls on the same component act on
 * the same dialog.
 */
package com.prilanor.android.module.service

import com.prilanor.android.app.componentization.PagerShellAPI
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.base.LocalLoadingDialog
import app.login.state.LoadingTextTask

@Service
object PagerShellService : PagerShellAPI {

    private const val TAG_DIALOG = "PagerShellService"

    private fun handleDialog(component: ViewComponent, block: (LocalLoadingDialog) -> Unit) {
        (component.getDialog(TAG_DIALOG) as LocalLoadingDialog?
                ?: LocalLoadingDialog.create(component)).apply {
            // The tag is set before the block runs so that later lookups find this dialog.
            setTag(TAG_DIALOG)
            block(this)
        }
    }

    /**
     * When no dialog exists yet, one is created and then dismissed.
     */
    override fun hideLoading(component: ViewComponent) {
        handleDialog(component) {
            it.dismiss()
        }
    }

    override fun showForceLoading(component: ViewComponent, msg: String?) {
        handleDialog(component) {
            it.setCancelable(false)
            it.setClickOutsideHide(false)
            // A null message is passed on as an empty string.
            it.post(LoadingTextTask(it, msg ?: ""))
            it.show()
        }
    }

    override fun showLoading(component: ViewComponent, msg: String?) {
        handleDialog(component) {
            it.setCancelable(true)
            it.post(LoadingTextTask(it, msg ?: ""))
            it.show()
        }
    }
}
