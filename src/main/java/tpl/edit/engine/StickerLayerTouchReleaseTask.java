/*
 * Marks a sticker as selected: when run, it reads the touch event held by the
 * StickerMotionListener and, if there is one, calls onStickerSelected with true and that event's
 * sticker through the handler's editorHolder listener.
 */
package tpl.edit.engine;

import com.selvinor.module.tpl.edit.assist.EditTouchEventHandler;

import selnelio.venus.vision.TouchEvent;

public final class StickerLayerTouchReleaseTask implements Runnable {
    public final EditTouchEventHandler.StickerMotionListener touchHolder;
    public final EditTouchEventHandler handler;

    public StickerLayerTouchReleaseTask(EditTouchEventHandler.StickerMotionListener touchHolder, EditTouchEventHandler handler) {
        this.touchHolder = touchHolder;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // A null event at run time means nothing is reported.
        TouchEvent touchEvent = this.touchHolder.touchEvent;
        if (touchEvent != null) {
            this.handler.editorHolder.listener.onStickerSelected(true, touchEvent.sticker);
        }
    }
}
