package com.prilanor.android.module.micchat.music.list

/** Starts the "playing" animation of a music row (posted after the row is laid out). */
class PlayAnimationRunnable(private val holder: MusicListDialogAdapter.VH) : Runnable {
    override fun run() {
        holder.lavPlay.playAnimation()
    }
}
