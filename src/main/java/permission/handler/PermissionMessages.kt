/*
 * Holds the shared logger used when the permission dialog is shown.
 */
package permission.handler

import app.log2.Logger

/**
 * 权限消息
 *
 */
internal object PermissionMessages {

    val logger = Logger(PermissionMessages::class.java.simpleName, null)
}
