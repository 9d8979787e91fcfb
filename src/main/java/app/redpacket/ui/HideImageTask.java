/*
 * Ends the coin animation on the not-logged-in path: it hides the image, re-enables taps on the
 * controller and invokes its callback with null, since no score was obtained.
 */
package app.redpacket.ui;

import android.view.View;
import android.widget.ImageView;

public final class HideImageTask implements Runnable {
    public final ImageView imageView;
    public final RedPacketEnterController dialog;

    public HideImageTask(ImageView imageView, RedPacketEnterController dialog) {
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        View imageView = this.imageView;
        RedPacketEnterController dialog = this.dialog;
        imageView.setVisibility(View.GONE);
        dialog.clickable = true;
        dialog.callback.invoke(null);
    }
}
