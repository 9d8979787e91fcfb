/*
 * Singleton config service that combines NativeUser's MConfig, NativeData's debug settings and
 * device build info. The init block initializes NativeData with the injected application, so the
 * debug properties depend on that step having run. The device id is computed on first request,
 * then cached in memory and in a private preferences file. Watermark decisions combine the server
 * config value with the user's VIP state from AccountService. The debug switches write a mode
 * number into debugConfig. Only setHost and switchDebug save right away, while switchOfficial and
 * switchPreduce persist only when save() is called.
 */
package com.prilanor.android.module.config

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.ConfigAPI
import com.selvinor.SelneLio.CoreApplication
import com.selvinor.SelneLio.model.NativeUser
import com.selvinor.SelneLio.model.config.MConfig
import app.ad.AdIdResolver
import app.handler.AppConfig
import app.handler.SystemInfo
import app.util.AppUtils
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.UUID

@Service
object ConfigService : ConfigAPI {
    /**
     * In-memory device id. A null or empty value makes uDID compute it again.
     */
    private var UDID: String? = null

    private const val PREFS_FILE = "gank_device_id.xml"
    private const val PREFS_DEVICE_ID = "gank_device_id"

    @AutoWired
    @Transient
    private var applicationAPI: ApplicationAPI? = CoreApplication.getInstance()
    @AutoWired
    @Transient
    private var accountAPI: AccountAPI? = AccountService

    /**
     * Runs on first access to ConfigService. The !! throws if applicationAPI is null.
     */
    init {
        NativeData.init(applicationAPI!!.application)
    }

    override fun getBuildTime(context: Context): String {
        return context.getString(R.string.build_time)
    }

    override fun getChannel(context: Context): String {
        return AdIdResolver.readChannel()
    }

    override val config: MConfig
        get() = NativeUser.getInstance().config

    /**
     * Always false here, whatever the debug config says.
     */
    override val isBeta: Boolean
        get() = false

    override val debugConfig: Any
        get() = NativeData.getInstance().debugConfig

    /**
     * Synchronized so that concurrent first calls do not each compute and store an id. The lookup
     * order is memory, then preferences, then derivation.
     */
    @get:Synchronized
    @get:SuppressLint("MissingPermission")
    override val uDID: String
        get() {
            if (UDID == null || UDID!!.isEmpty()) {
                val prefs =
                    applicationAPI!!.application.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                val id = prefs.getString(PREFS_DEVICE_ID, null)
                if (id != null) {
                    // Use the ids previously computed and stored in the prefs file
                    UDID = id
                } else {
                    try {
                        val deviceId = SystemInfo.getDeviceId(applicationAPI!!.application)
                        // With a device id, nameUUIDFromBytes gives a name-based UUID, so the same
                        // id always maps to the same string. Without one, a random UUID is used.
                        UDID =
                            if (deviceId != null) UUID.nameUUIDFromBytes(
                                deviceId.toByteArray(Charset.forName("utf8")
                                )
                            ).toString() else UUID.randomUUID().toString()
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    // Saved so that later launches take the value from preferences and skip the
                    // derivation.
                    prefs.edit().putString(PREFS_DEVICE_ID, UDID).apply()
                }
            }
            return UDID!!
        }

    /**
     * For example, this builds "[1001][ANDROID][maker-model][13][2.3.0]" from user number,
     * platform, manufacturer-model, OS release and version name.
     */
    override fun getWatermarkPrefix(context: Context): String {
        val builder = StringBuilder("[")
        builder.append(accountAPI!!.user.userNo)
        builder.append("]")
        builder.append("[")
        builder.append("ANDROID")
        builder.append("]")
        builder.append("[")
        builder.append(Build.MANUFACTURER)
        builder.append("-")
        builder.append(Build.MODEL)
        builder.append("]")
        builder.append("[")
        builder.append(Build.VERSION.RELEASE)
        builder.append("]")
        builder.append("[")
        builder.append(AppConfig.getVersionName(context, context.packageName)).append("]")
        return builder.toString()
    }

    /**
     * "open" adds a watermark for every non-VIP user whatever the argument. "default" lets the
     * argument decide for non-VIP users. Any other value, and any VIP user, gives false.
     */
    override fun isAddTopicWatermark(topicWaterMarker: Boolean): Boolean {
        val isVip = accountAPI!!.isVip
        if ("open" == config.topic_output_watermark) {
            return !isVip
        } else if ("default" == config.topic_output_watermark) {
            if (isVip) {
                return false
            }
            return topicWaterMarker
        }
        return false
    }

    override val isCustom: Boolean
        get() = NativeData.getInstance().debugConfig.isCustom
    override val isDebug: Boolean
        get() = NativeData.getInstance().debugConfig.isDebug
    override val isOfficial: Boolean
        get() = NativeData.getInstance().debugConfig.isOfficial
    override val isPreduce: Boolean
        get() = NativeData.getInstance().debugConfig.isPreduce

    override fun save() {
        NativeData.save()
    }

    /**
     * Stores the custom host, sets mode 3 and saves immediately.
     */
    override fun setHost(host: String) {
        NativeData.getInstance().debugConfig.customHost = host
        NativeData.getInstance().debugConfig.mode = 3
        NativeData.save()
    }

    override fun switchDebug() {
        NativeData.getInstance().debugConfig.mode = 0
        NativeData.save()
    }

    override fun switchOfficial() {
        NativeData.getInstance().debugConfig.mode = 2
    }

    override fun switchPreduce() {
        NativeData.getInstance().debugConfig.mode = 1
    }

    /**
     * Replaces the config in NativeUser's memory only. The getConfig overloads fetch it from
     * AppUtils.
     */
    override fun update(newConfig: MConfig) {
        NativeUser.getInstance().config = newConfig
    }

    /**
     * Uses a null handler, while the component overload passes the component's handler.
     */
    override fun getConfig(context: Context, callback: ValueCallback<MConfig>) {
        AppUtils.fetchConfigs(context, null, callback)
    }

    override fun getConfig(component: ViewComponent, callback: ValueCallback<MConfig>) {
        AppUtils.fetchConfigs(component.appContext, component.handler, callback)
    }
}
