/*
 * Reconfigures a layer's renderer and, for an image layer with a head source, animates the layer
 * so a detected face fills its masked bounds. Face detection runs on the renderer's placeholder
 * bitmap. The face center and bottom become an anchor, which is converted into bounds space; a
 * translation and a target scale are derived from it. Three 400 ms ValueAnimators feed a shared
 * values array through listeners that write into the layer's MediaLayer. The host's current panel
 * is then refreshed and its loading indicator hidden.
 */
package tpl.rect.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.prilanor.android.data.Size2D;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import app.forward.BitmapUtils;
import app.tpl.param.TplTransform;
import app.tpl.param.LayerItem;
import editor.matte.LayerRenderer;
import editor.matte.MediaLayer;
import editor.matte.ScaleListener;
import editor.matte.TranslateXListener;
import editor.matte.TranslateYListener;
import app.util.AppUtils;

public final class AnimateFitRunnable implements Runnable {
    public final FragmentTplV2 host;
    public final LayerItem clip;
    public final String key;

    public AnimateFitRunnable(FragmentTplV2 fragmentTplV2, LayerItem layerItem, String key) {
        this.host = fragmentTplV2;
        this.clip = layerItem;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FragmentTplV2 host = this.host;
        LayerItem clip = this.clip;
        String key = this.key;
        LayerRenderer renderer = clip.item;
        if (renderer != null) {
            renderer.configure(key, 1, false);
            MediaLayer layerInfo = renderer.getLayerInfo();
            RectF layerBounds = clip.getBoundsWithMask(null);
            LayerRenderer current = clip.item;
            // The animation needs a head (cutout) source, image media (faces are found on a still
            // bitmap) and non-empty masked bounds.
            if (current != null && current.isHeadSource() && layerInfo.isImage() && !layerBounds.isEmpty()) {
                Bitmap bitmap = renderer.createPlaceholder();
                RectF faceBounds = BitmapUtils.detectFaceRect(bitmap);
                // With no face found, the position is reset to the origin and no animation starts;
                // the panel refresh below still runs.
                if (faceBounds.isEmpty()) {
                    layerInfo.position.set(0.0F, 0.0F);
                } else {
                    float centerX = faceBounds.centerX();
                    float centerY = faceBounds.centerY();
                    // The face bottom is taken as half the face width below its center, treating
                    // the face box as square; the anchor is that point, horizontally centered on
                    // the face.
                    float faceBottom = faceBounds.width() / 2.0F + centerY;
                    PointF anchor = new PointF(centerX, faceBottom);
                    // The anchor is divided by fitScale, the same divisor later applied to the
                    // bitmap center and the face width, so anchor, center and face size share one
                    // coordinate space.
                    float fitScale = AppUtils.fitScale(new Size2D(bitmap.getWidth(), bitmap.getHeight()), new Size2D(layerBounds));
                    anchor.x /= fitScale;
                    anchor.y /= fitScale;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Size2D bitmapSize = new Size2D(width, height);
                    float boundsWidth = layerBounds.width();
                    float boundsHeight = layerBounds.height();
                    RectF fitRect = AppUtils.computeFitRect2(bitmapSize, new Size2D(boundsWidth, boundsHeight), (RectF) null);
                    layerInfo.bounds.set(fitRect);
                    layerInfo.position.set(anchor);
                    float halfWidth = bitmap.getWidth() / 2.0F / fitScale;
                    float halfHeight = bitmap.getHeight() / 2.0F / fitScale;
                    PointF center = new PointF(halfWidth, halfHeight);
                    // The translation moves the anchor onto the bitmap center, and dividing by the
                    // layer transform scale puts it in the layer's unscaled units. Example: center
                    // x 300, anchor x 200 and scaleX 2 give translateX 50.
                    float offsetX = center.x - anchor.x;
                    TplTransform transform = clip.layerData.transform;
                    float translateX = offsetX / transform.scaleX;
                    float translateY = (center.y - anchor.y) / transform.scaleY;
                    // The target scale makes three face widths span the bounds width. Example:
                    // bounds width 600, face width 100 px and fitScale 2 give 100*3/2 = 150, so
                    // targetScale = 4.
                    float targetScale = layerBounds.width() / (faceBounds.width() * 3.0F / fitScale);
                    // Scaling pivots on the bounds center, also expressed in the layer's unscaled
                    // units.
                    float pivotX = layerBounds.width() / 2.0F / clip.layerData.transform.scaleX;
                    float pivotY = layerBounds.height() / 2.0F / clip.layerData.transform.scaleY;
                    // The set is stored on the renderer, overwriting whatever animator it held.
                    renderer.animator = new AnimatorSet();
                    // Current translate x, translate y and scale shared by the update listeners
                    float[] values = {0.0F, 0.0F, 1.0F};
                    ValueAnimator translateXAnimator = ValueAnimator.ofFloat(0.0F, translateX);
                    translateXAnimator.setDuration(400L);
                    translateXAnimator.addUpdateListener(new TranslateXListener(layerInfo, values));
                    ValueAnimator translateYAnimator = ValueAnimator.ofFloat(0.0F, translateY);
                    translateYAnimator.setDuration(400L);
                    translateYAnimator.addUpdateListener(new TranslateYListener(layerInfo, values));
                    ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0F, targetScale);
                    scaleAnimator.setDuration(400L);
                    scaleAnimator.addUpdateListener(new ScaleListener(values, layerInfo, pivotX, pivotY));
                    // The X and Y moves run together, and the scale starts only after the Y move
                    // ends; with all three at 400 ms, the zoom follows the move.
                    renderer.animator.play(translateXAnimator).with(translateYAnimator);
                    renderer.animator.play(scaleAnimator).after(translateYAnimator);
                    renderer.animator.start();
                }
            }
            // The current panel is refreshed whether or not an animation started.
            TplPagerController pagerController = host.layerPanelManager;
            pagerController.panels.get(pagerController.currentIndex).refresh();
        }
        // Loading is hidden even when the layer has no renderer.
        host.hideLoading();
    }
}
