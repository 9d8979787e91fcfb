/*
 * STAND-IN (test host only) for the native preview renderer selnelio.venus.vision.VideoViewer of the template
 * post-editor (the "venus" library, absent here). It renders no picture: createInstance hands out an engine handle, the
 * surface given by setSurface/resume is the render surface (suspend drops it, the render context stays), and the
 * sizes asked for are the video's size (setVideoSize; 720x1280 until then), the lyric strip a fifth of its height.
 * While the export draws into the encoder's surface (resume without the preview's advance mode), each frame drawn posts
 * one blank frame there, as the renderer would draw it.
 * Every other native answers its type's default, as the bare native does under Robolectric.
 * Registered by a test's @Config(shadows = ...).
 */
package selnelio.venus.vision;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import selnelio.venus.helper.Size2i;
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

    @Implementation
    protected Vec2f getVideoScalar() {
        return new Vec2f(1f);
    }

    @Implementation
    protected Vec2f getVideoOffset() {
        return new Vec2f(0f);
    }
}
