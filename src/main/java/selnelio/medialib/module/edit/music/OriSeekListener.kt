/*
 * Runs the given runnable each time the user moves the seek bar; progress set from code, such as
 * initial values, is ignored.
 */
package selnelio.medialib.module.edit.music

import android.widget.SeekBar
import com.prilanor.android.data.DefaultInterface

internal class OriSeekListener(private val runnable: Runnable) :
    DefaultInterface.OnSeekBarChangeListener() {
    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            runnable.run()
        }
    }
}
