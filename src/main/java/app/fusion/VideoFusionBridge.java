/*
 * Connects the VideoFusion engine to the fusion screen. It builds the engine with itself as
 * client, and every engine event except viewer-resumed posts a Runnable to the given handler, so
 * fragment-side work runs on that handler's thread; onViewerCreated also sets icons and stroke
 * colours inline, and onPlayStateChanged records the state first. The other methods are queries
 * over the engine's layers and activated layer, plus a play/pause toggle.
 */
package app.fusion;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.medialib.R;
import selnelio.venus.vision.VideoFusion;
import selnelio.venus.vision.VideoFusionClient;
import selnelio.venus.vision.VideoFusionLayer;

import java.util.ArrayList;

public class VideoFusionBridge implements VideoFusionClient {

    public Context context;

    /**
     * Every client callback posts its work here rather than acting inline.
     */
    public Handler handler;

    public VideoFusion fusion;

    /**
     * An empty interface; the runnables shown cast it to FragmentFusion, so any other
     * implementation makes them fail.
     */
    public FusionCallback callback;

    /** Set by the fragment once it has destroyed the engine, so that is done only once. */
    public boolean destroyed;

    public VideoFusionBridge(@NonNull Context context,
                             @NonNull Handler handler,
                             int maxLayerCount,
                             @NonNull String crop,
                             @NonNull FusionCallback callback,
                             int forceOnSceneNum) {
        // context, handler and callback are assigned before the engine is built, so they are set
        // when it receives this bridge as its client.
        this.context = context;
        this.handler = handler;
        this.callback = callback;
        this.fusion = new VideoFusion(this, crop, maxLayerCount, forceOnSceneNum);
    }

    @Override
    public void onViewerCreated(VideoFusion fusion) {
        Resources resources = context.getResources();
        // The four icons go to setActionIcon by position as delete, clip, lock and unlock, so
        // reordering this array swaps the engine's action icons.
        Bitmap[] bitmApps = {
                BitmapFactory.decodeResource(resources, R.mipmap.media_fusion_delete),
                BitmapFactory.decodeResource(resources, R.mipmap.media_fusion_clip),
                BitmapFactory.decodeResource(resources, R.mipmap.media_fusion_lock),
                BitmapFactory.decodeResource(resources, R.mipmap.media_fusion_unlock)
        };
        fusion.setActionIcon(bitmApps[0], bitmApps[1], bitmApps[2], bitmApps[3]);

        fusion.setStrokeColor(-378801, -12803329);

        handler.post(new FusionSeekMaxRunnable(this));
    }

    @Override
    public void onViewerInvalid(Exception e) {
        handler.post(new DeviceNotSupportedRunnable(this, e));
    }

    @Override
    public void onViewerResumed(VideoFusion fusion) {

    }

    @Override
    public void onLayerCreated(@NonNull final VideoFusionLayer layer) {
        handler.post(new LayerCreatedRunnable(this, layer));
    }

    @Override
    public void onLayerDeleted(@NonNull final VideoFusionLayer layer) {
        // The deleted layer is not passed on; LayerEmptyRunnable rechecks the remaining count when
        // it runs.
        handler.post(new LayerEmptyRunnable(this));
    }

    @Override
    public void onLayerActivated(@NonNull final VideoFusionLayer layer) {
        handler.post(new FusionEffectApplyRunnable(this, layer));
    }

    @Override
    public void onLayerUpdate(@NonNull final VideoFusionLayer layer) {
        handler.post(new FusionMuteRunnable(this));
    }

    @Override
    public void onLayerClip(@NonNull final VideoFusionLayer layer) {
        handler.post(new MediaFileLoader(this, layer));
    }

    @Override
    public void onLayerInvalid(String message) {
        handler.post(new DismissTask(this));
    }

    public int getLayerCount() {
        return fusion.getLayerCount();
    }

    @Override
    public void onEffectCompleted(@Nullable String label, final boolean completed) {
        handler.post(new FusionEffectRestoreRunnable(this, completed));
    }

    // layer play
    public boolean playing = false;

    @Override
    public void onPlayStateChanged(final boolean playing) {
        // Stored before posting, so playing shows the new state at once while the icon update
        // waits for the handler.
        this.playing = playing;
        handler.post(new FusionPlayIconRunnable(this, playing));
    }

    @Override
    public void onPlayPositionChanged(final double positionMs) {
        handler.post(new FusionSeekProgressRunnable(this, positionMs));
    }

    /**
     * 0: no cut image; 1: cut image not used; 2: cut image used
     */
    public int getCutMode() {
        if (!fusion.hasCutImage()) {
            return 0;
        }
        return fusion.isUseCut() ?
                2 :
                1;
    }

    public boolean initialized = false;

    /**
     * 获取图层路径
     *
     * @param isVideo true 视频; fasle 图片;
     */
    public ArrayList<String> getFilePaths(boolean isVideo) {
        // Keeps the engine's layer order and returns an empty list, never null, when no layer
        // matches.
        ArrayList<String> paths = new ArrayList<>();
        for (VideoFusionLayer layer : fusion.getLayerList()) {
            if (isVideo == layer.isVideo)
                paths.add(layer.filepath);
        }
        return paths;
    }

    public String getActivatedEffectId() {
        VideoFusionLayer activatedLayer = fusion.getActivatedLayer();
        return (activatedLayer == null || TextUtils.isEmpty(activatedLayer.effectId)) ? null : activatedLayer.effectId;
    }

    public String getActivatedEffectSource() {
        VideoFusionLayer activatedLayer = fusion.getActivatedLayer();
        // Checks filepath but returns getEffectSource(), so null means no activated layer or an
        // empty file path.
        return (activatedLayer == null || TextUtils.isEmpty(activatedLayer.filepath)) ? null : activatedLayer.getEffectSource();
    }

    public boolean isActivatedVideo() {
        // Both this and isActivatedImage are false with no activated layer, so one being false
        // does not imply the other.
        return fusion.getActivatedLayer() != null && fusion.getActivatedLayer().isVideo;
    }

    public boolean isActivatedImage() {
        return fusion.getActivatedLayer() != null && !fusion.getActivatedLayer().isVideo;
    }

    public void togglePlay() {
        // Decides from the engine's isPlaying, not the playing field, which changes only when
        // onPlayStateChanged arrives.
        if (fusion.isPlaying()) {
            fusion.pause();
        } else {
            fusion.play();
        }
    }

    public interface FusionCallback {
    }
}
