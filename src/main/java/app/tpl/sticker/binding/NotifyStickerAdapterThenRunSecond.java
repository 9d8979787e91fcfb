/*
 * Runnable that refreshes the whole sticker adapter and only afterwards runs the supplied callback
 * on the same thread.
 */
package app.tpl.sticker.binding;

public final class NotifyStickerAdapterThenRunSecond implements Runnable {
    public final StickerAdapter adapter;
    public final Runnable callback;

    @Override
    public final void run() {
        StickerAdapter adapter = this.adapter;
        Runnable it = this.callback;
        adapter.notifyDataSetChanged();
        it.run();
    }

    public NotifyStickerAdapterThenRunSecond(StickerAdapter adapter, Runnable callback) {
        this.adapter = adapter;
        this.callback = callback;
    }
}
