/*
 * Clears the pressed state of a sticker: when run, it reads the StickerMotionListener's current
 * touch event and, if there is one, calls onStickerPressed with false and that event's sticker
 * through the handler's editorHolder listener.
 */
package tpl.edit.engine;

import com.selvinor.module.tpl.edit.assist.EditTouchEventHandler;

import selnelio.venus.vision.TouchEvent;

public final class StickerLayerTouchUpTask implements Runnable {
    public final EditTouchEventHandler.StickerMotionListener touchHolder;
    public final EditTouchEventHandler handler;

    public StickerLayerTouchUpTask(EditTouchEventHandler.StickerMotionListener touchHolder, EditTouchEventHandler handler) {
        this.touchHolder = touchHolder;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // As in the other touch tasks, a null event at run time skips the call.
        TouchEvent touchEvent = this.touchHolder.touchEvent;
        if (touchEvent != null) {
            this.handler.editorHolder.listener.onStickerPressed(false, touchEvent.sticker);
        }
    }
}
