/*
 * Clears the pressed state of a subtitle: when run, it reads the SubtitleMotionListener's current
 * touch event and, if there is one, calls onSubtitlePressed with false and that event's sticker
 * through the handler's editorHolder listener.
 */
package tpl.edit.engine;

import com.selvinor.module.tpl.edit.assist.EditTouchEventHandler;

import selnelio.venus.vision.TouchEvent;

public final class StickerTouchReleaseTask implements Runnable {
    public final EditTouchEventHandler.SubtitleMotionListener touchHolder;
    public final EditTouchEventHandler handler;

    public StickerTouchReleaseTask(EditTouchEventHandler.SubtitleMotionListener touchHolder, EditTouchEventHandler handler) {
        this.touchHolder = touchHolder;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // A null event at run time means nothing is reported.
        TouchEvent touchEvent = this.touchHolder.touchEvent;
        if (touchEvent != null) {
            this.handler.editorHolder.listener.onSubtitlePressed(false, touchEvent.sticker);
        }
    }
}
