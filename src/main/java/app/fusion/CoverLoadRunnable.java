/*
 * Loads the dialog effect's thumbnail URL into the player view's cover image, using a request that
 * GlideRequestFactory builds from the dialog's component.
 */
package app.fusion;

import com.selvinor.module.fusion.FusionEffectDialog;

import app.glide.target.GlideRequestFactory;

public final class CoverLoadRunnable implements Runnable {
    public final FusionEffectDialog dialog;

    public CoverLoadRunnable(FusionEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        FusionEffectDialog dialog = this.dialog;

        GlideRequestFactory.from(dialog.mComponent).loadWithUrl(dialog.playerView.getIvCover(), dialog.effect.thumbnailUrl);
    }
}
