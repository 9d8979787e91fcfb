/*
 * Receives player lifecycle events: start, stop, mute, progress, prepared, complete and connected.
 */
package app.media.api

interface PlayerCallback {
    fun onStart()
    fun onStop()
    fun onMuted(muted: Boolean)
    fun onProgress(progress: Float)
    fun onPrepared()
    fun onComplete()
    fun onConnected()
}
