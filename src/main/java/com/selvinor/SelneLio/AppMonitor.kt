/*
 * A single shared object that acts both as the activity lifecycle callback and as the route
 * interceptor. Before each route dispatch it decides whether navigation may go ahead. USER or VIP
 * targets go through login or ID verification; otherwise it blocks a second launch or main page
 * and a SIGN page opening itself. In lifecycle callbacks it attaches a draft store to media
 * modules and a ScreenTracker to pager activities, forwards pause and resume statistics for other
 * activities, and restores the main activity when another page is shown without it. The component
 * APIs are looked up once when the object is created and are shared with the nested tracker.
 */
package com.selvinor.SelneLio

import android.os.Bundle
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ApplicationBase
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.pager.PagerActivity
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.api.WebviewAPI
import com.selvinor.SelneLio.module.guide.GuideActivity
import selnelio.medialib.controller.MediaModule
import com.prilanor.android.utils.ViewUtils
import common.platform.core.media.pager.PagerRegistry
import common.platform.core.app.route.ActivityLifecycleCallbacks
import common.platform.core.app.route.RouteManager
import app.pager.PagerComponent
import common.platform.core.app.pager.PagerEvent
import common.platform.core.app.pager.PagerTrackerBase
import app.log2.Logger
import common.feature.main.media.draft.MediaDraftStore

/**
 * 应用监听器, Activity路由拦截, 组件整体生命周期监听
 *
 */
object AppMonitor : ActivityLifecycleCallbacks, RouteManager.Interceptor {
    /**
     * Resolved from Componentization when the object initializes; it is declared var so it can be
     * replaced later, and the same holds for the other API fields below.
     */
    @AutoWired
    var applicationAPI: ApplicationAPI = Componentization.get(ApplicationAPI::class.java)

    @AutoWired
    var statisticsAPI: StatisticsAPI = Componentization.get(StatisticsAPI::class.java)

    @AutoWired
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    @AutoWired
    var loginAPI: LoginAPI = Componentization.get(LoginAPI::class.java)

    @AutoWired
    var webviewAPI: WebviewAPI = Componentization.get(WebviewAPI::class.java)

    private val logger = Logger.forClass(javaClass)

    /** 计算启动时长 */
    override fun logLaunchDuration(activity: ActivityBase) {
        // Only a cold start is timed: the activity must be the launch activity and the main
        // activity must not be alive yet.
        if (Navigation.launchActivityClass.isInstance(activity) &&
            !Navigation.isActivityAlive(Navigation.mainActivityClass)) {
            ApplicationBase.getDuration().let {
                // Splits the milliseconds without padding, e.g. 2350 logs as 2s350ms and 2005 as
                // 2s5ms.
                logger.debug("启动耗时--->[" + it / 1000L + "s" + it % 1000 + "ms]")
            }
        }
    }

    //region RouteManager.Interceptor
    /** 跳转之前拦截 */
    override fun onPreDispatch(session: RouteManager.Session): Boolean {
        // The session's own component is preferred; the visible activity hosts the login or
        // verification flow when the session has none.
        val component = session.component ?: Navigation.visibleActivity
        // 启动页或者首页已存在时不能再打开
        // 注册页或者登录页不能自己启动自己
        val dispatchable = !((session.target == Navigation.launchActivityClass && Navigation.isActivityAlive(Navigation.launchActivityClass))
            || (session.target == Navigation.mainActivityClass && Navigation.isActivityAlive(Navigation.mainActivityClass))
            || (ViewUtils.hasTag(session.target, "SIGN") && session.source == session.target))

        // USER and VIP targets are decided only by the login or verification call, so the
        // duplicate-page rules in dispatchable never apply to them.
        return when {
            //用户板块需要登录状态
            ViewUtils.hasTag(session.target, "USER") ||
                ViewUtils.hasTag(session.target, "VIP") -> {
                if (!accountAPI.isLogin() ||
                    ViewUtils.hasTag(session.target, "SIGN")) {
                    // The login call's result is returned as the pre-dispatch decision; the
                    // callback dispatches the session again only when login reports success.
                    loginAPI.login(component, null, session.target) {
                        if (it) {
                            session.dispatch()
                        }
                    }
                } else
                    accountAPI.checkVerifyId(component)
            }
            else -> dispatchable
        }
    }

    /** 拦截跳转之后 */
    override fun onSessionDispatched(session: RouteManager.Session) {
    }
    //endregion

    //region ActivityLifecycleCallbacks
    override fun attachTrackers(target: ActivityBase, savedInstanceState: Bundle?) {
        if (target is MediaModule) {
            target.draftStore = MediaDraftStore(target)
        }

        if (target is PagerActivity) {
            target.setTag(PagerTrackerBase::class.java, ScreenTracker())
        }
    }

    override fun onStatPaused(activity: ActivityBase) {
        // Pager activities are skipped here because their screens are reported through the
        // ScreenTracker attached in attachTrackers.
        if (activity !is PagerActivity) {
            statisticsAPI.onPause(activity)
        }
    }

    override fun onStatResumed(activity: ActivityBase) {
        if (activity !is PagerActivity) {
            statisticsAPI.onResume(activity)
        }
    }

    override fun onActivityIdle(activity: ActivityBase) {
    }

    /** 页面切换时回调 */
    override fun onPageSwitch(activityClass: Class<out ActivityBase>) {
        if (applicationAPI.isExited) return

        when (activityClass) {
            // Switching to these pages is left alone; any other page restores the main activity if
            // it is not alive.
            Navigation.launchActivityClass,
            Navigation.mainActivityClass, GuideActivity::class.java,
            webviewAPI.activity(), -> {
            }
            else -> if (!Navigation.isActivityAlive(Navigation.mainActivityClass)) {
                Navigation.restoreMainActivity()
            }
        }
    }

    override fun onActivityPreSave(target: ActivityBase, outState: Bundle?) {
        if (target is MediaModule) {
            // 遍历已注册的Pager, 统计活跃数量
            var activeCount = 0
            // Counts active pagers from the registry snapshot and stops early once the count
            // reaches the registry's current size.
            for (pager in PagerRegistry.registry.snapshot().values) {
                if (activeCount >= PagerRegistry.registry.size()) {
                    return
                }
                if (pager.isActive) {
                    activeCount++
                }
            }
        }
    }
    //endregion


    //region Pager跟踪
    internal class ScreenTracker :
        PagerTrackerBase() {
        override fun onScreenTracked(
            oldPager: PagerComponent?,
            newPager: PagerComponent,
        ) {
            // Uses the enclosing object's statistics API and logger; only the new pager is
            // reported.
            statisticsAPI.tracker().trackViewScreen(newPager)
            logger.debug("trackViewScreen: " + newPager.javaClass)
        }

        override fun onEventTracked(fromPager: PagerEvent, toPager: PagerEvent) {
        }
    }

    //endregion
}
