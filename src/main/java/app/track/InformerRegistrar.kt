/*
 * Registers one of six informer event classes against a view component, and each method repeats
 * the same steps for its own SensorEntity class. An unregistered class is enabled with the
 * caller's priority flag and given a TrackCallback keyed by its class hash code, so the
 * component's visibility change unregisters it. An already registered class only has its
 * properties cleared: the component gets no second callback, and priority goes unused. None of
 * these methods attaches or posts properties.
 */
package app.track

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity

object InformerRegistrar : AbstractTracker() {

    /**
     * priority reaches enable only on first registration; a repeat call while the class is
     * registered does not pass priority anywhere.
     */
    fun registerCircleFeedInformer(component: ViewComponent, priority: Boolean) {
        if (!EventCollector.isRegistered(SensorEntity.CircleFeedInformer::class.java)) {
            EventCollector.enable(priority, SensorEntity.CircleFeedInformer::class.java)
            // The key is the class object's hash code, so registering the same class on a
            // component again after it was unregistered uses the same key.
            component.addCallback(
                SensorEntity.CircleFeedInformer::class.java.hashCode(),
                TrackCallback(SensorEntity.CircleFeedInformer::class.java)
            )
        } else {
            EventCollector.clearProperties(SensorEntity.CircleFeedInformer::class.java)
        }
    }

    fun registerCommentInformer(component: ViewComponent, priority: Boolean) {
        if (!EventCollector.isRegistered(SensorEntity.CommentInformer::class.java)) {
            EventCollector.enable(priority, SensorEntity.CommentInformer::class.java)
            component.addCallback(
                SensorEntity.CommentInformer::class.java.hashCode(),
                TrackCallback(SensorEntity.CommentInformer::class.java)
            )
        } else {
            EventCollector.clearProperties(SensorEntity.CommentInformer::class.java)
        }
    }

    fun registerGroupChatInformer(component: ViewComponent, priority: Boolean) {
        if (!EventCollector.isRegistered(SensorEntity.GroupChatInformer::class.java)) {
            EventCollector.enable(priority, SensorEntity.GroupChatInformer::class.java)
            component.addCallback(
                SensorEntity.GroupChatInformer::class.java.hashCode(),
                TrackCallback(SensorEntity.GroupChatInformer::class.java)
            )
        } else {
            EventCollector.clearProperties(SensorEntity.GroupChatInformer::class.java)
        }
    }

    fun registerLiveInformer(component: ViewComponent, priority: Boolean) {
        if (!EventCollector.isRegistered(SensorEntity.LiveInformer::class.java)) {
            EventCollector.enable(priority, SensorEntity.LiveInformer::class.java)
            component.addCallback(
                SensorEntity.LiveInformer::class.java.hashCode(),
                TrackCallback(SensorEntity.LiveInformer::class.java)
            )
        } else {
            EventCollector.clearProperties(SensorEntity.LiveInformer::class.java)
        }
    }

    fun registerUserInformer(component: ViewComponent, priority: Boolean) {
        if (!EventCollector.isRegistered(SensorEntity.UserInformer::class.java)) {
            EventCollector.enable(priority, SensorEntity.UserInformer::class.java)
            component.addCallback(
                SensorEntity.UserInformer::class.java.hashCode(),
                TrackCallback(SensorEntity.UserInformer::class.java)
            )
        } else {
            EventCollector.clearProperties(SensorEntity.UserInformer::class.java)
        }
    }

    fun registerVideoInformer(component: ViewComponent, priority: Boolean) {
        if (!EventCollector.isRegistered(SensorEntity.VideoInformer::class.java)) {
            EventCollector.enable(priority, SensorEntity.VideoInformer::class.java)
            component.addCallback(
                SensorEntity.VideoInformer::class.java.hashCode(),
                TrackCallback(SensorEntity.VideoInformer::class.java)
            )
        } else {
            EventCollector.clearProperties(SensorEntity.VideoInformer::class.java)
        }
    }
}
