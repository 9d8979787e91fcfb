/*
 * STAND-IN (test host only) for the native preview renderer selnelio.venus.vision.VideoViewer of the template
 * post-editor (the "venus" library, absent here). It renders no picture: createInstance hands out an engine handle, the
 * surface given by setSurface/resume is the render surface (suspend drops it, the render context stays), and the
 * sizes asked for are the video's size (setVideoSize; 720x1280 until then), the lyric strip a fifth of its height.
 * While the export draws into the encoder's surface (resume without the preview's advance mode), each frame drawn posts
 * one blank frame there, as the renderer would draw it. A sticker (a picture file, a drawn image, a subtitle) gets a handle
 * (none for a picture file it cannot read), is the selected one when made selected (until deselected), and keeps the
 * times, alpha and transform it is told: its state is read back from them (its size the video's). A touch (doTouchAction)
 * answers the last made sticker, of the kind asked (subtitles or the others), whose box holds the point: the video's size
 * scaled by its scale, centred on the surface and moved by its offset; it becomes the selected one, action 2 when it
 * already was (held), 1 when it was not. A touch on none deselects and answers 0.
 * Every other native answers its type's default, as the bare native does under Robolectric.
 * Registered in robolectric.properties.
 */
package selnelio.venus.vision;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.TimeRange;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.standin.NativeStandIn;
import selnelio.venus.venus.NativeObject;

@Implements(VideoViewer.class)
public class ShadowVideoViewer {
    @RealObject
    private VideoViewer real;

    private boolean context;
    private boolean encoding;
    private Surface surface;
    private int width = 720;
    private int height = 1280;

    @Implementation
    protected void createInstance(android.graphics.Bitmap bg, android.graphics.Bitmap wm, android.graphics.Bitmap cover, int maxLen) {
        ReflectionHelpers.setField(NativeObject.class, real, "mNativeHandle", NativeStandIn.newHandle("VideoViewer"));
    }

    @Implementation
    protected void destroy() {
        ReflectionHelpers.setField(NativeObject.class, real, "mNativeHandle", 0L);
        surface = null;
        context = false;
    }

    @Implementation
    protected void setSurface(Surface renderSurface, float alpha, boolean useAdvance) {
        surface = renderSurface;
        context = true;
    }

    @Implementation
    protected void resume(Surface drawSurface, boolean useAdvance) {
        surface = drawSurface;
        encoding = !useAdvance;
    }

    @Implementation
    protected void drawFirstFrame(int videoRotation, long presentTimeUs, boolean drawThis) {
        post();
    }

    @Implementation
    protected void drawNextFrame(int videoRotation, long presentTimeUs, boolean drawThis) {
        post();
    }

    private void post() {
        if (!encoding || surface == null) return;
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawColor(Color.BLACK);
        surface.unlockCanvasAndPost(canvas);
    }

    @Implementation
    protected void suspend() {
        surface = null;
    }

    @Implementation
    protected boolean hasRenderContext() {
        return context;
    }

    @Implementation
    protected boolean hasRenderSurface() {
        return surface != null;
    }

    @Implementation
    protected void setVideoSize(int width, int height, int rotation) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
        }
    }

    @Implementation
    protected Size2i getSurfaceSize() {
        return new Size2i(width, height);
    }

    @Implementation
    protected Size2i getCalculationSize() {
        return new Size2i(width, height);
    }

    @Implementation
    protected Size2i getOutputSize() {
        return new Size2i(width, height);
    }

    @Implementation
    protected Size2i getSavedSize() {
        return new Size2i(width, height);
    }

    @Implementation
    protected Size2i getLyricSize() {
        return new Size2i(width, height / 5);
    }

    /** Each sticker's [time in, time out, alpha, offset x, offset y, scale x, scale y, angle], in the order made. */
    private final Map<Long, double[]> stickers = new LinkedHashMap<>();

    private final Set<Long> subtitles = new HashSet<>();

    private long activated;

    private long sticker(boolean selected) {
        long handle = NativeStandIn.newHandle("sticker");
        stickers.put(handle, new double[]{0, Long.MAX_VALUE, 1, 0, 0, 1, 1, 0});
        if (selected) activated = handle;
        return handle;
    }

    @Implementation
    protected boolean isActivated(long sticker) {
        return sticker != 0 && sticker == activated;
    }

    @Implementation
    protected void deselectSticker() {
        activated = 0;
    }

    @Implementation
    protected void deselectSubtitle() {
        activated = 0;
    }

    private double[] state(long sticker) {
        double[] s = stickers.get(sticker);
        return s != null ? s : new double[]{0, 0, 1, 0, 0, 1, 1, 0};
    }

    @Implementation
    protected long createStickerWithPath(String path, boolean selected) {
        return new File(path).isFile() ? sticker(selected) : 0;
    }

    @Implementation
    protected long createStickerWithImage(android.graphics.Bitmap image, boolean selected, boolean mipmap) {
        return sticker(selected);
    }

    @Implementation
    protected long createStickerWithSubtitle(android.graphics.Bitmap image, boolean selected, boolean release) {
        long handle = sticker(selected);
        subtitles.add(handle);
        return handle;
    }

    @Implementation
    protected long doTouchAction(float x, float y, int[] touchState, boolean subtitle) {
        long touched = 0;
        for (Map.Entry<Long, double[]> e : stickers.entrySet()) {
            double[] s = e.getValue();
            double halfWidth = width * Math.abs(s[5]) / 2, halfHeight = height * Math.abs(s[6]) / 2;
            if (subtitles.contains(e.getKey()) == subtitle && Math.abs(x - (width / 2.0 + s[3])) <= halfWidth
                    && Math.abs(y - (height / 2.0 + s[4])) <= halfHeight) {
                touched = e.getKey();
            }
        }
        touchState[0] = touched == 0 ? 0 : touched == activated ? 2 : 1;
        activated = touched;
        return touched;
    }

    @Implementation
    protected void setStickerTimeIn(long sticker, long us) {
        state(sticker)[0] = us;
    }

    @Implementation
    protected void setStickerTimeOut(long sticker, long us) {
        state(sticker)[1] = us;
    }

    @Implementation
    protected void setStickerAlpha(long sticker, float alpha) {
        state(sticker)[2] = alpha;
    }

    @Implementation
    protected void setStickerTransform(long sticker, float tx, float ty, float sx, float sy, float angle) {
        double[] s = state(sticker);
        s[3] = tx;
        s[4] = ty;
        s[5] = sx;
        s[6] = sy;
        s[7] = angle;
    }

    @Implementation
    protected TimeRange getTimeRange(long sticker) {
        return new TimeRange((long) state(sticker)[0], (long) state(sticker)[1]);
    }

    @Implementation
    protected float getStickerAlpha(long sticker) {
        return (float) state(sticker)[2];
    }

    @Implementation
    protected Vec2f getStickerPosition(long sticker) {
        return new Vec2f(state(sticker)[3], state(sticker)[4]);
    }

    @Implementation
    protected Vec2f getStickerScalar(long sticker) {
        return new Vec2f(state(sticker)[5], state(sticker)[6]);
    }

    @Implementation
    protected float getStickerRotation(long sticker) {
        return (float) state(sticker)[7];
    }

    @Implementation
    protected Size2i getScaledSize(long sticker) {
        return new Size2i(width, height);
    }

    @Implementation
    protected void deleteSticker(long sticker) {
        stickers.remove(sticker);
        subtitles.remove(sticker);
        if (sticker == activated) activated = 0;
    }

    @Implementation
    protected void deleteSubtitle(long subtitle) {
        deleteSticker(subtitle);
    }

    @Implementation
    protected Vec2f getVideoScalar() {
        return new Vec2f(1f);
    }

    @Implementation
    protected Vec2f getVideoOffset() {
        return new Vec2f(0f);
    }
}
