/*
 * Reports a long-pressed effect once the finger lifts or the gesture is cancelled.
 */
package app.tpl.edit.effect.touch

import android.view.MotionEvent
import android.view.View
import com.selvinor.module.tpl.edit.effect.ui.EffectAdapter
import selnelio.medialib.module.edit.effect.MEditEffect

class EffectTouchListener(val adapter: EffectAdapter): View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        adapter.apply {
            val item = v.tag as MEditEffect?
            if (MotionEvent.ACTION_UP == event.actionMasked
                || MotionEvent.ACTION_CANCEL == event.actionMasked
            ) {
                if (item != null && item.isLongPress) {
                    payCallback?.onEffectSelected(item)
                    adapter.clickLocked = false
                    // Clearing the flag keeps one long press from being reported twice.
                    item.isLongPress = false
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false
        }
    }

}
