/*
 * Turns touch gestures on a template preview into edits of the selected layer. On touch down the
 * layers are hit-tested from top to bottom in scene coordinates, and the first hit becomes the
 * group's current layer. A tap then opens the item action or the text input panel. Drag, rotate
 * and scale update that layer's MediaLayer matrix and transformer together. The callback is used
 * as a MattingPanelController throughout for touch interception and refreshes. layers, viewWidth,
 * viewHeight and scale must be set before touches arrive.
 */
package tpl.rect.ui;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import app.gesture.BaseGestureListener;
import app.gesture.GestureDispatcher;
import app.tpl.param.TplTransform;
import app.tpl.param.LayerGroup;
import app.tpl.param.LayerItem;
import app.tpl.param.SceneInfo;
import tpl.element.TextElement;
import editor.matte.ClipData2;
import editor.matte.ImageClip;
import editor.matte.LayerRenderer;
import editor.matte.MediaLayer;
import editor.matte.TextLayer;
import editor.matte.FontStyle2;
import app.util.AppUtils;

public final class RectTouchListener extends BaseGestureListener
{
    public final Context context;
    public final Callback2 callback;
    /**
     * Routes events back into this listener, which serves as both the gesture listener and the
     * touch callback.
     */
    public GestureDispatcher gestureHelper;

    /**
     * Display zoom; drag distances are divided by it before they reach the layer.
     */
    public float scale = 1;
    public LayerGroup layers;
    /**
     * Size of the touch view, used to map touch points into scene units.
     */
    public int viewWidth, viewHeight;

    public final RectF bounds = new RectF();
    public final RectF scratchRect = new RectF();


    public RectTouchListener(@NonNull Context context, @NonNull Callback2 callback) {
        this.context = context;
        this.callback = callback;
        gestureHelper = new GestureDispatcher(this.context, this);
        this.gestureHelper.gestureDetector.listener = this;
        this.gestureHelper.touchCallback = this;
    }

    @Override
    public boolean onTouchDown(@NonNull MotionEvent event) {
        LayerGroup group = layers;
        int width = viewWidth;
        int height = viewHeight;
        float x = event.getX();
        float y = event.getY();
        // Cleared first, so a touch that hits nothing leaves no layer selected.
        group.currentLayer = null;
        // Hit-test the layers from the topmost one down
        int index = group.layers.size() - 1;
        while (index >= 0) {
            LayerItem layer = group.layers.get(index);
            SceneInfo scene = layer.loader.info;
            // Scene-to-view factor taken from the shorter sides. Example: scene 1080x1920 and view
            // 540x960 give ratio 2, so touch 100,200 is tested at 200,400.
            float ratio = Math.min(scene.width, scene.height) * 1.0F / Math.min(width, height);
            LayerRenderer renderer = layer.item;
            boolean hit;
            if (renderer != null) {
                float touchX = x * ratio;
                float touchY = ratio * y;
                ClipData2 source = renderer.source;
                RectF rect = new RectF(0.0F, 0.0F, source.width, source.height);
                if (renderer.isImage()) {
                    // Images that are not editable are never selectable.
                    if (!renderer.isEditable()) {
                        hit = false;
                    }
                    else {
                        // A mask's shape bounds take precedence over the clip bounds, so only the
                        // masked area can be hit.
                        if (layer.layerData.hasMask()) {
                            rect.set(layer.layerData.getFirstMask().shape.bounds2);
                        }
                        else {
                            rect.set(((ImageClip) renderer.source).bounds);
                        }
                        // The layer matrix maps the rect into scene space, where the scaled touch
                        // point lives; the point is truncated to int before the test.
                        layer.layerData.transform.matrix.mapRect(rect);
                        hit = rect.contains((int) touchX, (int) touchY);
                    }
                }
                else {
                    // Any source that is not an image is treated as a text layer and tested
                    // against its text element's bounds.
                    rect.set(new RectF(((TextLayer) renderer.source).textElement.bounds4));
                    layer.layerData.transform.matrix.mapRect(rect);
                    hit = rect.contains((int) touchX, (int) touchY);
                }
            }
            else {
                hit = false;
            }
            // A miss falls through to the layer below; the loop ends at the first hit or after the
            // bottom layer.
            if (!hit) {
                index--;
                continue;
            }
            group.currentLayer = layer;
            SceneInfo selectedScene = layer.loader.info;
            float selectedRatio = Math.min(selectedScene.width, selectedScene.height) * 1.0F / Math.min(width, height);
            LayerRenderer selected = layer.item;
            if (selected != null) {
                float touchX = x * selectedRatio;
                float touchY = selectedRatio * y;
                if (selected.isImage() && selected.isEditable()) {
                    // Computes the handle area of the layer; the hit result is not used
                    RectF handle = null;
                    ClipData2 source = selected.source;
                    int sourceWidth = source.width;
                    int sourceHeight = source.height;
                    if (handle == null) {
                        handle = new RectF(0.0F, 0.0F, sourceWidth, sourceHeight);
                    }
                    else {
                        handle.set(0.0F, 0.0F, sourceWidth, sourceHeight);
                    }
                    layer.getTransformedBounds(handle);
                    float centerX = handle.centerX();
                    float centerY = handle.centerY();
                    SceneInfo rendererScene = selected.loader.info;
                    int handleSize = (int) (Math.min(rendererScene.width, rendererScene.height) * 0.2F);
                    android.graphics.Rect handleBounds = new android.graphics.Rect(0, 0, handleSize, handleSize);
                    AppUtils.computeFitRect(new Size2D(handleBounds), new Size2D(handle), handle);
                    handle.offset(centerX - handle.centerX(), centerY - handle.centerY());
                    android.graphics.Matrix handleMatrix = new android.graphics.Matrix();
                    handleMatrix.postScale(0.2F, 0.2F, centerX, centerY);
                    handleMatrix.mapRect(handle);
                    handle.contains(touchX, touchY);
                }
            }
            break;
        }
        // A selection makes the panel intercept the touch stream; onTouchUp releases it.
        if (layers.currentLayer != null) {
            ((MattingPanelController) callback).setTouchIntercept(true);
        }

        return false;
    }

    @Override
    public boolean onTapEvent(MotionEvent e, boolean drag, boolean multiTouch) {
        LayerItem currentLayer = layers.currentLayer;
        // Only a plain tap acts: drags and multi-touch gestures end without action, and true is
        // returned either way.
        if (null != currentLayer && !drag && !multiTouch) {
            MattingPanelController touchCallback = (MattingPanelController) callback;
            // Taps are ignored while the input panel is showing.
            if (touchCallback.panel.getVisibility() != View.VISIBLE) {
                if (currentLayer.item != null && currentLayer.item.isImage()) {
                    ((FragmentTplV2) touchCallback.callback).onItemClick(currentLayer);
                }
                else if (1 == currentLayer.layerData.type) {
                    FontStyle2 style = currentLayer.item.getFontInfo();
                    TextElement element = style.source;
                    touchCallback.panel.setMaxInputSize(element.maxChars);
                    touchCallback.panel.configure(true, true, !element.isSingleLine(), true,
                            !DataKits.containBit(element.flags, 2048) && !DataKits.containBit(element.flags, 8192));
                    int color = style.size;
                    touchCallback.panel.setInputColor(color);
                    touchCallback.panel.setText(style.text);
                    touchCallback.panel.show();
                }
            }
        }
        return true;
    }

    @Override
    public boolean onTouchUp(@NonNull MotionEvent event) {
        ((MattingPanelController) callback).setTouchIntercept(false);
        ((MattingPanelController) callback).refresh();

        return true;
    }

    @Override
    public void onTranslate(float dx, float dy) {
        LayerItem currentLayer = layers.currentLayer;
        // Gestures act only on a selected, renderable layer; interception is set on each step so
        // the panel keeps the gesture.
        if (null != currentLayer && currentLayer.isRenderable()) {
            ((MattingPanelController) callback).setTouchIntercept(true);


            LayerRenderer item = currentLayer.item;
            if (null == item) return;

            float x = dx;
            float y = dy;

            x /= scale;
            y /= scale;

            ImageClip clipOfLayer = (ImageClip) item.source;

            boolean imageLayer = item.getLayerInfo().isImage();

            TplTransform originTransform = currentLayer.layerData.transform;
            float scaleX = originTransform.scaleX;
            float scaleY = originTransform.scaleY;

            // An image clip with its own transform adds its scale, so the move is expressed in the
            // clip's unscaled units.
            if (imageLayer && clipOfLayer.hasTransform()) {
                TplTransform clipTransform = clipOfLayer.transform;
                scaleX *= clipTransform.scaleX;
                scaleY *= clipTransform.scaleY;
            }

            MediaLayer layerInfo = item.getLayerInfo();
            // Example: dx 30 at scale 1.5 becomes 20, and with a combined scaleX of 2 the matrix
            // moves 10.
            layerInfo.matrix.postTranslate(x / scaleX, y / scaleY);

            currentLayer.getBounds(bounds);

            // The transformer receives the same move as a fraction of half the bounds size.
            // Example: 20 over a bounds width of 400 gives 0.1.
            layerInfo.transformer.translate(x / (bounds.width() / 2), y / (bounds.height() / 2));

            ((MattingPanelController) callback).refresh();
        }
    }

    @Override
    public void onRotate(float degree, float centerX, float centerY) {
        LayerItem currentLayer = layers.currentLayer;
        if (null != currentLayer && currentLayer.isRenderable()) {
            ((MattingPanelController) callback).setTouchIntercept(true);


            LayerRenderer item = currentLayer.item;
            if (null == item) return;

            ImageClip clip = (ImageClip) item.source;
            boolean isImage = item.getLayerInfo().isImage();
            TplTransform transform = currentLayer.layerData.transform;
            float scaleX = transform.scaleX;
            float scaleY = transform.scaleY;

            if (isImage && clip.hasTransform()) {
                TplTransform imgTransform = clip.transform;
                scaleX *= imgTransform.scaleX;
                scaleY *= imgTransform.scaleY;
            }

            currentLayer.getBounds(bounds);

            MediaLayer layerInfo = item.getLayerInfo();
            currentLayer.getTransformedBounds(scratchRect);

            // The pivot is the transformed bounds center relative to the bounds' top-left, divided
            // by the combined scale to put it in the layer's unscaled units.
            float xr = (scratchRect.centerX() - bounds.left) / scaleX;
            float yr = (scratchRect.centerY() - bounds.top) / scaleY;

            // Matrix and transformer receive the same rotation so they stay in step.
            layerInfo.matrix.postRotate(degree, xr, yr);
            layerInfo.transformer.rotate(degree);

            ((MattingPanelController) callback).refresh();
        }
    }

    @Override
    public void onScale(float scaleX, float scaleY, float preDist, float currentDist) {
        LayerItem currentLayer = layers.currentLayer;
        if (null != currentLayer && currentLayer.isRenderable()) {
            ((MattingPanelController) callback).setTouchIntercept(true);


            LayerRenderer item = currentLayer.item;
            if (null == item) return;

            ImageClip clip = (ImageClip) item.source;
            boolean isImage = item.getLayerInfo().isImage();
            TplTransform transform = currentLayer.layerData.transform;

            float xScale = transform.scaleX;
            float yScale = transform.scaleY;

            if (isImage && clip.hasTransform()) {
                TplTransform imgTransform = clip.transform;
                xScale *= imgTransform.scaleX;
                yScale *= imgTransform.scaleY;
            }

            currentLayer.getBounds(bounds);
            currentLayer.getTransformedBounds(scratchRect);

            float xr = (scratchRect.centerX() - bounds.left) / xScale;
            float yr = (scratchRect.centerY() - bounds.top) / yScale;

            MediaLayer layerInfo = item.getLayerInfo();
            // Scaling uses the same pivot as rotation, around the layer's visual center.
            layerInfo.matrix.postScale(scaleX, scaleY, xr, yr);
            layerInfo.transformer.scale(scaleX, scaleY);

            ((MattingPanelController) callback).refresh();
        }
    }

    /**
     * Has no members; every use in this listener casts the callback to MattingPanelController, so
     * the object passed in must be one.
     */
    public interface Callback2
    {
    }


}
