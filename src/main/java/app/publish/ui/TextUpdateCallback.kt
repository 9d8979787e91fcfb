/*
 * Stores a new visibility value on the publish fragment and refreshes its view only when the value
 * differs, so a repeated value causes no redraw.
 */
package app.publish.ui

import com.prilanor.android.data.ValueCallback
import selnelio.medialib.module.publish.MediaPublishFragment

internal class TextUpdateCallback(private val fragment: MediaPublishFragment) : ValueCallback<String> {
    override fun onComplete(value: String?) {
        val visibility = value
        if (fragment.visibility != visibility) {
            fragment.visibility = visibility
            fragment.refreshVisibilityView()
        }
    }

}
