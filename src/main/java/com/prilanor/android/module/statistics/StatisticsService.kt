/*
 * Forwards analytics calls to the Analysis facade and queues server statistics through
 * StatCronCache and StatReporter. Page, lifecycle, error and event calls go straight to Analysis.
 * The postServer family builds an entity with StatReporter.createEntity and then caches it,
 * uploads the cache as stat_submit_methods dictates, or uploads at once. Sensor tracking and
 * sensor logging are two boolean switches kept in PreferenceStore, and postSensorData resolves a
 * name for each enabled EventFlow before handing its properties to the tracker.
 */
package com.prilanor.android.module.statistics

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.prilanor.android.analysis.common.Analysis
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.DataKits
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.track.EventFlow
import com.prilanor.android.module.track.SubEvent
import app.dialog.PreferenceStore
import h.d.a.v.statistics.AppLaunchRunnable
import h.d.a.v.statistics.StatCronCache
import h.d.a.v.statistics.StatReporter
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

@Service
object StatisticsService : StatisticsAPI {
    /**
     * Only toggles Analysis; the sensor switch kept in PreferenceStore is separate and unaffected.
     */
    override fun enable(enable: Boolean) {
        if (enable) {
            Analysis.open()
        } else {
            Analysis.close()
        }
    }

    /**
     * onResume and onPause report page start and end with a null page name, unlike onPageStart and
     * onPageEnd, which pass one through.
     */
    override fun onResume(context: Context) {
        Analysis.onPageStart(context, null)
    }

    override fun onPause(context: Context) {
        Analysis.onPageEnd(context, null)
    }

    override fun onPageStart(context: Context, pageName: String?) {
        Analysis.onPageStart(context, pageName)
    }

    override fun onPageEnd(context: Context, pageName: String?) {
        Analysis.onPageEnd(context, pageName)
    }

    override fun launch() {
        Analysis.launch()
    }

    override fun destroy() {
        Analysis.destroy()
    }

    override fun postError(error: String?, throwable: Throwable?) {
        Analysis.postError(error, throwable)
    }

    /**
     * The shorter overloads pass nulls down to the three-argument form, which drops an empty
     * eventId and sends only eventId and value, so flag is not passed to Analysis.
     */
    override fun postEvent(eventId: String) {
        postEvent(eventId, null as String?)
    }

    override fun postEvent(eventId: String, flag: String?) {
        postEvent(eventId, flag, null)
    }

    override fun postEvent(eventId: String, flag: String?, value: String?) {
        if (TextUtils.isEmpty(eventId)) return
        Analysis.postEvent(eventId, value)
    }

    override fun postEvent(eventId: String, value: Map<String, String>?) {
        if (TextUtils.isEmpty(eventId)) return
        // The map is copied into a HashMap of Serializable values, and a null map becomes an empty
        // one, so Analysis gets a non-null map.
        Analysis.postEvent(eventId, HashMap<String, Serializable>(value?:mapOf()))
    }

    override fun postServer(
        context: Context,
        eventID: String,
        objID: String,
        vararg params: String,
    ) {
        val handler: Handler = StatReporter.mainHandler
        String.format("postEvent: eventID %s,objID %s ", eventID, objID)
        // The event is always cached first. If stat_submit_methods contains "batch", the cache is
        // uploaded only once it holds at least stat_batch_number entries; with 10 configured, the
        // upload happens when the cache reaches 10. "batch" takes precedence over "realtime",
        // which uploads whenever the cache is non-empty. An empty method string only caches.
        StatCronCache.addEntity(context, StatReporter.createEntity(eventID, objID, *params))
        if (!TextUtils.isEmpty(StatReporter.configApi.config.stat_submit_methods)) {
            if (StatReporter.configApi.config.stat_submit_methods.contains("batch")) {
                val list = StatCronCache.loadCache(context) as ArrayList<StatCronEntity>?
                if (list != null && list.size >= StatReporter.configApi.config.stat_batch_number) {
                    StatReporter.uploadStats(context, "batch")
                } else if (list != null) {
                    list.size
                }
            } else if (StatReporter.configApi.config.stat_submit_methods.contains("realtime")
                && !DataKits.isEmpty(StatCronCache.loadCache(context) as ArrayList<StatCronEntity>?)
            ) {
                StatReporter.uploadStats(context, "realtime")
            }
        }
    }

    /**
     * Posts AppLaunchRunnable to the main handler only when "app_launch" is among the submit
     * methods and StatReporter.appLaunchPending is set.
     */
    override fun postIfAppLaunch(context: Context) {
        if (!TextUtils.isEmpty(StatReporter.configApi.config.stat_submit_methods)
            && StatReporter.configApi.config.stat_submit_methods.contains("app_launch")
            && StatReporter.appLaunchPending
        ) {
            StatReporter.mainHandler.post(AppLaunchRunnable(context))
        }
    }

    override fun postServerImmediate(context: Context) {
        val handler: Handler = StatReporter.mainHandler
        // Uploads the whole cache with true as the third argument, and skips the upload when
        // DataKits.isEmpty reports the cached list as empty.
        val list = StatCronCache.loadCache(context) as ArrayList<StatCronEntity>?
        if (!DataKits.isEmpty(list)) {
            StatReporter.uploadRealtime(context, list, true)
        }
    }

    override fun saveServerEvent(
        context: Context,
        eventID: String,
        objID: String,
        vararg params: String,
    ) {
        // Caches the event without uploading it; it goes out with a later upload of the cache.
        StatCronCache.addEntity(context, StatReporter.createEntity(eventID, objID, *params))
    }

    override fun postServerImmediateWithCache(
        context: Context,
        eventID: String,
        objID: String,
        vararg params: String,
    ) {
        // Adds the event and then uploads the whole cache, so earlier pending events are sent
        // along with it.
        StatCronCache.addEntity(context, StatReporter.createEntity(eventID, objID, *params))
        val list = StatCronCache.loadCache(context) as ArrayList<StatCronEntity>?
        if (!DataKits.isEmpty(list)) {
            StatReporter.uploadRealtime(context, list, true)
        }
    }

    override fun postServerImmediate(
        context: Context,
        eventID: String,
        objID: String,
        vararg params: String,
    ) {
        val handler: Handler = StatReporter.mainHandler
        String.format("immediatePostEvent: eventID %s,objID %s ", eventID, objID)
        // Bypasses the cache: only this one entity is uploaded, with false as the third
        // uploadRealtime argument, and cached events stay queued.
        val entity = StatReporter.createEntity(eventID, objID, *params)
        val list = ArrayList<StatCronEntity>()
        list.add(entity)
        StatReporter.uploadRealtime(context, list, false)
    }

    override fun setSensorEnable(enable: Boolean) {
        PreferenceStore.putValue(KEY_SENSOR_ANALYSIS, enable)
    }

    /**
     * Sensor tracking counts as enabled when nothing has been stored; sensor logging below
     * defaults to off.
     */
    override val isSensorEnable: Boolean get() = PreferenceStore.getValueOrDefault(KEY_SENSOR_ANALYSIS,Boolean::class.java, true)

    /**
     * Disabled flows are skipped. The name is the simple name of eventType, but for a SubEvent
     * subclass an instance is created reflectively and the simple name of its getEvent() class is
     * used instead. If creating it or calling getEvent throws, the eventType name is kept;
     * newInstance needs an accessible no-argument constructor.
     */
    override fun postSensorData(event: List<EventFlow>) {
        event.forEach {
            // 未启用
            if (!it.enabled)
                return@forEach

            var event = it.eventType.simpleName
            if (SubEvent::class.java.isAssignableFrom(it.eventType)) {
                try {
                    event = it.eventType.asSubclass(SubEvent::class.java).newInstance().getEvent().simpleName
                } catch (ignored: Exception){}
            }
            Analysis.getTracker().onPostEventDetail(event, it.copyProperties())
        }
    }

    /**
     * Applies the same skipping and naming rules as the List overload, here to the vararg array.
     */
    override fun postSensorData(vararg event: EventFlow) {
        event.forEach {
            // 未启用
            if (!it.enabled)
                return@forEach

            var event = it.eventType.simpleName
            if (SubEvent::class.java.isAssignableFrom(it.eventType)) {
                try {
                    event = it.eventType.asSubclass(SubEvent::class.java).newInstance().getEvent().simpleName
                } catch (ignored: Exception){}
            }
            Analysis.getTracker().onPostEventDetail(event, it.copyProperties())
        }
    }

    override fun setSensorLogEnable(enable: Boolean) {
        PreferenceStore.putValue(KEY_SENSOR_LOG, enable)
    }

    override val isSensorLogEnable: Boolean get() = PreferenceStore.getValueOrDefault(KEY_SENSOR_LOG, Boolean::class.java, false)

    /**
     * Preference keys for the two sensor switches; renaming them leaves previously stored values
     * unread.
     */
    const val KEY_SENSOR_ANALYSIS = "analysis"
    const val KEY_SENSOR_LOG = "sensor_log"
}
