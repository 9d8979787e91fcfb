/*
 * On any failure to create a group, shows a retry toast and dismisses the loading indicator.
 */
package com.prilanor.android.module.group.view.activity

class CreateGroupChatErrorHandler(private val activity: GroupCreateActivity) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        activity.showToast("创建失败，请重试")
        activity.hideLoading()
    }
}
