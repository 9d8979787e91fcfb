/*
 * Controls one sticker or subtitle, known by its handle, in a VideoViewer, and asks the
 * VideoEditor to refresh after most changes. Touch editing runs in order: setTouchAction picks an
 * action, beginTransform opens a transform, the move calls apply only while it is open, and
 * finishTransform closes it. An optional VectorSticker draws the image, which is handed to the
 * viewer with setStickerSource after each redraw. After destroy, every call guarded by isAvailable
 * does nothing.
 */
package selnelio.venus.vision;

import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.TimeRange;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.sticker.VectorSticker;

public final class VideoSticker {
    private final long handle;
    private final VideoEditor engine;
    private final VideoViewer viewer;
    private final VectorSticker drawer;
    private final boolean isSubtitle;

    /**
     * Actions 1 to 4 allow a transform, 3 also resizes the image on finish, 5 makes the sticker
     * deletable, and 0 does none of these.
     */
    private int action = 0;

    private boolean isAvailable = true;

    /**
     * True only between a beginTransform that passed its checks and the matching finishTransform.
     */
    private boolean inTransforming;

    public VideoSticker(long id,
                        VideoEditor engine,
                        VideoViewer viewer,
                        VectorSticker drawer,
                        boolean isSubtitle) {
        this.handle = id;
        this.engine = engine;
        this.viewer = viewer;
        this.drawer = drawer;
        // Next-frame reading is on at construction, turned off by beginTransform and back on by
        // finishTransform.
        this.viewer.setCanReadStickNextFrame(true);
        this.isSubtitle = isSubtitle;
    }

    /**
     * Called only from finishTransform. When the viewer's scaled size differs from the drawer's
     * image, the drawer is resized and redrawn and the new image is handed over inside
     * engine.invoke.
     */
    private void resizeImage() {
        // Action 3 is the resize touch action.
        if (drawer == null || action != 3)
            return;

        final Size2i size = this.viewer.getScaledSize(handle);
        if (drawer.isImageSizeChanged(size)) {
            engine.invoke(() -> {
                drawer.resize(size);
                drawer.drawCache();
                viewer.setStickerSource(handle, drawer.getImage());
            });
        }
    }

    public void setTouchAction(int action) {
        this.action = action;
    }

    public boolean isDeletable() {
        return action == 5;
    }

    public void beginTransform(float x, float y) {
        if (!isAvailable)
            return;

        // An action of 0 or less, or 5 or more, opens no transform, so the later move calls do
        // nothing.
        if (action <= 0 || action >= 5)
            return;

        inTransforming = true;
        viewer.setCanReadStickNextFrame(false);
        viewer.beginTransform(handle, x, y);
    }

    public void translate(float dx, float dy) {
        if (isAvailable && inTransforming) {
            viewer.translateSticker(handle, dx, dy);
            engine.update();
        }
    }

    public void scaleRotate(float dx, float dy) {
        if (isAvailable && inTransforming) {
            viewer.scaleRotateSticker(handle, dx, dy);
            engine.update();
        }
    }

    public void scaleAndRotate(float scaleX, float scaleY, float r) {
        if (isAvailable && inTransforming) {
            viewer.scaleAndRotateSticker(handle, scaleX, scaleY, r);
            engine.update();
        }
    }

    public void mirror(float dx, float dy) {
        if (isAvailable && inTransforming) {
            viewer.mirrorSticker(handle, dx, dy);
            engine.update();
        }
    }

    /**
     * Redraws only when the drawer reports a changed image; the redraw, the hand-off and the
     * refresh run together in engine.invoke.
     */
    public void update() {
        if (isAvailable && drawer != null) {
            if (drawer.isImageChanged()) {
                engine.invoke(() -> {
                    drawer.drawImage();
                    viewer.setStickerSource(handle, drawer.getImage());
                    engine.update();
                });
            }
        }
    }

    public void finishTransform(float dx, float dy) {
        if (isAvailable && inTransforming) {
            inTransforming = false;
            viewer.finishTransform(handle, dx, dy);
            // Runs after viewer.finishTransform, so the scaled size it reads includes the last
            // step.
            resizeImage();
            engine.update();
            viewer.setCanReadStickNextFrame(true);
        }
    }

    public void setOpacity(float alpha) {
        viewer.setStickerAlpha(handle, alpha);
        engine.update();
    }

    public void setTimeInPoint(long timeline) {
        viewer.setStickerTimeIn(handle, timeline);
    }

    public void setTimeOutPoint(long timeline) {
        viewer.setStickerTimeOut(handle, timeline);
    }

    public float getOpacity() {
        return viewer.getStickerAlpha(handle);
    }

    public long getHandle() {
        return handle;
    }

    public VectorSticker getVectorSticker() {
        return drawer;
    }

    public TimeRange getTimeRange() {
        return viewer.getTimeRange(handle);
    }

    public boolean isEditable() {
        return drawer != null && drawer.isEditable();
    }

    /**
     * Unlike isEditable, this has no null check and needs a sticker built with a drawer;
     * isVertical is the same.
     */
    public boolean isSingleLine() {
        return drawer.isSingleLine();
    }

    public boolean isSubtitle() {
        return isSubtitle;
    }

    public boolean isVertical() {
        return drawer.isVertical();
    }

    public boolean isLogoMarker() {
        return drawer != null && drawer.isLogoMarker();
    }

    /**
     * Snapshot of the viewer's current values; text, color and font are filled only when
     * isEditable is true.
     */
    public VideoStickerState getStickerState() {
        VideoStickerState state = new VideoStickerState();
        TimeRange timeRange = viewer.getTimeRange(handle);
        Size2i stickSize = viewer.getScaledSize(handle);
        Vec2f scaleFactor = viewer.getStickerScalar(handle);
        Vec2f offsetFactor = viewer.getStickerPosition(handle);
        state.alpha = viewer.getStickerAlpha(handle);
        state.angle = viewer.getStickerRotation(handle);
        state.inPoint = timeRange.inPoint;
        state.outPoint = timeRange.outPoint;
        state.scaledWidth = stickSize.width;
        state.scaledHeight = stickSize.height;
        state.offsetX = offsetFactor.x;
        state.offsetY = offsetFactor.y;
        state.scaleX = scaleFactor.x;
        state.scaleY = scaleFactor.y;

        if (isEditable()) {
            state.text = drawer.getText(1);
            state.color = drawer.getTextColor();
            state.fontName = drawer.getFontName();
        }

        return state;
    }

    /**
     * Unlike resizeImage, this resizes and hands over the image directly, without engine.invoke or
     * a refresh; restore works the same way.
     */
    public void resize(float scale) {
        if (drawer != null) {
            drawer.resize(scale);
            drawer.drawCache();
            viewer.setStickerSource(handle, drawer.getImage());
        }
    }

    public void restore() {
        if (drawer != null) {
            drawer.restore();
            drawer.drawCache();
            viewer.setStickerSource(handle, drawer.getImage());
        }
    }

    public boolean isActivatedState() {
        return viewer.isActivated(handle);
    }

    public void setTransform(
            float offsetX,
            float offsetY,
            float scaleX,
            float scaleY,
            float angle) {
        viewer.setStickerTransform(handle, offsetX, offsetY, scaleX, scaleY, angle);
        engine.update();
    }

    /**
     * isAvailable is cleared first so later guarded calls are no-ops. The handle is then deleted
     * as a subtitle or as a sticker, as the constructor flag says.
     */
    public void destroy() {
        isAvailable = false;
        if (isSubtitle) {
            viewer.deleteSubtitle(handle);
        } else {
            viewer.deleteSticker(handle);
        }

        if (drawer != null) {
            drawer.destroy();
        }
    }
}
