/*
 * Sends an adapter item click to the dialog's onShareItemClicked, the same target
 * CircleShareClickListener uses, and does not use the position argument.
 */
package app.community.share;

import com.prilanor.android.module.community.CommunityShareDialog;

import app.recycler.adapter.ItemClickListener;

public final class CircleShareSelectListener implements ItemClickListener {

    public final CommunityShareDialog dialog;

    public CircleShareSelectListener(CommunityShareDialog shareActionDialog) {
        this.dialog = shareActionDialog;
    }

    @Override
    public final void onItemClick(Object item, int i) {
        // The cast assumes the adapter holds only CircleShareEntity items.
        this.dialog.onShareItemClicked((CommunityShareDialog.CircleShareEntity) item);
    }
}
