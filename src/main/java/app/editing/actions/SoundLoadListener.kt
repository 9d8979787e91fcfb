package app.editing.actions

import android.media.SoundPool

/**
 * Plays the clip sound [soundId] once [soundPool] has loaded it (SoundPool.load is asynchronous).
 */
class SoundLoadListener(
    @JvmField val soundPool: SoundPool,
    @JvmField val soundId: Int
) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(pool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0 && sampleId == soundId) {
            pool.play(soundId, 1f, 1f, 0, 0, 1f)
        }
    }
}
