/*
 * Turns touch gestures on the preview into edits of the selected node of one RenderLayer.
 * Touch-down picks the node under the finger. Drag, pinch and rotate convert view pixels into
 * layer units using the layer-to-view size ratio, apply the change to both the node's
 * transformMatrix and its transformer, flag the layer as moving and redraw the host. Touch-up
 * clears the flag and redraws. Taps pause or start video preview, select a topic, or open the text
 * input panel. The layer comes from TplPreviewSurface.setTpl and the view size from its measure.
 */
package media.tpl.head;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.gesture.BaseGestureListener;
import app.gesture.GestureDispatcher;
import app.editor.layer.LayerPreview;
import app.editor.layer.RenderLayer;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.motion.Transformer;
import com.selvinor.module.tpl.classic.FragmentTplClassic;

public final class TplGestureHandler extends BaseGestureListener {
    public final Context context;

    /**
     * The callbacks here cast host to TplPreviewSurface, so the host passed in must be one.
     */
    public final GestureHost host;

    public RenderLayer layer;

    public int viewWidth;

    public int viewHeight;

    /**
     * TplPreviewSurface sets this to true and passes it to the layer's draw.
     */
    public boolean fitToView;

    public GestureDispatcher detector;

    public TplGestureHandler(@NonNull Context context, @NonNull GestureHost host) {
        this.context = context;
        this.host = host;
        // The dispatcher gets this object as its listener, its touch callback and its inner
        // gesture listener, so all three event streams arrive here.
        this.detector = new GestureDispatcher(context, this);
        this.detector.touchCallback = this;
        this.detector.gestureDetector.listener = this;
    }

    @Override
    public void onTranslate(float dx, float dy) {
        RenderLayer layer = this.layer;
        LayerPreview selected = layer.selected;

        if (layer.hasSelected() && selected != null) {
            RenderLayer renderLayer = this.layer;

            // Example: a layer 1080 wide shown in a 540 px view gives a ratio of 2, so a 10 px
            // drag becomes 20 layer units. With an internal scale of 2, the node then moves 10
            // units in its own scaled space.
            float fixedDx = renderLayer.width * 1.0f / viewWidth * dx;
            float fixedDy = renderLayer.height * 1.0f / viewHeight * dy;
            Transformer transformer = selected.transformer;

            Transformer internal = transformer.getInternal();
            float scaleX = Math.abs(internal.getScaleX());
            float scaleY = Math.abs(internal.getScaleY());

            Matrix transformMatrix = selected.transformMatrix;
            // The matrix and the transformer get the same step, so both records of the node's
            // position change together.
            transformMatrix.postTranslate(fixedDx / scaleX, fixedDy / scaleY);
            transformer.translate(fixedDx / scaleX, fixedDy / scaleY);
            this.layer.setMoving(true);
            ((TplPreviewSurface) this.host).refresh();
        }
    }

    @Override
    public boolean onTouchDown(@NonNull MotionEvent event) {
        RenderLayer layer = this.layer;
        // pickNode sets layer.selected. hitTest then runs on the picked node with the same view
        // point. The method returns true whether or not a node was picked.
        layer.pickNode(viewWidth, viewHeight, event.getX(), event.getY());
        LayerPreview picked = layer.selected;
        if (null != picked) {
            picked.hitTest(viewWidth, viewHeight, event.getX(), event.getY());
        }
        return true;
    }

    @Override
    public boolean onTouchUp(@NonNull MotionEvent event) {
        // Touches are dispatched only while layer is set, so layer is non-null here.
        layer.setMoving(false);
        ((TplPreviewSurface) host).refresh();
        return true;
    }

    @Override
    public void onScale(float scaleX, float scaleY, float scaleFocusX, float scaleFocusY) {
        RenderLayer layer = this.layer;
        LayerPreview selected = layer.selected;

        if (layer.hasSelected() && selected != null) {
            RenderLayer renderLayer = this.layer;

            // Only the focus point is converted to layer units. The scale factors are ratios and
            // apply unchanged, and transformer.scale receives no focus.
            float fixedScaleFocusX = renderLayer.width * 1.0f / viewWidth * scaleFocusX;
            float fixedScaleFocusY = renderLayer.height * 1.0f / viewHeight * scaleFocusY;

            Matrix transformMatrix = selected.transformMatrix;
            transformMatrix.postScale(scaleX, scaleY, fixedScaleFocusX, fixedScaleFocusY);

            Transformer transformer = selected.transformer;
            transformer.scale(scaleX, scaleY);
            layer.setMoving(true);
            ((TplPreviewSurface) host).refresh();
        }
    }

    @Override
    public boolean onTapEvent(MotionEvent event, boolean isUp, boolean scrolled) {
        LayerPreview focused = layer.selected;
        // Acts only when a node is selected and the gesture did not scroll. A text node opens the
        // input panel. A preview-mode node pauses a ready player, or starts a pending preview
        // (through play() when there is no engine yet), and otherwise falls back to
        // onTopicSelected.
        if (null != focused && !scrolled) {
            TplPreviewSurface surface = (TplPreviewSurface) host;
            if (!focused.isTextMode()) {
                if (focused.isPreviewMode()) {
                    if (surface.player.isReady()) {
                        if (surface.player.hasEngine()) {
                            surface.player.pause();
                        } else {
                            surface.logger.log(LoggerLevel.ERROR, "Player engine has not prepared yet!!!");
                        }
                    } else if (focused.previewPending) {
                        if (surface.player.hasEngine()) {
                            surface.player.start();
                        } else {
                            surface.play();
                        }
                    } else {
                        ((FragmentTplClassic) surface.host).onTopicSelected(focused);
                    }
                } else {
                    ((FragmentTplClassic) surface.host).onTopicSelected(focused);
                }
            } else {
                surface.inputPanel.configure(true, true, true, true, true);
                // The panel's input limit comes from the layer's present.maxLength, and it opens
                // showing the node's current colour and text.
                surface.inputPanel.setMaxInputSize(focused.layer.present.maxLength);
                surface.inputPanel.setInputColor(focused.textColor);
                surface.inputPanel.setText(focused.text);
                surface.inputPanel.show();
            }
        }
        return true;
    }

    @Override
    public void onRotate(float degree, float rotateFocusX, float rotateFocusY) {
        RenderLayer layer = this.layer;
        LayerPreview selected = layer.selected;

        if (layer.hasSelected() && selected != null) {
            RenderLayer renderLayer = this.layer;

            // The rotation focus is converted like the scale focus. The degree is applied
            // unchanged.
            float fixedRotateX = renderLayer.width * 1.0f / viewWidth * rotateFocusX;
            float fixedRotateY = renderLayer.height * 1.0f / viewHeight * rotateFocusY;

            Matrix transformMatrix = selected.transformMatrix;
            transformMatrix.postRotate(degree, fixedRotateX, fixedRotateY);

            Transformer transformer = selected.transformer;
            transformer.rotate(degree);
            layer.setMoving(true);
            ((TplPreviewSurface) host).refresh();
        }
    }

    public interface GestureHost {

    }
}
