/*
 * Handles a CommonAlertDialog's confirm action by sending the user to a screen where the overlay
 * permission can be granted, then closing the dialog. On Android M and later without the
 * permission it opens the overlay settings; on Xiaomi devices otherwise it picks a MIUI
 * permission-editor intent by the ro.miui.ui.version.name value; in any other case it calls
 * success at once. A chosen intent's result goes to PermissionRequestCallback, which re-checks the
 * permission, and when no intent resolves that callback runs immediately with null.
 */
package com.prilanor.android.module.micchat.room.floating

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.widget.CommonAlertDialog

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import com.prilanor.android.module.live.room.CloseConfirmDialogHelper

/**
 * 权限检查回调
 */
class PermissionCheckAction(
    private val component: ViewComponent,
    private val success: () -> Unit,
    private val fail: (() -> Unit)?
) : (CommonAlertDialog) -> Unit {
    override fun invoke(dialog: CommonAlertDialog) {
        var intent: Intent? = null
        // This branch comes first, so the Xiaomi branch is reached only below M or when overlay
        // drawing is already allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(
                component.appContext
            )
        ) {
            // 没有悬浮窗权限，打开悬浮窗权限设置
            var isMeizuFlymeOS =
                false
            var meizuFlymeOSFlag: String? = null
            try {
                // Calls the hidden static SystemProperties.get(key, default), so the receiver
                // argument is ignored; any reflection failure below leaves the flag null, which
                // counts as not Flyme.
                @SuppressLint("PrivateApi") val clazz = Class.forName("android.os.SystemProperties")
                val method = clazz.getMethod("get", String::class.java, String::class.java)
                meizuFlymeOSFlag = method.invoke(clazz, "ro.build.display.id", "") as String?
            } catch (ignored: ClassNotFoundException) {
            } catch (ignored: NoSuchMethodException) {
            } catch (ignored: IllegalAccessException) {
            } catch (ignored: IllegalArgumentException) {
            } catch (ignored: InvocationTargetException) {
            }
            // The second test lowercases with the default locale, so "flyme" matches in any case;
            // "Flyme 8.0" matches only through it.
            if (!TextUtils.isEmpty(meizuFlymeOSFlag) && (meizuFlymeOSFlag!!.contains("flyme") || meizuFlymeOSFlag.lowercase(
                    Locale.getDefault()
                ).contains("flyme"))
            ) {
                isMeizuFlymeOS = true
            }
            if (!isMeizuFlymeOS) {
                // Outside Flyme the intent targets this app's own entry through a package: URI; on
                // Flyme the bare action is used.
                intent = Intent(
                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:" + component.appContext.packageName)
                )
            } else {
                intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
            }
        } else if (Build.MANUFACTURER.equals("Xiaomi")) {
            // When CloseConfirmDialogHelper already reports the permission granted, no settings
            // screen is opened.
            if (CloseConfirmDialogHelper.isPermissionGranted(component.appContext)) {
                success()
                dialog.close()
                return
            }
            val context = component.appContext
            val propName = "ro.miui.ui.version.name"
            var inputStreamReader: InputStreamReader?
            var bReader: BufferedReader? = null //这个初始化必须在try-catch-finally之前，不然close()的时候是拿不到它的地址
            var line: String? = null
            try {
                // Runs getprop in a separate process and keeps only the first output line; an
                // IOException leaves line null, which becomes an empty string below.
                val p = Runtime.getRuntime().exec("getprop $propName")
                inputStreamReader =
                    InputStreamReader(p.inputStream)
                bReader = BufferedReader(inputStreamReader, 1024)
                line = bReader.readLine()
                bReader.close()
            } catch (ex: IOException) {
                line = null
            } finally {
                try {
                    bReader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (line == null) line = ""
            // Example: "V8" tries PermissionsEditorActivity, then any APP_PERM_EDITOR activity in
            // the security center package, else no intent; "V10" or an empty value takes the else
            // branch with no intent.
            when {
                line == "V6" || line == "V7" -> {
                    intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    intent.setClassName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                    )
                    intent.putExtra("extra_pkgname", context.packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // An intent that IntentUtils does not report as available is dropped, so the
                    // callback runs without a settings round-trip.
                    if (!IntentUtils.isIntentAvailable(
                            intent,
                            context
                        )
                    ) intent = null
                }
                line == "V8" || line == "V9" -> {
                    intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    intent.setClassName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity"
                    )
                    intent.putExtra("extra_pkgname", context.packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (!IntentUtils.isIntentAvailable(
                            intent,
                            context
                        )
                    ) {
                        intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                        intent.putExtra("extra_pkgname", context.packageName)
                        intent.setPackage("com.miui.securitycenter")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        if (!IntentUtils.isIntentAvailable(
                                intent,
                                context
                            )
                        ) intent = null
                    }
                }
                line == "V5" -> {
                    val packageName = context.packageName
                    val intentSetting =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intentSetting.data = Uri.fromParts("package", packageName, null)
                    intentSetting.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent = intentSetting
                    // When the app details screen resolves it is started here with the app context
                    // and intent still holds it for the dispatch below; otherwise intent is
                    // cleared.
                    if (IntentUtils.isIntentAvailable(intentSetting, context)) {
                        context.startActivity(intentSetting)
                    } else intent = null
                }
                else -> {
                    intent = null
                }
            }
        } else {
            success()
            dialog.close()
            return
        }
        val callback = PermissionRequestCallback(component, success, fail)
        // With no intent, onComplete(null) re-checks the permission at once, so success or fail
        // still runs; the dialog is closed on every path.
        if (intent != null) component.dispatchActivity<java.io.Serializable>(intent, null).then(callback) else callback.onComplete(null)
        dialog.close()
    }
}
