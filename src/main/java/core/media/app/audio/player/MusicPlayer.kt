/*
 * Prepare makes a MediaPlayer lazily and prepares it asynchronously; releasePlayer drops it when
 * the source changes, on reset and on release. A play before preparation only sets
 * playWhenPrepared, and the prepared listener seeks to startMs and calls play again. While
 * playing, endWatcher polls the position and, like the completion listener, hands the range end to
 * onRangeEnd, which loops back to startMs or pauses there and reports completion.
 */
package core.media.app.audio.player

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper

import app.log2.Logger

/**
 * Plays one music track (a file path or a url) with android.media.MediaPlayer, from a start
 * position to an optional end position (ms). Events go to [listener]; when [postEvents] is true
 * they are posted on [handler] (the main looper without one).
 */
class MusicPlayer(
    private val context: Context,
    handler: Handler?,
    private val postEvents: Boolean,
) {
    private val logger = Logger.ofTag("MusicPlayer")
    /**
     * Both endWatcher and posted events run on this handler.
     */
    private val handler: Handler = handler ?: Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    private var source: String? = null
    private var startMs = 0L
    /**
     * Long.MIN_VALUE means no end, since endWatcher only stops at endMs when endMs > startMs.
     */
    private var endMs = Long.MIN_VALUE
    private var looping = false
    private var musicStream = true
    private var muted = false
    private var speed = 1f
    private var prepared = false
    /**
     * A play asked for before the player was prepared; pause and releasePlayer clear it.
     */
    private var playWhenPrepared = false
    private var started = false
    /**
     * Set only by pausePlayback, so resumePlayback does not undo a pause made by pause.
     */
    private var pausedByCaller = false

    var listener: MusicPlayerListener? = null

    private val endWatcher = object : Runnable {
        override fun run() {
            val p = player ?: return
            // Stops polling when paused or unprepared; play posts it again.
            if (!prepared || !p.isPlaying) return
            // Example: with start 1000 and end 5000, position 5020 ends the range. With end 0 this
            // check never fires, and the track's own completion ends playback.
            if (endMs > startMs && p.currentPosition >= endMs) {
                onRangeEnd()
                return
            }
            this@MusicPlayer.handler.postDelayed(this, 50L)
        }
    }

    /** looping: play the range again at its end; musicStream: play as music; muted: volume 0. */
    fun configure(looping: Boolean, musicStream: Boolean, muted: Boolean) {
        this.looping = looping
        this.musicStream = musicStream
        this.muted = muted
        player?.let { applyOptions(it) }
    }

    fun setup(looping: Boolean, musicStream: Boolean, muted: Boolean) = configure(looping, musicStream, muted)

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    /** A new source takes effect with the next [prepare]. */
    fun setDataSource(path: String?) {
        // The same path keeps the current player and its position. A new path releases the player,
        // so the next play or prepare builds a fresh one.
        if (path != source) {
            source = path
            releasePlayer()
        }
    }

    fun setSource(path: String?) = setDataSource(path)

    fun setStartPosition(ms: Int) {
        startMs = ms.toLong()
    }

    fun setStart(ms: Long) {
        startMs = ms
    }

    /** An end at or before the start (0, Long.MIN_VALUE) plays to the end of the track. */
    fun setEnd(ms: Long) {
        endMs = ms
    }

    /** The range start..end; with no end, a positive durationMs ends the range at start + durationMs. */
    fun setPlayRange(startMs: Int, endMs: Long, durationMs: Int) {
        this.startMs = startMs.toLong()
        // Example: (2000, 0, 3000) sets end 5000, while (2000, 8000, 3000) keeps 8000.
        this.endMs = if (endMs <= startMs && durationMs > 0) startMs.toLong() + durationMs else endMs
    }

    fun prepare() {
        val path = source
        if (path.isNullOrEmpty()) return
        // An existing player is kept; a new source must release it first.
        if (player != null) return
        val p = MediaPlayer()
        player = p
        prepared = false
        try {
            applyOptions(p)
            p.setOnPreparedListener {
                prepared = true
                it.seekTo(startMs.toInt())
                if (playWhenPrepared) play()
            }
            p.setOnCompletionListener { onRangeEnd() }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            p.setOnErrorListener { _, what, extra ->
                logger.warn("error $what/$extra on $path")
                dispatch { listener?.onError(what, extra) }
                true
            }
            p.setDataSource(path)
            p.prepareAsync()
        } catch (e: Exception) {
            logger.warn("cannot play $path: $e")
            // Clears the half-built player so a later prepare can try again.
            releasePlayer()
        }
    }

    fun isPrepared(): Boolean = prepared

    fun isPlaying(): Boolean = prepared && player?.isPlaying == true

    /** Starts (or goes on with) playback; before the player is prepared it starts once prepared. */
    fun play() {
        pausedByCaller = false
        val p = player
        if (p == null) {
            // With no player the request waits while prepare builds one; the prepared listener
            // then calls play again.
            playWhenPrepared = true
            prepare()
            return
        }
        if (!prepared) {
            playWhenPrepared = true
            return
        }
        playWhenPrepared = false
        if (p.isPlaying) return
        try {
            applySpeed(p)
            p.start()
        } catch (e: IllegalStateException) {
            logger.warn("start: $e")
            return
        }
        // Read before started is set. Started is false again after a non-looping range end or a
        // release, so the next play reports onStarted.
        val resumed = started
        started = true
        handler.removeCallbacks(endWatcher)
        handler.post(endWatcher)
        dispatch { if (resumed) listener?.onResumed() else listener?.onStarted() }
    }

    fun start() = play()

    fun pause() {
        playWhenPrepared = false
        val p = player ?: return
        if (prepared && p.isPlaying) {
            p.pause()
            handler.removeCallbacks(endWatcher)
            dispatch { listener?.onPaused() }
        }
    }

    /** Pauses, remembering that playback is to go on with [resumePlayback]. */
    fun pausePlayback() {
        if (isPlaying()) {
            pause()
            pausedByCaller = true
        }
    }

    fun resumePlayback() {
        if (pausedByCaller) play()
    }

    fun seekTo(ms: Long) {
        val p = player ?: return
        // Seeks before preparation are dropped; preparation itself seeks to startMs.
        if (prepared) p.seekTo(ms.toInt())
    }

    fun setSpeed(speed: Float) {
        this.speed = speed
        val p = player ?: return
        // When not playing, the speed is stored and the next play applies it.
        if (prepared && p.isPlaying) applySpeed(p)
    }

    /** Stops and forgets the source; the player can be given a new one. */
    fun reset() {
        // Looping, speed, muting and the listener survive a reset; release clears the listener but
        // keeps the source.
        releasePlayer()
        source = null
        startMs = 0L
        endMs = Long.MIN_VALUE
    }

    fun release() {
        releasePlayer()
        listener = null
    }

    private fun onRangeEnd() {
        val p = player ?: return
        handler.removeCallbacks(endWatcher)
        if (looping) {
            p.seekTo(startMs.toInt())
            if (!p.isPlaying) p.start()
            handler.post(endWatcher)
        } else {
            // Without looping, the player waits paused at startMs, so the next play starts the
            // range again.
            if (p.isPlaying) p.pause()
            p.seekTo(startMs.toInt())
            started = false
            dispatch { listener?.onCompleted() }
        }
    }

    private fun applyOptions(p: MediaPlayer) {
        if (musicStream) {
            p.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
        }
        val volume = if (muted) 0f else 1f
        p.setVolume(volume, volume)
    }

    private fun applySpeed(p: MediaPlayer) {
        // PlaybackParams needs API 23, and a speed of 0 or less is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && speed > 0f) {
            try {
                p.playbackParams = p.playbackParams.setSpeed(speed)
            } catch (e: Exception) {
                logger.warn("speed $speed: $e")
            }
        }
    }

    private fun releasePlayer() {
        handler.removeCallbacks(endWatcher)
        player?.let {
            try {
                it.release()
            } catch (ignored: Exception) {
            }
        }
        player = null
        prepared = false
        started = false
        playWhenPrepared = false
        pausedByCaller = false
    }

    private fun dispatch(event: () -> Unit) {
        // With postEvents false, listeners run at once on the caller's thread.
        if (postEvents) handler.post(event) else event()
    }
}
