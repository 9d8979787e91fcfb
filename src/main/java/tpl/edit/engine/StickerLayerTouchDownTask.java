/*
 * Marks a sticker as pressed: when run, it reads the touch event held by the StickerMotionListener
 * and, if there is one, calls onStickerPressed with true and that event's sticker on the listener
 * reached through the handler's editorHolder.
 */
package tpl.edit.engine;

import com.selvinor.module.tpl.edit.assist.EditTouchEventHandler;

import selnelio.venus.vision.TouchEvent;

public final class StickerLayerTouchDownTask implements Runnable {
    public final EditTouchEventHandler.StickerMotionListener touchHolder;
    public final EditTouchEventHandler handler;

    public StickerLayerTouchDownTask(EditTouchEventHandler.StickerMotionListener touchHolder, EditTouchEventHandler handler) {
        this.touchHolder = touchHolder;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The event is read when the task runs, not at construction, and a null event makes the
        // task do nothing.
        TouchEvent touchEvent = this.touchHolder.touchEvent;
        if (touchEvent != null) {
            this.handler.editorHolder.listener.onStickerPressed(true, touchEvent.sticker);
        }
    }
}
