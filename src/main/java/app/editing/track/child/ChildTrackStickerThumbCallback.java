/*
 * Stores a loaded thumbnail bitmap on a sticker shown on a child track. It marks the container
 * dirty once more than 50 ms have passed since the container's last update. It then checks whether
 * the entity's sign rectangle lies outside the container's measured width. Off-screen entries
 * pause and stop their thumbnail loading, and visible ones trigger a redraw.
 */
package app.editing.track.child;

import android.graphics.Bitmap;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackContainer;

import selnelio.medialib.module.edit.sticker.StickerInfo;

import app.glide.target.ControlledTarget;

public final class ChildTrackStickerThumbCallback implements ValueCallback<Bitmap> {

    public final StickerInfo sticker;

    public final ChildTrackContainer container;

    public final ChildTrackEntity entity;

    public ChildTrackStickerThumbCallback(StickerInfo stickerInfo, ChildTrackContainer childTrackContainer, ChildTrackEntity childTrackEntity) {
        this.sticker = stickerInfo;
        this.container = childTrackContainer;
        this.entity = childTrackEntity;
    }

    @Override
    public final void onComplete(Bitmap obj) {
        Bitmap bitmap = (Bitmap) obj;
        sticker.thumbBitmap = bitmap;
        long currentTimeMillis = System.currentTimeMillis();
        // Example: lastUpdateTime 1000 gives 1050, so a bitmap arriving at 1051 sets dirty and one
        // arriving at 1050 does not.
        long cSpace = container.lastUpdateTime + 50;
        if (currentTimeMillis > cSpace) {
            container.dirty = true;
        }
        // Off-screen entries pause their thumbnail loading instead of redrawing
        boolean offScreen;
        if (entity.getSignRectF().right <= 0) {
            offScreen = true;
        } else {
            offScreen = entity.getSignRectF().left >= ((float) container.getMeasuredWidth());
        }
        if (offScreen) {
            entity.setGlidePause(true);
            ControlledTarget glideTargetAgent = entity.getGlideTargetAgent();
            // The target agent may be null, in which case only the pause flag is set.
            if (glideTargetAgent != null) {
                glideTargetAgent.stop();
            }
        } else {


            container.invalidate();
        }
    }
}
