/*
 * Clears the sticker selection by calling onStickerSelected with false and a null sticker on the
 * listener reached through the handler's editorHolder.
 */
package tpl.edit.engine;

import com.selvinor.module.tpl.edit.assist.EditTouchEventHandler;

public final class StickerTouchClearTask implements Runnable {
    public final EditTouchEventHandler handler;

    public StickerTouchClearTask(EditTouchEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.editorHolder.listener.onStickerSelected(false, null);
    }
}
