/*
 * Turns touch gestures on one preview surface into edits of the selected layer of a page model.
 * The GestureDispatcher built in the constructor calls back into this handler. Touch-down picks a
 * layer. Translate, scale and rotate convert view pixels to page units by the page-to-view size
 * ratio, apply the change to the layer's matrix and transformer, mark the page moving and ask the
 * host to redraw. Touch-up clears the moving state. The host is a PreviewSurfaceHolder, which sets
 * viewWidth and viewHeight in measure and sets pageModel after construction. Taps open the text
 * input panel, pause or start video playback, or pass the layer to the fragment's selectSource.
 */
package tpl.edit.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.module.tpl.v1.rect.FragmentTplV1;

import app.editor.layer.LayerPreview;
import app.editor.layer.RenderLayer;
import app.gesture.BaseGestureListener;
import app.gesture.GestureDispatcher;

public final class GestureHandler extends BaseGestureListener {
    public final Context context;

    public final GestureHost host;

    /**
     * View size in pixels, written by the host's measure. Both dimensions are divisors in the
     * page/view ratios used below.
     */
    public int viewWidth;

    public int viewHeight;

    public GestureDispatcher detector;

    /**
     * Page the gestures edit. The host assigns it after construction, so it is still null while
     * the constructor runs.
     */
    public RenderLayer pageModel;

    @Override
    public void onTranslate(float deltaX, float deltaY) {
        LayerPreview target = this.pageModel.selected;

        if (this.pageModel.hasSelected()) {
            // The page-to-view ratio converts a view-pixel delta into page units, with separate
            // ratios for each axis. Example: a page 1080 wide shown in a 540 px view gives 2.0, so
            // a 10 px drag moves the layer 20 page units.
            float scaleRatio = this.pageModel.width * 1.0F / (float) this.viewWidth;
            deltaX *= scaleRatio;
            deltaY *= (float) this.pageModel.height * 1.0F / (float) this.viewHeight;
            // The same page-space delta goes to the layer's matrix and to its transformer.
            target.transformMatrix.postTranslate(deltaX, deltaY);
            target.transformer.translate(deltaX, deltaY);
            // The moving flag changes what draw passes to page.draw. The clipped flag stops the
            // focused-thumbnail refresh in PreviewSurfaceHolder.draw. Blocking the parent keeps it
            // from intercepting the drag.
            pageModel.setMoving(true);
            target.clipped = true;

            ((PreviewSurfaceHolder) this.host).blockParentTouch(true);
            ((PreviewSurfaceHolder) this.host).invalidate();
        }

    }

    @Override
    public boolean onTouchDown(@NonNull MotionEvent event) {
        // Hit-tests the touch point, in view coordinates, against the page's layers. The parent is
        // told not to intercept only when this leaves a layer selected.
        this.pageModel.pickNode(viewWidth, viewHeight, event.getX(), event.getY());
        if (pageModel.hasSelected()) {
            ((PreviewSurfaceHolder) this.host).blockParentTouch(true);
        }

        return false;
    }

    @Override
    public boolean onTouchUp(@NonNull MotionEvent event) {
        // Ends a gesture: it clears the moving flag, lets the parent intercept again (which also
        // refreshes the focused thumbnail) and redraws.
        this.pageModel.setMoving(false);

        ((PreviewSurfaceHolder) this.host).blockParentTouch(false);
        ((PreviewSurfaceHolder) this.host).invalidate();

        return true;
    }

    @Override
    public void onScale(float scaleX, float scaleY, float focusX, float focusY) {
        LayerPreview target = this.pageModel.selected;

        if (this.pageModel.hasSelected()) {
            float scaleRatio = this.pageModel.width * 1.0F / (float) this.viewWidth;

            // Only the focus point is converted to page units. Scale factors are ratios and apply
            // unchanged.
            focusX *= scaleRatio;
            focusY *= (float) this.pageModel.height * 1.0F / (float) this.viewHeight;

            // The matrix scales about the converted focus point, while the transformer receives
            // only the factors.
            target.transformMatrix.postScale(scaleX, scaleY, focusX, focusY);
            target.transformer.scale(scaleX, scaleY);

            pageModel.setMoving(true);
            target.clipped = true;

            ((PreviewSurfaceHolder) this.host).blockParentTouch(true);
            ((PreviewSurfaceHolder) this.host).invalidate();
        }
    }

    @Override
    public boolean onTapEvent(MotionEvent e, boolean isTapUp, boolean isLongPress) {
        LayerPreview target = this.pageModel.selected;

        // Long presses are ignored, and so are taps while no layer is selected.
        if (target != null && !isLongPress) {
            PreviewSurfaceHolder holder = (PreviewSurfaceHolder) this.host;
            // When hide() returns true, the tap ends there. Otherwise the tap acts on the selected
            // layer by its mode. Layers that are neither text nor preview go to the fragment's
            // selectSource.
            if (!holder.inputPanel.hide()) {
                // Text layers open the input panel limited to the layer's maxLength and preloaded
                // with its color and text.
                if (target.isTextMode()) {
                    holder.inputPanel.setMaxInputSize(target.layer.present.maxLength);
                    holder.inputPanel.configure(true, true, true, true, true);
                    holder.inputPanel.setInputColor(target.textColor);
                    holder.inputPanel.setText(target.text);
                    holder.inputPanel.show();
                } else if (target.isPreviewMode()) {
                    // In preview mode, a ready player is paused. If the player is not ready and
                    // target.hit is set, the tap starts the existing engine. With no engine, it
                    // resets the player, prepares the page's playable source, and either attaches
                    // the surface when it is ready or resets the container. If hit is not set, the
                    // tap goes to selectSource.
                    if (holder.player.isReady()) {
                        if (holder.player.hasEngine()) {
                            holder.player.pause();
                        } else {
                            holder.logger.log(LoggerLevel.ERROR, "Player engine has not prepared yet!!!");
                        }
                    } else if (target.hit) {
                        if (holder.player.hasEngine()) {
                            holder.player.start();
                        } else {
                            holder.player.reset();
                            LayerPreview playable = holder.pageModel.findPlayable();

                            if (playable != null) {
                                holder.player.prepare(playable.sourcePath, null);
                                if (holder.container.isSurfaceReady()) {
                                    Rect surfaceSize = holder.container.getSurfaceSize();
                                    holder.player.setSurface(holder.container.getSurface(), surfaceSize.width(), surfaceSize.height());
                                } else {
                                    holder.container.reset();
                                }

                            }
                        }
                    } else {
                        ((FragmentTplV1) holder.host).selectSource(target);
                    }
                } else {
                    ((FragmentTplV1) holder.host).selectSource(target);
                }
            }
        }

        return true;
    }

    @Override
    public void onRotate(float deltaAngle, float focusX, float focusY) {
        LayerPreview target = this.pageModel.selected;

        if (this.pageModel.hasSelected()) {
            float scaleRatio = this.pageModel.width * 1.0F / (float) this.viewWidth;
            // Same page-to-view conversion as translate, applied to the rotation centre only. The
            // angle itself is unit-free and passes through unchanged.
            float centerX = focusX * scaleRatio;
            float centerY = focusY * ((float) this.pageModel.height * 1.0F / (float) this.viewHeight);

            target.transformMatrix.postRotate(deltaAngle, centerX, centerY);
            target.transformer.rotate(deltaAngle);
            pageModel.setMoving(true);
            target.clipped = true;

            ((PreviewSurfaceHolder) this.host).blockParentTouch(true);
            ((PreviewSurfaceHolder) this.host).invalidate();
        }
    }

    public GestureHandler(@NonNull Context context, @NonNull GestureHost host) {
        this.context = context;
        this.host = host;
        // This handler becomes both the dispatcher's touch callback and its gesture detector's
        // listener, so every callback above arrives through this dispatcher.
        this.detector = new GestureDispatcher(context, this);
        this.detector.touchCallback = this;
        this.detector.gestureDetector.listener = this;
    }

    /**
     * Marker interface with no members. Every use in the handler casts the host to
     * PreviewSurfaceHolder.
     */
    public interface GestureHost {}
}
