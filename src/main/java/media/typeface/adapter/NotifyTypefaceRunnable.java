/*
 * Runnable that hands an extracted font to the adapter's select callback without checking
 * selection or refreshing any row.
 */
package media.typeface.adapter;

import selnelio.medialib.module.meta.TypefaceInfo;

final class NotifyTypefaceRunnable implements Runnable {
    private final TypefaceAdapter adapter;
    private final TypefaceInfo info;

    NotifyTypefaceRunnable(TypefaceAdapter adapter, TypefaceInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void run() {
        adapter.selectCallback.onComplete(info);
    }
}
