/*
 * Handles uncaught exceptions as a crash filter: it logs the throwable, passes it to every
 * registered reporter, then decides what the user sees. Reporters receive a flag that is false for
 * the first intercepted crash and true for every later one, tracked by the crashed field. In the
 * foreground, the visible top activity shows a non-cancelable dialog whose buttons depend on
 * whether that activity is the home or splash class. In the background, the application exits with
 * no UI. Both paths return true.
 */
package com.selvinor.SelneLio

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dialog.ActivityKit
import app.dialog.ForegroundCheck
import app.handler.CrashHandler
import app.log2.Logger
import lib.base.kit.third.common.crash.ReporterRegistry
import app.startup.ApplicationRestartListener
import app.startup.CrashRestartListener
import app.startup.ExitOnClickListener
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.module.api.ApplicationAPI
import com.selvinor.SelneLio.R

object AppCrashMonitor : CrashHandler.CrashFilter {

    val logcat: Logger by lazy { Logger(javaClass.simpleName, null) }
    /**
     * Set to true after the first intercepted crash and never reset in this object.
     */
    var crashed = false
    @AutoWired
    @Transient
    @JvmField
    var apiApplication: ApplicationAPI = CoreApplication.getInstance()

    override fun intercept(t: Thread, ex: Throwable): Boolean {
        logcat.log(LoggerLevel.ERROR, ex)
        val activity = ActivityKit.getVisibleTop()
        // Read before crashed is set below, so the first crash reports false and each later crash
        // reports true.
        val leakCrash = crashed
        val logService = ReporterRegistry.logger
        // Any exception from a reporter ends the loop and skips the remaining reporters, but the
        // crash handling below still runs.
        try {
            for ((_, v) in ReporterRegistry.reporters) {
                v.reportException(ex, t, leakCrash)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        crashed = true
        val isForeground = ForegroundCheck.isForeground()
        // Diagnostic line with the activity stack size, whether the top activity is the splash
        // class, and the foreground state.
        logcat.error("Crash Deamon", StringBuilder("页面数量: ").append(Integer.valueOf(ActivityKit.getStackSize()))
            .append("; 是否首页: ")
            .append(java.lang.Boolean.valueOf(ActivityKit.getSplashClass() == activity.javaClass))
            .append("; 是否前台: ").append(java.lang.Boolean.valueOf(isForeground)).toString())
        if (isForeground) {
            // Home or splash activity on top: the dialog offers restarting the application
            // (positive) or exiting (negative).
            if (ActivityKit.getHomeClass() == activity.javaClass || ActivityKit.getSplashClass() == activity.javaClass) {
                val builder =
                    AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog)
                val dialog = builder.create()
                dialog.setMessage(activity.getString(R.string.restart_message))
                dialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    activity.getString(R.string.ok_button),
                    ApplicationRestartListener.INSTANCE
                )
                dialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    activity.getString(R.string.exit_button),
                    ExitOnClickListener.INSTANCE
                )
                // Not cancelable, so the dialog can only be left through one of its buttons.
                dialog.setCancelable(false)
                dialog.show()
                // AlertDialog creates its buttons during show(), so the negative button is looked
                // up and recolored only after dialog.show().
                val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                negativeButton.setTextColor(
                    apiApplication.application.resources.getColor(
                        R.color.CLR_GRAY
                    )
                )
            } else {
                // Any other activity: a single continue button whose CrashRestartListener is bound
                // to this activity.
                val builder =
                    AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog)
                val dialog = builder.create()
                dialog.setMessage(activity.getString(R.string.crash_message))
                dialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    activity.getString(R.string.go_on_button),
                    CrashRestartListener(activity)
                )
                dialog.setCancelable(false)
                dialog.show()
            }
            return true
        } else {
            // Background: exits without any dialog and still returns true, as the foreground path
            // does.
            apiApplication.exit()
            return true
        }
    }
}
