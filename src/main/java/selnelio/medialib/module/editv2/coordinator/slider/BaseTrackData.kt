/*
 * Serializable base for track data that gives each instance a random UUID string when it is
 * constructed, plus a lazily created logger.
 */
package selnelio.medialib.module.editv2.coordinator.slider

import app.log2.Logger
import java.io.Serializable
import java.util.UUID

open class BaseTrackData : Serializable {
    companion object {
        private const val serialVersionUID = -880853738L
    }

    val logcat by lazy { Logger.getLogger(this) }

    val uuid = UUID.randomUUID().toString()
}
