package com.prilanor.android.module.micchat.music.lib

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

/** Called when a track set with setDataSource/prepare is ready to play. */
open class PlayerListener {
    open fun onPrepared() {}
}

/**
 * The preview player of the background-music library: one track at a time, played through a
 * MediaPlayer. setup()/initPlayer() make the player, setDataSource()+prepare() load a track
 * (listener.onPrepared when ready), start/pause/togglePlay control it, release() frees it.
 */
class LiveMusicPlayer(context: Context) {

    private val appContext: Context = context.applicationContext

    var listener: PlayerListener? = null

    var mediaPlayer: MediaPlayer? = null
        private set

    private var prepared = false
    private var dataSource: String? = null
    internal val stateListeners = mutableListOf<PlayStateObserver.Listener>()

    /** Makes the MediaPlayer (once). */
    fun setup() {
        if (mediaPlayer != null) return
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            setOnPreparedListener {
                prepared = true
                listener?.onPrepared()
            }
            setOnCompletionListener { notifyState(false) }
            setOnErrorListener { _, _, _ ->
                prepared = false
                notifyState(false)
                true
            }
        }
    }

    fun initPlayer() = setup()

    fun setDataSource(path: String?) {
        setup()
        dataSource = path
        prepared = false
        mediaPlayer?.run {
            reset()
            try {
                if (!path.isNullOrEmpty()) setDataSource(path)
            } catch (e: Exception) {
                dataSource = null
            }
        }
    }

    /** Loads the track set last; onPrepared follows when it can play. */
    fun prepare() {
        if (dataSource.isNullOrEmpty()) return
        try {
            mediaPlayer?.prepareAsync()
        } catch (e: IllegalStateException) {
            prepared = false
        }
    }

    fun isPrepared(): Boolean = prepared

    fun isPlaying(): Boolean = prepared && mediaPlayer?.isPlaying == true

    fun start() {
        if (!prepared) return
        mediaPlayer?.start()
        notifyState(true)
    }

    fun pause() {
        if (!prepared) return
        if (mediaPlayer?.isPlaying == true) mediaPlayer?.pause()
        notifyState(false)
    }

    fun togglePlay() {
        if (isPlaying()) pause() else start()
    }

    fun release() {
        prepared = false
        mediaPlayer?.release()
        mediaPlayer = null
        notifyState(false)
    }

    private fun notifyState(playing: Boolean) {
        stateListeners.toList().forEach { it.onPlayStateChanged(playing) }
    }
}

/** Reports each start/pause/end of the player's track to listener. */
class PlayStateObserver(player: LiveMusicPlayer, mediaPlayer: MediaPlayer?, listener: Listener) {

    open class Listener {
        open fun onPlayStateChanged(playing: Boolean) {}
    }

    init {
        player.stateListeners += listener
    }
}
