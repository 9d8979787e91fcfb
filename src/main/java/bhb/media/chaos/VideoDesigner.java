/*
 * Acts as the Java front end of a video editing workspace: it forwards edit, touch, playback and
 * export requests to a VideoWorkspace and reports results to a VideoDesignerClient. Most work is
 * posted to one Handler so the workspace is driven from that handler's thread, while some calls go
 * straight to the workspace on the caller's thread. A self-reposting refresh loop draws preview
 * frames while the workspace reports updates. Export swaps the preview surface for an encoder
 * surface and pushes frames one by one until the workspace stops advancing or cancel() clears the
 * encoding flag. Methods ending in FromNative are entry points that relay workspace events back to
 * the client.
 */
package bhb.media.chaos;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;

import bhb.media.chaos.caption.VertexManager;
import bhb.media.chaos.caption.marker.ChaosVectorSticker;
import bhb.media.chaos.template.ChaosConfigure;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.venus.VideoInversion;

import media.encoder.factory.EncoderFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class VideoDesigner implements VideoDesignerAPI, ChaosDefine {
    private static final String TAG = VideoDesigner.class.getSimpleName();

    /**
     * Textures created for the workspace by createSurfaceFromNative; entries leave through
     * removeSurfaceFromNative or are all dropped in destroy.
     */
    private final ArrayList<ChaosTexture> textures = new ArrayList<>();

    private final VideoWorkspace engine;
    private final VideoDesignerClient client;
    private final Handler handler;
    private final String workDir;
    private VideoEncoder encoder;

    /**
     * Set by export and cleared by cancel or encodeCompleted; volatile because cancel can run on
     * another thread while renderToEncoder reads it on the handler thread.
     */
    private volatile boolean isVideoEncoding;
    /**
     * True from createVideoRenderer until the next setPreviewSurface; while set, onFrameAvailable
     * drives encoding and updateShapeSource skips preview redraws.
     */
    private boolean isEncodingMode;
    /**
     * Set on touch start and cleared on touch end; drawCurrFrame reads it to choose between an
     * immediate and a 30 ms delayed refresh.
     */
    private boolean isFingerSliding;
    /**
     * Panel handles from the workspace; 0 means no panel is open, and each method that uses a
     * panel checks for 0 first. Close calls store whatever handle the workspace returns rather
     * than forcing 0, except closeCanvasPanel.
     */
    private long maskPanel = 0;
    private long blendPanel = 0;
    private long audioPanel = 0;
    private long coverPanel = 0;
    private long grainPanel = 0;
    private long mattePanel = 0;
    private long effectPanel = 0;
    private long canvasPanel = 0;
    private long chromaPanel = 0;
    private long wipePanel = 0;

    public VideoDesigner(@NonNull VideoDesignerClient client, @NonNull ChaosAudioDevice audio, @NonNull String workDir) {
        // Passes itself to the workspace, so workspace events can be relayed back through the
        // FromNative methods.
        this.engine = new VideoWorkspace(this, audio, workDir);
        // Every posted Runnable in this class goes to this handler, so its queue order is the
        // order in which workspace work runs.
        this.handler = Hand.newHandler(TAG);
        this.client = client;
        this.workDir = workDir;
    }

    @Override
    public void cancel() {
        // Only clears the flag; the running export notices it at the next renderToEncoder and
        // finishes there, passing false to frameCompleted.
        this.isVideoEncoding = false;
    }

    /**
     * Picks the layer kind from the MIME prefix: video and image files become video or photo
     * layers; anything else is tried as a vector sticker, and if no sticker can be built it falls
     * back to a photo layer.
     */
    private void createImageLayer(final long trackHandle, final ChaosMediaDesc desc, boolean toTop, final String cookie) {
        if (desc.mimeType.startsWith("video/")) {
            onImageLayerCreated(engine.createVideoLayer(trackHandle, desc, 0, false, toTop), desc, null, cookie);
        } else if (desc.mimeType.startsWith("image/")) {
            onImageLayerCreated(engine.createPhotoLayer(trackHandle, desc, 0, false, toTop), desc, null, cookie);
        } else {
            ChaosVectorSticker vector = ChaosVectorSticker.createWithDesc(desc, 1F, VideoWorkspace.getScreenRatio());

            if (vector != null) {
                // A positive fontSize rescales the sticker to that size; for example a requested
                // 48 with a native text size of 24 gives a scalar ratio of 2.
                if (desc.fontSize > 0) {
                    float textSize = vector.getTextSize();
                    vector.setScalarRatio(desc.fontSize / textSize);
                }

                createVectorLayer(trackHandle, desc, vector, toTop, cookie);
            } else {
                // Mutates the caller's desc, so the created item reports image/jpg as its type.
                desc.mimeType = "image/jpg";
                onImageLayerCreated(engine.createPhotoLayer(trackHandle, desc, 0, false, toTop), desc, null, cookie);
            }
        }
    }

    /**
     * Builds one layer per descriptor inside a new group bound to bindHandle, inserts the group
     * into the track, draws, reports every item in a single callback, then restarts the refresh
     * loop.
     */
    private void createLayerGroup(final long trackHandle, final ArrayList<ChaosMediaDesc> descArray, long bindHandle, boolean makeTopMost, final String cookie) {
        ArrayList<ChaosMediaItem> mediaItems = new ArrayList<>(descArray.size());
        long mixedHandle = engine.createLayerGroup(bindHandle);
        ChaosMediaDesc desc;
        // Never changed, so every layer in the group is created with the synchronous-draw flag
        // set.
        boolean drawSync = true;

        Iterator<ChaosMediaDesc> iterator = descArray.iterator();

        while (iterator.hasNext()) {
            desc = iterator.next();

            // frame/ and video/ prefixes get their own layer kinds; every other MIME type,
            // including none that matches, becomes a photo layer.
            if (desc.mimeType.startsWith("frame/")) {
                long layerHandle = engine.createFrameLayer(trackHandle, desc, mixedHandle, drawSync, false);
                mediaItems.add(ChaosMediaItem.make(layerHandle, desc));
            } else if (desc.mimeType.startsWith("video/")) {
                long layerHandle = engine.createVideoLayer(trackHandle, desc, mixedHandle, drawSync, false);
                mediaItems.add(ChaosMediaItem.make(layerHandle, desc));
            } else {
                long layerHandle = engine.createPhotoLayer(trackHandle, desc, mixedHandle, drawSync, false);
                mediaItems.add(ChaosMediaItem.make(layerHandle, desc));
            }
        }

        // The group is inserted only after all its layers exist, so the track receives it
        // complete; when reached through addImageLayer(2), the flag given there as needRefresh
        // arrives here as makeTopMost.
        engine.insertLayerGroup(trackHandle, mixedHandle, makeTopMost);
        engine.drawCurrFrame();
        client.onLayerCreated(mediaItems, cookie);

        handler.post(this::refresh);
    }

    /**
     * Fills the two output arrays in parallel, index for index with mediaInfos; both must be at
     * least as long as mediaInfos, and a slot stays null where createMediaLayer returned null.
     */
    private void createMediaItems(final ChaosMediaInfo[] mediaInfos, ChaosMediaItem[] mediaItems, ChaosMediaLayer[] mediaLayers) {
        ChaosMediaLayer mediaLayer;

        for (int i = 0; i < mediaInfos.length; i++) {
            if ((mediaLayer = createMediaLayer(mediaInfos[i])) != null) {
                mediaItems[i] = new ChaosMediaItem(mediaLayer);
                mediaLayers[i] = mediaLayer;
            } else {
                mediaItems[i] = null;
                mediaLayers[i] = null;
            }
        }
    }

    /**
     * Rebuilds one Java layer from a project entry according to its exact MIME type, returning
     * null when a text or shape sticker cannot be built or when an ordinary media file is missing.
     */
    private ChaosMediaLayer createMediaLayer(ChaosMediaInfo mediaInfo) {
        if (mediaInfo.desc.mimeType.equals("image/text")) {
            // Anim and attributes are taken from the workspace before the sticker is built,
            // because createMediaTextLayer reads mediaInfo.attr to style it.
            mediaInfo.anim = engine.takeTextAnim(mediaInfo.handle);
            mediaInfo.attr = engine.takeTextAttrDraft(mediaInfo.handle);
            ChaosVectorSticker vector = ChaosVectorSticker.createWithDesc(mediaInfo.desc, mediaInfo.ratio, VideoWorkspace.getScreenRatio());

            if (vector != null) {
                return createMediaTextLayer(mediaInfo, vector);
            }
        } else if (mediaInfo.desc.mimeType.equals("image/shape")) {
            ChaosVectorSticker vector = ChaosVectorSticker.createWithDesc(mediaInfo.desc, mediaInfo.ratio, VideoWorkspace.getScreenRatio());

            if (vector != null) {
                vector.drawForeground();
                Bitmap shape = vector.getImage();
                long layer = engine.createMediaLayerVector(mediaInfo.handle, shape);
                ChaosMarker marker = new ChaosMarker(vector, layer);
                return new ChaosMediaLayer(engine, mediaInfo, layer, marker);
            }
        } else if (mediaInfo.desc.mimeType.equals("video/matte")) {
            // A matte whose main file is gone switches to its mask file if that exists; unlike the
            // last branch, the layer is created even when neither file exists.
            if (!Hand.fileExists(mediaInfo.desc.filePath)) {
                if (Hand.fileExists(mediaInfo.desc.maskPath)) {
                    mediaInfo.desc.filePath = mediaInfo.desc.maskPath;
                }
            }
            long layer = engine.createMediaLayer(mediaInfo.handle);
            return new ChaosMediaLayer(engine, mediaInfo, layer, null);
        } else {
            // Ordinary media is only restored when its file is still on disk; otherwise the slot
            // ends up null.
            if (Hand.fileExists(mediaInfo.desc.filePath)) {
                long layer = engine.createMediaLayer(mediaInfo.handle);
                return new ChaosMediaLayer(engine, mediaInfo, layer, null);
            }
        }

        return null;
    }

    /**
     * Renders the sticker's foreground and background and hands both, with its vertex data, to the
     * workspace as a text layer whose marker keeps the sticker for later redraws.
     */
    private ChaosMediaLayer createMediaTextLayer(ChaosMediaInfo mediaInfo, ChaosVectorSticker vector) {
        ChaosTextAttr attr = mediaInfo.attr;
        vector.setTextAttribute(attr, client.getTypeface(attr.fontName));

        vector.drawForeground();
        // The foreground is copied before drawBackground so its pixels are held in a separate
        // bitmap while the sticker draws the background.
        Bitmap foreground1 = Bitmap.createBitmap(vector.getImage());
        VertexManager vertexManager = vector.getVertexManager();

        vector.drawBackground();
        Bitmap background = vector.getImage();

        long layer = engine.createMediaLayerText(mediaInfo.handle, vertexManager, foreground1, background);

        // Recycled right after createMediaLayerText returns, so the workspace must not keep using
        // that bitmap after the call.
        foreground1.recycle();

        ChaosMarker marker = new ChaosMarker(vector, layer);
        return new ChaosMediaLayer(engine, mediaInfo, layer, marker);
    }

    /**
     * Native stickers become text layers drawn as foreground plus background; all others are
     * rendered once to a single image and become shape layers. The desc MIME type is rewritten to
     * match before the layer is created.
     */
    private void createVectorLayer(long trackHandle, ChaosMediaDesc desc, ChaosVectorSticker vector, boolean topmost, String cookie) {
        long layer;
        ChaosMarker marker;

        if (vector.isNative()) {
            desc.mimeType = "image/text";
            vector.drawForeground();
            Bitmap foreground1 = Bitmap.createBitmap(vector.getImage());
            VertexManager vertexManager = vector.getVertexManager();

            vector.drawBackground();
            Bitmap background = vector.getImage();
            layer = engine.createTextLayer(desc, vertexManager, foreground1, background, topmost);

            foreground1.recycle();

            marker = new ChaosMarker(vector, layer);
        } else {
            vector.drawImage();

            desc.mimeType = "image/shape";
            Bitmap shape = vector.getImage();

            layer = engine.createShapeLayer(trackHandle, desc, shape, topmost);
            marker = new ChaosMarker(vector, layer);
        }

        onImageLayerCreated(layer, desc, marker, cookie);
    }

    private void createVideoRenderer(Surface surface) {
        // On Android, Runnables queued with post carry what 0, so this drops pending queued work,
        // including a waiting refresh, before switching the workspace to the encoder surface.
        handler.removeMessages(0);
        handler.post(() -> {
            engine.getSurfaceSize();
            isEncodingMode = true;
            engine.setEncoderSurface(surface);
            engine.getSurfaceSize();
            // Prepares encoding with a cap of 15 * 60 * 1000 * 1000 = 900,000,000 microseconds,
            // the same cap export applies to the total duration.
            engine.encodePrepare(15 * 60 * 1000 * 1000L);
            // Pushes the first frame; later frames come from the repost in renderToEncoder or from
            // onFrameAvailable.
            renderToEncoder();
        });
    }

    /**
     * Drawing helpers for the refresh loop: each draws once and reposts refresh while the
     * workspace still reports an update, otherwise logs and lets the loop end.
     */
    private void drawAnimFrame() {
        engine.drawAnimFrame();

        if (engine.isUpdateAvailable()) {
            handler.post(this::refresh);
        } else {
          Log.e(TAG, "refresh(): exit");
        }
    }

    private void drawCurrFrame() {
        engine.drawCurrFrame();

        if (engine.isUpdateAvailable()) {
            if (isFingerSliding) {
                handler.post(this::refresh);
            } else {
                // While no finger is sliding, still frames are redrawn at most about every 30 ms;
                // during a drag each redraw is posted immediately so the preview follows the
                // touch.
                handler.postDelayed(this::refresh, 30);
            }
        } else {
          Log.e(TAG, "refresh(): exit");
        }
    }

    private void drawNextFrame() {
        engine.drawNextFrame();

        if (engine.isUpdateAvailable()) {
            handler.post(this::refresh);
        } else {
          Log.e(TAG, "refresh(): exit");
        }
    }

    /**
     * Finishes the export: the encoder learns whether encoding was still active (true for a normal
     * end, false after cancel), then the encoder reference is dropped and the workspace leaves
     * encode mode.
     */
    private void encodeCompleted() {
        encoder.frameCompleted(isVideoEncoding);
        encoder = null;
        engine.encodeComplete();
        isVideoEncoding = false;
    }

    /**
     * Builds the output path from the file name alone: for example /a/b/clip.mp4 becomes
     * /storage/emulated/0/VideoInversion/clip_inversion.mp4. Every ".mp4" in the name is removed,
     * and other names keep their extension, so clip.mov gives clip.mov_inversion.mp4.
     */
    private String genResultPath(String path) {
        String prefix = "/storage/emulated/0/VideoInversion/";
        String suffix = "_inversion.mp4";
        File file = new File(path);
        String remaining = file.getName().replace(".mp4", "");
        String result = prefix + remaining + suffix;
        return result;
    }

    /**
     * Runs on the handler thread after a touch ends: closes the action on the activated layer and,
     * if the edit resized a vector layer, reports its new scaled size.
     */
    private void handleActionTouch(ChaosEvent event) {
        if (engine.isActivatedLayer(event.currentHandle)) {
            engine.doActionEnd(event.currentHandle);
            if (engine.isVectorSizeChanged(event.currentHandle)) {
                Size2i size = engine.getScaledSize(event.currentHandle);
                client.onMarkerSizeChanged(size, event.currentHandle);
            }
        }
    }

    /**
     * Opens a saved project, rebuilds Java items for the major, child, cover, audio and grain
     * tracks, closes the draft handle, draws one frame and restarts the refresh loop before
     * handing the project to the callback on the handler thread.
     */
    private void instanceProject(String file, String cookie, ChaosDraftCallback callback) {

        ChaosFootage info = new ChaosFootage();
        long draftHandle = engine.openProject(file, cookie, info);
        ChaosProject project = new ChaosProject(engine, info);

        // Each call fills the project's item and layer arrays for one track in place; entries
        // whose layer could not be restored stay null.
        createMediaItems(info.majorTrack, project.majorTrackItems, project.majorTrack);
        createMediaItems(info.childTrack, project.childTrackItems, project.childTrack);
        createMediaItems(info.coverTrack, project.coverTrackItems, project.coverTrack);
        createMediaItems(info.audioTrack, project.audioTrackItems, project.audioTrack);
        createMediaItems(info.grainTrack, project.grainTrackItems, project.grainTrack);

        // The draft handle is only needed while the tracks are read, so it is closed before
        // drawing.
        engine.closeProject(draftHandle);
        engine.drawCurrFrame();

        handler.post(this::refresh);
        callback.onProjectCreated(project);
    }

    /**
     * A zero handle means creation failed; in that case nothing is drawn and the client gets no
     * callback.
     */
    private void onImageLayerCreated(long layer, ChaosMediaDesc desc, ChaosMarker marker, String cookie) {
        ChaosMediaItem mediaItem = ChaosMediaItem.make(layer, desc, marker);

        if (mediaItem.handle != 0L) {
            engine.drawCurrFrame();
            client.onLayerCreated(mediaItem, cookie);
        }
    }

    /**
     * Entry of the preview loop: each pass draws one frame through updateFrame, whose helpers
     * repost this method until the workspace reports no further update.
     */
    private void refresh() {
        if (engine.isUpdateAvailable()) {
            updateFrame();
        } else {
          Log.e(TAG, "refresh(): exit");
        }
    }

    /**
     * Draws one export frame, but only when the workspace's video queue is empty and an encoder
     * exists; otherwise nothing happens and the next call, usually from onFrameAvailable, tries
     * again.
     */
    private void renderToEncoder() {
        if (engine.isVideoQueueEmpty()) {
            if (encoder != null) {
                encoder.frameDrawBegin();
                engine.drawToEncoder();
                encoder.frameAvailable();

                if (isVideoEncoding) {
                    // A true result with the queue still empty reposts the next frame at once;
                    // with frames pending in the queue, onFrameAvailable triggers the next call. A
                    // false result ends the export.
                    if (engine.encodeAdvance()) {
                        if (engine.isVideoQueueEmpty()) {
                            handler.post(this::renderToEncoder);
                        }
                    } else {
                        encodeCompleted();
                    }
                } else {
                    encodeCompleted();
                }
            }
        }
    }

    /**
     * A surface set while a render context exists counts as a resume and reports any change in
     * surface size as a scale; without a context it is the first surface and the client is told
     * the workspace was created.
     */
    private void setRenderSurface(Surface surface) {
        if (engine.hasRenderContext()) {
            Size2i formerSize = engine.getSurfaceSize();

            engine.setPreviewSurface(surface, Hand.isRecordable());
            client.onWorkspaceResumed(this);

            Size2i currSize = engine.getSurfaceSize();

            // The scale is only reported when width or height changed, so a resume at the same
            // size sends no onSurfaceSizeChanged.
            if (formerSize.width != currSize.width || formerSize.height != currSize.height) {
                Vec2f scale = currSize.divide(formerSize);
                client.onSurfaceSizeChanged(scale);
            }
        } else {
            engine.setPreviewSurface(surface, Hand.isRecordable());
            client.onWorkspaceCreated(this);
        }
    }

    /**
     * Chooses the frame to draw: the next frame while playing, otherwise the current frame, or the
     * text animation frame while a text animation preview is active.
     */
    private void updateFrame() {
        if (engine.isVideoPlaying()) {
            drawNextFrame();
        } else {
            if (!engine.isTextAnimPreview()) {
                drawCurrFrame();
            } else {
                drawAnimFrame();
            }
        }
    }

    /**
     * Redraws the marker's sticker and uploads it to an existing layer: native stickers as text
     * with foreground, background, vertex data, scale and single-line flag, others as one shape
     * image with scale.
     */
    private void updateShapeSource(long layer, ChaosMarker marker) {

        ChaosVectorSticker vector = marker.drawer;

        if (vector.isNative()) {
            vector.drawForeground();
            // Copied for the same reason as in createMediaTextLayer and recycled once
            // updateTextSource returns.
            Bitmap foreground = Bitmap.createBitmap(vector.getImage());

            VertexManager vertexManager = vector.getVertexManager();
            vector.drawBackground();
            Bitmap background = vector.getImage();

            engine.updateTextSource(layer, vertexManager, foreground, background, marker.drawer.getScalarRatio(), marker.isSingleLine());
            foreground.recycle();
        } else {
            vector.drawImage();
            engine.updateShapeSource(layer, vector.getImage(), marker.drawer.getScalarRatio());
        }

        // During export the encoder loop owns drawing, so the preview frame is only redrawn when
        // not in encoding mode.
        if (!isEncodingMode) {
            engine.drawCurrFrame();
        }
    }

    /**
     * Runs on the caller's thread; playback is paused while the interval is set, then restarted,
     * and the refresh loop is posted only if the workspace has an update.
     */
    @Override
    public void IntervalPlay(long duration) {
        engine.pause();
        engine.IntervalPlay(duration);
        engine.play();
        if (engine.isUpdateAvailable())
            handler.post(this::refresh);
    }

    @Override
    public void addAudioLayer(final long trackHandle, @NonNull final ChaosMediaDesc desc, final long startUs, final long stopUs, final String cookie) {
        // Audio layers are created on the handler thread; the client callback follows there even
        // when the returned handle is 0.
        handler.post(() -> {
            long layerHandle = engine.createAudioLayer(trackHandle, desc, startUs, stopUs);
            client.onLayerCreated(ChaosMediaItem.make(layerHandle, desc), cookie);
        });
    }

    @Override
    public void addImageLayer(final long trackHandle, @NonNull final ChaosMediaDesc desc, final boolean toTop, final String cookie) {
        // Pausing happens at once on the caller's thread so playback stops before the queued
        // creation runs.
        engine.pause();

        handler.post(() -> {
            // Without a render surface the request is only logged and dropped, and the client gets
            // no callback.
            if (engine.hasRenderSurface()) {
                createImageLayer(trackHandle, desc, toTop, cookie);
                handler.post(this::refresh);
            } else
                Log.e(TAG, "addImageLayer(1): not found surface");
        });
    }

    @Override
    public void addTextAnimationAdjustNode(long layerHandle, long mediaHandle) {
        engine.addTextAnimationAdjustNode(layerHandle, mediaHandle);
    }

    @Override
    public void addTextLayerCreateNode(long layerHandle, @NonNull ChaosMediaItem mediaItem) {
        // The text attributes are written back to the workspace before the node is recorded, so
        // the create node holds the current style.
        mediaItem.marker.saveTextAttribute(engine, mediaItem.desc);
        engine.addTextLayerCreateNode(layerHandle, mediaItem.handle);
    }

    @Override
    public void addTextStyleAdjustNode(long layerHandle, @NonNull ChaosMediaItem mediaItem) {
        mediaItem.marker.saveTextAttribute(engine, mediaItem.desc);
        engine.addTextStyleAdjustNode(layerHandle, mediaItem.handle);
    }

    @Override
    public void addVideoGrain(ChaosMediaDesc desc, String cookie) {
        // Runs on the caller's thread, unlike the addVideoGrain overload that needs an open grain
        // panel.
        long layerHandle = engine.addVideoGrain(desc);
        client.onLayerCreated(ChaosMediaItem.make(layerHandle, desc), cookie);
    }

    @Override
    public void cancelExportTemplate() {
        engine.cancelExportTemplate();
    }

    @Override
    public void clearChroma() {
      // Uses chromaPanel as it stands, with no check for 0, unlike most panel methods.
      engine.clearChroma(chromaPanel);
    }

    @Override
    public void clearGrainPanel() {
        engine.pause();
        // The panel check runs on the handler thread, after any queued openGrainPanel has set
        // grainPanel.
        handler.post(() -> {
            if (grainPanel != 0) {
                engine.clearGrainPanel(grainPanel);
            }
        });
    }

    @Override
    public void clearMaskPanel() {
        if (maskPanel != 0)
            engine.clearMaskPanel(maskPanel);
    }

    @Override
    public void clearPresetAnimation(long mediaHandle) {
        // A zero handle means no media, so nothing is paused or cleared.
        if (mediaHandle != 0) {
            engine.pause();
            engine.clearPresetAnimation(mediaHandle);
        }
    }

    @Override
    public void clearTransitionPanel() {
        engine.pause();
        handler.post(() -> {
            if (wipePanel != 0L) {
                engine.clearTransitionPanel(wipePanel);
                engine.drawCurrFrame();
            }
        });
    }

    @Override
    public void clipLayerSize(final long layerHandle,final int imageWidth,final int imageHeight,final float pivotX,final float pivotY,final float scaleX,final float scaleY,final float rotate,final float opacity,final boolean mirror, final boolean flip, final long durationUs) {
        // Queues the work; clipLayerSizeNow does the same on the current thread.
        handler.post(() -> clipLayerSizeNow(layerHandle, imageWidth, imageHeight, pivotX, pivotY, scaleX, scaleY, rotate, opacity, mirror, flip, durationUs));
    }

    @Override
    public void cloneAudioLayer(final long targetHandle, final long layerHandle, final String path) {
        handler.post(() -> engine.cloneAudioLayer(targetHandle, layerHandle, path));
    }

    @Override
    public void cloneImageLayer(final long trackHandle, final long mediaHandle, final String path, final boolean toTop, final String cookie) {
        engine.pause();

        handler.post(() -> {
            // The clone is reported with the returned handle, which may be 0, and with the given
            // path and cookie.
            long layerHandle = engine.cloneImageLayer(trackHandle, mediaHandle, path, toTop);
            client.onCommonLayerCloned(layerHandle, path, cookie);
        });
    }

    @Override
    public void cloneTextLayer(final long trackHandle, final long layerHandle, ChaosMediaItem mediaItem, String path, final boolean toTop, final String cookie) {
        engine.pause();

        // Clones the layer in the workspace, then builds a new sticker from the source marker's
        // scale, the screen ratio and the current text, copies the source layer's text attributes
        // and typeface, and draws it into the clone. The client hears of it only when both the
        // sticker and the new handle exist.
        handler.post(() -> {
            long mediaHandle = engine.cloneImageLayer(trackHandle, layerHandle, path, toTop);
            float ratio = mediaItem.marker.getScalar();
            float aspect = VideoWorkspace.getScreenRatio();
            ChaosMediaDesc desc = mediaItem.desc.clone(path, mediaItem.marker.getText());
            ChaosVectorSticker vector = ChaosVectorSticker.createWithDesc(desc, ratio, aspect);

            if (vector != null && mediaHandle != 0L) {
                ChaosTextAttr attr = engine.takeTextAttrLayer(layerHandle);
                vector.setTextAttribute(attr, mediaItem.marker.getAttribute().typeface);
                ChaosMarker marker = new ChaosMarker(vector, mediaHandle);
                updateShapeSource(mediaHandle, marker);
                client.onTextLayerCloned(ChaosMediaItem.make(mediaHandle, desc, marker), cookie);
            }
        });
    }

    @Override
    public void cloneVideoGrain(long trackHandle, long mediaHandle, String path, boolean toTop, String cookie) {
        engine.pause();

        handler.post(() -> {
            long layerHandle = engine.cloneVideoGrain(trackHandle, mediaHandle, path, toTop);
            client.onCommonLayerCloned(layerHandle, path, cookie);
        });
    }

    @Override
    public void closeAudioPanel(long layerHandle, boolean fold) {
        // The workspace decides the handle left after closing; it is stored back rather than set
        // to 0.
        if (audioPanel != 0)
            audioPanel = engine.closeAudioPanel(audioPanel, layerHandle, fold);
    }

    @Override
    public void closeBlendPanel(final long layerHandle, final boolean isCancel, final Runnable runnable) {
        // The runnable only runs when a blend panel was open; otherwise the caller is not called
        // back.
        handler.post(() -> {
            if (blendPanel != 0) {
                blendPanel = engine.closeBlendPanel(blendPanel, layerHandle, isCancel);
                runnable.run();
            }
        });
    }

    @Override
    public void closeCanvasPanel(final long cameraHandle, final boolean highRatio) {
        handler.post(() -> {
            // Unlike the other close methods, the canvas panel handle is reset to 0 here rather
            // than taken from the workspace.
            if (canvasPanel != 0) {
                engine.closeCanvasPanel(canvasPanel, cameraHandle, highRatio);
                canvasPanel = 0;
            }
        });
    }

    @Override
    public void closeChromaPanel(final long layerHandle, final boolean isCancel) {
      // Runs on the caller's thread, so chromaPanel is read and written outside the handler queue.
      if (chromaPanel != 0) {
        chromaPanel = engine.closeChromaPanel(chromaPanel, layerHandle, isCancel);
      }
    }

    @Override
    public void closeCoverPanel(final long scenarioHandle, final boolean isCancel) {
        handler.post(() -> {
            if (coverPanel != 0)
                coverPanel = engine.closeCoverPanel(coverPanel, scenarioHandle, isCancel);
        });
    }

    @Override
    public void closeGrainPanel(final long layerHandle) {
        // Pauses immediately; the close itself waits behind earlier queued work so it sees the
        // handle set by openGrainPanel.
        engine.pause();

        handler.post(() -> {
            if (grainPanel != 0) {
                grainPanel = engine.closeGrainPanel(grainPanel, layerHandle);
            }
        });
    }

    @Override
    public void closeLevelPanel(boolean isCancel, long layerHandle) {
        engine.closeLevelPanel(isCancel, layerHandle);
    }

    @Override
    public void closeMaskPanel(long layerHandle, boolean isCancel) {
        handler.post(() -> {
            if (maskPanel != 0)
                maskPanel = engine.closeMaskPanel(maskPanel, layerHandle, isCancel);
        });
    }

    @Override
    public void closeMattePanel(final long layerHandle) {
        if (mattePanel != 0) {
            mattePanel = engine.closeMattePanel(mattePanel, layerHandle);
        }
    }

    @Override
    public void closePresetAnimationPanel(final long layerHandle) {
        // Runs on the caller's thread; pausing happens only when a preset animation panel is open.
        if (effectPanel != 0) {
            engine.pause();
            effectPanel = engine.closePresetAnimationPanel(effectPanel, layerHandle);
        }
    }

    @Override
    public void closeTextAnimationPanel() {
        engine.pause();
        // Queued after the pause so closing runs in order with other text animation work.
        handler.post(engine::closeTextAnimationPanel);
    }

    @Override
    public void closeTextPanel() {
        engine.closeTextPanel();
    }

    @Override
    public void closeTransitionPanel(final long lineHandle, final boolean isCancel) {
        engine.pause();

        handler.post(() -> {
            if (wipePanel != 0) {
                wipePanel = engine.closeTransitionPanel(wipePanel, lineHandle, isCancel);
            }
        });
    }

    @Override
    public void createKeyFrame(long layerHandle, long timeUs) {
        engine.createKeyFrame(layerHandle, timeUs);
    }

    @Override
    public void createMotionEffect(long layerHandle, ChaosMediaDesc desc, float ratio, long durationUs) {
        // Queued so the effect is created in order with other edits on the handler thread.
        handler.post(() -> engine.createMotionEffect(layerHandle, desc, ratio, durationUs));
    }

    @Override
    public void createPhotoMaskLayer(ChaosMediaDesc desc, final ChaosHandleCallback callback) {
        handler.post(() -> {
            // The mask layer is only created while a mask panel is open; otherwise the callback is
            // never called.
            if (maskPanel != 0) {
                long handle = engine.createPhotoMaskLayer(maskPanel, desc);
                callback.onHandleCreated(handle);
            }
        });
    }

    @Override
    public void createPresetAnimation(final ChaosMediaDesc desc, final ChaosAnimationCallback callback) {
        engine.pause();

        // The animation is created, reported and playback resumed only while the preset animation
        // panel is open; if it is closed, playback stays paused.
        handler.post(() -> {
            if (effectPanel != 0) {
                ChaosAnimation anim = engine.createPresetAnimation(effectPanel, desc);
                callback.onAnimationCreated(anim);
                engine.play();
            }
        });
    }

    /**
     * 为native层创建纹理，并返回其Surface
     */
    public Surface createSurfaceFromNative(long id, int texName, int width, int height) {
        // Each native texture is wrapped and tracked in textures so removeSurfaceFromNative and
        // destroy can release it later.
        ChaosTexture texture = new ChaosTexture(this, id, texName, width, height);
        textures.add(texture);
        return texture.getSurface();
    }

    @Override
    public void createTextAnim(long layerHandle, String resPath, long timeOf, int fontWidth, int fontHeight) {
        engine.createTextAnim(layerHandle, resPath, timeOf, fontWidth, fontHeight);
    }

    @Override
    public void createTextAnimation(final long layerHandle, final String text, final long defaultMs, final Runnable runnable) {
        engine.pause();

        // The runnable is called after the animation exists, on the handler thread.
        handler.post(() -> {
            engine.createTextAnimation(layerHandle, text, defaultMs);
            runnable.run();
        });
    }

    @Override
    public void createTransition(long lineHandle, @NonNull String lutPath, long durationUs) {
        // Creates the transition directly for a line, without the transition panel used by
        // setTransition.
        handler.post(() -> engine.createTransition(lineHandle, lutPath, durationUs));
    }

    @Override
    public void createVideoMaskLayer(ChaosMediaDesc desc, final ChaosHandleCallback callback) {
        handler.post(() -> {
            if (maskPanel != 0) {
                long handle = engine.createVideoMaskLayer(maskPanel, desc);
                callback.onHandleCreated(handle);
            }
        });
    }

    @Override
    public void deleteAudioLayer(final long clipHandle, final long mediaHandle, final String cookie) {
        // Runs on the caller's thread and notifies the client at once, without redrawing.
        engine.deleteAudioLayer(clipHandle, mediaHandle);
        client.onLayerDeleted(mediaHandle, cookie);
    }

    @Override
    public void deleteImageLayer(final long trackHandle, final long layerHandle, final String cookie) {
        engine.pause();

        handler.post(() -> {
            // Deletion, client notice and redraw run together on the handler thread, so the
            // redrawn frame no longer shows the layer.
            engine.deleteImageLayer(trackHandle, layerHandle);
            client.onLayerDeleted(layerHandle, cookie);
            engine.drawCurrFrame();
        });
    }

    @Override
    public void deleteKeyFrame(long layerHandle, long timeUs) {
        engine.deleteKeyFrame(layerHandle, timeUs);
    }

    @Override
    public void deletePresetAnimation(final long layerHandle, final int animType, final Runnable runnable) {
        // With a zero handle nothing happens and the runnable is not run.
        if (layerHandle != 0) {
            engine.pause();
            engine.deletePresetAnimation(layerHandle, animType);
            runnable.run();
        }
    }

    @Override
    public void deleteTextAnimation(long mediaHandle, final Runnable runnable) {
        engine.pause();

        handler.post(() -> {
            engine.deleteTextAnimation(mediaHandle);
            runnable.run();
        });
    }

    @Override
    public void deleteVideoGrain(final long trackHandle, final long layerHandle, final String cookie) {
        engine.pause();

        handler.post(() -> {
            engine.deleteVideoGrain(trackHandle, layerHandle);
            client.onLayerDeleted(layerHandle, cookie);
        });
    }

    @Override
    public void destroy() {
        // Only an available workspace is torn down, so a second destroy does nothing if the
        // workspace reports itself unavailable.
        if (engine.isAvailable()) {
            // Released at once on the caller's thread; final destruction is queued behind work
            // already posted.
            engine.release();

            handler.post(() -> {
                engine.destroy();
                textures.clear();
                // quitSafely lets messages already due run first and drops delayed ones, such as a
                // pending 30 ms refresh; anything posted later is not run.
                handler.getLooper().quitSafely();
            });
        }
    }

    @Override
    public void destroyTextLayer(final long trackHandle, final String cookie) {
        engine.pause();

        handler.post(() -> {
            // The track handle is also what the client receives as the deleted layer.
            engine.destroyTextLayer(trackHandle);
            client.onLayerDeleted(trackHandle, cookie);
            engine.drawCurrFrame();
        });
    }

    @Override
    public void doActionClick(@NonNull ChaosEvent event) {
        engine.doActionClick(event.currentHandle);
    }

    @Override
    public void doActionEnd(@NonNull ChaosEvent event) {
        // Clearing the flag returns drawCurrFrame to its delayed refresh; the touch end itself is
        // finished on the handler thread.
        isFingerSliding = false;
        handler.post(() -> handleActionTouch(event));
    }

    @Override
    public void doActionMove(@NonNull MotionEvent event, long layerHandle) {
        // One pointer moves the layer; with two or more, only the first two pointers are passed,
        // for two-finger gestures.
        if (event.getPointerCount() == 1) {
            float x0 = event.getX();
            float y0 = event.getY();
            engine.doMovePointer1(layerHandle, x0, y0);
        } else {
            float x0 = event.getX(0);
            float y0 = event.getY(0);

            float x1 = event.getX(1);
            float y1 = event.getY(1);

            engine.doMovePointer2(layerHandle, x0, y0, x1, y1);
        }
    }

    @Override
    public ChaosEvent doActionTest(float x, float y) {
        return engine.doActionTest(x, y);
    }

    @Override
    public void doActionTouch(@NonNull ChaosEvent event) {
        // Marks a drag so drawCurrFrame reposts refresh without delay until doActionEnd.
        isFingerSliding = true;
        engine.doActionTouch(event.currentHandle);
    }

    @Override
    public void doCircleEnd() {
        isFingerSliding = false;
        engine.doCircleEnd();
    }

    @Override
    public void doCircleTouch() {
        isFingerSliding = true;
        engine.doCircleTouch();
    }

    @Override
    public void doMoveCircle(@NonNull MotionEvent event) {
        // Only single-pointer moves reach the circle; multi-touch moves are ignored.
        if (event.getPointerCount() == 1) {
            float x0 = event.getX();
            float y0 = event.getY();
            engine.doMoveCircle(x0, y0);
        }
    }


    /**
     * Starts an inversion for each path and then adds the outputs as one frame layer group on
     * track 0 with no bound group, not topmost, and an empty cookie.
     */
    public void inversion(ArrayList<String> paths){
        ArrayList<ChaosMediaDesc> descs = new ArrayList<>();

        // The list is filled on the handler thread; addImageLayer posts its own work after this
        // Runnable on the same queue, so the list is complete before the group is built.
        handler.post(()->{
            for (String filePath : paths) {
                String result = genResultPath(filePath);
                new VideoInversion(filePath, result).start();

                // Each output is added as a frame/ layer, which createLayerGroup turns into a
                // frame layer.
                ChaosMediaDesc item = new ChaosMediaDesc("layer", "frame/", result);
                descs.add(item);
            }
        });
        // The same list object is passed before the posted loop has run; only queue order makes it
        // full when it is read.
        addImageLayer(0L,descs,0L,false,"");
    }

    @Override
    public void export(@NonNull IMakerClient client) {
        // Set before anything else so renderToEncoder treats the export as active when the first
        // frame arrives.
        this.isVideoEncoding = true;
        // The duration is capped at 900,000,000 microseconds; for example a 20-minute timeline is
        // exported as its first 15 minutes.
        long totalDurationUs = Math.min(engine.getTotalDurationUs(), 15 * 60 * 1000 * 1000L);
        long timeMillis = System.currentTimeMillis();
        // The file name carries the current time in milliseconds, such as export-<millis>.mp4
        // inside the work directory.
        String exportPath = Hand.newFile(workDir, "export-" + timeMillis + ".mp4");

        Size2i resolution = engine.getResolution();

        Log.e(TAG, String.format("export(%d, %d)", resolution.width, resolution.height));

        // Queued so the preview work already on the handler runs before the workspace is
        // suspended.
        handler.post(engine::suspend);

        // The factory is given createVideoRenderer as a callback for the encoder's input Surface;
        // that callback starts the render loop.
        this.encoder = EncoderFactory.create(client, this::createVideoRenderer, resolution, exportPath);
        encoder.setAudioSource(ChaosAudioMixer.newInstance(engine, totalDurationUs));
        encoder.setVideoFrameRate(30);
        encoder.setVideoDefinition(4f);
        // The capped microsecond duration is divided by 1000.0 for the encoder; for example
        // 10,000,000 gives 10000.0.
        encoder.setVideoDuration(totalDurationUs / 1000.0);
        encoder.start();
    }

    @Override
    public void freezeEditBounds(boolean enable) {
        engine.freezeEditBounds(enable);
    }

    @Override
    public void freezeVideoFrame(final long trackHandle, final long layerHandle, final String layerPath, final String layerExt, final String maskPath, final boolean hasSplit, final String cookie) {
        engine.pause();

        handler.post(() -> {
            // The frozen frame is saved under layerPath and reported as an image/jpg item together
            // with the split layer handle from the workspace.
            ChaosFreezeVideoFrame info = engine.freezeVideoFrame(trackHandle, layerHandle, layerPath, layerExt, maskPath, hasSplit);
            ChaosMediaDesc desc = new ChaosMediaDesc(layerPath, "image/jpg", maskPath);
            ChaosMediaItem freezeLayer = new ChaosMediaItem(info.freezeLayer, desc);
            client.onFreezeVideoFrameDone(freezeLayer, info.splitLayer, cookie);
        });
    }

    @Override
    public long getActivatedLayer() {
        return engine.getActivatedLayer();
    }

    /**
     * Runs on the caller's thread and returns the workspace value unchanged.
     */
    @Override
    public int getChromaColor(long layerHandle) { return engine.getChromaColor(layerHandle); }

    @Override
    public ChaosConfigure getConfigure() {
      return engine.getConfigure();
    }

    /**
     * Fills a template footage description from the workspace, then adds font size and gradient
     * data from the client's media items for each text track entry.
     */
    @Override
    public bhb.media.chaos.template.ChaosFootage getFootageInfo() {
        bhb.media.chaos.template.ChaosFootage info = new bhb.media.chaos.template.ChaosFootage();
        engine.getFootageInfo(info);

        ChaosMediaItem mediaItem;

        for (int i = 0; i < info.textTrack.length; i++) {
            // Entries without a client item keep the values the workspace gave them.
            mediaItem = client.getMediaItem(info.textTrack[i].handle);

            if (mediaItem != null) {
                // The reported size is the sticker's text size times the marker scalar; for
                // example 24 × 1.5 gives 36.
                info.textTrack[i].fontSize = mediaItem.marker.drawer.getTextSize() * mediaItem.marker.getScalar();

                // Gradient colors, points and the enabled flag are copied only when the marker has
                // a gradient.
                if (mediaItem.marker.getAttribute().gradient != null) {
                    info.textTrack[i].color1 = mediaItem.marker.getAttribute().gradient.color1;
                    info.textTrack[i].color2 = mediaItem.marker.getAttribute().gradient.color2;
                    info.textTrack[i].pointX1 = mediaItem.marker.getAttribute().gradient.pointX1;
                    info.textTrack[i].pointX2 = mediaItem.marker.getAttribute().gradient.pointX2;
                    info.textTrack[i].pointY1 = mediaItem.marker.getAttribute().gradient.pointY1;
                    info.textTrack[i].pointY2 = mediaItem.marker.getAttribute().gradient.pointY2;
                    info.textTrack[i].enabled = mediaItem.marker.getAttribute().gradient.enabled;
                }
            }
        }

        return info;
    }

    @Override
    public int getKTVTextColor(long layerHandle) {
        return engine.getGradualColor(layerHandle);
    }

    @Override
    public int getKTVTextOutlineColor(long layerHandle) {
        return engine.getOutLineColor(layerHandle);
    }

    @Override
    public int getKTVTextOutlineWidth(long layerHandle) {
        return engine.getOutLineWidth(layerHandle);
    }

    @Override
    public ChaosRange getLayerClipRange(long layerHandle) {
        return engine.getLayerClipRange(layerHandle);
    }

    @Override
    public ChaosPriority getLayerPriority(long layerHandle) {
        return engine.getLayerPriority(layerHandle);
    }

    @Override
    public ChaosRange getLayerShowRange(long layerHandle) {
        return engine.getLayerShowRange(layerHandle);
    }

    @Override
    public long getTimeline() {
        return engine.getTimeline();
    }

    @Override
    public long getTotalDuration() {
        return engine.getTotalDurationUs();
    }

    @Override
    public ChaosRange getTransitionRange(final long lineHandle) {
        return engine.getTransitionRange(lineHandle);
    }

    @Override
    public long getVisibleLayer() {
        return engine.getVisibleLayer();
    }

    @Override
    public VideoWorkspace getWorkspace() {
        return engine;
    }

    /**
     * Applies the clip size at once on the current thread; clipLayerSize queues the same call on
     * the handler.
     */
    public void clipLayerSizeNow(long layerHandle, int imageWidth, int imageHeight, float pivotX, float pivotY, float scaleX, float scaleY, float rotate, float opacity, boolean mirror, boolean flip, long durationUs) {
        engine.clipLayerSize(layerHandle, imageWidth, imageHeight, pivotX, pivotY, scaleX, scaleY, rotate, opacity, mirror, flip, durationUs);
    }

    @Override
    public boolean hasAvailableLayer() {
        return engine.hasAvailableLayer();
    }

    @Override
    public boolean hasColorPanel(long layerHandle) {
        return engine.hasColorPanel(layerHandle);
    }

    @Override
    public boolean hasRenderContext() {
        return engine.hasRenderContext();
    }

    @Override
    public boolean hasRenderSurface() {
        return engine.hasRenderSurface();
    }

    @Override
    public boolean hasTransition(long lineHandle) {
        return engine.hasTransition(lineHandle);
    }

    @Override
    public void invokeAction(Runnable runnable) {
        // Lets callers run their own code in order with the queued workspace work.
        handler.post(runnable);
    }

    @Override
    public boolean isTransitionOverlap(long lineHandle) {
        return engine.isTransitionOverlap(lineHandle);
    }

    @Override
    public boolean isVideoGrainExists(long layerHandle) {
        return engine.isVideoGrainExists(layerHandle);
    }

    @Override
    public boolean isVideoPlaying() {
        return engine.isVideoPlaying();
    }

    /**
     * Immediate form of setLayerClipTransform, for callers already on the right thread.
     */
    public void setLayerClipTransformNow(long layerHandle, int imageWidth, int imageHeight, float pivotX, float pivotY, float scaleX, float scaleY, float rotate, float opacity, float skewY, float skewX, float anchorX, float anchorY, float shadeY, float shadeX, float shadeAlpha) {
        engine.setLayerClipTransform(layerHandle, imageWidth, imageHeight, pivotX, pivotY, scaleX, scaleY, rotate, opacity, skewY, skewX, anchorX, anchorY, shadeY, shadeX, shadeAlpha);
    }

    /**
     * Immediate form of setLayerTransform, for callers already on the right thread.
     */
    public void setLayerTransformNow(long layerHandle, float pivotX, float pivotY, float scaleX, float scaleY, float rotate, float opacity, float skewY, float skewX, float anchorX, float anchorY, float shadeY, float shadeX, float shadeAlpha) {
        engine.setLayerTransform(layerHandle, pivotX, pivotY, scaleX, scaleY, rotate, opacity, skewY, skewX, anchorX, anchorY, shadeY, shadeX, shadeAlpha);
    }

    @Override
    public void modifyLayerPriority(long layerHandle, final boolean toLower, final Runnable runnable) {
        // The runnable runs after the priority change, on the handler thread.
        handler.post(() -> {
            engine.modifyLayerPriority(layerHandle, toLower);
            runnable.run();
        });
    }


    /**
     * Maps node types 1, 2 and 3 to fixed Chinese labels for the client; any other type is ignored
     * and no callback is sent.
     */
    public void onActionNodeCreatedFromNative(long clipHandle, long nodeHandle, int nodeType) {
        switch (nodeType){
            case 1:
                client.onActionNodeCreated(clipHandle, nodeHandle, "缩放");
                break;
            case 2:
                client.onActionNodeCreated(clipHandle, nodeHandle, "旋转");
                break;
            case 3:
                client.onActionNodeCreated(clipHandle, nodeHandle, "移动");
                break;
        }
    }

    public void onFrameAvailable(SurfaceTexture surfaceTexture, long id, int texName) {
        // updateTexImage needs the GL context that owns the texture to be current on this thread,
        // and it latches the newest frame before the workspace samples it.
        surfaceTexture.updateTexImage();
        engine.updateVideoTexture(id, texName);

        // During export a newly decoded video frame is the trigger for drawing the next encoder
        // frame.
        if (isEncodingMode) {
            renderToEncoder();
        }
    }

    public void onLayerChromaStateChangedFromNative() {
      client.onLayerChromaStateChanged();
    }

    public void onLayerTransformAlignedFromNative() {
        client.onLayerTransformAligned();
    }

    public void onPlayStateChangedFromNative(int playing) {
        client.onPlayStateChanged(playing);
    }

    public void onTextAnimationChangedFromNative(long layerHandle, long durationUs) {
        client.onTextAnimationDurationChanged(layerHandle, durationUs);
    }

    public void onTimelineChangedFromNative(long layerHandle, float timeline) {
        client.onTimelineChanged(layerHandle, timeline);
    }

    public void onTransitionChangedFromNative(final long easeHandle, final long durationUs) {
        client.onTransitionDurationChanged(easeHandle, durationUs);
    }

    public void onVideoCoverChangedFromNative(String path) {
        client.onVideoCoverChanged(path);
    }

    public void onVideoCoverSnapshotFromNative(Bitmap coversheet) {
        client.onVideoCoverSnapshotTaken(coversheet);
    }

    @Override
    public void openAudioPanel(long mediaHandle) {
        // Runs on the caller's thread; closeAudioPanel and setAudioVolume use the handle set here.
        audioPanel = engine.openAudioPanel(mediaHandle);
    }

    @Override
    public void openBlendPanel(long layerHandle) {
        handler.post(() -> {
            // Set on the handler thread, so blend calls queued after this one see the new handle.
            blendPanel = engine.openBlendPanel(layerHandle);
        });
    }

    @Override
    public void openCanvasPanel() {
        // Runs on the caller's thread, while closeCanvasPanel reads the handle on the handler
        // thread.
        canvasPanel = engine.openCanvasPanel();
    }

    @Override
    public void openChromaPanel(final long layerHandle) {
        chromaPanel = engine.openChromaPanel(layerHandle);
    }

    @Override
    public void openCoverPanel() {
        coverPanel = engine.openCoverPanel();
    }

    @Override
    public void openGrainPanel() {
        engine.pause();

        handler.post(() -> {
            // Set on the handler thread, ahead of grain work posted later.
            grainPanel = engine.openGrainPanel();
        });
    }

    @Override
    public void openLevelPanel() {
        engine.openLevelPanel();
    }

    @Override
    public void openMaskPanel(final long layerHandle) {
        handler.post(() -> {
            // Queued, so mask layers requested afterwards find the panel open.
            maskPanel = engine.openMaskPanel(layerHandle);
        });
    }

    @Override
    public void openMattePanel(final long layerHandle) {
        mattePanel = engine.openMattePanel(layerHandle);
    }

    @Override
    public void openPresetAnimationPanel(final long layerHandle) {
        engine.pause();
        // Both the pause and the panel opening run on the caller's thread.
        effectPanel = engine.openPresetAnimationPanel(layerHandle);
    }

    @Override
    public void openProject(final String source, final String dest, final ChaosDraftCallback callback) {
        // The project is opened on the handler thread; dest reaches openProject as its cookie
        // argument.
        handler.post(() -> instanceProject(source, dest, callback));
    }

    @Override
    public void openTextAnimationPanel(long layerHandle) {
        engine.pause();

        handler.post(() -> {
            engine.openTextAnimationPanel(layerHandle);
        });
    }

    @Override
    public void openTextPanel() {
        engine.openTextPanel();
    }

    @Override
    public void openTransitionPanel(final long lineHandle) {
        engine.pause();

        handler.post(() -> {
            // Set on the handler thread, so setTransition and setTransitionDuration queued later
            // see the open panel.
            wipePanel = engine.openTransitionPanel(lineHandle);
        });
    }

    @Override
    public void pause() {
        engine.pause();
    }

    @Override
    public void play() {
        engine.play();
    }

    @Override
    public void prepareAdjustMediaTime(long layerHandle) {
        engine.prepareAdjustMediaTime(layerHandle);
    }

    @Override
    public void prepareAdjustTextAnimation(long layerHandle) {
        engine.prepareAdjustTextAnimation(layerHandle);
    }

    @Override
    public void prepareAdjustTextStyle(long layerHandle) {
        engine.prepareAdjustTextStyle(layerHandle);
    }

    @Override
    public void redo() {
        handler.post(() -> {
            // Redraw follows in the same Runnable so the preview shows the restored state.
            engine.operationRedo();
            engine.drawCurrFrame();
        });
    }

    /**
     * 移除对应的纹理，释放资源
     */
    public synchronized void removeSurfaceFromNative(long id) {
        // Removes and releases only the first texture whose equals accepts the id; remaining
        // entries are left untouched.
        Iterator<ChaosTexture> iterator = textures.iterator();
        ChaosTexture texture;

        while (iterator.hasNext()) {
            texture = iterator.next();

            if (texture.equals(id)) {
                iterator.remove();
                // Released after removal from the list, so a failure in release still leaves it
                // out of textures.
                texture.release();
                break;
            }
        }
    }

    @Override
    public void replacePhotoSource(long trackHandle, long layerHandle, ChaosMediaDesc desc, Runnable runnable) {
        handler.post(() -> {
            // The runnable runs after the source has been replaced, on the handler thread.
            engine.replacePhotoSource(trackHandle, layerHandle, desc);
            runnable.run();
        });
    }

    @Override
    public void replaceVideoSource(final long trackHandle, final long layerHandle, final ChaosMediaDesc desc, final long beginUs, final long stopUs, final Runnable runnable) {
        handler.post(() -> {
            engine.replaceVideoSource(trackHandle, layerHandle, desc, beginUs, stopUs);
            runnable.run();
        });

    }

    @Override
    public void saveProject(final String source, final String dest, final ArrayList<ChaosPair> sources) {
        // Runs fully on the caller's thread: builds a draft from source, registers each old-to-new
        // path pair, then writes the draft to dest.
        long draftHandle = engine.makeProject(source);

        for (ChaosPair pair : sources) {
            engine.addFilePair(draftHandle, pair.oldPath, pair.newPath);
        }

        engine.saveProject(draftHandle, dest);
    }

    @Override
    public void setActivatedLayer(long layerHandle) {
        // Queued so the activation takes effect in order with other layer edits.
        handler.post(() -> engine.setActivatedLayer(layerHandle));
    }

    @Override
    public void setAudioPosition(final long layerHandle, final long beginUs, final long stopUs) {
        handler.post(() -> engine.setAudioPosition(layerHandle, beginUs, stopUs));
    }

    @Override
    public void setAudioVolume(float progress) {
        // Ignored when no audio panel is open.
        if (audioPanel != 0)
            engine.setAudioVolume(audioPanel, progress);
    }

    @Override
    public void setBackgroundBlur() {
        handler.post(engine::setBackgroundBlur);
    }

    @Override
    public void setBackgroundColor(int color) {
        handler.post(() -> engine.setBackgroundColor(color));
    }

    @Override
    public void setBackgroundImage(@NonNull String pictureFile) {
        handler.post(() -> engine.setBackgroundImage(pictureFile));
    }

    @Override
    public void setBackgroundVideo(@NonNull String videoFile) {
        handler.post(() -> engine.setBackgroundVideo(videoFile));
    }

    @Override
    public void setBlendMode(int currIndex) {
        handler.post(() -> {
            // Ignored when no blend panel is open at the time the Runnable runs.
            if (blendPanel != 0)
                engine.setBlendMode(blendPanel, currIndex);
        });
    }

    @Override
    public void setCanvasAspect(int aspectType, int coverHandle) {
        handler.post(() -> engine.setCanvasAspect(aspectType, coverHandle));
    }

    @Override
    public void setChromaLayer(final long layerHandle, final int color, final float intensity) {
      // Runs on the caller's thread without a chroma panel check.
      engine.setChromaLayer(layerHandle, color, intensity);
    }

    @Override
    public void setChromaLevel(final float level) {
      // Ignored when no chroma panel is open.
      if (chromaPanel != 0) {
        engine.setChromaLevel(chromaPanel, level);
      }
    }

    @Override
    public void setCoverPhotoPath(String path) {
        handler.post(() -> {
            // Ignored when no cover panel is open at the time the Runnable runs.
            if (coverPanel != 0)
                engine.setCoverPhotoPath(coverPanel, path);
        });
    }

    @Override
    public void setCoverWhichTab(boolean whichTab) {
        handler.post(() -> {
            if (coverPanel != 0)
                engine.setCoverWhichTab(coverPanel, whichTab);
        });
    }

    @Override
    public boolean setImageChromaMatting() {
        return engine.setImageChromaMatting();
    }

    @Override
    public void setImageLayerAlign(long layerHandle, long blendHandle, int alignMode) {
        handler.post(() -> engine.setImageLayerAlign(layerHandle, blendHandle, alignMode));
    }

    @Override
    public void setImageLayerAsChild(long blendHandle, long trackHandle, boolean fold, Runnable runnable) {
        handler.post(() -> {
            // The runnable runs after the layer has become a child, on the handler thread.
            engine.setImageLayerAsChild(blendHandle, trackHandle, fold);
            runnable.run();
        });
    }

    @Override
    public void setImageLayerAsMajor(final long blendHandle, final long layerHandle, final long trackHandle, final boolean fold, final Runnable runnable) {
        handler.post(() -> {
            // The runnable runs after the layer has become major, on the handler thread.
            engine.setImageLayerAsMajor(blendHandle, layerHandle, trackHandle, fold);
            runnable.run();
        });
    }

    @Override
    public void setImageLayerMirror(final long blendHandle, final long trackHandle, final float skewY, final float skewX) {
        handler.post(() -> engine.setImageLayerMirror(blendHandle, trackHandle, skewY, skewX));
    }

    @Override
    public void setImageLayerOpacity(final long trackHandle, final long blendHandle, final float opacity) {
        // Runs on the caller's thread, unlike the other setImageLayer methods, which are queued.
        engine.setImageLayerOpacity(trackHandle, blendHandle, opacity);
    }

    @Override
    public void setImageLayerPosition(final long trackHandle, final long layerHandle, final long defaultMs) {
        handler.post(() -> engine.setImageLayerPosition(trackHandle, layerHandle, defaultMs));
    }

    @Override
    public void setImageMatting(final boolean hollow) {
        handler.post(() -> {
            // Ignored when no matte panel is open at the time the Runnable runs.
            if (mattePanel != 0)
                engine.setImageMatting(mattePanel, hollow);
        });
    }

    @Override
    public void setLayerAttribute(final long layerHandle, final float scale, final float volume, final boolean identityCard, final float speed, final int deviation, final int tremorStrength) {
        // Runs on the caller's thread and passes all attributes to the workspace in one call.
        engine.setLayerAttribute(layerHandle, scale, volume, identityCard, speed, deviation, tremorStrength);
    }

    @Override
    public void setLayerBottomLevel(final long layerHandle, final Runnable runnable) {
        handler.post(() -> {
            // The runnable runs after the layer has moved to the bottom level, on the handler
            // thread.
            engine.setLayerBottomLevel(layerHandle);
            runnable.run();
        });
    }
    @Override
    public void setLayerClipTransform(long layerHandle, int imageWidth, int imageHeight, float pivotX, float pivotY, float scaleX, float scaleY, float rotate, float opacity, float skewY, float skewX, float anchorX, float anchorY, float shadeY, float shadeX, float shadeAlpha) {
        // Queued so the transform runs on the handler thread through setLayerClipTransformNow.
        handler.post(() -> setLayerClipTransformNow(layerHandle, imageWidth, imageHeight, pivotX, pivotY, scaleX, scaleY, rotate, opacity, skewY, skewX, anchorX, anchorY, shadeY, shadeX, shadeAlpha));
    }

    @Override
    public void setLayerRange(long layerHandle, long showBegin, long showStop, long playBegin, long playStop) {
        // Show and play ranges are set together on the caller's thread.
        engine.setLayerRange(layerHandle, showBegin, showStop, playBegin, playStop);
    }

    @Override
    public void setLayerTopLevel(final long layerHandle, final Runnable runnable) {
        handler.post(() -> {
            // The runnable runs after the layer has moved to the top level, on the handler thread.
            engine.setLayerTopLevel(layerHandle);
            runnable.run();
        });
    }

    @Override
    public void setLayerTransform(long layerHandle, float pivotX, float pivotY, float scaleX, float scaleY, float rotate, float opacity, float skewY, float skewX, float anchorX, float anchorY, float shadeY, float shadeX, float shadeAlpha) {
        // Queued so the transform runs on the handler thread through setLayerTransformNow.
        handler.post(() -> setLayerTransformNow(layerHandle, pivotX, pivotY, scaleX, scaleY, rotate, opacity, skewY, skewX, anchorX, anchorY, shadeY, shadeX, shadeAlpha));
    }

    @Override
    public void setMediaTimeIn(final long trackHandle, final long defaultMs, final long mediaClip) {
        engine.setMediaTimeIn(trackHandle, defaultMs, mediaClip);
    }

    @Override
    public void setMediaTimeJustify(final long trackHandle, final long defaultMs) {
        // Skips the call when the workspace already reports that time as justified.
        if (!engine.isMediaTimeJustified(defaultMs)) {
            engine.setMediaTimeJustify(trackHandle, defaultMs);
        }
    }

    @Override
    public void setMediaTimeOut(final long trackHandle, final long defaultMs, final long mediaClip) {
        engine.setMediaTimeOut(trackHandle, defaultMs, mediaClip);
    }

    @Override
    public void setMediaTimeline(final long trackHandle, final long defaultMs, final long mediaClip) {
        engine.setMediaTimeline(trackHandle, defaultMs, mediaClip);
    }

    @Override
    public void setPresetAnimationDuration(final long layerHandle, final int index, final long durationUs) {
        // A zero handle does nothing; otherwise playback is paused for the change and then
        // resumed.
        if (layerHandle != 0) {
            engine.pause();
            engine.setPresetAnimationDuration(layerHandle, index, durationUs);
            engine.play();
        }
    }

    @Override
    public void setPresetAnimationVelocity(final long layerHandle, final int animType, final float velocity) {
        // Same pause, change and resume pattern as setPresetAnimationDuration.
        if (layerHandle != 0) {
            engine.pause();
            engine.setPresetAnimationVelocity(layerHandle, animType, velocity);
            engine.play();
        }
    }

    /**
     * 设置预览渲染Surface
     */
    @Override
    public void setPreviewSurface(@NonNull Surface surface) {
        handler.post(() -> {
            // Setting a preview surface always leaves encoding mode, so onFrameAvailable stops
            // driving the encoder.
            isEncodingMode = false;
            setRenderSurface(surface);

            // The refresh loop is only started when there is a layer to draw.
            if (engine.hasAvailableLayer()) {
                handler.post(this::refresh);
            }
        });
    }

    @Override
    public void setTextAnimationTimeIn(final long mediaHandle, final long timeIn) {
        engine.pause();
        // Pauses now on the caller's thread; the new time-in is applied when the Runnable runs.
        handler.post(() -> engine.setTextAnimationTimeIn(mediaHandle, timeIn));
    }

    @Override
    public void setTextAnimationTimeOut(final long mediaHandle, final long timeOut) {
        engine.pause();
        handler.post(() -> engine.setTextAnimationTimeOut(mediaHandle, timeOut));
    }

    @Override
    public void setTextAnimationUnit(final long mediaHandle, final int unitType) {
        engine.pause();
        handler.post(() -> engine.setTextAnimationUnit(mediaHandle, unitType));
    }

    @Override
    public void setTextAnimationVelocity(final long mediaHandle, final long velocity) {
        engine.pause();
        handler.post(() -> engine.setTextAnimationVelocity(mediaHandle, velocity));
    }

    @Override
    public void setTextGradualColor(final long layerHandle, final int color) {
        engine.pause();
        // Pauses now; the color is applied in order with other queued text work.
        handler.post(() -> engine.setTextGradualColor(layerHandle, color));
    }

    @Override
    public void setTextOutLineColor(final long layerHandle, final int color) {
        engine.pause();
        handler.post(() -> engine.setTextOutLineColor(layerHandle, color));
    }

    @Override
    public void setTextStyle(long layerHandle, String fontDir, String fontName, String fontUrl, int hasBG, int fontSize,
                             int hasStroke, int strokeSize, int fontStyle, int fontColor, int strokeColor, int backgroundColor) {
        // All style values go to the workspace in one call on the caller's thread.
        engine.setTextStyle(layerHandle, fontDir, fontName, fontUrl, hasBG, fontSize, hasStroke, strokeSize, fontStyle, fontColor, strokeColor, backgroundColor);
    }

    @Override
    public void setTimeRatio(long layerHandle) {
        engine.setTimeRatio(layerHandle);
    }

    @Override
    public void setTimeline(long trackHandle, boolean fold) {
        engine.setTimeline(trackHandle, fold);
    }

    @Override
    public void setTransition(@NonNull String lutPath, long durationUs) {
        engine.pause();

        handler.post(() -> {
            // Without an open transition panel the request is dropped and playback stays paused.
            if (wipePanel != 0) {
                engine.createTransitionWith(wipePanel, lutPath, durationUs);
                client.onTransitionCreated();
                engine.play();
            }
        });
    }

    @Override
    public void setTransitionDuration(final long durationUs) {
        engine.pause();

        handler.post(() -> {
            // Without an open transition panel the duration is not changed and playback stays
            // paused.
            if (wipePanel != 0) {
                engine.setTransitionDuration(wipePanel, durationUs);
                engine.play();
            }
        });
    }

    @Override
    public void setVideoCover(boolean isLandscape, boolean coverFold, long layerHandle, String sectionPaths, String coverPath) {
        // Runs on the caller's thread and passes every value through unchanged.
        engine.setVideoCover(isLandscape, coverFold, layerHandle, sectionPaths, coverPath);
    }

    @Override
    public void setVideoMute(long layerHandle, boolean mute) {
        engine.setVideoMute(layerHandle, mute);
    }

    @Override
    public void setVideoRewind(final long layerHandle, final long durationUs, final boolean rewind) {
        engine.setVideoRewind(layerHandle, durationUs, rewind);
    }

    @Override
    public void setVideoStretch(final long layerHandle, final long defaultMs, final float durationUs) {
        // Runs on the caller's thread; the stretch value is passed as a float.
        engine.setVideoStretch(layerHandle, defaultMs, durationUs);
    }

    @Override
    public void splitAudioLayer(final long trackHandle, final long blendHandle, final String path, final String cookie) {
        handler.post(() -> {
            long mediaHandle = engine.splitAudioLayer(trackHandle, blendHandle, path);
            // Audio splits always report a duration of 0 to the client.
            client.onCommonLayerSplit(mediaHandle, 0, path, cookie);
        });
    }

    @Override
    public void splitImageLayer(long trackHandle, long layerHandle, String path, boolean toTop, String cookie) {
        engine.pause();

        handler.post(() -> {
            long mediaHandle = engine.splitImageLayer(trackHandle, layerHandle, path, toTop);
            // The transition duration of the new piece is read right after the split and sent with
            // the callback.
            long durationUs = engine.getTransitionDurationUs(mediaHandle);
            client.onCommonLayerSplit(mediaHandle, durationUs, path, cookie);
        });
    }

    @Override
    public void splitTextLayer(long trackHandle, long layerHandle, ChaosMediaItem mediaItem, String path, final boolean toTop, final String cookie) {
        engine.pause();

        handler.post(() -> {
            // Same flow as cloneTextLayer, but the workspace splits the layer instead of cloning
            // it, and the client gets onTextLayerSplit with the path.
            long mediaHandle = engine.splitImageLayer(trackHandle, layerHandle, path, toTop);
            float ratio = mediaItem.marker.getScalar();
            float aspect = VideoWorkspace.getScreenRatio();
            ChaosMediaDesc desc = mediaItem.desc.clone(path, mediaItem.marker.getText());

            ChaosVectorSticker vector = ChaosVectorSticker.createWithDesc(desc, ratio, aspect);

            if (vector != null && mediaHandle != 0L) {
                ChaosTextAttr attr = engine.takeTextAttrLayer(layerHandle);
                vector.setTextAttribute(attr, mediaItem.marker.getAttribute().typeface);
                ChaosMarker marker = new ChaosMarker(vector, mediaHandle);
                updateShapeSource(mediaHandle, marker);
                client.onTextLayerSplit(path, ChaosMediaItem.make(mediaHandle, desc, marker), cookie);
            }
        });
    }

    @Override
    public void suspend() {
        engine.pause();
        // Pauses at once on the caller's thread, then suspends after queued work has run.
        handler.post(engine::suspend);
    }

    @Override
    public void swapImagePosition(long leftHandle, long rightHandle, long offsetUs) {
        // Queued so the swap happens in order with other timeline edits.
        handler.post(() -> engine.swapImagePosition(leftHandle, rightHandle, offsetUs));
    }

    @Override
    public void undo() {
        handler.post(() -> {
            // Redraw follows in the same Runnable so the preview shows the undone state.
            engine.operationUndo();
            engine.drawCurrFrame();
        });
    }

    public void undoOperationFromNative(long mediaHandle, boolean clearing) {
        client.onActionOperationUndo(mediaHandle, clearing);
    }

    /**
     * Restores text and attributes from an undo record into the item's sticker, redraws it into
     * the layer, then tells the client which record was applied. Items without a marker are
     * skipped, and the client then gets no callback.
     */
    public void undoTextAttrsFromNative(long recordHandle, long mediaHandle, ChaosTextAttr attrs,
                                        float pivotX, float pivotY, boolean clearing) {
        ChaosMediaItem mediaItem = client.getMediaItem(mediaHandle);

        if (mediaItem != null && mediaItem.marker != null) {
            Typeface typeface = client.getTypeface(attrs.fontName);
            mediaItem.marker.drawer.setText(attrs.text);
            mediaItem.marker.drawer.setTextAttribute(attrs, typeface);
            updateShapeSource(mediaHandle, mediaItem.marker);
            client.onActionOperationUndo(recordHandle, clearing);
        }
    }



    /**
     * Restores a text style together with its pivot through the marker, then redraws and reports
     * the record like undoTextAttrsFromNative.
     */
    public void undoTextStyleFromNative(long recordHandle, long layerHandle, ChaosTextAttr styles,
                                        float pivotX, float pivotY, boolean clearing) {
        ChaosMediaItem mediaItem = client.getMediaItem(layerHandle);

        if (mediaItem != null && mediaItem.marker != null) {
            Typeface typeface = client.getTypeface(styles.fontName);
            mediaItem.marker.restoreTextStyle(mediaItem.desc, styles, typeface, pivotX, pivotY);
            updateShapeSource(layerHandle, mediaItem.marker);
            client.onActionOperationUndo(recordHandle, clearing);
        }
    }

    /**
     * Restores the marker's image size from the record, then redraws and reports it; pivot and
     * style are not touched.
     */
    public void undoTransformFromNative(long recordHandle, long mediaHandle,
                                        int width, int height, boolean clearing) {
        ChaosMediaItem mediaItem = client.getMediaItem(mediaHandle);

        if (mediaItem != null && mediaItem.marker != null) {
            mediaItem.marker.setImageSize(new Size2i(width, height));
            updateShapeSource(mediaHandle, mediaItem.marker);
            client.onActionOperationUndo(recordHandle, clearing);
        }
    }

    @Override
    public void updateImageSource(@NonNull ChaosMediaItem mediaItem) {
        // Playback is paused on the caller's thread even when there is no marker to redraw.
        engine.pause();

        if (mediaItem.marker != null) {
            // On the handler thread the redraw runs at once; from other threads it is queued so it
            // does not run at the same time as other workspace work.
            if (Looper.myLooper() == handler.getLooper()) {
                updateShapeSource(mediaItem.handle, mediaItem.marker);
            } else {
                handler.post(() -> updateShapeSource(mediaItem.handle, mediaItem.marker));
            }
        }
    }

    @Override
    public void updateImageSource(@NonNull ChaosMediaItem mediaItem, @NonNull Size2i imageSize) {
        engine.pause();

        if (mediaItem.marker != null) {
            // The new size is set on the marker before the redraw, whichever thread then performs
            // it.
            mediaItem.marker.setImageSize(imageSize);

            if (Looper.myLooper() == handler.getLooper()) {
                updateShapeSource(mediaItem.handle, mediaItem.marker);
            } else {
                handler.post(() -> updateShapeSource(mediaItem.handle, mediaItem.marker));
            }
        }
    }

    @Override
    public void updateImageSource(@NonNull ChaosMediaItem mediaItem, @NonNull Vec2f neededScale) {
        // Unlike the other two overloads, this one does not pause playback before applying the
        // scale.
        if (mediaItem.marker != null) {
            mediaItem.marker.setScaleRatio(neededScale);

            if (Looper.myLooper() == handler.getLooper()) {
                updateShapeSource(mediaItem.handle, mediaItem.marker);
            } else {
                handler.post(() -> updateShapeSource(mediaItem.handle, mediaItem.marker));
            }
        }
    }

    @Override
    public void updateMediaMatting(long mediaHandle, ChaosMediaDesc desc) {
        handler.post(() -> {
            // The mask path goes to the video or photo matting update depending on whether the
            // MIME type starts with video/.
            if (desc.mimeType.startsWith("video/")) {
                engine.updateVideoMatting(mediaHandle, desc.maskPath);
            } else {
                engine.updatePhotoMatting(mediaHandle, desc.maskPath);
            }
        });
    }

    @Override
    public void addImageLayer(final long trackHandle, @NonNull final ArrayList<ChaosMediaDesc> descArray, long mixedHandle, boolean needRefresh, final String cookie) {
        engine.pause();

        handler.post(() -> {
            if (engine.hasRenderSurface()) {
                // Without a render surface the group is not created and the client gets no
                // callback.
                createLayerGroup(trackHandle, descArray, mixedHandle, needRefresh, cookie);
            } else {
                Log.e(TAG, "addImageLayer(2): not found surface");
            }
        });
    }

    @Override
    public void addVideoGrain(@NonNull ChaosMediaDesc desc, boolean offset, final String cookie) {
        // Rewrites the caller's desc before queuing: mask becomes video/matte, any other value
        // gets a video/ prefix, for example mp4 becomes video/mp4.
        if (desc.mimeType.equals("mask")) {
            desc.mimeType = "video/matte";
        } else {
            desc.mimeType = "video/" + desc.mimeType;
        }

        engine.pause();

        handler.post(() -> {
            // The grain layer is only created, reported and playback resumed while a grain panel
            // is open.
            if (grainPanel != 0) {
                long layerHandle = engine.createVideoGrain(grainPanel, desc, offset);
                client.onLayerCreated(ChaosMediaItem.make(layerHandle, desc), cookie);
                engine.play();
            }
        });
    }
}
