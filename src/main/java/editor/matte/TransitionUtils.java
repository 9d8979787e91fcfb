/*
 * Indexes LayerRenderer frames against the LayerItem layers they draw, in both directions.
 * registerFrame stores the frame's layer list, points each layer back at the frame, sorts image
 * frames into nested category lists and records a pixel size per frame. collectFrames later
 * rebuilds changedFrames from layer groups through those back-links, so frames must be registered
 * before it is called; otherwise their layers are skipped. The getters hand out read-only views or
 * fresh maps built from frameLayers.
 */
package editor.matte;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.tpl.param.LayerGroup;
import app.tpl.param.LayerItem;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.media.content.MediaFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransitionUtils {

    public final Map<LayerRenderer, List<LayerItem>> frameLayers;
    /**
     * Reverse of frameLayers; it is filled by registerFrame in step with each layer's item
     * back-link.
     */
    public final Map<LayerItem, LayerRenderer> layerFrames;
    /**
     * Replaced on every collectFrames call; registerFrame never touches it.
     */
    public final List<LayerRenderer> changedFrames;
    public final List<LayerRenderer> activeFrames;
    public final List<LayerRenderer> topLevelFrames;
    public final List<LayerRenderer> containerFrames;
    public final List<LayerRenderer> scrollFrames;
    public final List<LayerRenderer> slideFrames;
    /**
     * Pixel size per frame, taken as the larger of the source size and every layer's masked
     * bounds.
     */
    public final Map<LayerRenderer, Size2D> frameSizes;
    public final Map<LayerRenderer, MediaFile> frameMedia;

    public TransitionUtils() {
        frameLayers = new HashMap<>();
        layerFrames = new HashMap<>();
        changedFrames = new ArrayList<>();
        activeFrames = new ArrayList<>();
        topLevelFrames = new ArrayList<>();
        containerFrames = new ArrayList<>();
        scrollFrames = new ArrayList<>();
        slideFrames = new ArrayList<>();
        frameSizes = new HashMap<>();
        frameMedia = new HashMap<>();
    }

    /**
     * Registering the same frame twice replaces its layer list in frameLayers but appends it to
     * the category lists a second time.
     */
    public void registerFrame(@NonNull LayerRenderer frame, @NonNull List<LayerItem> layers) {
        frameLayers.put(frame, layers);
        for (LayerItem layer : layers) {
            // collectFrames reads this back-link to find the frame that owns a layer.
            layer.item = frame;
            layerFrames.put(layer, frame);
        }

        // The lists nest: every top-level frame is active, every container frame is top-level, and
        // a frame with both mattes lands in both scrollFrames and slideFrames.
        if (frame.isImage()) {
            activeFrames.add(frame);

            if (frame.parent == null) {
                topLevelFrames.add(frame);

                if (frame.hasMaskMatte() || frame.hasVideoMatte()) {
                    containerFrames.add(frame);

                    if (frame.hasMaskMatte()) {
                        scrollFrames.add(frame);
                    }

                    if (frame.hasVideoMatte()) {
                        slideFrames.add(frame);
                    }
                }
            }
        }

        // Worked example: source 100x50 with one layer whose masked bounds are 120x40 gives width
        // max(100,120)=120 and height max(50,40)=50, rounded to Size2D(120, 50).
        RectF rect = new RectF();
        float width = frame.source.width;
        float height = frame.source.height;

        for (LayerItem layer : layers) {
            layer.getBoundsWithMask(rect);
            width = Math.max(width, rect.width());
            height = Math.max(height, rect.height());
        }

        frameSizes.put(frame, new Size2D(Math.round(width), Math.round(height)));
    }

    public void collectFrames(@NonNull List<LayerGroup> groups) {
        // Clearing first makes the list reflect only the groups passed in this call.
        changedFrames.clear();

        for (LayerGroup group : groups) {
            for (LayerItem layer : group.layers) {
                if (layer.item == null) {
                    continue;
                }
                // The contains check keeps each frame once, in order of first appearance; it is a
                // linear scan, so cost grows with frames times layers.
                if (!changedFrames.contains(layer.item)) {
                    changedFrames.add(layer.item);
                }
            }
        }
    }

    /**
     * Returns null for a frame that was never registered.
     */
    public List<LayerItem> getLayers(@NonNull LayerRenderer frame) {
        return frameLayers.get(frame);
    }

    public Set<LayerRenderer> getFrames() {
        // The view is live, so later registrations show up in it.
        return Collections.unmodifiableSet(frameLayers.keySet());
    }

    public List<LayerRenderer> getTopLevelFrames() {
        return Collections.unmodifiableList(topLevelFrames);
    }

    /**
     * If two frames share a srcId, only one survives, and which one depends on HashMap iteration
     * order.
     */
    public Map<String, LayerRenderer> getFramesByName() {
        Map<String, LayerRenderer> map = new HashMap<>();
        for (LayerRenderer frame : getFrames()) {
            map.put(frame.source.srcId, frame);
        }
        return map;
    }
}
