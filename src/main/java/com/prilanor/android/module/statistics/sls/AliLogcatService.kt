/*
 * Sends debug, info, warn and error entries to an Aliyun SLS LogProducerClient built from a
 * remotely fetched configuration. init() launches a coroutine on MainScope. That coroutine loads
 * MSlsLogConfig through ServiceLocator, stores its values in the companion object, sets up
 * persistence and batching on a LogProducerConfig, and then creates the client. Each level method
 * builds an entry with LogBuilder and adds it to that shared client. Until the coroutine has built
 * the client, these methods only log "Not init yet." and the entry is not added.
 */
package com.prilanor.android.module.statistics.sls

import android.util.Log
import app.ad.AdIdResolver
import app.coroutine.ComponentCoroutines
import app.file.util.FileUtils
import app.http.banner.ServiceLocator
import app.sls.api.SlsConfigApi
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.logcat.LogLevel
import com.prilanor.android.module.api.AliLogcatAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.file.AppFileProvider
import com.selvinor.SelneLio.CoreApplication
import java.io.Serializable
import kotlinx.coroutines.MainScope

@Service
class AliLogcatService : AliLogcatAPI {
    @AutoWired
    private lateinit var applicationAPI: ApplicationAPI

    @AutoWired
    private lateinit var configAPI: ConfigAPI

    /**
     * This block must stay above the application property. Kotlin runs initializers in declaration
     * order, so reading applicationAPI any earlier would throw
     * UninitializedPropertyAccessException.
     */
    init {
        applicationAPI = CoreApplication.getInstance()
        configAPI = ConfigService
    }

    private val application = applicationAPI.application
    /**
     * This only writes to logcat. Callers still use client?., so nothing is added while the client
     * is null.
     */
    private fun check() {
        if (config == null || client == null) {
            Log.e("AliLogcat", "Not init yet.")
        }
    }

    // 非批量上报时立即发送
    private fun flush(): Int {
        // The result is passed as the second argument of addLog: 0 when app_log_submit_methods
        // contains "batch", otherwise 1.
        return if (configAPI.config.app_log_submit_methods
                .contains("batch")
        ) 0 else 1
    }

    override fun init() {
        if (hasInit) return
        val scope = MainScope()
        ComponentCoroutines.launchOnScope(scope) {
            val config: MSlsLogConfig =
                ServiceLocator.getService(SlsConfigApi::class.java, null)
                    .getSlsLogConfig()
            // These values live in the companion object, so every instance of this service shares
            // one configuration.
            sProjectName = config.project
            sStoreName = config.store
            sEndPoint = "https://" + config.endpoint
            sAccessKeyId = config.AccessKeyId
            sAccessKeySecret = config.AccessKeySecret
            sAccessKeyToken = config.AccessKeyToken
            try {
                // This is qualified with the class name because the local val config above shadows
                // the companion property of the same name.
                AliLogcatService.config = LogProducerConfig(
                    application,
                    sEndPoint,
                    sProjectName,
                    sStoreName,
                    sAccessKeyId,
                    sAccessKeySecret,
                    sAccessKeyToken
                )
                AliLogcatService.config?.let { producerConfig ->
                    producerConfig.addTag("__source__", AdIdResolver.getAdId())
                    // The packet log count is only set in batch mode; otherwise it is left unset.
                    if (configAPI.config.app_log_submit_methods
                            .contains("batch")
                    ) {
                        producerConfig.setPacketLogCount(configAPI.config.app_log_batch_number)
                    }
                    // 12 * 3600 * 1000 = 43,200,000 ms, which is a twelve-hour packet timeout.
                    producerConfig.setPacketTimeout(12 * 3600 * 1000)
                    producerConfig.setPersistent(1)
                    // The "log" directory is created first so that the producer can write
                    // <logDir>/sls_log.dat. It is capped at 10 files of 1024 * 1024 = 1,048,576
                    // bytes each.
                    val logDir = AppFileProvider.get("log")
                    FileUtils.createDirectories(logDir)
                    producerConfig.setPersistentFilePath(
                        String.format(
                            "%s/sls_log.dat",
                            logDir
                        )
                    )
                    producerConfig.setPersistentMaxFileCount(10)
                    producerConfig.setPersistentMaxFileSize(1024 * 1024)
                    producerConfig.setPersistentMaxLogCount(10)
                }
                // The send callback only writes the request id, code, error message and byte
                // counts of each upload to logcat.
                client = LogProducerClient(AliLogcatService.config, {
                        code: Int,
                        requestId: String?,
                        errorMsg: String?,
                        log_bytes: Int,
                        compressed_bytes: Int ->
                    Log.e(
                        "AliLogcat",
                        "上报结果：" + "requestId=" + requestId + ", code=" + code + ", errorMsg=" + errorMsg + ", 原始logBytes=" + log_bytes + ", 压缩compressedBytes=" + compressed_bytes
                    )
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This is reached even when the try block threw. hasInit is only set once a client
            // exists, so a later init() call can try again.
            hasInit = client != null
            // The launch entry uses flush 1 even in batch mode. It is skipped if the client could
            // not be built.
            if (configAPI.config.app_log_submit_methods
                    .contains("app_launch")
            ) {
                client?.addLog(
                    LogBuilder.buildLog(
                        LogLevel.DEBUG,
                        "AppStart",
                        "ignore",
                        emptyMap()
                    ), 1
                )
            }
        }
    }

    /**
     * Returns this so that calls can be chained. The e, i and w methods below differ only in the
     * LogLevel they pass.
     */
    override fun d(
        topic: String,
        content: String,
        extra: Map<String, Serializable>
    ): AliLogcatService {
        check()
        client?.addLog(LogBuilder.buildLog(LogLevel.DEBUG, topic, content, extra), flush())
        return this
    }

    override fun e(
        topic: String,
        content: String,
        extra: Map<String, Serializable>
    ): AliLogcatService {
        check()
        client?.addLog(LogBuilder.buildLog(LogLevel.ERROR, topic, content, extra), flush())
        return this
    }

    override fun i(
        topic: String,
        content: String,
        extra: Map<String, Serializable>
    ): AliLogcatService {
        check()
        client?.addLog(LogBuilder.buildLog(LogLevel.INFO, topic, content, extra), flush())
        return this
    }

    /**
     * buildLog reads these for the stack and thread fields and never clears them. Later entries
     * therefore keep reporting this call site until stackTrace() is called again.
     */
    override fun stackTrace(): AliLogcatService {
        LogBuilder.lastThrowable = Throwable()
        LogBuilder.lastThread = Thread.currentThread()
        return this
    }

    override fun w(
        topic: String,
        content: String,
        extra: Map<String, Serializable>
    ): AliLogcatService {
        check()
        client?.addLog(LogBuilder.buildLog(LogLevel.WARN, topic, content, extra), flush())
        return this
    }

    /**
     * These fields are shared by all instances, so a second AliLogcatService reuses the client and
     * hasInit of the first.
     */
    companion object {
        private var client: LogProducerClient? = null
        private var config: LogProducerConfig? = null
        private var hasInit = false

        private var sEndPoint = ""

        private var sProjectName = ""

        private var sStoreName = ""

        private var sAccessKeyId = ""
        private var sAccessKeySecret = ""

        private var sAccessKeyToken = ""
    }
}
