/*
 * Marks a subtitle as selected: when run, it reads the SubtitleMotionListener's current touch
 * event and, if there is one, calls onSubtitleSelected with true and that event's sticker through
 * the handler's editorHolder listener.
 */
package tpl.edit.engine;

import com.selvinor.module.tpl.edit.assist.EditTouchEventHandler;

import selnelio.venus.vision.TouchEvent;

public final class StickerTouchUpTask implements Runnable {
    public final EditTouchEventHandler.SubtitleMotionListener touchHolder;
    public final EditTouchEventHandler handler;

    public StickerTouchUpTask(EditTouchEventHandler.SubtitleMotionListener touchHolder, EditTouchEventHandler handler) {
        this.touchHolder = touchHolder;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // A null event at run time means nothing is reported.
        TouchEvent touchEvent = this.touchHolder.touchEvent;
        if (touchEvent != null) {
            this.handler.editorHolder.listener.onSubtitleSelected(true, touchEvent.sticker);
        }
    }
}
