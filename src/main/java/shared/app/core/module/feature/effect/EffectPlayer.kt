package shared.app.core.module.feature.effect

import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes
import com.selvinor.SelneLio.R

/**
 * The sound effects of the quiz videos: 4 a correct answer, 5 a wrong or abandoned one, 6 points
 * won (PointsView). The video
 * detail list loads them into the pool once (sounds, soundPool, isLoaded); play(key) plays one.
 */
class EffectPlayer private constructor() {

    class Sound(@RawRes val resId: Int) {
        var soundId = 0
    }

    val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(2)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
        .build()

    val sounds: MutableMap<Int, Sound> = linkedMapOf(
        4 to Sound(R.raw.answer_correct),
        5 to Sound(R.raw.answer_error),
        6 to Sound(R.raw.points_gain)
    )

    var isLoaded = false

    fun play(key: Int) {
        val sound = sounds[key] ?: return
        if (isLoaded && sound.soundId != 0) soundPool.play(sound.soundId, 1f, 1f, 1, 0, 1f)
    }

    /** Drops the loaded sounds; the next list that needs them loads them again. */
    fun unload() {
        for (sound in sounds.values) {
            if (sound.soundId != 0) soundPool.unload(sound.soundId)
            sound.soundId = 0
        }
        isLoaded = false
    }

    companion object {
        @JvmStatic
        val instance: EffectPlayer by lazy { EffectPlayer() }
    }
}
