/*
 * Starts up the app's logging, file storage, crash handling, push, analytics, ads, deep links,
 * media cache and social sharing from one object that implements InitializerAPI. init prepares
 * logging and file workspaces. setup installs the crash handler in any process. syncSetup wires
 * activity tracking, copies manifest meta-data and a decrypted asset table into ThirdConfig, then
 * calls preInit and initAnalysis. initThird runs the full SDK setups. Push channels and crash
 * reporters are created by class name and cached in CallbackRegistry.channels and
 * ReporterRegistry.reporters, so an instance pre-initialised by preInit is reused by initPush or
 * initThird. Most SDK steps depend on the consent flag read by isAgreePrivacyDialog.
 */
package com.selvinor.SelneLio

import java.io.Serializable
import android.app.ActivityManager
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import androidx.annotation.MainThread
import androidx.annotation.RequiresPermission
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prilanor.android.analysis.common.Analysis
import com.prilanor.android.analysis.sensor.SensorConfig
import com.prilanor.android.annotation.AnyProcess
import com.prilanor.android.annotation.MainProcess
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.componentization.findApi
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.SafeRunnable
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.httpcommon.DebugConfig
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.ad.ADService
import com.prilanor.android.module.api.ADAPI
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AliLogcatAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.DebugAPI
import com.prilanor.android.module.api.InitializerAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.MobLinkAPI
import com.prilanor.android.module.api.FenroNiaAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.api.TenjinApi
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.file.AppFileProvider
import com.prilanor.android.module.fenronia.api.FenroNiaService
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.statistics.sls.AliLogcatService
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.youzan.api.MobLinkService
import com.prilanor.android.social.share.ShareManager
import com.prilanor.android.system.Platform
import com.prilanor.android.third.common.Config
import com.prilanor.android.third.common.PlatformConfig
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity
import com.selvinor.SelneLio.service.CommonService
import com.selvinor.SelneLio.splash.SplashActivity
import selnelio.medialib.MediaModule
import app.startup.AppLifecycleObserver
import app.startup.UriForwardAction
import app.review.ReviewService
import app.track.ChatRouter
import app.track.EventNameResolver
import app.dialog.ActivityKit
import app.dialog.ForegroundCheck
import app.dialog.PreferenceStore
import lib.base.kit.crypto.SecretCipher
import lib.base.kit.io.StreamUtils
import app.log2.Logger
import com.prilanor.android.logcat.LogSetup
import app.logcat.service.PrinterConfig
import logcat.util.ExecutorHolder
import logcat.util.ProcessUtils
import app.logcat.reader.LogcatDumpTask
import app.logcat.reader.LogcatMonitor
import logcat.printer.LogPrinter
import logcat.printer.LogcatPrinter
import app.logcat.service.FilePrinter
import app.exo.cache.CacheManager
import app.exo.cache.PreloadHelper
import app.sensor.abtest.SensorAbTestManager
import lib.base.kit.module.file.CacheFileProvider
import app.storage.MultiProcessKv
import app.platform.AuthClassRegistry
import h.d.a.social.platform.PlatformRegistry
import app.handler.AppConfig
import app.util.AppUtils
import app.handler.CrashHandler
import app.file.util.FileWorkspace
import app.handler.MainLooperGuard
import lib.base.kit.third.common.ForwardRouter
import lib.base.kit.third.common.ThirdConfig
import lib.base.kit.third.common.crash.ExceptionReporter
import lib.base.kit.third.common.crash.ReporterRegistry
import app.log.LogDelegate
import app.log.Logger as ReportLog
import base.sdk.core.third.common.push.CallbackRegistry
import base.sdk.core.third.common.push.PushCallback
import base.sdk.core.third.common.push.PushChannel
import org.json.JSONObject
import app.util.AppUtils as CommonKits
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.UUID
import java.util.concurrent.Executors

@Service
object AppInitializer : InitializerAPI {
    private const val TAG = "AppInitializer"
    private const val ACTION_PUSH = "action_push_received"
    private const val APK_SIGN_NO = "287535432"
    /**
     * Logger shared by this object and by the nested PushMessageHandler and LoggingSafeRunnable,
     * so their errors all appear under the name "AppInitializer".
     */
    val logcat = Logger(AppInitializer::class.java.simpleName, null)

    /**
     * Built on first access, which is inside initLogSystem. The synchronized lazy mode makes
     * concurrent first reads share one monitor. The monitor only keeps WARN level and above.
     */
    private val mLogcatMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createMonitor()
    }
    /**
     * Each injected API field starts with a directly assigned default. The methods below read the
     * fields at call time, so whatever value the field holds then is the one used.
     */
    @AutoWired
     var applicationAPI: ApplicationAPI = CoreApplication.getInstance()
    @AutoWired
    private var  statisticsAPI: StatisticsAPI = StatisticsService
    @AutoWired
    private var  accountAPI: AccountAPI = AccountService
    @AutoWired
    private var  configAPI: ConfigAPI = ConfigService
    @AutoWired
    @JvmField
    var  commonAPI: CommonAPI = CommonService
    @AutoWired
    private var  loginAPI: LoginAPI = LoginService
    @AutoWired
    var  fenroNiaAPI: FenroNiaAPI = FenroNiaService()
    @AutoWired
    private var  mobLinkAPI: MobLinkAPI = MobLinkService()
    @AutoWired
    private var  adAPI: ADAPI = ADService
    @AutoWired
    private var  tenjinApi: TenjinApi = findApi(TenjinApi::class.java)
    @AutoWired
     var  debugAPI: DebugAPI = findApi(DebugAPI::class.java)
    @AutoWired
    var  aliLogcatAPI: AliLogcatAPI = AliLogcatService()

    /**
     * Runs initLogSystem first, so a failure in the workspace setup after it can already be
     * logged. A second call fails the require in initLogSystem, and this catch logs that failure.
     * The workspace setup is then skipped on that call.
     */
    @JvmStatic
    fun init() {
        try {
            initLogSystem()
            val app = applicationAPI.application
            val  fileProvider =
                AppFileProvider(
                    app
                )
            WorkspaceManager.init(
                arrayOf<FileWorkspace>(  fileProvider ))
            // Points ThirdConfig's temp directory at the "temp" folder of the workspace registered
            // just above. The workspace must be registered before this line runs.
            ThirdConfig.tempDir = AppFileProvider.get("temp")
        } catch (e: Exception) {
            logcat.log(LoggerLevel.ERROR, e)
        }
    }

    private fun createMonitor(): LogcatMonitor {
        return LogcatMonitor(
            level = LoggerLevel.WARN
        )
    }

    /**
     * Runs the block inline on the calling thread in both branches, never on another thread. On a
     * beta config an exception propagates to the caller. Otherwise the block is wrapped in
     * LoggingSafeRunnable, whose onException hook logs the error.
     */
    private fun executeTask(runnable: () -> Unit) {
        if (configAPI.isBeta) runnable.invoke() else LoggingSafeRunnable(Runnable { runnable.invoke() }).run()
    }

    /**
     * SafeRunnable subclass whose only change is to send the exception handed to onException to
     * the shared logcat at ERROR level.
     */
    class LoggingSafeRunnable(runnable: Runnable) : SafeRunnable(runnable) {
        override fun onException(e: java.lang.Exception? ) {
            logcat.log(LoggerLevel.ERROR, e)
        }
    }


    /**
     * Set after LogSetup.install succeeds. It makes initLogSystem refuse to install the printers a
     * second time.
     */
    private var logPrepared = false

    /**
     * Installs the log printers and starts a logcat dump task, only in the main process. It is not
     * re-entrant: the require below throws on the second call in the same process.
     */
    private fun initLogSystem() {
        val app = applicationAPI.application
        // 不是主进程不初始化主进程log
        if (!ProcessUtils.isMainProcess(app)) {
            return
        }
        // True only when the manifest marks the app debuggable. If applicationInfo is null, the
        // value falls back to false, so the console printer stays off.
        val isDebug = app.applicationInfo?.let { (it.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 } ?: false
        // Three printers: console output only in debuggable builds, a file printer that is always
        // on at WARN, and a delegate to the report log.
        val printers = listOf<LogPrinter>(
                LogcatPrinter(
                    enabled = isDebug
                ),
                // 创建文件Printer
                FilePrinter(
                    PrinterConfig(enabled = true, level = LoggerLevel.WARN)
                ),
                // 创建FirebasePrinter
                try {
                    // The report log is loaded by class name so the app still starts when that
                    // class is not packaged. In that case a LogDelegate with a null log is used
                    // instead, and the list keeps three entries.
                    val reportLog = Class.forName("com.prilanor.android.firebase.log.FirebaseReportLog").asSubclass(
                        ReportLog::class.java).newInstance()
                    LogDelegate(reportLog, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogDelegate(null, true)
                }
            )

        // Checked after the printers are built but before install. A repeated call therefore
        // throws without touching the installed printers.
        require(!logPrepared) { "cant replay prepare Logger\uff0conly config once" }
        LogSetup.install(app, isDebug, printers)
        logPrepared = true
        val monitor = mLogcatMonitor
        // Only fills in the default directory when none is set, so a directory assigned earlier on
        // the shared monitor is kept.
        if (monitor.logDir == null) {
            monitor.logDir = ProcessUtils.defaultLogDir(app)
        }
        // The dump task runs on the shared executor, so initLogSystem returns without waiting for
        // logcat to be read.
        ExecutorHolder.getExecutor().execute(
            LogcatDumpTask(
                monitor
            ))
    }

    /**
     * Initialises each push channel named below with the same config, which carries the vendor
     * push keys, and one shared handler. A channel already cached by preInit is re-initialised
     * rather than recreated. A class that cannot be loaded is logged and skipped, and the loop
     * goes on to the next name.
     */
    private fun initPush() {
        val app = applicationAPI.application
        val config = getUMConfig("", true)
        val handler = PushMessageHandler()
        for (name in arrayOf("com.prilanor.android.firebase.push.FirebasePush", "third.push.um.UMPush")) {
            try {
                val channels = CallbackRegistry.channels
                if (!channels.containsKey(name)) {
                    val channel = Class.forName(name).asSubclass(PushChannel::class.java).newInstance()
                    channel.init(app, config, handler)
                    channels[name] = channel
                } else {
                    channels[name]!!.init(app, config, handler)
                }
            } catch (e: Exception) {
                CallbackRegistry.logcat.log(LoggerLevel.ERROR, "\u670d\u52a1\u6ca1\u627e\u5230: $name")
            }
        }
    }

     /**
      * Push callback shared by every channel in initPush. It records notification opens, routes
      * the opened URL, builds the notification when the channel supplies none, and reports device
      * registration.
      */
     class PushMessageHandler : PushCallback() {
        /**
         * Copies every key of "extra" into params as a string. Nothing happens unless at least one
         * extra exists and a "body" object is present. For example, extra {"goUrl":"x"} with body
         * {"title":"T","text":"M"} posts AppOpenNotification and forwards "x".
         */
        @RequiresPermission(allOf = ["android.permission.REORDER_TASKS"])
        override fun onPushMessageClick(data: JSONObject?, onEnter: Boolean) {
            data?.let {
                val params: MutableMap<String, String> = LinkedHashMap()
                val extraObj = it.optJSONObject("extra")
                val bodyObj = it.optJSONObject("body")
                if (extraObj != null) {
                    val iter: Iterator<*> = extraObj.keys()
                    while (iter.hasNext()) {
                        val key = iter.next() as String
                        val value = extraObj.optString(key)
                        params[key] = value
                    }
                }
                if (params.isEmpty() || bodyObj == null) return
                logcat.error("onPushMessageClick--->$onEnter")
                val title = bodyObj.optString("title")
                val msg = bodyObj.optString("text")
                try {
                    var sfJsonObj: JSONObject? = null
                    // sf_data arrives as a JSON string inside the extras and is parsed a second
                    // time. A parse failure only drops the AppOpenNotification event; the routing
                    // below still runs.
                    val sfDataJson = JSONObject(params as Map<*, *>?).optString("sf_data")
                    if (!TextUtils.isEmpty(sfDataJson)) {
                        sfJsonObj = JSONObject(sfDataJson)
                    }

                    val propertyObj = JSONObject()
                    propertyObj.put("\$sf_msg_title", title)
                    propertyObj.put("\$sf_msg_content", msg)
                    if (sfJsonObj != null) {
                        propertyObj.put("\$sf_msg_id", sfJsonObj.optString("sf_msg_id"))
                        propertyObj.put("\$sf_plan_id", sfJsonObj.optString("sf_plan_id"))
                        // optString yields the text "null" for a JSON null. The audience id is
                        // therefore only added when it holds a real value.
                        if ("null" != sfJsonObj.optString("sf_audience_id")) {
                            propertyObj.put("\$sf_audience_id", sfJsonObj.optString("sf_audience_id"))
                        }
                        propertyObj.put("\$sf_link_url", sfJsonObj.optString("sf_link_url"))
                        propertyObj.put(
                            "\$sf_plan_strategy_id",
                            sfJsonObj.optString("sf_plan_strategy_id")
                        )
                        propertyObj.put("\$sf_plan_type", sfJsonObj.optString("sf_plan_type"))
                        propertyObj.put(
                            "\$sf_strategy_unit_id",
                            sfJsonObj.optString("sf_strategy_unit_id")
                        )
                    }
                    Analysis.getTracker().onPostJson("AppOpenNotification", propertyObj)
                } catch (e: Exception) {
                }

                // When the app is in the foreground, the first task in ActivityManager.appTasks is
                // moved to the front. This needs the REORDER_TASKS permission declared on the
                // method.
                if (ForegroundCheck.isAppForeground()) {
                    val context = applicationAPI.application
                    // moveToFront 需要申明 Manifest.permission.REORDER_TASKS
                    val am =
                        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                    val appTasks = if (am == null) emptyList() else am.appTasks
                    if (!DataKits.isEmpty(appTasks)) {
                        appTasks[0].moveToFront()
                    }
                }

                // Without a goUrl extra, the method stops here after tracking.
                val targetUrl = params["goUrl"] ?: ""
                if (TextUtils.isEmpty(targetUrl)) return
                // With no active activity, the app is brought forward and MainFrameActivity is
                // launched carrying the URL. Otherwise the URL is offered to ChatRouter and then
                // forwarded from the visible top screen.
                if (ActivityKit.instance.lifecycle.activityStack.getActiveCount() <= 0) {
                    AppUtils.bringToFront(ActivityKit.instance.application)
                    ActivityKit.launch(MainFrameActivity::class.java, UriForwardAction(targetUrl), 2)
                } else {
                    // 指定跳转会话详情
                    ChatRouter.handleChatUrl(ActivityKit.getVisibleTop(), targetUrl)
                    commonAPI.forwardUri<Serializable>(ActivityKit.getVisibleTop(), targetUrl)
                }
            }
        }

        /**
         * Every incoming message first sends the local broadcast ACTION_PUSH. The channel's own
         * notification is returned unchanged when it supplies one. Only when it is null is a
         * notification built here from body.title and body.text, using the app icons and, where
         * AppConfig asks for it, the "upush_default" channel.
         */
        override fun onMessageReceived(data: JSONObject, builder: Notification?): Notification {
            val bm = BroadcastManager.getInstance(applicationAPI.application)
            LocalBroadcastManager.getInstance(bm.application).sendBroadcast(Intent(ACTION_PUSH))
            val bodyObj = data.optJSONObject("body")
            if (builder == null) {
                val context = applicationAPI.application
                val title = bodyObj?.optString("title") ?: ""
                val content = bodyObj?.optString("text") ?: ""

                if (AppConfig.needNotificationChannel()) {
                    CommonKits.createNotificationChannel(context,
                        "upush_default",
                        ThirdConfig.getDownloadChannel()
                    )
                }

                CommonKits.getNotificationBuilder(context)
                    .setContentTitle(title)
                    .setLargeIcon(
                        BitmapFactory.decodeResource(context.resources,
                            R.mipmap.icon_app_big_noti
                        )
                    )
                    .setSmallIcon(R.mipmap.icon_app_noti)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setTicker(title)
                    .setContentText(content)
                    .setShowWhen(true)
                    .setPriority(0)
                // In the foreground, the tap opens MainFrameActivity explicitly. In the
                // background, it uses the package's default launch intent, and the flags reuse an
                // existing task.
                val launchIntent = if (ForegroundCheck.isAppForeground()) {
                    Intent(Intent.ACTION_MAIN).apply {
                        addCategory(Intent.CATEGORY_LAUNCHER)
                        component = ComponentName(context, MainFrameActivity::class.java)
                    }
                } else {
                    context.packageManager.getLaunchIntentForPackage(context.packageName)
                }
                launchIntent!!.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                // Request code 0 together with FLAG_UPDATE_CURRENT means every notification built
                // here shares one PendingIntent, which is updated in place.
                val pendingIntent =
                    PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                CommonKits.getNotificationBuilder(context).setContentIntent(pendingIntent)

                if (AppConfig.needNotificationChannel()) {
                    CommonKits.getNotificationBuilder(context).setChannelId("upush_default")
                }
                return CommonKits.getNotificationBuilder(context).build()
            }
            return builder
        }

        /**
         * Registers the device and then sets push_id as a global tracker parameter. A null token
         * becomes "". push_authorized is added only for a logged-in user, and it reflects whether
         * notifications are enabled.
         */
        override fun onPushRegister(isSuccess: Boolean, deviceToken: String?) {
            logcat.error("onPushRegister deviceToken--->$deviceToken")
            loginAPI.installDevice()
            val props: MutableMap<String, java.io.Serializable> = HashMap(1)

            if (accountAPI.isLogin) {
                props["push_authorized"] =
                    NotificationManagerCompat.from(applicationAPI.application).areNotificationsEnabled()
            }
            props["push_id"] = deviceToken ?: ""
            Analysis.getTracker().setGlobalParams(props)
            Analysis.getTracker().onPostEventPair("push_id", deviceToken ?: "")
        }
    }

    /**
     * Can run in any process. It installs CrashHandler as the default uncaught-exception handler,
     * with AppCrashMonitor as its filter, and queues MainLooperGuard on the main looper.
     * MainLooperGuard therefore runs after the main-thread work that is already queued. Push setup
     * then runs only after privacy consent.
     */
    @JvmStatic
    @AnyProcess
    fun setup(initialized: Boolean) {
        val app = applicationAPI.application
        val resolver = AppCrashMonitor
        val crashHandler = CrashHandler.instance
        crashHandler.application = app
        crashHandler.crashFilter = resolver
        Thread.setDefaultUncaughtExceptionHandler(crashHandler.uncaughtHandler)
        Handler(app.mainLooper).post(MainLooperGuard.instance)

        executeTask {
            if (isAgreePrivacyDialog()) {
                initPush()
            }
        }
    }

    @JvmStatic
    @MainProcess
    fun asyncSetup(initialized: Boolean) {
    }

    /**
     * Main-thread, main-process startup. The account is read first, so later steps such as
     * initAnalysis see the login state. Then come activity tracking, file workspaces, the device
     * id, ThirdConfig meta-data and secrets, deep links, preInit and analytics, in that order.
     * Beta-channel builds also run the debug API.
     */
    @JvmStatic
    @MainThread
    @MainProcess
    fun syncSetup(initialized: Boolean) {
        accountAPI.read()
        val lifecycleObserver = AppLifecycleObserver
        val activityKit = ActivityKit.instance
        activityKit.lifecycle.callbacks.add(lifecycleObserver)
        activityKit.lifecycle.activityStack.launchCallback = lifecycleObserver
        activityKit.classes = object : ActivityKit.ClassProvider() {
                override fun getSplashClass(): Class<out ActivityBase> {
                    return MainFrameActivity::class.java
                }

                override fun getHomeClass(): Class<out ActivityBase> {
                    return SplashActivity::class.java
                }
            }
        // Navigation (the activity stack the live rooms and media ask) is set up before the first screen:
        // its restart guard restarts any screen created before its launch class, the app's first screen
        com.prilanor.android.app.core.Navigation.instance.launchConfig = object : com.prilanor.android.app.core.Navigation.LaunchConfig() {
            override fun getLaunchClass(): Class<out ActivityBase> = SplashActivity::class.java

            override fun getMainClass(): Class<out ActivityBase> = MainFrameActivity::class.java
        }


        // Re-registers the app workspace and adds the cache workspace. A failure is logged and
        // startup continues.
        try {
            val  fileProvider =
                AppFileProvider(
                    applicationAPI.application
                )
            WorkspaceManager.init(
                arrayOf<FileWorkspace>(  fileProvider))
            WorkspaceManager.register(
                    CacheFileProvider(
                        applicationAPI.application
                    )
            )
        } catch (e: Exception) {
            logcat.log(LoggerLevel.ERROR, e)
        }

        // The device id is generated once and kept in PreferenceStore, so later launches reuse the
        // first UUID.
        if (!PreferenceStore.containsKey("sp_device_uuid")) {
            val uuid = UUID.randomUUID().toString()
            PreferenceStore.putValue("sp_device_uuid", uuid)
        }

        val app = applicationAPI.application
        ThirdConfig.debugEnabled = app.applicationInfo?.let { (it.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 } ?: false
        // Copies every manifest meta-data entry into ThirdConfig.metaData as a string, with null
        // values stored as "". Without a meta-data bundle, keySet throws, the exception is
        // printed, and nothing is copied.
        try {
            val info =
                app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            val bundle = info.metaData
            val keys = bundle.keySet()
            for (key in keys) {
                var v: Any? = bundle[key]
                if (v == null) {
                    v = ""
                }
                ThirdConfig.metaData[key] = v.toString()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val manager = app.assets
        var inputStream: InputStream? = null
        try {
            // 只有签名证书序列号匹配时才解密内置的密钥表
            val signArray = app.packageManager.getPackageInfo(
                app.packageName,
                PackageManager.GET_SIGNATURES
            ).signatures
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val x509Certificate =
                certificateFactory.generateCertificate(ByteArrayInputStream(signArray!![0].toByteArray())) as X509Certificate
            val securityNumber = x509Certificate.serialNumber.toString() + ""

            if (APK_SIGN_NO != securityNumber) {
                throw RuntimeException("Invalid signNumber")
            }
            // Reads the whole "t.sec" asset into memory in 4 KB chunks. len holds each read's byte
            // count until read returns -1.
            inputStream = manager.open("t.sec")
            val b = ByteArray(4 * 1024)
            var len = -1
            val outputStream = ByteArrayOutputStream()
            while (inputStream.read(b).also { len = it } != -1) {
                outputStream.write(b, 0, len)
            }
            val sb = StringBuilder()
            // The decryption key is the text of the "seed" asset followed by the certificate
            // serial number, the package name and the app key. A change to any of these changes
            // the key.
            sb.append(StreamUtils.getString(manager.open("seed"))).append(securityNumber)
            sb.append(app.applicationInfo.packageName).append(AppConfig.getAppKey(app))

            val cipherText = SecretCipher.decrypt(outputStream.toByteArray(), sb.toString())
            sb.setLength(0)
            sb.append(String(cipherText))
            // Drops the first and last character, splits on commas, and splits each trimmed entry
            // at its first colon. For example, "{a:1, b:x:y}" gives a→1 and b→x:y. Entries without
            // a colon, or starting with one, are skipped. Any failure, including a serial-number
            // mismatch, leaves ADSecrets unfilled and logs the stack trace.
            val jsonObject =
                sb.substring(1, sb.length - 1)
            val array = jsonObject.split(",".toRegex()).toTypedArray()
            for (entry in array) {
                val first = entry.trim { it <= ' ' }.indexOf(":")
                if (first > 0) {
                    val key = entry.trim { it <= ' ' }.substring(0, first)
                    val value = entry.trim { it <= ' ' }.substring(first + 1)
                    ThirdConfig.ADSecrets[key] = value
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e("ID", Log.getStackTraceString(e))
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Lets third-party modules open in-app URLs; every call is handed to commonAPI.forwardUri.
        ThirdConfig.forwardRouter = object : ForwardRouter {
            override fun forwardUri(component: ViewComponent, url: String?) {
                commonAPI.forwardUri<Serializable>(component, url)
            }
        }

        if (isAgreePrivacyDialog()) {
            initDeepLink()
        }
        preInit()

        initAnalysis(false)

        // Compared with the exact channel string "Beta" returned by configAPI.
        if (configAPI.getChannel(applicationAPI.application) == "Beta") {
            executeTask {
                debugAPI.init(applicationAPI.application)
            }
        }

    }

    /**
     * Reads consent from the multi-process store, so all processes see the same answer. Without a
     * stored value the answer is false, which holds back push, deep links and most tracking.
     */
    override fun isAgreePrivacyDialog(): Boolean {
        val sp = MultiProcessKv.openStore()
        return sp.decodeBool("sp_dp_privacy_dialog", false)
    }

    /**
     * Nothing is set up when CommonKits.isConfigTrue() returns true. Otherwise MobLink is
     * initialised and told that privacy consent was given.
     */
    private fun initDeepLink() {
        if (CommonKits.isConfigTrue()) {
            return
        }
        mobLinkAPI.init()
        mobLinkAPI.submitPrivacyResult(true)
    }

    /**
     * Follows the same rule as initDeepLink: ads are not initialised while
     * CommonKits.isConfigTrue() is true.
     */
    override fun initAd() {
        if (CommonKits.isConfigTrue()) {
            return
        }
        adAPI.init()
    }

    /**
     * Configures the tracker. It is called with false from syncSetup and with true from initThird.
     * Install, login and push-id events are posted only when the config flag is false and consent
     * is given.
     */
    override fun initAnalysis(umengEnable: Boolean) {
        val isPagePrivacy = !CommonKits.isConfigTrue() && isAgreePrivacyDialog()
        val enable: Boolean = statisticsAPI.isSensorEnable
        val debugConfig = configAPI.debugConfig as DebugConfig
        // The debug config selects which server URL key is read. A missing value becomes "".
        val configUrl = ThirdConfig.getConfig(if (debugConfig.isDebug()) "sensorsDataUrlDebug" else "sensorsDataUrl")
        val serverUrl = if (TextUtils.isEmpty(configUrl)) "" else configUrl
        val focusUrl = ThirdConfig.getConfig("sensorsFocusUrl")
        val tracker = Analysis.getTracker()

        // When sensor tracking is enabled, each auto-track switch is on only if
        // config.sa_event_switch contains its event name, for example "AppClick". When tracking is
        // disabled, every flag is false and only the two URLs are passed.
        val sensorConfig: SensorConfig = if (enable) {
            SensorConfig(
                serverUrl,
                focusUrl,
                debugConfig.isDebug(),
                configAPI.config.sa_event_switch.contains("AppStart"),
                configAPI.config.sa_event_switch.contains("AppViewScreen"),
                configAPI.config.sa_event_switch.contains("AppClick"),
                configAPI.config.sa_event_switch.contains("AppEnd"),
                isAgreePrivacyDialog(),
                statisticsAPI.isSensorLogEnable
            ).apply {
                // URLs handed back from tracker web content are forwarded from the visible top
                // screen. When the URL starts with the notices host, a chat handler event is
                // tracked first.
                tracker.evaluateJs { data: String ->
                    val host = "selnelio://selnelio.cc/notices/"
                    val top = ActivityKit.getVisibleTop()
                    if (data.isNotEmpty() && data.startsWith(host)) {
                        ChatRouter.chatApi.trackHandlerMessageEvent(top)
                    }
                    commonAPI.forwardUri<Serializable>(
                        ActivityKit.getVisibleTop(), data
                    )
                }
            }
        } else {
            SensorConfig(
                serverUrl, focusUrl, false, false, false, false, false, false, false)
        }

        Analysis.init(
            applicationAPI.application,
            umengEnable,
            isPagePrivacy,
            sensorConfig,
            getUMConfig("com.prilanor.android.analysis.umeng.UmengProvider")
        )

        statisticsAPI.enable(enable)

        // The global-params block returns a new map each time it is called, with platform, login
        // and VIP state.
        if (isPagePrivacy) {
            tracker.onPostAsync {
                val data: MutableMap<String, java.io.Serializable> = HashMap(3)
                data["platform_type"] = "Android"
                data["is_login"] = accountAPI.isLogin
                data["is_vip"] = accountAPI.isVip
                data
            }

            tracker.onPostEvent("AppInstall", mapOf("downloadchannel" to ThirdConfig.getDownloadChannel()))
            if (accountAPI.isLogin) {
                tracker.onPostPage(accountAPI.user.id, null)
                val pushId = CallbackRegistry.getPushId(applicationAPI.application)
                if (!TextUtils.isEmpty(pushId))
                    tracker.onPostEventPair("push_id", pushId)
            }
        }

        statisticsAPI.launch()
        try {
            // Pending A/B tests are cleared and the stored test codes are reported again. When
            // PreferenceStore is not versioned, the six listed keys are also removed from
            // "SP_ABTest" and from clientCode, and the result is reported a second time.
            SensorAbTestManager.pendingTests.clear()
            SensorAbTestManager.saveAndReport(SensorAbTestManager.loadTestCode())
            if (!PreferenceStore.instance.versioned) {
                listOf(
                    "paypopup",
                    "PayLayer",
                    "Templatepage",
                    "Postpaid",
                    "SquareView",
                    "AutoSub"
                ).apply {
                    val prefs = PreferenceStore.getPreferences("SP_ABTest")
                    val originCode = SensorAbTestManager.loadTestCode()
                    forEach {
                        if (prefs.contains(it)) prefs.remove(it)
                        originCode.clientCode.remove(it)
                    }
                    SensorAbTestManager.saveAndReport(originCode)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventCollector.keyNamer = EventNameResolver
        // The screen already on top when analytics starts also gets an onResume, because its own
        // resume happened before this point.
        if (ActivityKit.getVisibleTop() != null)
            statisticsAPI.onResume(ActivityKit.getVisibleTop())
        if (CommonKits.isConfigTrue()) {
            // Tenjin is initialised under the opposite condition from ads and deep links: only
            // when CommonKits.isConfigTrue() is true.
            tenjinApi.init(applicationAPI.application)
        }
    }

    /**
     * Pre-initialises push, analytics and crash reporting. The UMPush channel and the UmengCrash
     * reporter are cached under their class names, so initPush and initThird later call init on
     * these same instances.
     */
    private fun preInit() {
        executeTask {
            val app = applicationAPI.application
            val config = getUMConfig("", true)
            try {
                val channel = Class.forName("third.push.um.UMPush").asSubclass(PushChannel::class.java).newInstance()
                channel.preInit(app, config)
                CallbackRegistry.channels["third.push.um.UMPush"] = channel
            } catch (e: Exception) {
                CallbackRegistry.logcat.log(LoggerLevel.ERROR, "\u670d\u52a1\u6ca1\u627e\u5230: third.push.um.UMPush")
            }
        }

        executeTask {
            Analysis.preInit(applicationAPI.application,
                getUMConfig(""))
        }

        executeTask {
            val app = applicationAPI.application
            val config = getUMConfig("")
            try {
                val reporter = Class.forName("com.prilanor.android.crash.umeng.UmengCrash")
                    .asSubclass(ExceptionReporter::class.java).newInstance()
                reporter.preInit(app, config)
                ReporterRegistry.reporters["com.prilanor.android.crash.umeng.UmengCrash"] = reporter
            } catch (e: Exception) {
                ReporterRegistry.logcat.log(LoggerLevel.ERROR, "\u670d\u52a1\u6ca1\u627e\u5230: com.prilanor.android.crash.umeng.UmengCrash")
            }
        }
    }

    /**
     * Starts the media library and sets up the shared video preloader on the "videoCache" folder.
     */
    override fun initMedia() {
        logcat.error("initMedia()....")
        MediaModule.initLibrary(applicationAPI.application)
        MediaModule.initWatermark(applicationAPI.application, false)

        // The cap is 209715200 bytes, which is 200 × 1024 × 1024, or 200 MiB.
        AppFileProvider.instance().limit("videoCache",
            209715200L,
            0.5f,
            AppFileProvider.UidFileFilter())
        val preloader = PreloadHelper.Holder.INSTANCE
        val application = applicationAPI.application
        val cachePath = AppFileProvider.get("videoCache")
        // The cache manager and the 4-thread executor are created only on the first call. The
        // cache directory, cache and data source are reassigned on every call.
        synchronized(preloader) {
            preloader.initialized = true
            if (preloader.cacheManager == null) {
                preloader.cacheManager = CacheManager(application, "", true)
            }
            if (preloader.executor == null) {
                preloader.executor = Executors.newFixedThreadPool(4)
            }
            val manager = preloader.cacheManager
            manager.cacheDir = cachePath
            manager.cacheName = "videoCache"
            preloader.cache = CacheManager.obtainCache(cachePath)
            preloader.dataSourceFactory = manager.dataSourceFactory
        }
    }

    override fun initNecessary() {
        logcat.error("initNecessary()....")
    }

    /**
     * Each block runs in order on the calling thread through executeTask, so a failing block does
     * not stop the ones after it outside beta builds.
     */
    override fun initThird() {
        logcat.error("initThird()....")
        executeTask {
            initAnalysis(true)
        }

        executeTask {
            initDeepLink()
        }

        executeTask {
            initPush()
        }
        executeTask {
            val app = applicationAPI.application
            val config2 = getUMConfig("", false)
            // Each crash reporter is loaded by name and initialised with a non-push config. An
            // instance already cached by preInit is reused, and a missing class only logs an
            // error.
            for (name in arrayOf(
                "com.prilanor.android.bugly.Bugly",
                "com.prilanor.android.crash.umeng.UmengCrash",
                "com.prilanor.android.firebase.crash.FirebaseCrash"
            )) {
                try {
                    val reporters = ReporterRegistry.reporters
                    if (!reporters.containsKey(name)) {
                        val reporter = Class.forName(name).asSubclass(ExceptionReporter::class.java).newInstance()
                        reporter.init(app, config2)
                        reporters[name] = reporter
                    } else {
                        reporters[name]!!.init(app, config2)
                    }
                } catch (e: Exception) {
                    ReporterRegistry.logcat.log(LoggerLevel.ERROR, "\u670d\u52a1\u6ca1\u627e\u5230: $name")
                }
            }
       }

        executeTask {
            fenroNiaAPI.init()
        }

        // 读取单例持有者，使评价服务实例被创建
        executeTask {
            val reviewService = ReviewService.ServiceHolder.instance
        }

        executeTask {
            aliLogcatAPI.init()
        }

        executeTask {
            val config = getSocialPlatformConfigs()
            ShareManager.configs = config
            // PlatformRegistry gets its own array holding the same config objects. Replacing
            // entries in one array does not change the other.
            PlatformRegistry.configs = config.copyOf()
        }
    }

    /**
     * Builds six configs. QQ and QZone share the Tencent id and key. Each config lists the class
     * names of the share, login or auth providers that use it.
     */
    private fun getSocialPlatformConfigs(): Array<Config> {
        // 微信登录、分享功能使用的是PlatformConfig。
        val wechat = PlatformConfig().apply {
            setProviderTags(arrayOf(
                ShareManager.getProviderClassName(Platform.Wechat),
                ShareManager.getProviderClassName(Platform.WechatCircle),
                PlatformRegistry.getLoginClass(Platform.Wechat)))
            appId = ThirdConfig.getConfig("wechatAppId")
            appSecret = ThirdConfig.getConfig("wechatAppSecret")
        }

        val tiktok = PlatformConfig().apply {
            setProviderTags(arrayOf(
                ShareManager.getProviderClassName(Platform.TIKTOK),
                AuthClassRegistry.findAuthClass(Platform.TIKTOK)))
            appKey = ThirdConfig.getConfig("TiktokAppKey")
        }

        val kuaishou = PlatformConfig().apply {
            setProviderTags(arrayOf(
                ShareManager.getProviderClassName(Platform.KuaiShou),
                AuthClassRegistry.findAuthClass(Platform.KuaiShou)))
            appId = ThirdConfig.getConfig("KuaiShouAppId")
            appSecret = ThirdConfig.getConfig("KuaiShouAppSecret")
        }

        val weibo = PlatformConfig().apply {
            setProviderTags(arrayOf(
                ShareManager.getProviderClassName(Platform.Sina),
                PlatformRegistry.getLoginClass(Platform.Sina),
                AuthClassRegistry.findAuthClass(Platform.Sina)))
            appKey = ThirdConfig.getConfig("weiboAppKey")
            appSecret = ThirdConfig.getConfig("weiboAppSecret")
        }
        val qq = PlatformConfig().apply {
            setProviderTags(arrayOf(
                ShareManager.getProviderClassName(Platform.QQ),
                PlatformRegistry.getLoginClass(Platform.QQ),
                AuthClassRegistry.findAuthClass(Platform.QQ)))
            appId = ThirdConfig.getConfig("tencentAppId")
            appKey = ThirdConfig.getConfig("tencentAppKey")
        }
        val qzone = PlatformConfig().apply {
            setProviderTags(arrayOf(
                ShareManager.getProviderClassName(Platform.QZone),
                PlatformRegistry.getLoginClass(Platform.QZone),
                AuthClassRegistry.findAuthClass(Platform.QZone)))
            appId = ThirdConfig.getConfig("tencentAppId")
            appKey = ThirdConfig.getConfig("tencentAppKey")
        }

        return arrayOf(wechat, tiktok, kuaishou, weibo, qq, qzone)
    }

    /**
     * Every config carries the Umeng app key and message secret. With isPush, a push config
     * holding the vendor push ids and keys is attached through setUMPushThirdConfig.
     */
    private fun getUMConfig(providerName: String, isPush: Boolean = false): Config = PlatformConfig().apply {
        setProviderTags(providerName)
        appKey = ThirdConfig.getConfig("umengAppKey")
        appSecret = ThirdConfig.getConfig("umengMsgSecret")
        if (isPush) {
            this.PushThirdConfig().apply {
                XiAppId = ThirdConfig.getConfig("miPushAppId")
                XiAppKey = ThirdConfig.getConfig("miPushAppKey")
                MZAppId = ThirdConfig.getConfig("meizuPushAppId")
                MZAppKey = ThirdConfig.getConfig("meizuPushAppKey")
                OPPOAppKey = ThirdConfig.getConfig("oppoPushAppKey")
                OPPOAppSecret = ThirdConfig.getConfig("oppoPushSecret")
                setUMPushThirdConfig(this)
            }
        }
    }

}
