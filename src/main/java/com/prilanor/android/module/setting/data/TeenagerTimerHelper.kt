/*
 * Enforces a child-lock usage policy with two coroutine loops on a main-thread scope. The
 * night-mode loop checks whether the clock is inside the night window. While outside it, the loop
 * starts the per-minute daily-usage loop, then sleeps until the next window boundary. When the
 * night window begins or the daily minute budget runs out, a tip dialog is shown; only a
 * successful teenager password check clears it. The running flags and tipDialogShown are shared by
 * both loops and the dialog callback, so only one of each runs at a time; cancelJobs stops both
 * loops.
 */
package com.prilanor.android.module.setting.data

import app.dialog.ActivityKit
import app.dialog.ForegroundCheck
import app.log2.Logger
import app.storage.MultiProcessKv
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.setting.ui.teenagers.TeenagerDialog
import com.prilanor.android.module.setting.ui.teenagers.TeenagerPWPageOpenType
import com.prilanor.android.module.setting.ui.teenagers.TeenagersPasswordActivity
import java.util.Calendar
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class TeenagerTimerHelper(private val accountApi: AccountAPI, private val timeConfig: TeenagerTimeConfig = TeenagerTimeConfig()) {
    private var dailyUseJob: Job? = null
    private var nightModeJob: Job? = null
    private val logger = Logger.ofTag(TeenagerTimerHelper::class.java.simpleName)
    /**
     * SupervisorJob keeps a failure in one launched loop from cancelling the other, and
     * Main.immediate runs the loops and dialog work on the main thread.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Set when a loop is launched and cleared when it exits or is cancelled, so the start calls do
     * not launch a duplicate.
     */
    private var dailyTaskRunning = false
    private var nightModeTaskRunning = false
    /**
     * While true, the night-mode loop is not started and a second tip dialog is not shown.
     */
    private var tipDialogShown = false
    private var tipDialog: TeenagerDialog? = null

    /**
     * Returns milliseconds until the next night-window start, or a non-positive value when the
     * window has begun. In over-day mode endCal holds the start time (22:00 by default), so at
     * 21:00 the result is 3,600,000. In same-day mode a time at or past startCal waits for the
     * next day's start. Callers only invoke it when the current time is outside the night window.
     */
    private fun calculateNightModeDelay(current: Calendar, startCal: Calendar, endCal: Calendar): Long {
        val (startTime, endTime) = if (timeConfig.isNightModeOverDay) {
            // 跨天时，计算到深夜开始时间的间隔
            Pair(endCal.time.time, current.time.time)
        } else {
            // 不跨天情况：
            if (current.before(startCal)) {    //当前时间小于开始时间
                // Before the start this is plain start minus now, e.g. window at 01:00 and now
                // 00:30 gives 1,800,000.
                Pair(startCal.time.time, current.time.time)
            } else {
                //当前时间大于等于开始时间
                // 计算到第二天开始的时间
                return startCal.time.time - current.time.time + 3600 * 24 * 1000
            }
        }
        return startTime - endTime
    }

    /**
     * Resetting the flags here is required: a cancelled loop throws out of delay and never reaches
     * the lines that clear them, which would block every later start.
     */
    fun cancelJobs() {
        dailyUseJob?.takeIf { it.isActive }?.cancel()
        dailyTaskRunning = false

        nightModeJob?.takeIf { it.isActive }?.cancel()
        nightModeTaskRunning = false
    }
    /**
     * Suspends until the password page reports back; a null result counts as failure. pay selects
     * PayVerify instead of TimeVerify.
     */
    private suspend fun naviToTeenagerPasswordAwait(component: ViewComponent, pay: Boolean): Boolean = suspendCancellableCoroutine { continuation ->
        TeenagersPasswordActivity.open(
            component,
            if (pay) TeenagerPWPageOpenType.PayVerify else TeenagerPWPageOpenType.TimeVerify
        ).then { cancelable ->
            continuation.resume(cancelable ?: false)
        }
    }
    /**
     * The Runnables run on the main thread once the page returns.
     */
    fun launchPayTeenagerVerify(viewComponent: ViewComponent, success: Runnable, failure: Runnable) {
        scope.launch {
            if (naviToTeenagerPasswordAwait(viewComponent, true)) {
                success.run()
            } else {
                failure.run()
            }
        }
    }
    /**
     * Waits 500 ms, then shows the dialog on the current top activity. If there is none, it
     * returns without setting the flag, so a later call can try again.
     */
    suspend fun showTeenagerTipDialog(dark: Boolean) {
        // Only one tip dialog at a time. The flag is cleared when dailyUseLoop resets the
        // 24-hour window or after the password is verified.
        if (tipDialogShown) return

        delay(500)
        val activity = ActivityKit.topActivity ?: return
        // Tapping the dialog opens the time-verification page; only a true result dismisses it and
        // allows a new dialog.
        val dialog = TeenagerDialog(activity, dark) {
            scope.launch {
                if (naviToTeenagerPasswordAwait(activity, false)) {
                    activity.showToast("欢迎继续使用")
                    tipDialog?.dismiss()
                    tipDialogShown = false
                }
            }
        }
        tipDialog = dialog
        dialog.show()
        tipDialogShown = true
    }


    /**
     * Starts the night loop only for a logged-in user with the child lock on, and not while the
     * tip dialog is up.
     */
    fun startNightModeTimerTaskIfNeed() {
        if (!accountApi.isLogin) return
        if (!accountApi.user.isHasChildLock) return
        if (tipDialogShown) return
        //开始深夜模式任务
        if (!nightModeTaskRunning) {
            // The flag is set before launch so a second call in the same frame cannot start
            // another loop.
            nightModeTaskRunning = true
            nightModeJob = scope.launch {
                nightModeLoop()
            }
        }
    }


    /**
     * Ends when the child lock is turned off, when the job is cancelled, or when the night window
     * is reached.
     */
    private suspend fun CoroutineScope.nightModeLoop() {
        while (isActive && accountApi.user.isHasChildLock) {
            val currentCal = Calendar.getInstance(TimeZone.getDefault())
            val year = currentCal.get(Calendar.YEAR)
            val month = currentCal.get(Calendar.MONTH) + 1
            val day = currentCal.get(Calendar.DAY_OF_MONTH)

            val startCal = Calendar.getInstance(TimeZone.getDefault())
            val endCal = Calendar.getInstance(TimeZone.getDefault())

            // In over-day mode the roles swap: startCal becomes today's end hour and endCal
            // today's start hour, so the span between them is the allowed daytime.
            if (timeConfig.isNightModeOverDay) {
                startCal.apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month - 1)
                    set(Calendar.DAY_OF_MONTH, day)
                    set(Calendar.HOUR_OF_DAY, timeConfig.dailyNightModeEndHour)
                    set(Calendar.MINUTE, timeConfig.dailyNightModeEndMinute)
                    set(Calendar.SECOND, timeConfig.dailyNightModeEndSecond)
                }

                endCal.apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month - 1)
                    set(Calendar.DAY_OF_MONTH, day)
                    set(Calendar.HOUR_OF_DAY, timeConfig.dailyNightModeStartHour)
                    set(Calendar.MINUTE, timeConfig.dailyNightModeStartMinute)
                    set(Calendar.SECOND, timeConfig.dailyNightModeStartSecond)
                }
            } else {
                startCal.apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month - 1)
                    set(Calendar.DAY_OF_MONTH, day)
                    set(Calendar.HOUR_OF_DAY, timeConfig.dailyNightModeStartHour)
                    set(Calendar.MINUTE, timeConfig.dailyNightModeStartMinute)
                    set(Calendar.SECOND, timeConfig.dailyNightModeStartSecond)
                }

                endCal.apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month - 1)
                    set(Calendar.DAY_OF_MONTH, day)
                    set(Calendar.HOUR_OF_DAY, timeConfig.dailyNightModeEndHour)
                    set(Calendar.MINUTE, timeConfig.dailyNightModeEndMinute)
                    set(Calendar.SECOND, timeConfig.dailyNightModeEndSecond)
                }
            }

            var delayTime: Long = -1
            when {
                timeConfig.isNightModeOverDay -> {
                    // Inside the daytime span (06:00–22:00 by default) the delay is computed;
                    // anything else leaves -1 and counts as night.
                    if (!currentCal.before(startCal) && !currentCal.after(endCal)) {
                        delayTime = calculateNightModeDelay(currentCal, startCal, endCal)
                    }
                }
                else -> {
                    // Same-day mode: at or before the start, or at or after the end, is outside
                    // the night window.
                    if (!currentCal.after(startCal) || !currentCal.before(endCal)) {
                        delayTime = calculateNightModeDelay(currentCal, startCal, endCal)
                    }
                }
            }

            // A zero delay, from exactly hitting the window start, is also treated as night.
            if (delayTime <= 0) {
                logger.debug("当前已处于深夜时间，显示弹窗")
                // The daily loop is cancelled and its flag cleared, because its own exit path will
                // not run.
                if (dailyUseJob?.isActive == true) {
                    dailyUseJob?.cancel()
                }
                dailyTaskRunning = false
                showTeenagerTipDialog(false)
                break
            }

            logger.debug("当前不处于深夜时间，需要校验使用时长")
            if (accountApi.isLogin && accountApi.user.isHasChildLock && !dailyTaskRunning) {
                dailyTaskRunning = true
                val userId = accountApi.user.id
                dailyUseJob = scope.launch { dailyUseLoop(userId) }
            }
            // Sleeps until the window boundary, then recomputes the calendars for the new time.
            delay(delayTime)
        }
        nightModeTaskRunning = false
    }


    /**
     * Each pass is roughly one minute. Every pass made in the foreground inside a 24-hour window
     * adds one minute to the per-user counter.
     */
    private suspend fun CoroutineScope.dailyUseLoop(userId: String) {
        while (isActive && accountApi.user.isHasChildLock) {
            //上次记录的起始时间
            val lastTime = MultiProcessKv.openStore().getLong("sp_teenager_last_time_by_$userId", 0)
            // abs keeps the interval positive if the stored start lies in the future after a clock
            // change.
            val nowTime = System.currentTimeMillis()
            //时间间隔转成分钟
            val lastTimeByMin = abs(nowTime - lastTime) / (1000 * 60)

            // A missing start (0) or a window 24 hours old goes to the reset branch.
            val dailyTimeIsTrue = if (lastTime != 0L && lastTimeByMin < 24 * 60) {
                var nowDailyTime = MultiProcessKv.openStore().getLong("sp_teenager_daily_time_by_$userId", 0)
                //处于前台
                if (ForegroundCheck.isForeground()) {
                    // With the default 40-minute budget, the 40th foreground pass reaches the
                    // limit.
                    nowDailyTime++
                    MultiProcessKv.openStore().encode("sp_teenager_daily_time_by_$userId", nowDailyTime)
                    logger.debug("应用处于前台，更新每日时长，当前每日时长 : $nowDailyTime min")
                }

                // 判断是否超过每日限制时长
                if (nowDailyTime >= timeConfig.dailyTotalTime && ForegroundCheck.isForeground()) {
                    // Over the limit, the dialog is shown only in the foreground; in the
                    // background the loop keeps polling without counting.
                    logger.debug("应用处于前台，每日累计使用时长达到${timeConfig.dailyTotalTime} min , 显示提示弹窗")
                    false
                } else {
                    true
                }
            } else {
                // 首次运行或时间间隔超过24小时，重置每日使用时间和起始时间
                if (ForegroundCheck.isForeground()) {
                    logger.debug("时间间隔超过24小时，重置每日使用时间和起始时间")
                    // The reset happens only in the foreground, so a background pass leaves the
                    // old window in place until the next foreground pass.
                    MultiProcessKv.openStore().encode("sp_teenager_last_time_by_$userId", nowTime)
                    MultiProcessKv.openStore().encode("sp_teenager_daily_time_by_$userId", 0)
                    // A new window allows a tip dialog to be shown again.
                    tipDialogShown = false
                }
                true
            }
            // After showing the dialog the loop stops; a later start call is needed to resume
            // counting.
            if (!dailyTimeIsTrue) {
                showTeenagerTipDialog(false)
                break
            }
            delay(60_000L)
        }
        // Reached only on a normal exit, not on cancellation.
        dailyTaskRunning = false
    }

    /**
     * dailyTotalTime is in minutes. isNightModeOverDay must match the hours, true when the start
     * hour is later than the end hour as with 22:00–06:00, since the loop does not derive it.
     */
    data class TeenagerTimeConfig(
        val dailyTotalTime: Long = 40L,
        val dailyNightModeStartHour: Int = 22,
        val dailyNightModeStartMinute: Int = 0,
        val dailyNightModeStartSecond: Int = 0,
        val dailyNightModeEndHour: Int = 6,
        val dailyNightModeEndMinute: Int = 0,
        val dailyNightModeEndSecond: Int = 0,
        val isNightModeOverDay: Boolean = true
    )
}
