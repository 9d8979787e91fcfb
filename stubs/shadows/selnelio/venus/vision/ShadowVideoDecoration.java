/*
 * STAND-IN (test host only) for the native duet renderer selnelio.venus.vision.VideoDecoration (the "venus" library,
 * absent here). It draws no picture: it hands out layer handles and remembers what VideoFusion told it (the preview
 * surface, each layer's file, effect folder, matte, cut and clip state), and answers the engine's questions from that,
 * so that the duet's own code runs past each native call: a preview surface gives a render context, a picture or video
 * becomes a layer, an effect folder is applied to an existing layer, a matte file gives the layer a cut image. An
 * effect has no video foil and asks for no matte here (the stand-in reads nothing of the effect's folder). A touch
 * hits the layer made last (the renderer's hit test needs the drawn layer rects); every layer is a first click
 * (state 1). Each drawn frame is a blank one posted to the surface it renders to (so an export's encoder gets its
 * frames). Every other native answers its type's default, as the bare native does under Robolectric.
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

import java.util.LinkedHashMap;
import java.util.Map;

import selnelio.venus.helper.Size2i;
import selnelio.venus.standin.NativeStandIn;
import selnelio.venus.venus.NativeObject;

@Implements(VideoDecoration.class)
public class ShadowVideoDecoration {
    @RealObject
    private VideoDecoration real;

    private boolean renderContext;
    private Surface surface;
    /** Each live layer by handle: file, effect folder, matte file, "cut" when the cut image is used, "mute". */
    private final Map<Long, Map<String, Object>> layers = new LinkedHashMap<>();

    @Implementation
    protected void createInstance(int msaaCount) {
        ReflectionHelpers.setField(NativeObject.class, real, "mNativeHandle", NativeStandIn.newHandle("VideoDecoration"));
    }

    @Implementation
    protected boolean hasRenderContext() {
        return renderContext;
    }

    @Implementation
    protected boolean hasRenderSurface() {
        return surface != null;
    }

    @Implementation
    protected void setSurface(Surface surface, boolean canRecordable) {
        this.surface = surface;
        renderContext = true;
    }

    @Implementation
    protected void resume(Surface surface, boolean recordable) {
        this.surface = surface;
    }

    @Implementation
    protected void suspend() {
        surface = null;
    }

    /** The frame: blank, posted to the surface it renders to (the preview's, or the export's encoder surface). */
    @Implementation
    protected void drawFrame(long timeUs) {
        if (surface == null || !surface.isValid()) return;
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawColor(Color.BLACK);
        surface.unlockCanvasAndPost(canvas);
    }

    @Implementation
    protected int getLayerState(long handle) {
        return layers.containsKey(handle) ? 1 : 0;
    }

    @Implementation
    protected boolean isLayerExists(long handle) {
        return layers.containsKey(handle);
    }

    @Implementation
    protected boolean hasCutImage(long handle) {
        Map<String, Object> layer = layers.get(handle);
        return layer != null && layer.containsKey("matte");
    }

    @Implementation
    protected boolean isModifiable(long handle) {
        return layers.containsKey(handle);
    }

    @Implementation
    protected boolean isVideoMute(long handle) {
        Map<String, Object> layer = layers.get(handle);
        return layer != null && Boolean.FALSE.equals(layer.get("audio"));
    }

    @Implementation
    protected boolean isUseCut(long handle) {
        Map<String, Object> layer = layers.get(handle);
        return layer != null && Boolean.TRUE.equals(layer.get("cut"));
    }

    @Implementation
    protected Size2i getLayerSize(long handle) {
        return new Size2i(720, 1280);
    }

    @Implementation
    protected long createImageLayer(String filepath) {
        return newLayer(filepath);
    }

    @Implementation
    protected long createVideoLayer(String filepath, int texture, boolean adaptive) {
        return newLayer(filepath);
    }

    @Implementation
    protected void updateVideoLayerAndTex(long handle, String filepath, int texture, boolean adaptive) {
        Map<String, Object> layer = layers.get(handle);
        if (layer != null) layer.put("file", filepath);
    }

    @Implementation
    protected void setImageMatte(long handle, String matte) {
        Map<String, Object> layer = layers.get(handle);
        if (layer != null && matte != null) layer.put("matte", matte);
    }

    @Implementation
    protected void setUseCut(long handle, boolean useCut) {
        Map<String, Object> layer = layers.get(handle);
        if (layer != null) layer.put("cut", useCut);
    }

    @Implementation
    protected void setVideoClipState(long handle, boolean state) {
        Map<String, Object> layer = layers.get(handle);
        if (layer != null) layer.put("audio", state);
    }

    @Implementation
    protected void applyEffect(long handle, String path) {
        Map<String, Object> layer = layers.get(handle);
        if (layer == null) return;
        if (path == null) layer.remove("effect");
        else layer.put("effect", path);
    }

    @Implementation
    protected long doActionDown(float x, float y) {
        long last = 0;
        for (Long handle : layers.keySet()) last = handle;
        return last;
    }

    @Implementation
    protected void deleteLayer(long handle) {
        layers.remove(handle);
        NativeStandIn.release(handle);
    }

    @Implementation
    protected void destroy() {
        layers.clear();
        surface = null;
        renderContext = false;
    }

    /** The effect folder applied to the layer of this file, or null (for tests: what the renderer would draw). */
    public String effectOf(String filepath) {
        for (Map<String, Object> layer : layers.values()) {
            if (filepath.equals(layer.get("file"))) return (String) layer.get("effect");
        }
        return null;
    }

    private long newLayer(String filepath) {
        long handle = NativeStandIn.newHandle("VideoDecorationLayer");
        Map<String, Object> layer = new LinkedHashMap<>();
        layer.put("file", filepath);
        layers.put(handle, layer);
        return handle;
    }
}
