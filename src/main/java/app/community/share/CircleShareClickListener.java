/*
 * Turns a recycler item click into a share action by casting the clicked item to CircleShareEntity
 * and passing it to the dialog, ignoring the position.
 */
package app.community.share;

import com.prilanor.android.module.community.CommunityShareDialog;

import app.recycler.adapter.ItemClickListener;

public final class CircleShareClickListener implements ItemClickListener {

    public final CommunityShareDialog dialog;

    public CircleShareClickListener(CommunityShareDialog shareActionDialog) {
        this.dialog = shareActionDialog;
    }

    @Override
    public final void onItemClick(Object item, int i) {
        // An item of any other type fails here with ClassCastException.
        this.dialog.onShareItemClicked((CommunityShareDialog.CircleShareEntity) item);
    }
}
