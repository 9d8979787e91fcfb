/*
 * Handles a failed name-card save: hides loading, then shows a failure toast with the message only
 * for ClientError.
 */
package com.prilanor.android.module.group.view.activity

import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.common.R.drawable
import com.prilanor.android.utils.ViewUtils

internal fun GroupNameCardEditActivity.onConfirmModifyError(t: Throwable) {
    hideLoading()
    when(t) {
        is ClientError -> ViewUtils.showIconToast(this, drawable.ic_toast_failure, t.msg)
    }
}
