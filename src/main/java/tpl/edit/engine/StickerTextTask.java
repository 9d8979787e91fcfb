/*
 * Reports an added sticker with its text and routes it by kind: subtitles go to onSubtitleAdded
 * and other stickers to onStickerAdded, both with true, the stored text and the sticker.
 */
package tpl.edit.engine;

import selnelio.venus.vision.VideoSticker;

public final class StickerTextTask implements Runnable {
    public final VideoSticker sticker;
    public final EditorEngine presenter;
    public final String text;

    public StickerTextTask(VideoSticker sticker, EditorEngine presenter, String text) {
        this.sticker = sticker;
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public final void run() {
        VideoSticker videoSticker = this.sticker;
        // The kind is checked when the task runs, so the route follows the sticker's state at that
        // moment.
        if (videoSticker.isSubtitle()) {
            this.presenter.listener.onSubtitleAdded(true, this.text, videoSticker);
        } else {
            this.presenter.listener.onStickerAdded(true, this.text, videoSticker);
        }
    }
}
