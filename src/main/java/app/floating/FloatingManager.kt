package app.floating

import com.prilanor.android.module.micchat.room.floating.FloatingComponent
import com.prilanor.android.module.micchat.room.floating.FloatingDismissMethod
import com.prilanor.android.module.micchat.room.floating.FloatingDispatcherManager

/**
 * The floating windows (e.g. the live room made small) shown over the app: their dispatcher, and
 * a registry that finds a shown window by its class name.
 */
object FloatingManager {

    @JvmField
    val dispatcherManager = FloatingDispatcherManager<FloatingComponent>()

    object ComponentRegistry {
        val dispatcher: FloatingDispatcherManager<FloatingComponent>
            get() = dispatcherManager

        /** The shown window whose class has this name, or null. */
        @JvmStatic
        fun find(name: String): FloatingComponent? =
            dispatcherManager.singleTaskWindows.values.firstOrNull { it.javaClass.name == name }
                ?: dispatcherManager.standardWindows.keys.firstOrNull { it.javaClass.name == name }

        @JvmStatic
        fun findComponent(name: String): FloatingComponent? = find(name)

        /** Forgets the window of that class name (it is no longer dispatched). */
        @JvmStatic
        fun unregister(name: String) {
            val component = find(name) ?: return
            dispatcherManager.removeWindow(dispatcherManager.findTag(component))
        }

        /** Hides the window of that class name. */
        @JvmStatic
        fun hide(name: String) {
            val component = find(name) ?: return
            dispatcherManager.realCallDismiss(component, FloatingDismissMethod.DISMISS)
        }
    }
}
