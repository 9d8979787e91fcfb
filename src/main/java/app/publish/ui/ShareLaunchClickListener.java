package app.publish.ui;

import android.view.View;

import selnelio.medialib.module.publish.SharePublishFragment;

/**
 * Runs the fragment's share action for this button behind the light-click check.
 */
public final class ShareLaunchClickListener implements View.OnClickListener {
    public final SharePublishFragment fragment;

    public ShareLaunchClickListener(SharePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SharePublishFragment fragment = this.fragment;
        // The share runs only when the light-click check passes (its @PermissionCheck requirement).
        if (fragment.checkLightClick(null)) {
            fragment.share2TikTok();
        }
    }
}
