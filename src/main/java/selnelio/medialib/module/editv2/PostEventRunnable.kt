package selnelio.medialib.module.editv2

import o0.a.a.c

import feature.media.edit.action.event.EditStateEvent

object PostEventRunnable : Runnable {
    /**
     * Stateless object: each run builds a fresh EditStateEvent carrying false.
     */
    override fun run() {
        c.b().g(EditStateEvent(false))
    }
}
