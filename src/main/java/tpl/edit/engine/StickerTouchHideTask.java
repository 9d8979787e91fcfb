/*
 * Clears the subtitle selection by calling onSubtitleSelected with false and a null sticker on the
 * listener reached through the handler's editorHolder.
 */
package tpl.edit.engine;

import com.selvinor.module.tpl.edit.assist.EditTouchEventHandler;

public final class StickerTouchHideTask implements Runnable {
    public final EditTouchEventHandler handler;

    public StickerTouchHideTask(EditTouchEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.editorHolder.listener.onSubtitleSelected(false, null);
    }
}
