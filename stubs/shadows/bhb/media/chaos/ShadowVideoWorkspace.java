/*
 * STAND-IN (test host only) for the native editor engine bhb.media.chaos.VideoWorkspace (the "chaos" library, absent
 * here). It renders, decodes and encodes nothing: it hands out layer handles, remembers what the project's code told
 * the workspace (the preview surface, the layers of each track and their times) and answers the engine's questions
 * from that, so that the editor's own code runs past each native call: a preview surface gives a render context, a
 * picture or video added to a track becomes a layer with a handle and a length (pictures 3 s, videos as long as
 * Vision says; 3 s where Vision reads no length, as of an effect's particle package). An export draws one blank
 * frame into the encoder's surface per 1/30 s of the timeline, as the
 * engine would render each frame there. Asked for the project (getConfigure, getFootageInfo), it describes what it was
 * told: the preview's size, 30 fps, the timeline's length, the layers in order. It keeps the canvas's background colour
 * and aspect, each layer's blend mode and the transition after a layer it is told (for a test to read); its grain panel
 * makes effect layers. A project it is told to save (makeProject, addFilePair, saveProject) is written as the list of
 * its media and text layers (track and description, the file pairs' new paths applied; a text layer with the words and
 * style the app told it last) to the file it names; openProject reads that file back, each layer a new one on its
 * track, a text layer's words and style given back as its draft attributes (shape layers are not kept: nothing here
 * draws their shape again). It reports its play state to its designer as the engine does: 1 once it plays, 3 once it
 * pauses and when its preview surface is set. Every other native answers its type's default, as the bare native does
 * under Robolectric.
 * Registered in robolectric.properties.
 */
package bhb.media.chaos;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Size2i;
import selnelio.venus.standin.NativeStandIn;
import selnelio.venus.vision.Vision;

@Implements(VideoWorkspace.class)
public class ShadowVideoWorkspace {
    private static final long PHOTO_US = 3_000_000L;

    private VideoDesigner designer;
    private long handle;
    private boolean renderContext;
    private Surface surface;
    private boolean playing;
    private long activated;
    private Surface encoderSurface;
    private long encodeFrame;
    private long encodeEndUs;
    /** Every layer made, in order: its length and whether it sits on the main track. */
    private final Map<Long, long[]> layers = new LinkedHashMap<>();

    @Implementation
    protected void createInstance(VideoDesigner designer, String contentFilePath, int sampleRate, int framesPerBurst) {
        this.designer = designer;
        handle = NativeStandIn.newHandle("VideoWorkspace");
        NativeStandIn.setSize(handle, 720, 1280);
    }

    @Implementation
    protected static float getScreenRatio() {
        return 720f / 1280f;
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
    protected void setPreviewSurface(Surface surface, boolean rotate90) {
        this.surface = surface;
        renderContext = true;
        designer.onPlayStateChangedFromNative(playing ? 1 : 3);
    }

    @Implementation
    protected void suspend() {
        surface = null;
    }

    @Implementation
    protected void release() {
        surface = null;
        renderContext = false;
        NativeStandIn.release(handle);
    }

    @Implementation
    protected void destroy() {
        release();
    }

    @Implementation
    protected Size2i getSurfaceSize() {
        return new Size2i(NativeStandIn.width(handle, 720), NativeStandIn.height(handle, 1280));
    }

    @Implementation
    protected Size2i getResolution() {
        return getSurfaceSize();
    }

    @Implementation
    protected void play() {
        if (!playing) designer.onPlayStateChangedFromNative(1);
        playing = true;
    }

    @Implementation
    protected void pause() {
        if (playing) designer.onPlayStateChangedFromNative(3);
        playing = false;
    }

    @Implementation
    protected boolean isVideoPlaying() {
        return playing;
    }

    @Implementation
    protected boolean isVideoQueueEmpty() {
        return true;
    }

    // ---- layers ----

    /** The description and track (0 main, 1 child, 2 audio, 4 grain: ChaosFootage's order) of each media layer. */
    private final Map<Long, Object[]> media = new HashMap<>();

    private long layer(ChaosMediaDesc desc, boolean major) {
        long layer = NativeStandIn.newHandle("layer");
        if (desc != null) media.put(layer, new Object[]{desc, major ? 0 : 1});
        long length = PHOTO_US;
        if (desc != null && desc.mimeType != null && desc.mimeType.startsWith("video/")) {
            MediaInfo info = Vision.getMediaInfo(desc.filePath);
            if (info != null && info.durationMs > 0) length = info.durationMs * 1000L;
        }
        // [length us, on the main track, the engine's layer type: 8 video, 7 picture]
        layers.put(layer, new long[]{length, major ? 1 : 0, desc != null && desc.mimeType != null && desc.mimeType.startsWith("video/") ? 8 : 7});
        return layer;
    }

    @Implementation
    protected long createLayerGroup(long reserve) {
        return NativeStandIn.newHandle("group");
    }

    @Implementation
    protected long createPhotoLayer(long trackHandle, ChaosMediaDesc desc, long groupHandle, boolean drawSync, boolean toTop) {
        return layer(desc, groupHandle != 0);
    }

    @Implementation
    protected long createVideoLayer(long trackHandle, ChaosMediaDesc desc, long groupHandle, boolean drawSync, boolean toTop) {
        return layer(desc, groupHandle != 0);
    }

    @Implementation
    protected long createFrameLayer(long trackHandle, ChaosMediaDesc desc, long groupHandle, boolean drawSync, boolean toTop) {
        return layer(desc, groupHandle != 0);
    }

    @Implementation
    protected long createAudioLayer(long trackHandle, ChaosMediaDesc desc, long startUs, long stopUs) {
        long layer = layer(desc, false);
        if (desc != null) media.get(layer)[1] = 2;
        if (stopUs > startUs) layers.get(layer)[0] = stopUs - startUs;
        return layer;
    }

    /** A subtitle's or text sticker's layer (the app draws the text itself into its vector sticker), over the clips. */
    @Implementation
    protected long createTextLayer(ChaosMediaDesc desc, bhb.media.chaos.caption.VertexManager vertices, android.graphics.Bitmap foreground, android.graphics.Bitmap background, boolean toTop) {
        return layer(desc, false);
    }

    @Implementation
    protected void deleteImageLayer(long trackHandle, long layerHandle) {
        layers.remove(layerHandle);
        media.remove(layerHandle);
    }

    @Implementation
    protected void destroyTextLayer(long layerHandle) {
        deleteImageLayer(0, layerHandle);
    }

    // ---- text layers: the words and style the app tells the engine (ChaosMarker.saveTextAttribute) ----

    /** A text layer's words and style, as told. */
    private static final class TextStyle {
        String text, fontName, stylePath;
        int textColor, textAlign, wordSpacing, bgColor, bgAlpha, strokeColor, strokeWidth;
    }

    private final Map<Long, TextStyle> texts = new HashMap<>();

    private TextStyle text(long layerHandle) {
        return texts.computeIfAbsent(layerHandle, h -> new TextStyle());
    }

    @Implementation
    protected void setText(long layerHandle, String text) {
        text(layerHandle).text = text;
    }

    @Implementation
    protected void setFontName(long layerHandle, String fontName) {
        text(layerHandle).fontName = fontName;
    }

    @Implementation
    protected void setStylePath(long layerHandle, String stylePath) {
        text(layerHandle).stylePath = stylePath;
    }

    @Implementation
    protected void setTextColor(long layerHandle, int color) {
        text(layerHandle).textColor = color;
    }

    @Implementation
    protected void setTextAlign(long layerHandle, int align) {
        text(layerHandle).textAlign = align;
    }

    @Implementation
    protected void setTextSpacing(long layerHandle, int spacing) {
        text(layerHandle).wordSpacing = spacing;
    }

    @Implementation
    protected void setTextBackground(long layerHandle, int color, int alpha) {
        text(layerHandle).bgColor = color;
        text(layerHandle).bgAlpha = alpha;
    }

    /** Called with the stroke's colour, then its width (ChaosMarker.saveTextAttribute). */
    @Implementation
    protected void setTextStroke(long layerHandle, int color, int width) {
        text(layerHandle).strokeColor = color;
        text(layerHandle).strokeWidth = width;
    }

    /** A text layer of an opened project: its words and style as they were saved (what was not told: its description's). */
    @Implementation
    protected ChaosTextAttr takeTextAttrDraft(long layerHandle) {
        Object[] m = media.get(layerHandle);
        if (m == null || !"image/text".equals(((ChaosMediaDesc) m[0]).mimeType)) return null;
        ChaosMediaDesc desc = (ChaosMediaDesc) m[0];
        TextStyle t = texts.getOrDefault(layerHandle, new TextStyle());
        return new ChaosTextAttr(t.text != null ? t.text : desc.text, t.fontName != null ? t.fontName : "",
                t.stylePath != null ? t.stylePath : desc.filePath, 0, t.bgColor, t.bgAlpha, t.textColor, t.textAlign,
                t.strokeColor, t.strokeWidth, t.wordSpacing);
    }

    /** A text layer of an opened project: the one openProject made for it. */
    @Implementation
    protected long createMediaLayerText(long handle, bhb.media.chaos.caption.VertexManager vertices, android.graphics.Bitmap foreground, android.graphics.Bitmap background) {
        return handle;
    }

    // ---- projects (drafts) ----

    /** A saved layer: its track and description (and a text layer's words and style). */
    private static final class SavedLayer {
        int track;
        ChaosMediaDesc desc;
        TextStyle text;
    }

    private final Map<Long, Object[]> projects = new HashMap<>();

    @Implementation
    protected long makeProject(String dir) {
        List<SavedLayer> saved = new ArrayList<>();
        for (Map.Entry<Long, Object[]> e : media.entrySet()) {
            ChaosMediaDesc desc = (ChaosMediaDesc) e.getValue()[0];
            if (!layers.containsKey(e.getKey()) || "image/shape".equals(desc.mimeType)) continue;
            SavedLayer layer = new SavedLayer();
            layer.track = (int) e.getValue()[1];
            if ("image/text".equals(desc.mimeType)) layer.text = texts.get(e.getKey());
            layer.desc = new ChaosMediaDesc(desc, desc.uuid, layer.text != null && layer.text.text != null ? layer.text.text : desc.text);
            saved.add(layer);
        }
        long project = NativeStandIn.newHandle("project");
        projects.put(project, new Object[]{dir, saved});
        return project;
    }

    @Implementation
    protected void addFilePair(long project, String sourcePath, String targetPath) {
        @SuppressWarnings("unchecked")
        List<SavedLayer> saved = (List<SavedLayer>) projects.get(project)[1];
        for (SavedLayer layer : saved) {
            if (sourcePath.equals(layer.desc.filePath)) layer.desc.filePath = targetPath;
        }
    }

    @Implementation
    protected void saveProject(long project, String name) {
        Object[] p = projects.remove(project);
        try {
            Files.write(new File((String) p[0], name).toPath(), new Gson().toJson(p[1]).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // not written, as the engine leaves a project it cannot write
        }
    }

    @Implementation
    protected long openProject(String dir, String name, ChaosFootage footage) {
        List<SavedLayer> saved = null;
        try {
            String json = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
            if (json.trim().startsWith("[")) saved = new Gson().fromJson(json, new TypeToken<List<SavedLayer>>() {}.getType());
        } catch (Exception e) {
            // a project it cannot read opens empty
        }
        List<List<ChaosMediaInfo>> tracks = new ArrayList<>();
        for (int i = 0; i < 5; i++) tracks.add(new ArrayList<>());
        if (saved != null) {
            for (SavedLayer layer : saved) {
                long handle = layer(layer.desc, layer.track == 0);
                media.get(handle)[1] = layer.track;
                if (layer.text != null) texts.put(handle, layer.text);
                tracks.get(layer.track).add(new ChaosMediaInfo(layer.desc, handle, 1f));
            }
        }
        footage.majorTrack = tracks.get(0).toArray(new ChaosMediaInfo[0]);
        footage.childTrack = tracks.get(1).toArray(new ChaosMediaInfo[0]);
        footage.audioTrack = tracks.get(2).toArray(new ChaosMediaInfo[0]);
        footage.grainTrack = tracks.get(4).toArray(new ChaosMediaInfo[0]);
        return NativeStandIn.newHandle("project");
    }

    /** A layer of an opened project: the one openProject made for it. */
    @Implementation
    protected long createMediaLayer(long handle) {
        return handle;
    }

    @Implementation
    protected long cloneImageLayer(long trackHandle, long layerHandle, String uuid, boolean keepRatio) {
        long[] source = layers.get(layerHandle);
        if (source == null) return 0;
        long layer = NativeStandIn.newHandle("layer");
        layers.put(layer, source.clone());
        return layer;
    }

    @Implementation
    protected boolean hasAvailableLayer() {
        return !layers.isEmpty();
    }

    @Implementation
    protected long getLastMajorLayer() {
        long last = 0;
        for (Map.Entry<Long, long[]> e : layers.entrySet()) if (e.getValue()[1] == 1) last = e.getKey();
        return last;
    }

    @Implementation
    protected boolean onMajorTrack(long layerHandle) {
        long[] l = layers.get(layerHandle);
        return l != null && l[1] == 1;
    }

    @Implementation
    protected long getSourceDurationUs(long layerHandle) {
        long[] l = layers.get(layerHandle);
        return l == null ? 0 : l[0];
    }

    @Implementation
    protected long getTrackDurationUs() {
        long sum = 0;
        for (long[] l : layers.values()) if (l[1] == 1) sum += l[0];
        return sum;
    }

    @Implementation
    protected long getTotalDurationUs() {
        long total = getTrackDurationUs();
        for (long[] l : layers.values()) total = Math.max(total, l[0]);
        return total;
    }

    @Implementation
    protected ChaosRange getLayerShowRange(long layerHandle) {
        return new ChaosRange(0, getSourceDurationUs(layerHandle));
    }

    @Implementation
    protected ChaosRange getLayerClipRange(long layerHandle) {
        return new ChaosRange(0, getSourceDurationUs(layerHandle));
    }

    /** The project's settings: the preview's size, 30 fps, the timeline's length. */
    @Implementation
    protected bhb.media.chaos.template.ChaosConfigure getConfigure() {
        bhb.media.chaos.template.ChaosConfigure c = new bhb.media.chaos.template.ChaosConfigure();
        Size2i size = getSurfaceSize();
        c.width = size.width;
        c.height = size.height;
        c.frameRate = 30;
        c.durationUs = getTotalDurationUs();
        c.frameCount = (int) (c.durationUs * 30 / 1_000_000L);
        c.aspect.num = size.width;
        c.aspect.den = size.height;
        return c;
    }

    /** The layers of the project as the engine describes them: the main track's one after another, the others over it. */
    @Implementation
    protected void getFootageInfo(bhb.media.chaos.template.ChaosFootage footage) {
        java.util.List<bhb.media.chaos.template.ChaosLayerInfo> major = new java.util.ArrayList<>(), child = new java.util.ArrayList<>();
        Size2i size = getSurfaceSize();
        long start = 0;
        for (Map.Entry<Long, long[]> e : layers.entrySet()) {
            long[] l = e.getValue();
            bhb.media.chaos.template.ChaosLayerInfo info = new bhb.media.chaos.template.ChaosLayerInfo();
            info.id = "layer-" + e.getKey();
            info.common.handle = e.getKey();
            info.common.type = (int) l[2];
            info.width = size.width;
            info.height = size.height;
            info.range.clipRangeOut = l[0];
            info.range.showRangeIn = l[1] == 1 ? start : 0;
            info.range.showRangeOut = info.range.showRangeIn + l[0];
            if (l[1] == 1) {
                start += l[0];
                major.add(info);
            } else {
                child.add(info);
            }
        }
        footage.majorTrack = major.toArray(new bhb.media.chaos.template.ChaosLayerInfo[0]);
        footage.childTrack = child.toArray(new bhb.media.chaos.template.ChaosLayerInfo[0]);
    }

    @Implementation
    protected long getActivatedLayer() {
        return activated;
    }

    @Implementation
    protected void setActivatedLayer(long layerHandle) {
        activated = layerHandle;
    }

    @Implementation
    protected boolean isActivatedLayer(long layerHandle) {
        return activated != 0 && activated == layerHandle;
    }

    @Implementation
    protected Size2i getLayerSize(long layerHandle) {
        return getSurfaceSize();
    }

    @Implementation
    protected Size2i getScaledSize(long layerHandle) {
        return getSurfaceSize();
    }

    /** The canvas's background colour the project's code set last (0: none), as the preview would draw it. */
    public int backgroundColor;

    @Implementation
    protected void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** The blend mode of each layer, set through the engine's blend panel of that layer. */
    public final Map<Long, Integer> blendModes = new LinkedHashMap<>();
    private long blendLayer;

    @Implementation
    protected long openBlendPanel(long layerHandle) {
        blendLayer = layerHandle;
        return NativeStandIn.newHandle("blendPanel");
    }

    @Implementation
    protected void setBlendMode(long panelHandle, int mode) {
        blendModes.put(blendLayer, mode);
    }

    /** The canvas's aspect (width, height) the project's code set last. */
    public int[] canvasAspect = new int[2];

    @Implementation
    protected void setCanvasAspect(int width, int height) {
        canvasAspect = new int[]{width, height};
    }

    /** The grain panel, where effect (particle) layers are made: each a layer of the photo's length. */
    @Implementation
    protected long openGrainPanel() {
        return NativeStandIn.newHandle("grainPanel");
    }

    @Implementation
    protected long createVideoGrain(long panelHandle, ChaosMediaDesc desc, boolean offset) {
        long layer = layer(desc, false);
        if (desc != null) media.get(layer)[1] = 4;
        return layer;
    }

    @Implementation
    protected long closeGrainPanel(long panelHandle, long layerHandle) {
        return 0;
    }

    /** The transition package (path) laid after each main-track layer, as the engine was told. */
    public final Map<Long, String> transitions = new LinkedHashMap<>();

    @Implementation
    protected void createTransition(long contentHandle, String transitionPath, long duration) {
        transitions.put(contentHandle, transitionPath);
    }

    // ---- export ----

    @Implementation
    protected void setEncoderSurface(Surface surface) {
        encoderSurface = surface;
    }

    @Implementation
    protected void encodePrepare(long maxDurationUs) {
        encodeFrame = 0;
        encodeEndUs = Math.min(getTotalDurationUs(), maxDurationUs);
    }

    /** The frame at the export's current time: blank, posted to the encoder's surface. */
    @Implementation
    protected void drawToEncoder() {
        if (encoderSurface == null) return;
        Canvas canvas = encoderSurface.lockCanvas(null);
        canvas.drawColor(Color.BLACK);
        encoderSurface.unlockCanvasAndPost(canvas);
    }

    @Implementation
    protected boolean encodeAdvance() {
        encodeFrame++;
        return encodeFrame * 1_000_000L / 30 < encodeEndUs;
    }

    @Implementation
    protected void encodeComplete() {
        encoderSurface = null;
    }
}
