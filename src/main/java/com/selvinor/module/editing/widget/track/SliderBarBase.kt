/*
 * Base for track slider bars holding the context and track data, offering a lazily computed small
 * pixel length and a short vibration whose length depends on the track type.
 */
package com.selvinor.module.editing.widget.track

import app.util.AppUtils
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.log2.Logger
import app.ui.effect.ViewUtils2
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.MainTrackEntity

abstract class SliderBarBase<DATA:BaseTrackData>(val context: Context, val data: DATA) {
    protected val logcat = lazy { Logger(javaClass.simpleName, null) }
    /**
     * Equals the pixel size of 2 dp.
     */
    val dp2 by lazy { AppUtils.dpToPxFloat(1e6f)/500000 }

    fun vibrate() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Main-track data gets a 25 ms pulse, other tracks 30 ms.
            if(data is MainTrackEntity){
                vibrator.vibrate(VibrationEffect.createOneShot(25, VibrationEffect.DEFAULT_AMPLITUDE))
            }else{
                vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        } else {
            // Older devices use a pattern that plays once without repeating.
            vibrator.vibrate(longArrayOf(20, 20), -1)
        }
    }
}
