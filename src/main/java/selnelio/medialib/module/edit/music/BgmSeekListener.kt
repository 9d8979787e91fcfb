/*
 * Passes only user-driven progress changes of a seek bar to the given runnable; progress set from
 * code is ignored.
 */
package selnelio.medialib.module.edit.music

import android.widget.SeekBar
import com.prilanor.android.data.DefaultInterface

internal class BgmSeekListener(private val runnable: Runnable) :
    DefaultInterface.OnSeekBarChangeListener() {
    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            runnable.run()
        }
    }
}
