/*
 * Draws one set of template containers (LayerPreview) onto a screen canvas and, when asked, onto a
 * cached offscreen bitmap as well. topNodes keeps the z-order given at construction. nodes is a
 * scratch list rebuilt on every draw so that a container being moved can be drawn last. draw and
 * renderBitmap share the canvas, paint and rects; each attaches the bitmap, draws, detaches it and
 * restores the save count, so the two calls must not interleave. The theme's classic flag chooses
 * between background plus selected-frame drawing and content plus frame drawing.
 */
package app.editor.layer;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import app.media2.MediaUtils;
import app.text.layout.TextRenderer;

import selnelio.medialib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <b>Description:</b> 用于绘制的图层
 */
public final class RenderLayer {
    /**
     * Canvas size copied from the TplConfig; bitmap drawing scales by the bitmap width divided by
     * width.
     */
    public final int width, height;
    /**
     * While true, the selected node is drawn on top and screen content is drawn in moving mode.
     * Clearing it through setMoving also resets each node's clipped flag.
     */
    public boolean moving;

    public final TplConfig config;
    public final List<LayerPreview> topNodes = new ArrayList<>();
    public final List<LayerPreview> nodes = new ArrayList<>();

    /**
     * Set by pickNode; null when the last tap hit nothing.
     */
    public LayerPreview selected;
    /**
     * Created lazily by obtainBitmap and reused until it is recycled.
     */
    public Bitmap bitmap;

    public final Canvas canvas = new Canvas();
    public final TextPaint paint = TextRenderer.createTextPaint();
    public final Rect rect = new Rect();
    public final RectF rectF = new RectF();

    /**
     * focusIndex is not read. Both lists start with the same nodes in the given order.
     */
    public RenderLayer(int focusIndex, List<LayerPreview> list, @NonNull TplConfig config) {
        topNodes.addAll(list);
        this.nodes.addAll(list);

        this.config = config;
        this.width = config.width;
        this.height = config.height;
    }

    public boolean hasSelected() {
        LayerPreview selected = this.selected;
        // True only when a node is picked, has a source file and is not in preview mode.
        return selected != null && selected.hasSourceFile() && !this.selected.isPreviewMode();
    }

    /**
     * 返回被点中的最上层容器
     */
    public LayerPreview pickNode(int screenWidth, int screenHeight, float screenX, float screenY) {
        // Reset first, so a tap that hits nothing leaves no stale selection.
        selected = null;

        LayerPreview node;
        float gain, x, y;
        // Walks from the last node, the topmost one, so the first hit wins where containers
        // overlap.
        for (int i = topNodes.size() - 1; i >= 0; i--) {
            node = topNodes.get(i);

            // 把屏幕坐标映射为容器尺寸下的坐标
            gain = Math.min(node.width, node.height) * 1.0f / Math.min(screenWidth, screenHeight);
            // Only the shorter sides are compared. For example, a 1080x1920 node on a 540x960
            // screen gives gain 2, so tap (100, 200) is tested at (200, 400).
            x = gain * screenX;
            y = gain * screenY;

            if (node.clipMesh.containsPoint(x, y)) {
                // hitTest receives the raw screen coordinates, not the mapped ones.
                node.hitTest(screenWidth, screenHeight, screenX, screenY);
                selected = node;
                break;
            }
        }
        return selected;
    }

    public void draw(@NonNull Context context, @NonNull Canvas render, boolean updateBitmap) {
        // The save is taken before scaling, so restoreToCount undoes the scale applied for the
        // bitmap.
        final int save = canvas.save();
        if (updateBitmap) {
            final Bitmap bitmap = obtainBitmap(true, true);
            // For a 480x480 template the half-size bitmap is 100x100, so gain is 100/480, about
            // 0.208. The screen canvas render is not scaled here.
            final float gain = bitmap.getWidth() * 1.0f / width;
            canvas.setBitmap(bitmap);
            canvas.scale(gain, gain);
        }

        // 没有可播放的图层时绘制主色调背景
        if (!hasPlayable()) {
            // The major color fills the screen, and the bitmap too when updating, before any node
            // draws over it.
            final int majorColor = context.getResources().getColor(R.color.media_tpl_major_color);
            render.drawColor(majorColor);
            if (updateBitmap) canvas.drawColor(majorColor);
        }

        // Rebuilt from topNodes on every call, so a reorder made while moving does not persist.
        nodes.clear();
        nodes.addAll(this.topNodes);

        // 移动中,选中的图层需要绘制在最上层
        if (moving && selected != null) {
            // Removing and re-adding moves the selected node to the end, so it is drawn last and
            // appears on top.
            nodes.remove(selected);
            nodes.add(selected);
        }

        //  绘制图层
        for (LayerPreview node : nodes) {
            if (config.theme.classic) {
                node.drawBackground(context, render, false);
                if (updateBitmap) {
                    node.drawBackground(context, canvas, true);
                }
            } else {
                // The screen pass forwards the moving flag. The bitmap pass always passes false
                // for moving and true for the last argument.
                node.drawContent(context, render, moving, false);
                if (updateBitmap) {
                    node.drawContent(context, canvas, false, true);
                }
            }
        }

        // 绘制边框
        for (LayerPreview node : topNodes) {
            // Frames loop over topNodes after every content draw, so frames sit above all contents
            // and keep the original order even while moving.
            if (config.theme.classic) {
                node.drawSelectedFrame(context, render, moving, false);
                if (updateBitmap) {
                    node.drawSelectedFrame(context, canvas, false, true);
                }
            } else {
                node.drawFrame(context, render, moving, false);
                if (updateBitmap) {
                    node.drawFrame(context, canvas, false, true);
                }
            }
        }

        // 释放画布对bitmap的引用
        canvas.setBitmap(null);
        // setBitmap(null) above drops the canvas's reference to the bitmap before the save count
        // is restored.
        canvas.restoreToCount(save);
    }

    /**
     * small affects size only when the cached bitmap has to be created; an existing bitmap is
     * reused at its current size whatever small is.
     */
    public Bitmap renderBitmap(@NonNull Context context, boolean small) {
        Bitmap result = obtainBitmap(small, true);
        // With config.flag false, the bitmap is returned cleared and blank.
        if (!config.flag) {
            return result;
        }

        final int save = canvas.save();
        canvas.setBitmap(result);
        if (!hasPlayable()) {
            //绘制底色
            canvas.drawColor(context.getResources().getColor(R.color.media_tpl_major_color));
        }

        // Both axes use the width ratio, which keeps the aspect ratio because the bitmap has the
        // template's proportions.
        canvas.scale(result.getWidth() * 1.0f / this.width, result.getWidth() * 1.0f / this.width);

        if (config.theme.classic) {
            for (LayerPreview layer :
                    topNodes) {
                Bitmap bitmap = layer.renderBitmap(context, small, false);
                if (MediaUtils.isBitmapValid(bitmap)) {
                    // Source and destination rects are the same size, so each valid node bitmap is
                    // drawn from the origin at its pixel size in template units, under the scale
                    // above.
                    rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    rectF.set(rect);

                    canvas.drawBitmap(bitmap, rect, rectF, paint);
                }
            }
        } else {
            for (LayerPreview layer :
                    topNodes) {
                Bitmap bitmap = layer.renderFitted(context, small, false);
                if (MediaUtils.isBitmapValid(bitmap)) {
                    rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    rectF.set(rect);

                    canvas.drawBitmap(bitmap, rect, rectF, paint);
                }
            }
        }

        canvas.setBitmap(null);
        canvas.restoreToCount(save);
        return result;
    }

    /**
     * synchronized so that concurrent callers do not both create a bitmap. With halfSize, 480x800
     * gives factor 100/480, so 100x166 after truncation; without it the size is full. clear erases
     * to transparent on every call, including when the bitmap is reused.
     */
    public synchronized Bitmap obtainBitmap(boolean halfSize, boolean clear) {
        if (bitmap == null || bitmap.isRecycled()) {
            float scaleFactor = halfSize ? (100f / Math.min(width, height)) : 1.0f;
            bitmap = Bitmap.createBitmap((int) (width * scaleFactor), (int) (height * scaleFactor), Bitmap.Config.ARGB_8888);
        }
        if (clear) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        return bitmap;
    }

    /**
     * Returns the first node in z-order whose layer is a media or image clip, or null if there is
     * none.
     */
    public LayerPreview findEditable() {
        for (LayerPreview layer : this.topNodes) {
            if (layer.layer.isMediaClip() || layer.layer.isImageClip()) {
                return layer;
            }
        }
        return null;
    }

    /**
     * Returns the first node that has a source file and is in preview mode; the hasPlayable call
     * repeats the same scan first.
     */
    public LayerPreview findPlayable() {
        if (hasPlayable()) {
            for (LayerPreview layer :
                    this.topNodes) {
                if (layer.hasSourceFile() && layer.isPreviewMode()) {
                    return layer;
                }
            }
        }
        return null;
    }

    public boolean hasPlayable() {
        for (LayerPreview layer :
                topNodes) {
            if (layer.hasSourceFile() && layer.isPreviewMode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有图层的动画正在运行
     */
    public boolean isAnimating() {
        // Returns true as soon as one node has a running animator set; nodes without a set count
        // as idle.
        boolean idle;
        for (LayerPreview node : topNodes) {
            AnimatorSet animatorSet = node.animatorSet;
            idle = animatorSet == null || !animatorSet.isRunning();
            if (!idle) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only clearing moving resets clipped on every node; setting it leaves the nodes untouched.
     */
    public void setMoving(boolean moving) {
        this.moving = moving;
        if (!moving) {
            for (LayerPreview layer : topNodes) {
                layer.clipped = false;
            }
        }
    }
}
