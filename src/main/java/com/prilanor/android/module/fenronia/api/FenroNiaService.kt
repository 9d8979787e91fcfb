/*
 * Exposes the FenroNia login SDK to the app as a FenroNiaAPI service: it opens the login activity
 * or the bind-phone flow, initializes the SDK core, and asks for phone info or a login token. init
 * has to run first, because getPhoneInfo and loginAuth pass core.context to CheckUtils.check, and
 * in this code that context is assigned only inside init. Each request adds a listener to a list
 * on the shared FenroNiaCore singleton and then starts a singleton task, which reports its outcome
 * through that listener to the caller's callback. Exceptions thrown while setting up a request are
 * logged and not rethrown.
 */
package com.prilanor.android.module.fenronia.api

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.data.ValueCallback2
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.FenroNiaAPI
import com.prilanor.android.module.fenronia.FenroNiaLoginActivity
import com.prilanor.android.third.common.PlatformConfig
import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.selvinor.SelneLio.CoreApplication
import com.selvinor.SelneLio.model.FenroNiaPhoneInfo
import com.sdk.base.module.manager.SDKManager
import com.unikuwei.mianmi.account.shield.UniAccountHelper
import app.dialog.ActivityKit
import app.dialog.CallbackFuture
import lib.base.kit.third.common.ThirdConfig
import h.d.a.callback2.NoOpValueCallback
import h.d.a.callback2.ValueCallbackAdapter
import h.d.a.callback2.ValueCallbackWrapper
import app.handler.KeyboardUtils
import app.fenronia.sdk.SdkConfig
import app.fenronia.sdk.FenroNiaSdk
import app.fenronia.sdk.core.FenroNiaCore
import app.fenronia.sdk.task.InitRunnable
import app.fenronia.sdk.task.InitTask
import app.fenronia.sdk.task.LoginAuthTask
import app.fenronia.sdk.task.PhoneInfoTask
import app.fenronia.sdk.util.CheckUtils
import shared.support.log.LogUtils
import java.io.Serializable
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@Service
class FenroNiaService : FenroNiaAPI {
    override fun forwardBindPhone(
        clazz: Class<*>,
        c: ViewComponent,
        force: Boolean,
        completeInfo: Boolean,
        other: Runnable?,
        phoneInfo: FenroNiaPhoneInfo,
    ) {
        // When the login activity is already on top, it switches to bind-phone mode in place
        // rather than stacking a second instance, and in that case `other` is not run.
        when (val top = ActivityKit.getTopActivity()) {
            is FenroNiaLoginActivity -> top.enterBindPhoneMode(force, completeInfo)
            else -> {
                // Otherwise clazz is launched with key_action 3 and the phone info, and `other`
                // runs when the dispatched activity's future completes; the returned value is
                // ignored.
                val intent = Intent(c.theActivity, clazz).apply {
                    putExtra("intent_key_fore_bind_phone", force)
                    putExtra("key_complete_info", completeInfo)
                    putExtra("key_action", 3)
                    putExtra("entity", phoneInfo)
                }
                c.dispatchActivity<Serializable>(intent, null).then({ o: Serializable? ->
                    other?.run()
                })
            }
        }
    }

    override fun forwardFenroNiaLogin(
        component: ViewComponent,
        action: Int,
        phoneInfo: FenroNiaPhoneInfo,
        options: Bundle?,
    ): CallbackFuture<Serializable?> {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing FenroNiaLoginActivity in the task and
        // finishes the activities above it instead of adding a duplicate; the caller receives the
        // future from dispatchActivity unchanged.
        val intent = Intent(component.theActivity, FenroNiaLoginActivity::class.java)
            .putExtra("key_action", action)
            .putExtra("entity", phoneInfo)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return component.dispatchActivity(intent, options)
    }

    @AutoWired
    @Transient
    private var applicationAPI: ApplicationAPI = CoreApplication.getInstance()
    override fun init() {
        val baseConfig = PlatformConfig()
        baseConfig.appId = ThirdConfig.getConfig("FenroNiaAppId")
        val context = applicationAPI.application
        FenroNiaSdk.getInstance()
        // A single debug flag read from the app context turns on logging for SdkConfig and for the
        // three imported helper SDKs together.
        val isDebug: Boolean = KeyboardUtils.isDebugMode(context)
        SdkConfig.debug = isDebug
        SDKManager.setDebug(isDebug)
        UniAccountHelper.getInstance().setLogEnable(isDebug)
        GenAuthnHelper.setDebugMode(isDebug)
        FenroNiaSdk.getInstance()
        val appId = baseConfig.appId
        val listener = NoOpValueCallback.INSTANCE
        val core = FenroNiaCore.getInstance()
        val applicationContext = context.applicationContext
        try {
            LogUtils.info("ProcessFenroNiaLogger", "initialization")
            // Check code 1 gates initialization; when it returns false, no context, listener or
            // executor is installed.
            if (CheckUtils.check(1, applicationContext)) {
                core.context = applicationContext
                SdkConfig.initCode = 0
                // The init listener registered here is the no-op instance, so the init result
                // reaches no caller.
                core.initListeners.add(listener)
                LogUtils.info(
                    "ProcessFenroNiaLogger", "initialization version", "2.4.4.0", "appId", appId,
                    "packageSign", LogUtils.getSignature(applicationContext),
                    "packageName", LogUtils.getPackageName(applicationContext)
                )
                // The executor is reused and replaced only when it is missing or shut down. With a
                // core size of 1 and an unbounded LinkedBlockingDeque, ThreadPoolExecutor starts
                // extra threads only when the queue rejects a task, and this queue never fills, so
                // queued tasks run one at a time on a single thread.
                val executor = core.executor
                if (executor == null || executor.isShutdown) {
                    core.executor = ThreadPoolExecutor(
                        1, Int.MAX_VALUE, 120L, TimeUnit.SECONDS,
                        LinkedBlockingDeque()
                    )
                }
                // InitTask is given the same executor that it is executed on below, so this setup
                // call must come before execute.
                InitTask.getInstance().setup(applicationContext, appId, core.executor)
                val initTask = InitTask.getInstance()
                val runnable = InitRunnable(initTask)
                val tag = SdkConfig.tag
                // 2 marks an initialization already running
                if (2 != SdkConfig.initState.getAndSet(2)) {
                    // getAndSet claims the state atomically, so overlapping init calls start at
                    // most one InitRunnable; a second call made while the state is 2 gets 2 back
                    // and only logs an error.
                    initTask.executor.execute(runnable)
                } else {
                    LogUtils.error("ExceptionFenroNiaTask", "Initialization is in progress")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.error("ExceptionFenroNiaTask", "initialization Exception", e)
        }
    }

    override fun getPhoneInfo(callBack: ValueCallback<FenroNiaPhoneInfo?>) {
        // Adapts the SDK's (code, JSON string) pair: for code 1022 the string is parsed into
        // FenroNiaPhoneInfo with fastjson, and for any other code a FenroNiaPhoneInfo is built
        // from the code alone.
        val callback = ValueCallback2<Int?, String?> { code: Int?, result: String? ->
            if (code == 1022) {
                callBack.onComplete(
                    JSON.parseObject(
                        result,
                        FenroNiaPhoneInfo::class.java
                    )
                )
            } else {
                callBack.onComplete(FenroNiaPhoneInfo(code!!))
            }
        }
        FenroNiaSdk.getInstance()
        val listener = ValueCallbackAdapter(callback)
        val core = FenroNiaCore.getInstance()
        try {
            LogUtils.info("ProcessFenroNiaLogger", "getPhoneInfo")
            // Check code 2 reads the core.context set in init; the listener is added before the
            // task starts, so it is already registered when the task reports.
            if (CheckUtils.check(2, core.context)) {
                core.phoneInfoListeners.add(listener)
                PhoneInfoTask.getInstance().start(
                    2, null, System.currentTimeMillis(),
                    SystemClock.uptimeMillis(), SystemClock.uptimeMillis()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.error("ExceptionFenroNiaTask", "getPhoneInfo Exception", e)
        }
    }

    override fun loginAuth(callBack: ValueCallback2<Int?, String?>) {
        FenroNiaSdk.getInstance()
        // Code 1000 is the only case that reads a token, taken from the JSON "token" field or
        // empty when absent; for any other code callBack gets an empty token, so (1001, anything)
        // becomes (1001, "").
        val listener = ValueCallbackWrapper(ValueCallback2<Int?, String?> { code, result ->
            var token = ""
            if (code == 1000) {
                token = JSON.parseObject(result).getString("token") ?: ""
            }
            callBack.onValued(code, token)
        })
        val core = FenroNiaCore.getInstance()
        try {
            LogUtils.info("ProcessFenroNiaLogger", "loginAuth")
            // Check code 4 gates login auth, matching the 4 passed to LoginAuthTask.start.
            if (CheckUtils.check(4, core.context)) {
                core.loginListeners.add(listener)
                LoginAuthTask.getInstance().start(
                    4, System.currentTimeMillis(),
                    SystemClock.uptimeMillis(), SystemClock.uptimeMillis()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.error("ExceptionFenroNiaTask", "loginAuth Exception", e)
        }
    }
}
