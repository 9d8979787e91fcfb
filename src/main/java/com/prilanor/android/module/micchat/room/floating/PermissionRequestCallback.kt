/*
 * Ends a permission request by ignoring the result value and re-checking the permission on the app
 * context, calling success when granted and fail, if given, otherwise.
 */
package com.prilanor.android.module.micchat.room.floating

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
import java.io.Serializable
import com.prilanor.android.module.live.room.CloseConfirmDialogHelper

class PermissionRequestCallback(
    private val component: ViewComponent,
    private val success: () -> Unit,
    private val fail: (() -> Unit)?
) : ValueCallback<Serializable> {
    override fun onComplete(result: Serializable?) {
        if (CloseConfirmDialogHelper.isPermissionGranted(component.appContext)) {
            success()
        } else {
            fail?.invoke()
        }
    }
}
