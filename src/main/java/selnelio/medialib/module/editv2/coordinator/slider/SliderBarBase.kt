/*
 * Base for slider bars bound to one piece of track data, giving subclasses a 2dp pixel size, a
 * short haptic tick and a time-label formatter. The vibration length depends on whether the bound
 * data is a MainTrackEntity.
 */
package selnelio.medialib.module.editv2.coordinator.slider

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.log2.Logger
import com.prilanor.android.utils.DensityUtils
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackEntity

abstract class SliderBarBase<DATA : BaseTrackData>(
    val context: Context,
    val data: DATA,
) {
    companion object {
        @Retention(AnnotationRetention.SOURCE)
        @Target(
            AnnotationTarget.FIELD,
            AnnotationTarget.LOCAL_VARIABLE,
            AnnotationTarget.FUNCTION,
            AnnotationTarget.PROPERTY_GETTER,
            AnnotationTarget.PROPERTY_SETTER,
            AnnotationTarget.VALUE_PARAMETER
        )
        annotation class ReverseSlideState

        @Retention(AnnotationRetention.SOURCE)
        @Target(
            AnnotationTarget.FIELD,
            AnnotationTarget.LOCAL_VARIABLE,
            AnnotationTarget.FUNCTION,
            AnnotationTarget.PROPERTY_GETTER,
            AnnotationTarget.PROPERTY_SETTER,
            AnnotationTarget.VALUE_PARAMETER
        )
        annotation class SlideMode
    }

    private val logcat by lazy { Logger.getLogger(this) }

    // 2dp in pixels, computed at a large scale to keep the fraction
    val dp2 by lazy { DensityUtils.dp2px(context, 1e8f).toFloat() / 50_000_000 }

    /**
     * On API 26 and above this fires a one-shot pulse of 15 ms for MainTrackEntity data and 20 ms
     * for other data, where -1 is the default amplitude. Older devices use the pattern form
     * instead: wait 20 ms, vibrate 20 ms, and do not repeat.
     */
    fun vibrate() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (data is MainTrackEntity) {
                vibrator.vibrate(VibrationEffect.createOneShot(15, -1));
            } else {
                vibrator.vibrate(VibrationEffect.createOneShot(20, -1));
            }
        } else {
            vibrator.vibrate(longArrayOf(20, 20), -1)
        }
    }

    /**
     * Builds the label from whole minutes, remaining seconds and hundredths, and drops the minutes
     * part when it is zero. For example, 75_430 gives 1 minute, 15 s and 43 hundredths, so
     * "01:15.43s". 5_070 gives "05.07s".
     */
    fun formatTime(time: Int): String {
        val diff = time % 1000 / 10
        val i = time / 1000
        val m = i / 60
        val s = i - m * 60
        return "${if (m == 0) "" else (if (m < 10) "0$m:" else "$m:")}${if (s < 10) "0$s" else s}.${if (diff < 10) "0$diff" else diff}s"
    }

}
