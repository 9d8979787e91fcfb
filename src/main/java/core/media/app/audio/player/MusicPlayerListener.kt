package core.media.app.audio.player

/**
 * Playback events of a [MusicPlayer]. A caller overrides the ones it follows.
 */
interface MusicPlayerListener {
    /** Playback started from the start position. */
    fun onStarted() {}

    /** Playback went on after a pause. */
    fun onResumed() {}

    fun onPaused() {}

    /** The end of the range (or of the track) was reached and the player does not loop. */
    fun onCompleted() {}

    fun onError(what: Int, extra: Int) {}
}
