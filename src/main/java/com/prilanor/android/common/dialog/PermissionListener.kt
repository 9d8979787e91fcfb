/*
 * Permission callback whose allow and deny handlers both do nothing; ShowPermissionAction passes
 * it when requesting permissions.
 */
package com.prilanor.android.common.dialog

import com.prilanor.android.app.LocalPermissionManager

/**
 * 申请结果无需处理
 */
class PermissionListener : LocalPermissionManager.PermissionCallback {
    override fun onPermissionAllow(vararg permissions: LocalPermissionManager.Permission) {
    }

    override fun onPermissionDeny(vararg permissions: LocalPermissionManager.Permission) {
    }

}
