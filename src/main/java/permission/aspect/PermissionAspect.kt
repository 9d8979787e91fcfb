/*
 * Runs a method annotated with PermissionCheck only after its checks pass, in a fixed order:
 * missing runtime permissions, then repeat-call throttling, then each requires entry, then
 * callingPoint.call(). When a listed permission is missing, it shows a forced dialog and returns;
 * confirming requests the permissions and, once all are granted, reruns the whole interception.
 * Throttling keeps one last-call time per Method in ClickThrottle's shared map, so the limit
 * covers every caller of that method.
 */
package permission.aspect

import android.widget.Toast
import app.dialog.ActivityKit
import app.util.AppUtils
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.LocalPermissionManager.Permission
import com.prilanor.android.module.common.R
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.text.Alignment
import com.ixralio.lib.bytecodeutil.api.aspect.CallingPoint
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint
import permission.annotation.PermissionCheck
import permission.handler.ClickThrottle
import permission.handler.LoginChecker
import permission.handler.NetworkChecker
import permission.handler.PermissionMessages
import permission.handler.PermissionRequestAction

/**
 * 检查权限
 *
 */
object PermissionAspect {

    fun around(joinPoint: JoinPoint, callingPoint: CallingPoint) = intercept(joinPoint, callingPoint)

    fun intercept(joinPoint: JoinPoint, callingPoint: CallingPoint) {
        // Only a non-empty permissions list triggers the permission gate; otherwise control goes
        // straight to throttling.
        if (callingPoint.annotation(PermissionCheck::class.java).permissions.isNotEmpty()) {
            val array =
                callingPoint.annotation(PermissionCheck::class.java).permissions.map { name ->
                    LocalPermissionManager.permissionByName(
                        name
                    )
                }.toTypedArray()

            val activity = ActivityKit.getTopActivity()
            if (!LocalPermissionManager.hasAllPermissions(activity.applicationContext, *array)) {
                PermissionMessages.logger.debug("未授权，弹出权限弹窗。拦截：${callingPoint.method}")
                // The retry reruns intercept on clones, so after a grant the call passes through
                // throttling and the requires checks again before it runs.
                val clone = callingPoint.clone()
                val clone2 = joinPoint.clone()
                val action = { intercept(clone2, clone) }
                val message = buildString {
                    // The message has one line per permission, joined by newlines: [Camera,
                    // StorageRead] gives the camera text, a newline, then the storage text.
                    // Unmatched permissions add an empty line.
                    array.forEachIndexed { index, permission ->
                        append(
                            when (permission) {
                                Permission.StorageRead,
                                Permission.StorageWrite -> {
                                    activity.getAppString(R.string.permission_desc_storage)
                                }
                                Permission.Camera -> {
                                    activity.getAppString(R.string.permission_desc_camera)
                                }
                                else -> ""
                            }
                        )
                        if (index < array.size - 1) {
                            append("\n")
                        }
                    }
                }
                val dialog = CommonAlertDialog.createWithForce(
                    activity,
                    activity.getAppString(R.string.permission_open_hint),
                    message,
                    "",
                    activity.getAppString(R.string.confirm)
                )
                dialog.alignMessage(Alignment.ALIGN_START)
                dialog.listener = PermissionRequestAction(
                    activity,
                    array,
                    action
                )
                dialog.show()
                // The method is not called now; it runs only through the retry after a grant.
                return
            }
        }
        val check = callingPoint.annotation(PermissionCheck::class.java)
        val method = callingPoint.method
        // Throttling applies if invokeInterval is positive or requires contains checkLightClick;
        // in the checkLightClick-only case the window is 500 ms.
        val hasDelay = check.invokeInterval > 0 || check.requires.contains("checkLightClick")
        val shouldForbid = if (!hasDelay) false else ClickThrottle.run {
            val delay = if (check.invokeInterval > 0) check.invokeInterval else 500

            val lastInvokeTime = lastInvokeTimes.getOrElse(method) { 0L }
            val now = System.currentTimeMillis()
            // Example: interval 1000, last call at 10000, now 10600: 600 < 1000, so the call is
            // blocked and the stored time stays 10000, letting calls through again from 11000. An
            // allowed call records its time before the requires checks, so it counts even if login
            // or network then stops it.
            if (now - lastInvokeTime < delay) {
                logger.warn("禁止快速点击 $method")
                true
            } else {
                lastInvokeTimes[method] = now
                false
            }
        }

        if (shouldForbid) {
            return
        }
        // Entries are checked in annotation order, and the first failing one ends the call;
        // unrecognised strings are ignored.
        for (requirement in check.requires) {
            if (requirement == "checkLoggedIn" && !LoginChecker.accountApi.isLogin) {
                // After login is opened, the original call is dropped, not queued.
                LoginChecker.loginApi.login(ActivityKit.getTopActivity(), null, null, null)
                LoginChecker.logger.warn("未登录，自动跳转登录页。拦截：${callingPoint.method}")
                return
            }
            if (requirement == "checkNetwork") {
                val application = NetworkChecker.applicationApi.application

                if (!AppUtils.isNetworkAvailable(application)) {
                    Toast.makeText(
                        application,
                        application.getString(R.string.prompt_network_unavailable) + "(C-1000)",
                        Toast.LENGTH_SHORT
                    ).show()
                    NetworkChecker.logger.warn("网络状态异常，拦截：${callingPoint.method}")
                    return
                }
            }
        }
        // Reached only when permissions, throttle and every requires check have passed.
        callingPoint.call()

    }
}
