/*
 * Hooks app-wide activity lifecycle events and activity launches. Lifecycle callbacks attach a
 * MediaBridge and a page-tracking listener to matching activities, and wake cached players when a
 * MediaModule activity is created. They also forward pause and resume to statistics for non-pager
 * activities and log startup time when home starts without a splash. canStart runs its checks in
 * order, a later check can override an earlier result, and it can divert a launch into login.
 */
package app.startup

import android.os.Bundle
import app.callback2.MediaBridge
import app.dialog.ActivityKit
import app.dialog.ActivityLauncher
import app.dialog.ActivityLifecycleListener
import app.exo.cache.CorePlayer
import app.log2.Logger
import app.pager.ContainerPager
import app.pager.PagerListener
import app.util.AppUtils
import com.prilanor.android.analysis.common.Analysis
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ApplicationBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.pager.PagerActivity
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.api.WebviewAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.webview.WebviewService
import com.selvinor.SelneLio.CoreApplication
import selnelio.medialib.MediaModule

/**
 * 应用程序生命周期回调
 */
object AppLifecycleObserver : ActivityLifecycleListener.EmptyActivityLifecycleListener(),
    ActivityLauncher.LaunchCallback {

    @AutoWired
    private var applicationApi: ApplicationAPI = CoreApplication.getInstance()

    @AutoWired
    private var statisticsApi: StatisticsAPI = StatisticsService

    @AutoWired
    private var accountApi: AccountAPI = AccountService

    @AutoWired
    private var loginApi: LoginAPI = LoginService

    @AutoWired
    private var webviewApi: WebviewAPI = WebviewService

    private val logger = Logger(javaClass.simpleName, null)

    /**
     * A MediaModule gets a new MediaBridge as draftManager, and a PagerActivity gets a
     * ScreenTrackingCallback stored under the PagerListener class key; both happen each time state
     * is saved.
     */
    override fun onActivitySaveInstanceState(base: ActivityBase, bundle: Bundle?) {

        if (base is MediaModule) {
            base.draftManager = MediaBridge(base)
        }

        if (base is PagerActivity) {
            base.setTag(PagerListener::class.java, ScreenTrackingCallback())
        }
    }

    override fun onActivityCreated(base: ActivityBase, bundle: Bundle?) {
        if (base is MediaModule) {//进入创作页，多媒体视图回到前台
            var resumedCount = 0
            // Iterates a snapshot so the cache can change during the loop. The limit re-reads
            // size() each pass, so the walk stops once successful awake2 calls reach the current
            // cache size.
            for (player in CorePlayer.instances.snapshot().values) {
                if (resumedCount >= CorePlayer.instances.size()) {
                    return
                }
                if (player.awake2()) {
                    resumedCount++
                }
            }
        }
    }

    override fun onActivityDestroyed(activityClass: Class<out ActivityBase?>) {
        // Once the app is exiting, no further activities are closed from here.
        if (applicationApi.isExited) {
            return
        }

        if (activityClass != ActivityKit.getHomeClass() && activityClass != ActivityKit.getSplashClass()
            && activityClass != webviewApi.activity()
        ) {

            // Closing a non-home, non-splash, non-webview activity also finishes the top activity,
            // unless a splash is still alive.
            if (!ActivityKit.hasAliveActivity(ActivityKit.getSplashClass())) {
                ActivityKit.finishTop()
            }
        }
    }

    override fun onActivityPaused(base: ActivityBase) {

        // Pager activities are left out of statistics pause and resume.
        when (base) {
            is PagerActivity -> {

            }
            else -> statisticsApi.onPause(base)
        }
    }

    override fun onActivityResumed(base: ActivityBase) {

        when (base) {
            is PagerActivity -> {

            }
            else -> statisticsApi.onResume(base)
        }
    }

    override fun onActivityStopped(base: ActivityBase) {}

    override fun onActivityStarted(base: ActivityBase) {

        if (ActivityKit.getHomeClass().isInstance(base) && !ActivityKit.hasAliveActivity(ActivityKit.getSplashClass())) {
            val duration = ApplicationBase.getDuration()
            // Duration is in milliseconds and is split into seconds and a remainder, e.g. 2345
            // logs as 2s345ms.
            logger.error("启动耗时--->[" + duration / 1000 + 's' + duration % 1000 + "ms]")
        }
    }

    override fun onStarted(starter: ActivityLauncher.ActivityStarter) {}

    override fun canStart(starter: ActivityLauncher.ActivityStarter): Boolean {

        // With no launching component, the currently visible top activity is used as the login
        // host.
        val activity: ViewComponent = starter.component ?: ActivityKit.getVisibleTop()

        var canStart = true
        // && binds tighter than ||, so a launch is refused when home is targeted while a home is
        // alive, or splash while a splash is alive.
        if (starter.targetClass == ActivityKit.getHomeClass() && ActivityKit.hasAliveActivity(ActivityKit.getHomeClass())
            || starter.targetClass == ActivityKit.getSplashClass() && ActivityKit.hasAliveActivity(
                ActivityKit.getSplashClass()
            )
        ) {
            canStart = false
        }

        // A SIGN-marked target cannot be launched on top of itself.
        if (AppUtils.declaresAll(starter.targetClass, "SIGN") && starter.currentClass == starter.targetClass) {
            canStart = false
        }

        // USER or VIP targets discard both earlier refusals, so only the login check below can
        // block them.
        if (AppUtils.declaresAll(starter.targetClass, "USER") || AppUtils.declaresAll(starter.targetClass,
                "VIP"
            )
        ) {
            // 用户或会员页面只由登录状态决定能否启动
            canStart = true

            if (!accountApi.isLogin && AppUtils.declaresAll(starter.targetClass, "SIGN")) {

                // The launch is replaced by a login flow that receives the starter through
                // ConfirmCallback.
                loginApi.login(activity, null, starter.targetClass, ConfirmCallback(starter))
                canStart = false
            }
        }

        return canStart
    }

    private class ScreenTrackingCallback : PagerListener() {

        override fun onPagerSwitched(previous: ContainerPager, pager: ContainerPager) {

        }

        /**
         * Reports each destroyed pager's class name to the analysis tracker and logs it at error
         * level.
         */
        override fun onPagerDestroyed(previous: ContainerPager?, pager: ContainerPager) {
            Analysis.getTracker().onPostPage(pager.javaClass.name, null)
            logger.error("trackViewScreen: ${pager.javaClass}")
        }
    }
}
