/*
 * Wraps EventCollector so callers name an event by its class, given as a reified type argument,
 * and pass properties as a map or as pairs. Each helper keeps only the Serializable property
 * values and attaches them to the event class. The post variants then hand the resulting EventFlow
 * list to statisticsAPI. Variants that take a ViewComponent enable the event only when it is not
 * yet registered, and then add a TrackCallback keyed by the class hash code; when it is already
 * registered they clear its properties instead. Helpers without a component enable the event on
 * every call.
 */
package app.track

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.track.Event
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.EventFlow
import app.dialog.ComponentCallback2
import java.util.Objects

/**
 * Every generic helper is inline with a reified T because it reads T::class.java at runtime.
 */
abstract class AbstractTracker {

    // Stops collecting the event once the bound component reports its visibility change.
    class TrackCallback(val clz: Class<out Event>) : ComponentCallback2() {

        /**
         * isVisibleToUser is ignored, so becoming visible and becoming hidden both unregister clz.
         */
        override fun onUserVisibleHint(isVisibleToUser: Boolean) {
            EventCollector.unregister(clz)
        }
    }

    @AutoWired
    @Transient
    var statisticsAPI: StatisticsAPI = StatisticsService
    get() = Objects.requireNonNull(field)

    /**
     * Unregisters T directly, which is the same call TrackCallback makes on a visibility change.
     */
    inline fun <reified T : Event> clear() {
        EventCollector.unregister(T::class.java)
    }

    inline fun <reified T : Event> isRegister(): Boolean {
        return EventCollector.isRegistered(T::class.java)
    }

    /**
     * Posts without enabling or registering T first. If two pairs share a key, toMap keeps the
     * last value.
     */
    inline fun <reified T : Event> postSensorData(vararg pairs: Pair<String, Any>) {
        statisticsAPI.postSensorData(EventCollector.attachProperties(T::class.java, serializable(pairs.toMap())))
    }

    /**
     * Enables T with true on every call, with no isRegistered check and no component callback.
     */
    inline fun <reified T : Event> registerAndPostData(properties: Map<String, *>) {
        EventCollector.enable(true, T::class.java)
        statisticsAPI.postSensorData(EventCollector.attachProperties(T::class.java, serializable(properties)))
    }

    /**
     * Attaches without posting and discards the EventFlow list that attachProperties returns.
     */
    inline fun <reified T : Event> registerAndTrackData(bindComponent: ViewComponent, properties: Map<String, *>) {
        if (!EventCollector.isRegistered(T::class.java)) {
            EventCollector.enable(true, T::class.java)
            // The key is T's class hash code, so the same event class always uses the same key.
            bindComponent.addCallback(T::class.java.hashCode(), TrackCallback(T::class.java))
        } else {
            // When T is already registered, its old properties are cleared instead of enabling it
            // again and adding a second callback.
            EventCollector.clearProperties(T::class.java)
        }
        EventCollector.attachProperties(T::class.java, serializable(properties))
    }
    /**
     * Registers T on the receiver component without attaching any properties. reset is passed as
     * enable's first argument, where the other helpers pass true.
     */
    inline fun <reified T : Event> ViewComponent.registerEvent(reset:Boolean){
        if (!EventCollector.isRegistered(T::class.java)) {
            EventCollector.enable(reset, T::class.java)
            addCallback(T::class.java.hashCode(),TrackCallback(T::class.java))
        }else{
            EventCollector.clearProperties(T::class.java)
        }
    }

    /**
     * Returns the EventFlow list from attachProperties without posting it. VideoInteractionTracker
     * uses this to attach a property before a separate post.
     */
    inline fun <reified T : Event> trackSensorData(vararg pairs: Pair<String, Any>): List<EventFlow> {
        return EventCollector.attachProperties(T::class.java, serializable(mapOf(*pairs)))
    }

    inline fun <reified T : Event> trackSensorData(properties: Map<String, *>): List<EventFlow> {
        return EventCollector.attachProperties(T::class.java, serializable(properties))
    }

    /**
     * Follows the same register-or-clear path as registerAndTrackData with a component, then posts
     * the attached result.
     */
    inline fun <reified T : Event> registerAndPostData(component: ViewComponent, properties: Map<String, *>) {
        if (!EventCollector.isRegistered(T::class.java)) {
            EventCollector.enable(true, T::class.java)
            component.addCallback(
                T::class.java.hashCode(),
                TrackCallback(T::class.java)
            )
        } else {
            EventCollector.clearProperties(T::class.java)
        }
        statisticsAPI.postSensorData(EventCollector.attachProperties(T::class.java, serializable(properties)))
    }

    inline fun <reified T : Event> postSensorData(properties: Map<String, *>) {
        statisticsAPI.postSensorData(EventCollector.attachProperties(T::class.java, serializable(properties)))
    }

    /**
     * Unlike the component overloads, this enables T unconditionally and does not call
     * clearProperties before attaching.
     */
    inline fun <reified T : Event> registerAndTrackData(properties: Map<String, *>) {
        EventCollector.enable(true, T::class.java)
        EventCollector.attachProperties(T::class.java, serializable(properties))
    }

    inline fun <reified T : Event> registerAndTrackData(bindComponent: ViewComponent, vararg properties: Pair<String, Any>) {
        val eventMap = properties.toMap()
        if (!EventCollector.isRegistered(T::class.java)) {
            EventCollector.enable(true, T::class.java)
            bindComponent.addCallback(
                T::class.java.hashCode(),
                TrackCallback(T::class.java)
            )
        } else {
            EventCollector.clearProperties(T::class.java)
        }
        EventCollector.attachProperties(T::class.java, serializable(eventMap))
    }

    inline fun <reified T : Event> registerAndPostData(vararg properties: Pair<String, Any>) {
        val eventMap = properties.toMap()
        EventCollector.enable(true, T::class.java)
        statisticsAPI.postSensorData(EventCollector.attachProperties(T::class.java, serializable(eventMap)))
    }

    inline fun <reified T : Event> registerAndPostData(component: ViewComponent, vararg properties: Pair<String, Any>) {
        val eventMap = properties.toMap()
        if (!EventCollector.isRegistered(T::class.java)) {
            EventCollector.enable(true, T::class.java)
            component.addCallback(
                T::class.java.hashCode(),
                TrackCallback(T::class.java)
            )
        } else {
            EventCollector.clearProperties(T::class.java)
        }
        statisticsAPI.postSensorData(EventCollector.attachProperties(T::class.java, serializable(eventMap)))
    }

    inline fun <reified T : Event> registerAndTrackData(vararg properties: Pair<String, Any>) {
        val eventMap =  properties.toMap()
        EventCollector.enable(true, T::class.java)
        EventCollector.attachProperties(T::class.java, serializable(eventMap))
    }

    /** The entries whose value is Serializable (null values are left out). */
    @PublishedApi
    internal fun serializable(properties: Map<String, *>): Map<String, java.io.Serializable> {
        // The public inline helpers can call this only because of @PublishedApi. LinkedHashMap
        // keeps the caller's key order: {"a" to "x", "b" to Any(), "c" to 3} gives {a=x, c=3},
        // because String and Int are Serializable, a plain Any is not, and a null value fails the
        // is check.
        val result = LinkedHashMap<String, java.io.Serializable>()
        for ((key, value) in properties) {
            if (value is java.io.Serializable) result[key] = value
        }
        return result
    }

    /**
     * Returns a fixed placeholder string for null, and the receiver otherwise. As a member
     * extension, it can be called only where an AbstractTracker is in scope as a receiver.
     */
    fun String?.requireNonNull(): String {
        return this ?: "\u65e0"
    }
}
