/*
 * Starts a module's activity from a view component and copies an argument map into the intent as
 * extras.
 */
package com.prilanor.android.app.navigation

import android.app.Activity
import android.content.Intent
import com.prilanor.android.app.core.ViewComponent
import java.io.Serializable

/**
 * Opens the activity of a module with the given arguments as intent extras.
 */
fun startModule(component: ViewComponent, module: Class<out Activity>, args: Map<String, Any?>) {
    // With no activity, the function returns and starts nothing.
    val activity = component.theActivity ?: return
    val intent = Intent(activity, module)
    for ((key, value) in args) {
        // Only Int, String, Boolean and Serializable values are copied. Null and other values are
        // dropped without notice.
        when (value) {
            is Int -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
        }
    }
    activity.startActivity(intent)
}
