/*
 * Runnable that redraws the holder's row after extraction and reports the font through the select
 * callback only if it is still the checked item, so a font unchecked during download is not
 * applied.
 */
package media.typeface.adapter;

import selnelio.medialib.module.meta.TypefaceInfo;

final class ItemRefreshRunnable implements Runnable {
    private final TypefaceAdapter.TypefaceViewHolder viewHolder;
    private final TypefaceInfo info;

    ItemRefreshRunnable(TypefaceAdapter.TypefaceViewHolder viewHolder, TypefaceInfo info) {
        this.viewHolder = viewHolder;
        this.info = info;
    }

    @Override
    public void run() {
        viewHolder.adapter.notifyItemChanged(viewHolder.getItemPosition());
        if (viewHolder.adapter.isItemChecked(info)) {
            viewHolder.adapter.selectCallback.onComplete(info);
        }
    }
}
