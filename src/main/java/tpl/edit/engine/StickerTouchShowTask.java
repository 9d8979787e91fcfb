/*
 * Marks a subtitle as pressed: when run, it reads the SubtitleMotionListener's current touch event
 * and, if there is one, calls onSubtitlePressed with true and that event's sticker through the
 * handler's editorHolder listener.
 */
package tpl.edit.engine;

import com.selvinor.module.tpl.edit.assist.EditTouchEventHandler;

import selnelio.venus.vision.TouchEvent;

public final class StickerTouchShowTask implements Runnable {
    public final EditTouchEventHandler.SubtitleMotionListener touchHolder;
    public final EditTouchEventHandler handler;

    public StickerTouchShowTask(EditTouchEventHandler.SubtitleMotionListener touchHolder, EditTouchEventHandler handler) {
        this.touchHolder = touchHolder;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // A null event at run time skips the call.
        TouchEvent touchEvent = this.touchHolder.touchEvent;
        if (touchEvent != null) {
            this.handler.editorHolder.listener.onSubtitlePressed(true, touchEvent.sticker);
        }
    }
}
