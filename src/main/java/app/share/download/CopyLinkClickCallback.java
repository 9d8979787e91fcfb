/*
 * Item click listener attached to the share-more adapter that records a share-tracking event when
 * the copy-link entry is tapped.
 */
package app.share.download;

import android.text.TextUtils;

import com.selvinor.SelneLio.common.social.DialogShare;
import com.selvinor.SelneLio.common.social.ShareLongMode;
import com.selvinor.SelneLio.common.social.ShareMode;
import com.selvinor.SelneLio.common.social.SocialKits;

import app.recycler.adapter.ItemClickListener;
import app.track.ShareTrack;

public class CopyLinkClickCallback implements ItemClickListener<ShareMode> {
    public final DialogShare dialog;
    public final ShareLongMode mode;

    public CopyLinkClickCallback(DialogShare dialog, ShareLongMode mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override public void onItemClick(ShareMode share, int pos) {
        // All three conditions must hold: sharing is not disabled for this mode, the tapped item's
        // type is exactly "copy", and the dialog's location is App. Any other item or location is
        // ignored without tracking.
        if (!mode.disableShare && TextUtils.equals(share.type, "copy") && dialog.location == SocialKits.SocialLocation.App) {
            ShareTrack.trackAppShare("复制链接");
        }
    }
}
