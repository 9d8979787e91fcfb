package app.track

import com.prilanor.android.module.track.EventCollector

object EventNameResolver : EventCollector.KeyNamer {

    @JvmField
    val mapped: MutableMap<Class<*>, String> = mutableMapOf()

    /** The same map as mapped (the page name of each screen class). */
    @JvmField
    val classNames: MutableMap<Class<*>, String> = mapped

    /** The same map as mapped. */
    @JvmField
    val pageNames: MutableMap<Class<*>, String> = mapped

    /**
     * Instances are looked up by their runtime class, and unmapped classes fall back to a fixed
     * name.
     */
    override fun format(obj: Any): String {
        var format = obj
        if (format !is Class<*>) {
            format = format.javaClass
        }
        return mapped[format] ?: "\u5176\u4ed6"
    }
}
