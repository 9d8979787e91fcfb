package com.prilanor.android.module.micchat.room.floating

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import java.io.Serializable

/** The arguments a floating window is given, kept by key. */
interface ArgumentHolder {
    /** Told when an argument of its key changes. */
    interface ArgsListener {
        fun onArgumentChanged(key: String, value: Serializable?)
    }

    fun <T : Serializable?> getArgument(key: String): T
    fun <T : Serializable?> getArgument(key: String, defaultValue: T): T
    fun putArgument(key: String, arg: Serializable): Serializable
    fun <T : Serializable?> removeArgument(key: String): T
    fun getBundle(): Bundle
    fun keySet(): Set<String>
    fun registerArgsListener(key: String, listener: ArgsListener)
    fun unregisterArgsListener(key: String?, listener: ArgsListener?)
    fun getMap(): MutableMap<*, *>
}

/** The arguments of a holder as a map of key to value. */
object MapProvider {
    @JvmStatic
    fun provide(holder: ArgumentHolder): MutableMap<String, Serializable?> {
        val map = LinkedHashMap<String, Serializable?>()
        for (key in holder.keySet()) map[key] = holder.getArgument<Serializable?>(key)
        return map
    }
}

/** A handler on the main thread for a floating window's (or its manager's) posted work. */
class TaskHandler @JvmOverloads constructor(val owner: Any? = null) : Handler(Looper.getMainLooper())

/** A Kotlin function as a Runnable. */
class FunctionRunnable(private val function: () -> Unit) : Runnable {
    override fun run() = function()
}

/** Inflaters of the floating windows' layouts. */
object ViewInflaters {
    @JvmStatic
    fun create(context: Context?): LayoutInflater? = context?.let { LayoutInflater.from(it) }
}

/** Intents to other apps' screens. */
object IntentUtils {
    /** Whether some activity on the device answers intent. */
    @JvmStatic
    fun isIntentAvailable(intent: android.content.Intent, context: Context): Boolean =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
}
