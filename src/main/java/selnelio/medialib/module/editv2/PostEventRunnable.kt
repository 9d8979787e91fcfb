/*
 * Runnable that, on each run, posts EditStateEvent(false) to the default EventBus.
 */
package selnelio.medialib.module.editv2

import org.greenrobot.eventbus.EventBus

import feature.media.edit.action.event.EditStateEvent

object PostEventRunnable : Runnable {
    override fun run() {
        EventBus.getDefault().post(EditStateEvent(false))
    }
}
