/*
 * Sets the given bitmap as the editor's video cover and then refreshes the editor; the refresh
 * comes after the cover change, so it draws with the new bitmap.
 */
package app.tpl.edit;

import android.graphics.Bitmap;

import com.selvinor.module.tpl.edit.EditController;

public final class VideoCoverUpdater implements Runnable {
    public final EditController controller;
    public final Bitmap cover;

    public VideoCoverUpdater(EditController controller, Bitmap cover) {
        this.controller = controller;
        this.cover = cover;
    }

    @Override
    public final void run() {
        this.controller.player.editor.setVideoCover(this.cover);
        this.controller.player.editor.refresh();
    }
}
