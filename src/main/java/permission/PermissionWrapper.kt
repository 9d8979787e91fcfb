/*
 * Pairs a permission with a scene given as a pair of strings.
 */
package permission

import com.prilanor.android.app.LocalPermissionManager.Permission

data class PermissionWrapper(val permission: Permission, val scene: Pair<String, String>)
