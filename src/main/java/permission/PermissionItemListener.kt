/*
 * Refreshes a single permission row in an adapter after a grant, while denials leave the row
 * untouched.
 */
package permission

import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.LocalPermissionManager.Permission
import com.prilanor.android.module.permission.PermissionAdapter

/**
 * position is fixed when the listener is created, so it must still point at the same row when the
 * result arrives.
 */
internal class PermissionItemListener(val adapter: PermissionAdapter, val position: Int)
    : LocalPermissionManager.PermissionCallback {

    override fun onPermissionAllow(vararg permissions: Permission) {
        // permission listener 刷新权限
        adapter.notifyItemChanged(position)
    }

    override fun onPermissionDeny(vararg permissions: Permission) {

    }
}
