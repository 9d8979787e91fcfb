/*
 * Models one template layer for the editor: it turns the layer's posture, optional mask quad and
 * text settings into a content matrix, a clip quad and a quarter-size hit quad, then draws the
 * layer on demand. The constructor computes that geometry and, when a user file named after the
 * layer already sits in the template directory, hands it to loadSource. loadSource sets the mode
 * (2 picture, 3 playable preview), resets edit state and, for image clips, animates a pan and zoom
 * toward the rectangle returned by BitmapUtils.detectFaceRect. drawBackground, drawContent,
 * drawFrame and drawSelectedFrame paint onto the caller's canvas, while renderBitmap and
 * renderFitted paint into width-by-height buffers kept in the static bitmapCache and shared by
 * every instance of the same size. All draw paths reuse the same srcRect, dstRect, viewRect and
 * textPaint scratch objects, so calls on one instance must not overlap.
 */
package app.editor.layer;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.collection.SimpleArrayMap;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.font.manager.FontService;
import com.prilanor.android.module.api.FontAPI;
import com.prilanor.android.motion.Transformer;

import app.file.util.FileUtils;
import app.forward.BitmapCacheManager;
import app.forward.BitmapUtils;
import app.media.forward.PlaceholderBitmapCache;
import app.media2.MediaUtils;
import app.render.Previewable;
import app.render.RenderItem;
import app.share2.CommonUtils;
import app.text.PhoneValidator;
import app.text.layout.TextRenderer;
import app.text.layout.TextStyle;
import app.ui.effect.ViewUtils2;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;

import selnelio.medialib.R;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 素材预览实体类
 *
 */
public final class LayerPreview implements Previewable {

    // 缓存区
    public static final Map<String, Bitmap> bitmapCache = new HashMap<>();
    // 清除缓存
    public static void clearBitmapCache() {
        // Walks with an explicit Iterator so entries can be removed during iteration without
        // ConcurrentModificationException; only buffers whose key ends in _source_base_make or
        // _source_base_mask are dropped, so the plain buffers built by obtainBuffer(false, false)
        // stay cached.
        for (Iterator<String> it = bitmapCache.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            if (key.endsWith("_source_base_make") || key.endsWith("_source_base_mask")) {
                it.remove();
            }
        }
    }

    /** 匹配的素材节点 */
    public final TplSource layer;

    /** 尺寸标识 */
    public final String sizeKey;
    /** 素材资源名 */
    public final String fileName;
    /** 素材所处模板目录 */
    public final String baseDir;

    /** 当前编辑模式：1 文本，2 图片，3 可播放预览 */
    public int mode;

    /** 全局-内容矩阵 */
    public final Matrix contentMatrix = new Matrix();

    /** 变换矩阵 */
    public final Matrix transformMatrix = new Matrix();

    /** 变换器 */
    public final Transformer transformer;

    /** 内容区域 */
    public final RectF contentBounds = new RectF();

    /** 动画 */
    public AnimatorSet animatorSet;
    /** 浏览使用的静态图片 */
    public Bitmap previewBitmap;

    /** 点击检测 */
    public boolean hit;
    /** 临时隐藏播放图标 */
    public boolean playHidden;

    /**
     * Set by loadSource from the face rectangle (its centre moved down by half the face width,
     * then divided by the fit ratio); reset to (0, 0) when no face rectangle is found.
     */
    public final PointF anchorPoint = new PointF();

    /** 渲染使用的临时缓冲Canvas */
    public final Canvas cacheCanvas = new Canvas();

    /** 素材内容宽度 */
    public final int width;
    /** 素材内容高度 */
    public final int height;

    /** 素材裁剪的目标区域 */
    public TplRectF clipMesh;
    /** 点击检测区域 */
    public TplRectF boundsMesh;
    /**
     * mask模式绘制时候的临时缓存画板
     */
    public final Canvas maskCanvas = new Canvas();
    /**
     * 是否已裁剪
     */
    public boolean clipped;

    /**
     * 字体服务
     */
    @AutoWired
    public transient FontAPI fontApi = FontService.INSTANCE;

    /**
     * 字体名
     */
    public String fontName;

    /**
     * 文本内容
     */
    public String text;

    /**
     * 文本颜色值
     */
    public int textColor;

    /**
     * 文本描边与阴影样式
     */
    public final TextStyle textRenderer = new TextStyle();


    /**
     * Scratch rectangles reused by every draw and render method; each method sets them right
     * before use, so values left by one call mean nothing to the next.
     */
    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();
    public final RectF viewRect = new RectF();
    /**
     * Reused by listCacheKeys, which clears and refills it on each call.
     */
    public final Set<String> cacheKeys = new HashSet<>(4);
    /**
     * One paint shared by bitmap draws and the text pass; methods change its alpha, colour, size,
     * typeface and style, and the alpha is set back to 0xff after the draws that lower it.
     */
    public final TextPaint textPaint = TextRenderer.createTextPaint();
    /**
     * When true in preview mode, drawBackground and drawContent skip previewBitmap unless their
     * premium or edit flag is set.
     */
    public boolean previewPending;

    // 美颜状态
    public boolean beautify;
    // 素材源路径
    public String sourcePath;

    /**
     * Builds the geometry once from layer.present and its posture: mode starts at 1 for text
     * clips, 2 for image clips, otherwise 0, and the font name comes from present.font (0 system,
     * 1 system bold, anything else present.fontName). config.width and config.height fix the
     * content size for the lifetime of the object.
     */
    public LayerPreview(@NonNull final TplSource layer,
                        int sizeLabel, int sizeIndex,
                        @NonNull TplConfig config,
                        String fileName) {
        // The size key joins label and index with a dash, so label 3 and index 0 give 3-0.
        this.sizeKey = sizeLabel + "-" + sizeIndex;
        this.baseDir = config.uri;
        this.layer = layer;
        this.width = config.width;
        this.height = config.height;
        this.fileName = fileName;
        if (layer.isTextClip()) {
            this.mode = 1;
        } else if (layer.isImageClip()) {
            this.mode = 2;
        }
        TplPresent present = layer.present;
        if (present.font == 0) {
            fontName = fontApi.getSystemFontName();
        } else if (1 == present.font) {
            fontName = fontApi.getSystemBoldFontName();
        } else {
            fontName = present.fontName;
        }

        text = present.content;
        textColor = present.color;

        Posture posture = layer.present.posture;

        // The transformer starts at the posture anchor, moves so the anchor lands on (posX, posY),
        // then rotates and scales; posture.scale is a percentage, so 150 becomes 1.5.
        transformer = new Transformer(posture.anchorX, posture.anchorY);
        transformer.translate(posture.posX - transformer.getAnchorX(), posture.posY - transformer.getAnchorY());
        transformer.rotate(posture.rotation);
        transformer.scale(posture.scale / 100F, posture.scale / 100F);
        transformer.saveInternal();

        // The same posture as a Matrix: post-concatenation applies the steps in written order, so
        // a point is shifted so the anchor sits at the origin, rotated and scaled about the
        // origin, then moved to the position. Example: anchor (100, 50), scale 200, no rotation,
        // pos (400, 300): the anchor maps to (400, 300) and the corner (0, 0) goes to (-100, -50),
        // then (-200, -100), then (200, 200).
        contentMatrix.postTranslate(-posture.anchorX, -posture.anchorY);
        contentMatrix.postRotate(posture.rotation, 0, 0);
        contentMatrix.postScale(posture.scale / 100F, posture.scale / 100F, 0, 0);
        contentMatrix.postTranslate(posture.posX, posture.posY);

        // Text layers clip to the present box in content coordinates, untouched by the posture
        // matrix.
        if (isTextMode()) {
            clipMesh = new TplRectF(new PointF(present.x, present.y),
                                    new PointF(present.x + present.width, present.y),
                                    new PointF(present.x + present.width, present.y + present.height),
                                    new PointF(present.x, present.y + present.height));
        } else {
            // With a mask quad, the clip quad is the mask quad itself, and both the transformer
            // values and contentMatrix are derived from how the full content rectangle must move
            // and grow to reach it.
            if (posture.hasMask()) {
                clipMesh = posture.mask.quad;
                int width = this.width;
                int height = this.height;
                // The content rectangle as eight floats, corners in the order left-top, right-top,
                // right-bottom, left-bottom; the vertex indices used below rely on that order.
                TplRectF originMesh = new TplRectF(new float[]{0, 0, width, 0, width, height, 0, height});

                {
                    float[] originVertices = originMesh.getVertices();
                    float[] targetVertices = clipMesh.getVertices();
                    // Seven values handed to Transformer.setValues: slots 0 and 1 get the target
                    // centre, 2 and 3 the accumulated shift, 4 and 5 the scale (starting at 1), 6
                    // the angle (starting at 0).
                    float[] transformer = new float[]{0, 0, 0, 0, 1f, 1f, 0};
                    Matrix matrix = new Matrix();
                    PointF center1 = AppUtils.lineIntersection(originVertices);
                    PointF center2 = AppUtils.lineIntersection(targetVertices);
                    // AppUtils.lineIntersection can return null for either quad; that aborts
                    // construction with an IllegalArgumentException carrying both vertex arrays.
                    if (center1 == null || center2 == null) {
                        throw new IllegalArgumentException(MessageFormatter.newBuilderWith("Invalid rect data: origin--->")
                                                                           .append(Arrays.toString(originVertices)).append("; target--->").append(Arrays.toString(targetVertices)).toString());
                    }

                    transformer[0] = center2.x;
                    transformer[1] = center2.y;
                    // Shift that moves the origin centre onto the target centre.
                    float shiftX = transformer[0] - center1.x;
                    float shiftY = transformer[1] - center1.y;

                    // The two measures are the edge from vertex 0 to vertex 3 (left side) and from
                    // vertex 0 to vertex 1 (top side); the larger target-to-origin ratio wins so
                    // the content covers the quad on both axes. Example: origin 1080 by 1920,
                    // target top 540 and left 1440 give ratios 0.5 and 0.75, so scale is 0.75.
                    double diagonal1 = AppUtils.distance(originVertices[0], originVertices[1], originVertices[6], originVertices[7]);
                    double diagonal2 = AppUtils.distance(originVertices[0], originVertices[1], originVertices[2], originVertices[3]);
                    double diagonalTarget1 = AppUtils.distance(targetVertices[0], targetVertices[1], targetVertices[6], targetVertices[7]);
                    double diagonalTarget2 = AppUtils.distance(targetVertices[0], targetVertices[1], targetVertices[2], targetVertices[3]);
                    float scale = Math.max((float) (diagonalTarget2 / diagonal2), (float) (diagonalTarget1 / diagonal1));

                    float[] result = new float[8];

                    matrix.postTranslate(shiftX, shiftY);
                    transformer[2] += shiftX;
                    transformer[3] += shiftY;
                    // The shifted origin corners feed the angle measured at the target centre
                    // between the moved first corner and the target's first corner.
                    matrix.mapPoints(result, originVertices);

                    float angle = (float) AppUtils.calcAngleBetween(result[0], result[1], targetVertices[0], targetVertices[1],
                                                      center2.x, center2.y);
                    transformer[6] += angle;

                    // Scaling about the target centre keeps that centre fixed after the shift.
                    matrix.postScale(scale, scale, center2.x, center2.y);

                    transformer[4] *= scale; transformer[5] *= scale;

                    this.transformer.setValues(transformer);
                    this.transformer.saveInternal();
                }

                {
                    // Second pass repeats the centre, shift and scale steps to build a plain
                    // matrix; it replaces contentMatrix, so for masked layers the posture matrix
                    // built above is not kept.
                    float[] originVertices = originMesh.getVertices();
                    float[] targetVertices = clipMesh.getVertices();

                    Matrix matrix = new Matrix();
                    PointF center1 = AppUtils.lineIntersection(originVertices);
                    PointF center2 = AppUtils.lineIntersection(targetVertices);
                    if (center1 == null || center2 == null) {
                        throw new IllegalArgumentException(MessageFormatter.newBuilderWith("Invalid rect data: origin--->")
                                                                           .append(Arrays.toString(originVertices)).append("; target--->").append(Arrays.toString(targetVertices)).toString());
                    }

                    float shiftX = center2.x - center1.x;
                    float shiftY = center2.y - center1.y;

                    double diagonal1 = AppUtils.distance(originVertices[0], originVertices[1], originVertices[6], originVertices[7]);
                    double diagonal2 = AppUtils.distance(originVertices[0], originVertices[1], originVertices[2], originVertices[3]);
                    double diagonalTarget1 = AppUtils.distance(targetVertices[0], targetVertices[1], targetVertices[6], targetVertices[7]);
                    double diagonalTarget2 = AppUtils.distance(targetVertices[0], targetVertices[1], targetVertices[2], targetVertices[3]);
                    float scale = Math.max((float) (diagonalTarget2 / diagonal2), (float) (diagonalTarget1 / diagonal1));

                    float[] result = new float[8];

                    matrix.postTranslate(shiftX, shiftY);
                    matrix.mapPoints(result, originVertices);

                    AppUtils.calcAngleBetween(result[0], result[1], targetVertices[0], targetVertices[1],
                                              center2.x, center2.y);

                    matrix.postScale(scale, scale, center2.x, center2.y);

                    // contentMatrix now shifts the content so the centres meet, then scales about
                    // the target centre, with no rotation term.
                    contentMatrix.set(matrix);
                }
            } else {
                // Without a mask the clip quad is the full content rectangle mapped through
                // contentMatrix, so it carries the posture's position, rotation and scale.
                float width = this.width;
                float height = this.height;
                clipMesh = new TplRectF(new PointF(0, 0),
                                        new PointF(width, 0),
                                        new PointF(width, height),
                                        new PointF(0, height));
                clipMesh.transform(contentMatrix);
            }
        }

        // 点击区域为裁剪区域绕中心缩小到四分之一
        Matrix boundsMatrix = new Matrix();
        // If getCenter returns null the matrix stays identity and the hit quad has the same
        // corners as the clip quad.
        PointF center = clipMesh.getCenter();
        if (center != null) {
            boundsMatrix.postScale(0.25F, 0.25F, center.x, center.y);
        }
        TplRectF bounds = new TplRectF(clipMesh.getVertices());
        bounds.transform(boundsMatrix);
        boundsMesh = bounds;

        // Clears edit state so a new layer starts untransformed, with the play icon shown and
        // beautify off; loadSource repeats the same resets when a file is attached later.
        this.transformer.reset();
        this.transformMatrix.reset();
        this.playHidden = false;

        this.beautify = false;
        this.previewPending = false;

        // A user file saved under the layer's name in the template directory is attached straight
        // away as a picture (sourceMode 1 gives mode 2), whatever the clip type; for image clips
        // this starts loadSource's animation, which needs a thread with a Looper.
        final String sourcePath = config.uri + File.separator + layer.name;
        if (FileUtils.pathExists(sourcePath)) {
            this.loadSource(sourcePath, 1);
        }
    }

    /**
     * Maps the touch from view pixels into content pixels using the shorter edge of each. Example:
     * content 1080 by 1920 shown in a 540 by 960 view gives 1080 / 540 = 2, so a touch at (100,
     * 200) is tested at (200, 400). Only preview-mode layers ever report a hit, and the result is
     * also kept in the hit field.
     */
    @Override
    public boolean hitTest(int canvasWidth, int canvasHeight, float x, float y) {
        hit = false;

        int minEdge = Math.min(this.width, this.height);
        float toRawScale = 1F * minEdge / Math.min(canvasWidth, canvasHeight);

        x *= toRawScale;
        y *= toRawScale;

        if (boundsMesh.containsPoint(x, y)) {
            if (isPreviewMode()) {
                hit = true;
            }
        }

        return hit;
    }

    /**
     * Draws up to three passes, each inside its own save and restore: the bitmap from
     * baseDir/fileName fitted into the content size (alpha 140 when mask is set), the play icon
     * for preview layers, and for text layers a box outline plus the fitted text. extend enlarges
     * the icon and suppresses the outline.
     */
    @Override
    public void drawSelectedFrame(@NonNull Context context, @NonNull Canvas canvas, boolean mask, boolean extend) {
        Bitmap bitmap = loadSourceBitmap();

        int padding = ViewUtils2.dpToPx(context, 3F);
        TplPresent present = layer.present;

        int saved;

        saved = canvas.save();
        if (MediaUtils.isBitmapValid(bitmap)) {
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            AppUtils.computeFitRect2(new Size2D(srcRect), new Size2D(width, height), dstRect);
            // The shared paint's alpha is lowered only for this draw and restored right after, so
            // later draws through textPaint stay opaque.
            if (mask) textPaint.setAlpha(140);
            canvas.drawBitmap(bitmap, srcRect, dstRect, textPaint);
            textPaint.setAlpha(0xff);
        }
        if (isPreviewMode() && (extend || !playHidden)) {
            // The edge-by-edge square destination is scaled by a dp size over the longer content
            // edge, so the icon ends up that many dp wide. Example: edge 1920 and 30 dp at 3 px
            // per dp give 90 px, scale 90 / 1920 = 0.046875, a 90-pixel square; it is scaled about
            // the hit-quad centre after the transformer's translation, rotation and scale.
            int edge = Math.max(width, height);
            float scale = ViewUtils2.dpToPx(context, extend ? 40F : 30F) * 1f / edge;
            Bitmap playBitmap = PlaceholderBitmapCache.getBitmap(context, "play-icon");
            if (MediaUtils.isBitmapValid(playBitmap)) {
                canvas.translate(transformer.getInternal().getTransX(), transformer.getInternal().getTransY());
                canvas.rotate(transformer.getRotation(), transformer.getAnchorX(), transformer.getAnchorY());
                canvas.scale(transformer.getScaleX(), transformer.getScaleY(), transformer.getAnchorX(), transformer.getAnchorY());
                srcRect.set(0, 0, playBitmap.getWidth(), playBitmap.getHeight());
                canvas.scale(scale, scale, boundsMesh.getCenter().x, boundsMesh.getCenter().y);
                dstRect.set(0, 0, edge, edge);
                canvas.drawBitmap(playBitmap, srcRect, dstRect, textPaint);
            }
        }
        canvas.restoreToCount(saved);

        saved = canvas.save();
        if (isTextMode()) {
            Typeface typeface = fontApi.getFontByName(fontName);
            // Text size is fitted to the present box with a 3 dp padding and used uncapped here,
            // unlike drawFrame.
            float textSize = CommonUtils.fitTextSize(text, present.width, present.height, padding, typeface);
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(typeface);

            SimpleArrayMap<String, Object> result = CommonUtils.buildTextLayout(text, (int) present.width, (int) present.height, textPaint,
                                                                          present.align, present.verticalAlign,
                                                                          "layout", "offset");
            StaticLayout layout = (StaticLayout) result.get("layout");
            // buildTextLayout returns its results in a map under the two requested keys; offset is
            // added as a vertical translation before the layout is drawn.
            float offset = (float) result.get("offset");

            canvas.translate(present.x, present.y);
            textPaint.setColor(0xFF31B9F4);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(2);
            // The outline is drawn in the text box's own coordinates after the translation to
            // (present.x, present.y).
            dstRect.set(0, 0, present.width, present.height);
            if (!extend) {
                canvas.drawRect(dstRect, textPaint);
            }
            canvas.translate(0, offset);
            textRenderer.configure(textColor, present.border, present.borderColor, present.dropShadow, present.dropShadow,
                                   present.dropShadow, present.dropShadowColor);
            TextRenderer.drawTextWithStroke(canvas, layout, textRenderer);
        }
        canvas.restoreToCount(saved);

        transformer.flush();
    }

    /**
     * Same three passes as drawSelectedFrame with two differences: the bitmap is stretched to
     * exactly width by height instead of fitted, at alpha 93 when mask is set, and the fitted text
     * size is capped at present.maxFontSize.
     */
    @Override
    public void drawFrame(@NonNull Context context, @NonNull Canvas canvas, boolean mask, boolean extend) {
        Bitmap bitmap = loadSourceBitmap();

        int padding = ViewUtils2.dpToPx(context, 3F);
        TplPresent present = layer.present;

        int saved;

        saved = canvas.save();
        if (MediaUtils.isBitmapValid(bitmap)) {
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dstRect.set(0, 0, width, height);
            if (mask) textPaint.setAlpha(93);
            canvas.drawBitmap(bitmap, srcRect, dstRect, textPaint);
            textPaint.setAlpha(0xff);
        }
        if (isPreviewMode() && (extend || !playHidden)) {
            int edge = Math.max(width, height);
            float scale = ViewUtils2.dpToPx(context, extend ? 40F : 30F) * 1f / edge;
            Bitmap playBitmap = PlaceholderBitmapCache.getBitmap(context, "play-icon");
            if (MediaUtils.isBitmapValid(playBitmap)) {
                canvas.translate(transformer.getInternal().getTransX(), transformer.getInternal().getTransY());
                canvas.rotate(transformer.getRotation(), transformer.getAnchorX(), transformer.getAnchorY());
                canvas.scale(transformer.getScaleX(), transformer.getScaleY(), transformer.getAnchorX(), transformer.getAnchorY());
                srcRect.set(0, 0, playBitmap.getWidth(), playBitmap.getHeight());
                canvas.scale(scale, scale, boundsMesh.getCenter().x, boundsMesh.getCenter().y);
                dstRect.set(0, 0, edge, edge);
                canvas.drawBitmap(playBitmap, srcRect, dstRect, textPaint);
            }
        }
        canvas.restoreToCount(saved);

        saved = canvas.save();
        if (isTextMode()) {
            Typeface typeface = fontApi.getFontByName(fontName);
            float textSize = CommonUtils.fitTextSize(text, present.width, present.height, padding, typeface);
            textPaint.setColor(textColor);
            // Example: a fitted size of 72 with maxFontSize 48 draws at 48; a fitted size of 30
            // stays 30.
            if (textSize > layer.present.maxFontSize) {
                textPaint.setTextSize(layer.present.maxFontSize);
            } else {
                textPaint.setTextSize(textSize);
            }
            textPaint.setTypeface(typeface);

            SimpleArrayMap<String, Object> result = CommonUtils.buildTextLayout(text, (int) present.width, (int) present.height, textPaint,
                                                present.align, present.verticalAlign,
                                                "layout", "offset");
            StaticLayout layout = (StaticLayout) result.get("layout");
            float offset = (float) result.get("offset");

            canvas.translate(present.x, present.y);
            textPaint.setColor(0xFF31B9F4);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(2);
            dstRect.set(0, 0, present.width, present.height);
            if (!extend) {
                canvas.drawRect(dstRect, textPaint);
            }
            canvas.translate(0, offset);
            textRenderer.configure(textColor, present.border, present.borderColor, present.dropShadow, present.dropShadow,
                                   present.dropShadow, present.dropShadowColor);
            TextRenderer.drawTextWithStroke(canvas, layout, textRenderer);
        }
        canvas.restoreToCount(saved);

        transformer.flush();
    }

    /**
     * Paints the layer into a reused width-by-height ARGB_8888 buffer: user media or placeholder
     * first, optionally masked, then the baseDir/fileName bitmap over it, then the text, so later
     * passes cover earlier ones. The returned bitmap belongs to the static cache and is erased by
     * the next obtainBuffer call with the same size and flags, so callers must copy what they
     * keep.
     */
    public Bitmap renderBitmap(@NonNull Context context, boolean preview, boolean mask) {
        Canvas canvas = cacheCanvas;
        // cacheCanvas is shared with renderFitted; its matrix is cleared so the concat calls below
        // start from identity.
        canvas.setMatrix(null);
        Bitmap result = obtainBuffer(mask, false);
        canvas.setBitmap(result);

        // 外层画布状态
        int global;

        global = canvas.save();
        Bitmap bitmap = loadSourceBitmap();

        int padding = ViewUtils2.dpToPx(context, 3F);
        TplPresent present = layer.present;

        // 图层素材继续填充
        if ((!isPreviewMode() || preview) && (layer.isMediaClip() || layer.isImageClip())) {
            // With mask set the posture matrix is left out, so the content is drawn in its own
            // coordinates, matching the untransformed mask drawn below.
            if (!mask) canvas.concat(contentMatrix);
            canvas.concat(transformMatrix);

            // A picked user file wins; otherwise a bundled placeholder chosen by aspect ratio is
            // drawn.
            Bitmap templateBitmap = hasSourceFile() ? loadBitmap() : loadTemplateBitmap(context.getResources(), false);
            if (MediaUtils.isBitmapValid(templateBitmap)) {
                srcRect.set(0, 0, templateBitmap.getWidth(), templateBitmap.getHeight());
                AppUtils.computeFitRect2(new Size2D(srcRect), new Size2D(width, height), dstRect);
                canvas.drawBitmap(templateBitmap, srcRect, dstRect, textPaint);
            }

            // The canvas is restored first so the mask is drawn in plain buffer coordinates;
            // DST_IN keeps existing pixels only where the mask has alpha and scales them by it.
            if (mask && (!isTextMode() && !isPreviewMode())) {
                canvas.restoreToCount(global);
                Paint paint = TextRenderer.createTextPaint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // 用mask网格作为遮罩
                if (layer.present.posture.hasMask()) {
                    TplGridParser grid = present.posture.mask;
                    // The mask curves go into a second cached buffer (key ending _mask), separate
                    // from the output buffer (key ending _make), so drawing them does not disturb
                    // the content already painted.
                    Bitmap mask1 = obtainBuffer(false, true);
                    maskCanvas.setBitmap(mask1);
                    TextRenderer.drawCurves(maskCanvas, null, grid.meshes.toArray(new RenderItem[0]));
                    canvas.drawBitmap(mask1, 0, 0, paint);
                } else if (isHeadTemplate()) {
                    Bitmap maskBitmap = loadTemplateBitmap(context.getResources(), true);
                    srcRect.set(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
                    AppUtils.computeFitRect2(new Size2D(srcRect), new Size2D(width, height), dstRect);
                    canvas.drawBitmap(maskBitmap, srcRect, dstRect, paint);
                }
                paint.setXfermode(null);
            }
        }
        canvas.restoreToCount(global);

        global = canvas.save();
        // The baseDir/fileName bitmap is drawn over the media only for unmasked renders, stretched
        // to the full buffer.
        if (!mask && MediaUtils.isBitmapValid(bitmap)) {
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dstRect.set(0, 0, width, height);
            canvas.drawBitmap(bitmap, srcRect, dstRect, textPaint);
            textPaint.setAlpha(0xff);
        }
        canvas.restoreToCount(global);

        global = canvas.save();
        if (isTextMode()) {
            Typeface typeface = fontApi.getFontByName(fontName);
            float textSize = CommonUtils.fitTextSize(text, present.width, present.height, padding, typeface);
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(typeface);

            SimpleArrayMap<String, Object> result1 = CommonUtils.buildTextLayout(text, (int) present.width, (int) present.height, textPaint,
                                                present.align, present.verticalAlign,
                                                "layout", "offset");
            StaticLayout layout = (StaticLayout) result1.get("layout");
            float offset = (float) result1.get("offset");
            // Text is drawn without the outline box, the vertical offset folded into one
            // translation; its size is not capped here, unlike renderFitted.
            canvas.translate(present.x, present.y + offset);
            textRenderer.configure(textColor, present.border, present.borderColor, present.dropShadow, present.dropShadow,
                                   present.dropShadow, present.dropShadowColor);
            TextRenderer.drawTextWithStroke(canvas, layout, textRenderer);
        }
        canvas.restoreToCount(global);

        transformer.flush();
        return result;
    }

    /**
     * Same layering as renderBitmap, but non-image media is cover-fitted into the clip quad's
     * bounds on a black fill, and contentMatrix applies only when preview is set for image clips.
     * The returned buffer is the same shared cache entry, erased by the next obtainBuffer call
     * with matching size and flags.
     */
    public Bitmap renderFitted(@NonNull Context context, boolean preview, boolean mask) {
        Bitmap result = obtainBuffer(mask, false);
        Canvas canvas = cacheCanvas;
        canvas.setBitmap(result);

        // 外层画布状态
        int global;

        global = canvas.save();
        Bitmap bitmap = loadSourceBitmap();

        int padding = ViewUtils2.dpToPx(context, 3F);
        TplPresent present = layer.present;

        // 图层素材继续填充
        if ((!isPreviewMode() || preview) && (layer.isMediaClip() || layer.isImageClip())) {
            if (preview && isHeadTemplate()) canvas.concat(contentMatrix);
            canvas.concat(transformMatrix);

            Bitmap templateBitmap = hasSourceFile() ? loadBitmap() : loadTemplateBitmap(context.getResources(), false);
            if (MediaUtils.isBitmapValid(templateBitmap)) {
                float imageRatio = templateBitmap.getWidth() * 1f / templateBitmap.getHeight();

                srcRect.set(0, 0, templateBitmap.getWidth(), templateBitmap.getHeight());
                float viewRatio = clipMesh.getWidth() / clipMesh.getHeight();

                float viewWidth = clipMesh.getWidth();
                float viewHeight = clipMesh.getHeight();

                // Cover fit: the image is scaled to fill the clip quad's width and height and the
                // overflow is split evenly on both sides. Example: bounds 600 by 400 (ratio 1.5)
                // and a 1000 by 500 image (ratio 2): excess = 2 * 400 - 600 = 200, so dstRect
                // spans -100 to 700 by 0 to 400.
                if (!isHeadTemplate()) {
                    if (imageRatio > viewRatio) {
                        float excess = imageRatio * viewHeight - viewWidth;
                        dstRect.set(-excess / 2, 0, viewWidth + excess / 2, viewHeight);
                    } else {
                        // Taller image, e.g. ratio 0.75 in the same 600 by 400 bounds: 600 / 0.75
                        // - 400 = 400, so dstRect runs from -200 to 600 vertically.
                        float excess = viewWidth / imageRatio - viewHeight;
                        dstRect.set(0, -excess / 2, viewWidth, viewHeight + excess / 2);
                    }
                    // Moves the fitted rectangle to clipMesh.vertexLT, since the clip quad need
                    // not start at the origin.
                    dstRect.offset(clipMesh.vertexLT.x, clipMesh.vertexLT.y);
                } else {
                    srcRect.set(0, 0, templateBitmap.getWidth(), templateBitmap.getHeight());
                    viewRect.set(0, 0, width, height);
                    AppUtils.computeFitRect2(new Size2D(srcRect), new Size2D(viewRect), dstRect);
                }

                // Black fills the whole buffer under the picture, so any area dstRect leaves
                // uncovered renders black rather than transparent.
                canvas.drawColor(Color.BLACK);

                canvas.drawBitmap(templateBitmap, srcRect, dstRect, textPaint);
            }

            if (mask && (!isTextMode() && !isPreviewMode())) {
                canvas.restoreToCount(global);
                Paint paint = TextRenderer.createTextPaint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // 用mask网格作为遮罩
                if (layer.present.posture.hasMask()) {
                    TplGridParser grid = present.posture.mask;

                    Bitmap mask1 = obtainBuffer(false, true);
                    maskCanvas.setBitmap(mask1);
                    TextRenderer.drawCurves(maskCanvas, null, grid.meshes.toArray(new RenderItem[0]));
                    canvas.drawBitmap(mask1, 0, 0, paint);
                } else if (isHeadTemplate()) {
                    Bitmap maskBitmap = loadTemplateBitmap(context.getResources(), true);
                    srcRect.set(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
                    viewRect.set(0, 0, width, height);
                    AppUtils.computeFitRect2(new Size2D(srcRect), new Size2D(viewRect), dstRect);
                    canvas.drawBitmap(maskBitmap, srcRect, dstRect, paint);
                }
                paint.setXfermode(null);
            }
        }
        canvas.restoreToCount(global);

        global = canvas.save();
        if (!mask && MediaUtils.isBitmapValid(bitmap)) {
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dstRect.set(0, 0, width, height);
            canvas.drawBitmap(bitmap, srcRect, dstRect, textPaint);
        }
        canvas.restoreToCount(global);

        global = canvas.save();
        if (isTextMode()) {
            Typeface typeface = fontApi.getFontByName(fontName);
            float textSize = CommonUtils.fitTextSize(text, present.width, present.height, padding, typeface);
            textPaint.setColor(textColor);
            // Example: a fitted size of 72 with maxFontSize 48 draws at 48.
            if (textSize > layer.present.maxFontSize) {
                textPaint.setTextSize(layer.present.maxFontSize);
            } else {
                textPaint.setTextSize(textSize);
            }
            textPaint.setTypeface(typeface);

            SimpleArrayMap<String, Object> result1 = CommonUtils.buildTextLayout(text, (int) present.width, (int) present.height, textPaint,
                                                present.align, present.verticalAlign,
                                                "layout", "offset");
            StaticLayout layout = (StaticLayout) result1.get("layout");
            float offset = (float) result1.get("offset");

            canvas.translate(present.x, present.y + offset);
            textRenderer.configure(textColor, present.border, present.borderColor, present.dropShadow, present.dropShadow,
                                   present.dropShadow, present.dropShadowColor);
            TextRenderer.drawTextWithStroke(canvas, layout, textRenderer);
        }
        canvas.restoreToCount(global);

        transformer.flush();
        return result;
    }

    /**
     * Decodes the template's own file baseDir/fileName, requested at 10 pixels over the content
     * size on each axis; draw paths skip the result when MediaUtils.isBitmapValid rejects it.
     */
    public Bitmap loadSourceBitmap() {
        return BitmapUtils.loadBitmap(baseDir + File.separator + fileName, width + 10, height + 10, false);
    }

    /**
     * One ARGB_8888 buffer per size and purpose, created once and kept in the static bitmapCache:
     * mask gives suffix _make, otherwise extendMask gives _mask, otherwise none. Example: 1080 by
     * 1920 with mask true uses key 1080x1920_source_base_make. The buffer is cleared to
     * transparent on every call, wiping a previous render even if another caller still holds it.
     */
    public final Bitmap obtainBuffer(boolean mask, boolean extendMask) {
        String k = width + "x" + height + "_source_base" + ((mask ? "_make" : extendMask ? "_mask" : ""));
        Bitmap bitmap = bitmapCache.get(k);
        if (null == bitmap) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCache.put(k, bitmap);
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        return bitmap;
    }

    /**
     * Lists the keys this layer may occupy in caches: the template file path, the user file path
     * and its _beauty variant. The returned set is a read-only view of cacheKeys, so a later call
     * changes what an earlier caller sees; before any file is attached sourcePath is null, which
     * adds null and the string null_beauty.
     */
    @Override
    public Set<String> listCacheKeys() {
        cacheKeys.clear();
        cacheKeys.add(baseDir + File.separator + fileName);
        cacheKeys.add(sourcePath);
        cacheKeys.add(sourcePath + "_beauty");
        return Collections.unmodifiableSet(cacheKeys);
    }

    /**
     * Picture mode decodes sourcePath at the content size; other modes go through
     * BitmapUtils.loadSnapBitmap. With beautify set, the result is swapped for the entry under
     * sourcePath plus _beauty in BitmapCacheManager, filled on first use.
     */
    public final Bitmap loadBitmap() {
        Bitmap bitmap = 2 == mode ? BitmapUtils.loadBitmap(sourcePath, width, height, false) : BitmapUtils.loadSnapBitmap(sourcePath, false);
        if (beautify && bitmap != null) {
            String beautyName = MessageFormatter.concatStrings(sourcePath, "_beauty");
            Bitmap cache = (Bitmap) BitmapCacheManager.getCache().get(beautyName);
            String filePath = sourcePath;
            if (null == cache) {
                if (FileUtils.pathExists(filePath)) {
                    // On a miss the decoded bitmap becomes the cached entry, converted to a
                    // mutable ARGB_8888 copy when its config differs and the file still exists; a
                    // recycled entry is neither stored nor used.
                    cache = bitmap.getConfig() != Bitmap.Config.ARGB_8888 ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : bitmap;
                } else {
                    cache = bitmap;
                }
                if (null != cache
                    && !cache.isRecycled()) {
                    BitmapCacheManager.getCache().put(beautyName, cache);
                }
            }
            if (null != cache
                && !cache.isRecycled()) {
                bitmap = cache;
            }
        }
        return bitmap;
    }

    /**
     * Picks a bundled placeholder by exact float comparison of width / height: mask selects a mask
     * resource, an image clip a head placeholder, otherwise a video or picture import placeholder.
     * Example: 1080 by 1920 gives 0.5625F and the rect/h5 set; 1920 by 1080 gives 1.7777778F and
     * the hd set. The 1.3333334F branch and any unmatched ratio use the same resources as 1:1.
     */
    public final Bitmap loadTemplateBitmap(@NonNull Resources resources, boolean mask) {
        float ratio = width * 1F / height;
        final boolean soundMix = this.layer != null && this.layer.isVideoClip();
        Bitmap bitmap;
        if (1.0F == ratio) {
            bitmap = BitmapUtils.loadRawBitmap(resources,
                                               mask ? R.raw.tpl_head_mask : isHeadTemplate() ? R.raw.tpl_default_head : (soundMix ? R.raw.tpl_default_mix_import : R.raw.tpl_default_pic_import),
                                               width, height, true);
        } else if (1.7777778F == ratio) {
            bitmap = BitmapUtils.loadRawBitmap(resources,
                                               mask ? R.raw.tpl_hd_head_mask : isHeadTemplate() ? R.raw.tpl_hd_default_head : (soundMix ? R.raw.tpl_hd_default_mix_import : R.raw.tpl_hd_default_pic_import),
                                               width, height, true);
        } else if (0.5625F == ratio || 0.63492066F == ratio) {
            bitmap = BitmapUtils.loadRawBitmap(resources,
                                               mask ? R.raw.tpl_rect_head_mask : isHeadTemplate() ? R.raw.tpl_rect_default_head : (soundMix ? R.raw.tpl_h5_default_mix_import : R.raw.tpl_h5_default_pic_import),
                                               width, height, true);
        } else if (1.3333334F == ratio) {
            bitmap = BitmapUtils.loadRawBitmap(resources,
                                               mask ? R.raw.tpl_head_mask : isHeadTemplate() ? R.raw.tpl_default_head : (soundMix ? R.raw.tpl_default_mix_import : R.raw.tpl_default_pic_import),
                                               width, height, true);
        } else {
            bitmap = BitmapUtils.loadRawBitmap(resources,
                                               mask ? R.raw.tpl_head_mask : isHeadTemplate() ? R.raw.tpl_default_head : (soundMix ? R.raw.tpl_default_mix_import : R.raw.tpl_default_pic_import),
                                               width, height, true);
        }
        return bitmap;
    }

    /**
     * Attaches a user file: sourceMode 1 makes the layer a picture (mode 2), any other value a
     * playable preview (mode 3). A running face animation is cancelled and edit state reset before
     * the new file is used.
     */
    @UiThread
    public void loadSource(String sourcePath, int sourceMode) {
        this.sourcePath = sourcePath;
        this.mode = 1 == sourceMode ? 2 : 3;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        this.transformer.reset();
        this.transformMatrix.reset();
        this.playHidden = false;

        this.beautify = false;
        this.previewPending = false;

        if (isPreviewMode()) {
            // Preview layers keep a thumbnail of the file, drawn later by drawBackground and
            // drawContent.
            previewBitmap = MediaUtils.loadThumb(this.sourcePath, 1000);
        }

        // For image clips the file is scanned by BitmapUtils.detectFaceRect; an empty rectangle
        // zeroes anchorPoint, empties contentBounds and skips the animation.
        if (isHeadTemplate()) {
            Bitmap source = loadBitmap();
            RectF rect = BitmapUtils.detectFaceRect(source);
            if (rect.isEmpty()) {
                anchorPoint.set(0, 0);
                contentBounds.setEmpty();
                return;
            }

            Size2D fileSize = new Size2D(source.getWidth(), source.getHeight());
            Size2D viewSize = new Size2D(clipMesh.getWidth(), clipMesh.getHeight());

            // The face rectangle is in file pixels, and its points are divided by the ratio from
            // AppUtils.fitScale; oldPoint is the face centre lowered by half the face width.
            float fitRatio = AppUtils.fitScale(fileSize, viewSize);
            float centerX = rect.centerX(), centerY = rect.centerY();
            PointF oldPoint = new PointF(centerX, centerY + rect.width() / 2);
            oldPoint.x /= fitRatio;
            oldPoint.y /= fitRatio;
            anchorPoint.set(oldPoint);

            RectF r = AppUtils.computeFitRect2(new Size2D(source.getWidth(), source.getHeight()),
                                             new Size2D(clipMesh.getWidth(),
                                             clipMesh.getHeight()), (RectF) null);
            contentBounds.set(r);

            // Target point: the file's horizontal centre and 1/1.92 of its height, divided the
            // same way; the shift toward it is divided by the transformer's current scale.
            PointF newPoint = new PointF(source.getWidth() / 2f / fitRatio, source.getHeight() / 1.92f / fitRatio);
            float shiftX = (newPoint.x - oldPoint.x) / transformer.getScaleX();
            float shiftY = (newPoint.y - oldPoint.y) / transformer.getScaleY();
            // The zoom makes the face width times 3.6 span the clip width. Example: clip width
            // 1080, face 150 px wide, fitRatio 1: 1080 / (150 * 3.6) = 2.
            float scale = clipMesh.getWidth() / (rect.width() * 3.6f / fitRatio);

            // Half the clip size, divided by the transformer scale, is handed to ScaleUpdater.
            float offsetX = (clipMesh.getWidth() / 2f) / transformer.getScaleX();
            float offsetY = (clipMesh.getHeight() / 2f) / transformer.getScaleY();

            animatorSet = new AnimatorSet();
            // Shared state array for the three update listeners, starting at x 0, y 0 and scale 1.
            float[] var = new float[] {0, 0, 1f};
            ValueAnimator translateX = ValueAnimator.ofFloat(0, shiftX);
            translateX.setDuration(400);
            translateX.addUpdateListener(new TranslateXUpdater(this, var));
            ValueAnimator translateY = ValueAnimator.ofFloat(0, shiftY);
            translateY.setDuration(400);
            translateY.addUpdateListener(new TranslateYUpdater(this, var));
            ValueAnimator scaleAnimate = ValueAnimator.ofFloat(1, scale);
            scaleAnimate.setDuration(400);
            scaleAnimate.addUpdateListener(new ScaleUpdater(this, var, offsetX, offsetY));
            // Both translations run together for 400 ms; the zoom starts after the vertical move
            // ends and runs another 400 ms, 800 ms in all.
            animatorSet.play(translateX).with(translateY);
            animatorSet.play(scaleAnimate).after(translateY);
            animatorSet.start();
        }
    }

    /**
     * Image clips are treated as head templates: they get the face animation, head placeholders
     * and head masks.
     */
    public boolean isHeadTemplate() {
        return layer.isImageClip();
    }

    /**
     * False until a file exists at sourcePath; the render paths then fall back to the bundled
     * placeholder.
     */
    public boolean hasSourceFile() {
        return FileUtils.pathExists(sourcePath);
    }

    public boolean isTextMode() {
        return 1 == mode;
    }

    public boolean isPreviewMode() {
        return 3 == mode;
    }

    /**
     * For non-preview media and image clips, draws the user file or placeholder fitted into the
     * content size through contentMatrix and transformMatrix; for preview layers, draws the
     * thumbnail unscaled at the origin unless previewPending is set and premium is false.
     */
    public void drawBackground(@NonNull Context context, @NonNull Canvas canvas, boolean premium) {
        int saved = canvas.save();
        if (!isPreviewMode() && (layer.isMediaClip() || layer.isImageClip())) {
            canvas.concat(contentMatrix);
            canvas.concat(transformMatrix);

            Bitmap templateBitmap = hasSourceFile() ? loadBitmap() : loadTemplateBitmap(context.getResources(), false);
            if (MediaUtils.isBitmapValid(templateBitmap)) {
                srcRect.set(0, 0, templateBitmap.getWidth(), templateBitmap.getHeight());
                AppUtils.computeFitRect2(new Size2D(srcRect), new Size2D(width, height), dstRect);
                canvas.drawBitmap(templateBitmap, srcRect, dstRect, textPaint);
            }
        } else if (isPreviewMode() && (!previewPending || premium)) {
            if (previewBitmap != null && !previewBitmap.isRecycled()) {
                canvas.drawBitmap(previewBitmap, 0F, 0F, textPaint);
            }
        }
        canvas.restoreToCount(saved);
    }

    /**
     * Clips to the clip quad and fills it black unless clipped is set, then cover-fits the picture
     * as renderFitted does; premium on an unclipped layer draws it at alpha 93. Preview layers
     * draw the thumbnail stretched to the content size unless previewPending is set and edit is
     * false.
     */
    @Override
    public void drawContent(@NonNull Context context, @NonNull Canvas canvas, boolean premium, boolean edit) {
        int saved = canvas.save();
        if (!isPreviewMode() && (layer.isMediaClip() || layer.isImageClip())) {
            if (!clipped) {
                canvas.clipPath(clipMesh.path);
                canvas.drawColor(Color.BLACK);
            }

            // Only image clips go through contentMatrix here; other clips are placed by the
            // cover-fit rectangle, which is already offset onto the clip quad.
            if (isHeadTemplate()) canvas.concat(contentMatrix);
            canvas.concat(transformMatrix);

            Bitmap templateBitmap = hasSourceFile() ? loadBitmap() : loadTemplateBitmap(context.getResources(), false);
            if (MediaUtils.isBitmapValid(templateBitmap)) {
                float imageRatio = templateBitmap.getWidth() * 1f / templateBitmap.getHeight();

                srcRect.set(0, 0, templateBitmap.getWidth(), templateBitmap.getHeight());
                float viewRatio = clipMesh.getWidth() / clipMesh.getHeight();

                float viewWidth = clipMesh.getWidth();
                float viewHeight = clipMesh.getHeight();

                if (!isHeadTemplate()) {
                    if (imageRatio > viewRatio) {
                        float excess = imageRatio * viewHeight - viewWidth;
                        dstRect.set(-excess / 2, 0, viewWidth + excess / 2, viewHeight);
                    } else {
                        float excess = viewWidth / imageRatio - viewHeight;
                        dstRect.set(0, -excess / 2, viewWidth, viewHeight + excess / 2);
                    }
                    dstRect.offset(clipMesh.vertexLT.x, clipMesh.vertexLT.y);
                } else {
                    srcRect.set(0, 0, templateBitmap.getWidth(), templateBitmap.getHeight());
                    viewRect.set(0, 0, width, height);
                    AppUtils.computeFitRect2(new Size2D(srcRect), new Size2D(viewRect), dstRect);
                }

                if (premium && !clipped) textPaint.setAlpha(93);
                canvas.drawBitmap(templateBitmap, srcRect, dstRect, textPaint);
                textPaint.setAlpha(0xff);
            }
        } else if (isPreviewMode() && (!previewPending || edit)) {
            if (previewBitmap != null && !previewBitmap.isRecycled()) {
                canvas.drawBitmap(previewBitmap, new Rect(0, 0, previewBitmap.getWidth(), previewBitmap.getHeight()),
                                  new RectF(0, 0, width, height), textPaint);
            }
        }
        canvas.restoreToCount(saved);
    }

    /**
     * playing hides the play icon and pending holds back the thumbnail, but only in preview mode;
     * any other mode clears both flags so the icon and background draw normally.
     */
    public void setPlayState(boolean playing, boolean pending) {
        if (isPreviewMode()) {
            this.playHidden = playing;
            this.previewPending = pending;
        } else {
            this.playHidden = false;
            this.previewPending = false;
        }
    }

    /**
     * Stores the text after PhoneValidator.normalize, so fitting and layout in later draws use the
     * normalized string.
     */
    public void setText(String text) {
        this.text = PhoneValidator.normalize(text);
    }

}
