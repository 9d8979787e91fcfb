/*
 * Forwards seek-bar progress changes made by the user to the given Runnable, and ignores progress
 * set from code.
 */
package com.selvinor.module.tpl.edit.music

import android.widget.SeekBar
import com.prilanor.android.data.DefaultInterface

class BgmVolumeSeekListener(private val runnable: Runnable) : DefaultInterface.OnSeekBarChangeListener() {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            runnable.run()
        }
    }
}
