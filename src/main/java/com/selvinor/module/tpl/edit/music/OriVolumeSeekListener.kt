/*
 * Runs the given Runnable only when the user moves the original-audio seek bar; progress set from
 * code is ignored.
 */
package com.selvinor.module.tpl.edit.music

import android.widget.SeekBar
import com.prilanor.android.data.DefaultInterface

class OriVolumeSeekListener(private val runnable: Runnable) : DefaultInterface.OnSeekBarChangeListener() {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            runnable.run()
        }
    }
}
