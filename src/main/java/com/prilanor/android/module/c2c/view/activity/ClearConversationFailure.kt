/*
 * Shows a failure toast for any clearing error and ignores the throwable's details.
 */
package com.prilanor.android.module.c2c.view.activity

import com.prilanor.android.module.common.R
import extensions.android.ui.showIconToast

class ClearConversationFailure(private val activity: C2CChatDetailActivity) {
    operator fun invoke(it: Throwable) {
        activity.showIconToast(R.drawable.ic_toast_failure, "删除失败")
    }
}
