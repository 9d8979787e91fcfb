/*
 * Assembles one SLS Log entry from a level, topic, message and optional extra map. It adds
 * timestamps, foreground and screen state, device, network, storage and memory figures, locale,
 * app version and a trimmed stack trace. The stack and thread come from lastThrowable and
 * lastThread. AliLogcatService.stackTrace() sets them, and buildLog fills them in itself when
 * either is null. System services are reached through a lazily resolved Application, and the
 * shared date formatter and device cache are only touched under locks.
 */
package com.prilanor.android.module.statistics.sls

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.StatFs
import android.provider.Settings
import app.dialog.ForegroundCheck
import app.file.util.FileUtils
import app.handler.AppConfig
import app.util.AppUtils
import app.handler.SystemInfo
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.aliyun.sls.android.producer.Log
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.LogLevel
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.common.helper.AppLanguageKits
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.system.NetState
import com.selvinor.SelneLio.CoreApplication
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date

object LogBuilder {
    /**
     * Neither field is reset after use, so one captured Throwable serves every later entry until
     * it is replaced.
     */
    var lastThrowable: Throwable? = null
    var lastThread: Thread? = null

    // 过滤class
    private const val maxStackDepth = 5
    /**
     * This is the fully qualified name of LogBuilder. The stack loop below drops frames whose
     * class equals it exactly.
     */
    private val className = javaClass.name
    /**
     * This keeps the trailing dot, giving "com.prilanor.android.module.statistics.sls.", which matches
     * only classes in this package.
     */
    private val packagePrefix = className.substring(0, className.lastIndexOf('.') + 1)

    @AutoWired
    var applicationAPI: ApplicationAPI = CoreApplication.getInstance()

    /**
     * Lazy, so applicationAPI is only read when the first entry is built, not when the object is
     * initialized.
     */
    private val lazyApplication: Lazy<Application> = lazy { applicationAPI.application }
    private val application: Application by lazyApplication

    /**
     * Taken when this object is first initialized, and reported as time_app_up.
     */
    private val startTimeMillis = System.currentTimeMillis()

    @AutoWired
    var accountAPI: AccountAPI = AccountService

    /**
     * SimpleDateFormat is not thread-safe, so every use below holds its monitor. The SSS field
     * adds milliseconds.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", AppLanguageKits.overrideLocale)

    fun buildLog(
        level: LogLevel,
        topic: String,
        log: String,
        extra: Map<String, Serializable>
    ): Log {
        val log1 = Log()
        log1.putContent("topic", topic)
        log1.putContent("level", level.name)
        log1.putContent("content", log)
        // extra is serialized to one JSON string with fastjson. An empty map leaves the field out.
        if (extra.isNotEmpty()) {
            log1.putContent("extra", JSON.toJSONString(extra))
        }
        // When nothing has been captured yet, the Throwable is created here, so its frames start
        // inside buildLog.
        if (lastThrowable == null || lastThread == null) {
            lastThrowable = Throwable()
            lastThread = Thread.currentThread()
        }
        synchronized(timeFormat) {
            log1.putContent("time_f", timeFormat.format(Date()))
            log1.putContent("time_app_up", timeFormat.format(Date(startTimeMillis)))
        }
        // "0" means foreground with an interactive screen (or no PowerManager), "1" means
        // foreground with a non-interactive screen, and "2" means background.
        log1.putContent(
            "app_state", (if (ForegroundCheck.isForeground()) {
                (application.getSystemService(Context.POWER_SERVICE) as PowerManager?)?.let {
                    if (it.isInteractive) 0 else 1
                } ?: 0
            } else {
                "2"
            }).toString()
        )
        // The first lookup is stored in SystemInfo.deviceCache while holding the class lock, so
        // later entries skip the settings query.
        val androidId = synchronized(SystemInfo::class.java) {
            if (SystemInfo.deviceCache.containsKey("androidId")) {
                SystemInfo.deviceCache["androidId"]
            } else {
                Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID).also {
                    SystemInfo.deviceCache["androidId"] = it
                }
            }
        }
        log1.putContent("uuid", androidId)
        log1.putContent("userid", accountAPI.user.id)
        log1.putContent("device_platform", "Android")
        // Brand and model are joined by two spaces.
        log1.putContent("device_model", Build.BRAND + "  " + Build.MODEL)
        log1.putContent("device_rom", Build.MANUFACTURER)
        // This gives the format SDK-<int>/RELEASE-<release>/PATCH-<patch>.
        log1.putContent(
            "device_ver",
            "SDK-" + Build.VERSION.SDK_INT + "/RELEASE-" + Build.VERSION.RELEASE +
                    "/PATCH-" + Build.VERSION.SECURITY_PATCH
        )
        log1.putContent("device_fingerprint", Build.FINGERPRINT)
        log1.putContent(
            "device_arch",
            Build.HARDWARE + "/" + Arrays.toString(Build.SUPPORTED_ABIS)
        )
        // These values are collected into one JSON object stored as device_info. Battery level is
        // only added from Android O on.
        val deviceInfo = JSONObject()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (application.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)?.apply {
                deviceInfo["battery_level"] =
                    getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString() + "%"
            }
        }
        // network_cell and network_wifi are set to "1" only for their matching state; any other
        // state adds neither key.
        val netState = AppUtils.getNetState(application)
        if (NetState.ISP == netState) {
            deviceInfo["network_cell"] = "1"
        }
        if (NetState.WIFI == netState) {
            deviceInfo["network_wifi"] = "1"
        }
        // Free space on external storage is converted with FileUtils.bytesToMb, truncated to an
        // Int and suffixed "(MB)".
        deviceInfo["disk_available"] =
            FileUtils.bytesToMb(StatFs(Environment.getExternalStorageDirectory().absolutePath).availableBytes)
                .toInt().toString() +
                    "(MB)"
        // If ActivityManager is unavailable, both values stay 0 and both memory fields report the
        // conversion of 0.
        var availableMem: Long = 0
        var totalMem: Long = 0
        (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.apply {
            val outInfo = ActivityManager.MemoryInfo()
            getMemoryInfo(outInfo)
            availableMem = outInfo.availMem
        }
        (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.apply {
            val outInfo = ActivityManager.MemoryInfo()
            getMemoryInfo(outInfo)
            totalMem = outInfo.totalMem
        }
        // Used memory is total minus available. For example, totalMem 8,000 and availMem 3,000
        // pass 5,000 bytes to bytesToMb.
        deviceInfo["memory_used"] =
            FileUtils.bytesToMb(totalMem - availableMem)
                .toInt().toString() + "(MB)"
        deviceInfo["memory_total"] =
            FileUtils.bytesToMb(totalMem)
                .toInt().toString() + "(MB)"

        log1.putContent("device_info", deviceInfo.toJSONString())
        // lang is only added when an override locale is set.
        AppLanguageKits.overrideLocale?.apply {
            log1.putContent("lang", this.toString())
        }
        log1.putContent("package_name", application.packageName)
        log1.putContent(
            "version",
            AppConfig.versionName(application) + "(" + AppConfig.versionCode(application) + ")"
        )
        // Frames are scanned from the outermost end of the trace. The first frame found in this
        // package sets the cut, so only the frames beyond it are kept, or the whole trace when
        // none matches.
        lastThrowable?.apply {
            val lastStackTrace = stackTrace
            var copyIndex = 0
            for (i in lastStackTrace.indices.reversed()) {
                val stackTraceElement = lastStackTrace[i]
                // 找到最后一个logger包内的
                if (stackTraceElement.className.startsWith(packagePrefix)) {
                    copyIndex = i + 1
                    break
                }
            }
            // For example, 12 frames whose highest package frame is at index 3 give copyIndex 4.
            // Eight frames are copied, and maxStackDepth then cuts them to min(5, 8) = 5.
            var copy: Array<StackTraceElement> = Arrays.copyOfRange(
                lastStackTrace,
                copyIndex,
                lastStackTrace.size
            )
            var i = 0
            val length =
                if (maxStackDepth > 0) Math.min(maxStackDepth, copy.size) else copy.size
            copy = Arrays.copyOfRange(copy, i, length)
            val builder = StringBuilder()
            builder.append("[")
            // Frames of LogBuilder itself are skipped. Each kept frame is followed by ",\n", so a
            // non-empty result ends with ",\n]" and an empty one is "[]".
            while (i < length) {
                if (copy[i].className != LogBuilder.className) {
                    val string = copy[i++].toString()
                    builder.append(string)
                    builder.append(",\n")
                } else {
                    i++
                }
            }
            builder.append("]")
            log1.putContent("stack", builder.toString())
        }
        // Thread.toString() gives the name, priority and group of the captured thread.
        lastThread?.apply {
            log1.putContent("thread", toString())
        }
        return log1
    }
}
