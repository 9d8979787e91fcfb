/*
 * Runnable that loads the dialog's cover URL into its cover image view, using a Glide request
 * built from the dialog's component.
 */
package app.matting.dialog;

import app.glide.target.GlideRequestFactory;

import selnelio.medialib.common.matting.MattingDialog;

import java.util.Objects;

public final class CoverLoader implements Runnable {
    public final MattingDialog dialog;

    public CoverLoader(MattingDialog mattingDialog) {
        this.dialog = mattingDialog;
    }

    @Override
    public final void run() {
        // ivCover and coverUrl must both be set before this runs, or requireNonNull throws.
        GlideRequestFactory.from(this.dialog.getComponent()).buildRequest(Objects.requireNonNull(this.dialog.ivCover), Objects.requireNonNull(this.dialog.coverUrl), 0, 0);
    }
}
