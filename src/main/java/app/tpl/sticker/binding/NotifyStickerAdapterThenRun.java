/*
 * Runnable that calls notifyDataSetChanged on the sticker adapter and then runs the wrapped
 * callback, always in that order.
 */
package app.tpl.sticker.binding;

public final class NotifyStickerAdapterThenRun implements Runnable {
    public final StickerAdapter adapter;
    public final Runnable callback;

    @Override
    public final void run() {
        StickerAdapter adapter = this.adapter;
        Runnable it = this.callback;
        adapter.notifyDataSetChanged();
        it.run();
    }

    public NotifyStickerAdapterThenRun(StickerAdapter adapter, Runnable callback) {
        this.adapter = adapter;
        this.callback = callback;
    }
}
