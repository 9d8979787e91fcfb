/*
 * Reports a removed sticker and routes it by kind: subtitles go to the listener's
 * onSubtitleDelete, and every other sticker goes to onStickerDelete.
 */
package tpl.edit.engine;

import selnelio.venus.vision.VideoSticker;

public final class StickerDeleteTask implements Runnable {
    public final VideoSticker sticker;
    public final EditorEngine presenter;

    public StickerDeleteTask(VideoSticker sticker, EditorEngine presenter) {
        this.sticker = sticker;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        VideoSticker videoSticker = this.sticker;
        // The kind is checked when the task runs, so the route follows the sticker's state at that
        // moment.
        if (videoSticker.isSubtitle()) {
            this.presenter.listener.onSubtitleDelete(videoSticker);
        } else {
            this.presenter.listener.onStickerDelete(videoSticker);
        }
    }
}
