/*
 * Renders one template layer onto a Canvas and answers queries about its media and font state; a
 * layer is either an image clip or a text layer. initInfo must run first, because it builds the
 * MediaLayer for image clips or the FontStyle2 for text layers, and draw, drawMatte, configure and
 * the getters read those objects. For an image, draw picks a bitmap: a video snapshot, the source
 * file, or a placeholder chosen by aspect ratio. It passes that bitmap through drawMatte for the
 * matte, mask or plain transform, may blur it, and draws it fitted to the clip size. For text,
 * draw keeps a TextLayout that it rebuilds only when the text or style changes, and it draws a
 * separate shadow pass. A layer with a parent reads its media and font from that parent, and
 * applyParentTransform pushes this layer's transform onto the media of related layers.
 */
package editor.matte;

import android.animation.AnimatorSet;
import android.content.Context;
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
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.font.manager.FontService;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.FontAPI;
import com.prilanor.android.motion.Transformer;
import com.selvinor.module.tpl.TplException;

import selnelio.medialib.R;

import app.file.util.FileUtils;
import app.log2.Logger;
import logcat.timing.Stopwatch;
import app.forward.BitmapCacheManager;
import app.forward.BitmapUtils;
import app.forward.BlurTask;
import app.tpl.param.BaseElement;
import app.tpl.param.LayerData;
import app.tpl.param.LayerItem;
import tpl.element.TextElement;
import tpl.element.text.ShadowStyle;
import tpl.element.text.StrokeStyle;
import tpl.element.text.TextGradient;
import tpl.element.text.TextLayout;
import tpl.element.text.TextStyle;
import app.util.AppUtils;
import sdk.tpl.layer.LayerProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 控制每个图层的属性
 */
public class LayerRenderer<Source extends ClipData2> extends BaseElement implements LayerProperties {

    // Nullable
    public FontStyle2 fontStyle;
    /**
     * Image state built by initInfo. It stays null for text layers and before initInfo runs, so
     * the interface getters null-check it, while draw, drawMatte, renderBitmap and getCacheKeys
     * expect it to be set.
     */
    public MediaLayer media;
    /**
     * The clip data this renderer draws. Its type code chooses the branch: 1 is an image, 2 is
     * text.
     */
    public final Source source;

    /**
     * 父图层
     */
    public LayerRenderer<Source> parent;
    public AnimatorSet animator;

    /**
     * Resolves typefaces by name for text drawing and gives the system font name when there is no
     * FontStyle2. It starts as FontService.INSTANCE, and being transient it is skipped by Java
     * serialization.
     */
    @AutoWired
    public transient FontAPI fontApi = FontService.INSTANCE;
    /**
     * Offscreen canvas that drawMatte points at a new bitmap on each matte or mask pass with
     * setBitmap. It is handed to BitmapUtils.resetCanvas after each pass.
     */
    public final Canvas scratchCanvas = new Canvas();
    public final Canvas clipCanvas = new Canvas();
    public final Matrix matrix = new Matrix();
    /**
     * Scratch rects shared by draw and drawMatte. Each step overwrites them before use, so their
     * values only hold within a single step.
     */
    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();
    public final TextPaint textPaint;
    public TextLayout textLayout;
    /**
     * Backing set for getCacheKeys. It is cleared and refilled on every call to that method.
     */
    public final Set<String> keys = new HashSet<>(4);
    /**
     * This layer's own transform, as a matrix and as scale, rotation and translation values.
     * applyParentTransform copies both onto the media of related layers.
     */
    public final Matrix transformMatrix = new Matrix();
    public final Transformer transformer = new Transformer(-1, -1);

    /**
     * Passes source.loader to the base element. That is where loader.path, size, binder and info
     * come from in the rest of this class.
     */
    public LayerRenderer(Source source) {
        super(source.loader);
        this.source = source;
        textPaint = BitmapUtils.defaultTextPaint();
    }

    /**
     * Must run before any drawing. For an image it creates the MediaLayer, and for text it wraps
     * the clip's textElement in a FontStyle2. Any exception, such as a failed cast, is rethrown as
     * a TplException that keeps the cause.
     */
    public void initInfo() throws TplException {
        try {
            if (isImage()) {
                ImageClip imageClip = (ImageClip) source;
                // Only an image clip with flag bit 1 gets a media path, built as loader.path +
                // separator + filename. Any other image clip gets a MediaLayer with an empty path.
                if (DataKits.containBit(imageClip.flags, 1)) {
                    this.media = new MediaLayer(TextUtils.concat(loader.path, File.separator, imageClip.filename).toString());
                } else {
                    this.media = new MediaLayer("");
                }
            } else if (isText()) {
                TextLayer textLayer = (TextLayer) source;
                fontStyle = new FontStyle2(textLayer.textElement);
            }
        } catch (Exception ex) {
            throw new TplException("TplSourceHolder", ex);
        }
    }

    /**
     * Makes a bitmap of the source's width and height, each rounded. For example, 100.0 x 60.0
     * gives a 100 x 60 bitmap. The cache key joins this renderer's hashCode with that size, so two
     * renderers do not share a key because of size alone.
     */
    public final Bitmap createEmptyBitmap() {
        float width = source.width * 1f;
        float height = source.height * 1f;
        final Bitmap bitmap = BitmapUtils.loadBitmap(BitmapUtils.join(this.hashCode(), Math.round(width), Math.round(height)),
                Math.round(width), Math.round(height), true);
        // Cleared to transparent so the compositing in drawMatte starts from empty pixels,
        // whatever loadBitmap returned.
        bitmap.eraseColor(Color.TRANSPARENT);
        return bitmap;
    }

    /**
     * 绘制素材模板到绘制层
     * @param bitmap 需要的原始图片，由{@link LayerRenderer#draw(Context, LayerItem, Canvas, TextPaint, boolean)}传入
     */
    public final Bitmap drawMatte(@Nullable LayerItem layerItem, @NonNull Canvas canvas, @NonNull Paint paint, @NonNull Bitmap bitmap) {
        // Casts without checking, so only image layers may call drawMatte. Its three branches
        // (matte, mask, plain) each either transform the caller's canvas or return a new bitmap.
        ImageClip imgClip = (ImageClip) source;
        if (imgClip.hasMatte()) {
            // When a visible layer item is given, nothing is composited here. The caller's canvas
            // only gets the transforms, and the input bitmap is returned unchanged.
            if (layerItem != null && layerItem.visible) {
                // The clip's own transform matrix is applied only while media.isUnchanged() is
                // true. media.matrix, which comes right after, is applied in every case.
                if (media.isUnchanged()) {
                    if (imgClip.hasTransform()) {
                        if (imgClip.transform != null) {
                            canvas.concat(imgClip.transform.matrix);
                        }
                    }
                }

                // 计算真正需要的矩阵
                canvas.concat(media.matrix);
            } else {
                // The offscreen path, taken when layerItem is null or hidden, as in makeThumbnail.
                // The image is drawn into a new source-sized bitmap and the matte is composited
                // over it.
                Bitmap baseBitmap = createEmptyBitmap();
                String matteFileName = imgClip.matte != null ? imgClip.matte.fileName : "none";

                final String path = loader.path + File.separator + matteFileName;
                // The matte image is loaded at the clip's width and height from the template
                // folder under loader.path.
                Bitmap matteBitmap = BitmapUtils.loadBitmap(path, imgClip.width, imgClip.height, false);
                Canvas clipCanvas = scratchCanvas;
                clipCanvas.setBitmap(baseBitmap);
                int sc = clipCanvas.save();
                clipCanvas.scale(1, 1);
                if (media.isUnchanged()) {
                    if (imgClip.hasTransform()) {
                        if (imgClip.transform != null) {
                            clipCanvas.concat(imgClip.transform.matrix);
                        }
                    }
                }
                clipCanvas.concat(media.matrix);
                // srcRect covers the whole input bitmap. dstRect starts at the clip size, and
                // computeFitRect2 writes the fitted rect back into it.
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                dstRect.set(0, 0, imgClip.width, imgClip.height);
                AppUtils.computeFitRect2(new Size2D(srcRect), new Size2D(dstRect), dstRect);
                // Times each draw through the base logger and prints the cost under a label.
                logger.startTiming();
                clipCanvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                logger.stopTiming();
                logger.printCost("matte.drawDstBitmap");
                // Restores the canvas before the matte is drawn, so the matte ignores the media
                // transforms and is stretched over the full base bitmap.
                clipCanvas.restoreToCount(sc);
                // The matte is drawn with BitmapUtils.dstOutMode2 when it is marked inverted, and
                // with dstInMode otherwise. Either way it combines with the image already in
                // baseBitmap instead of painting over it.
                if (imgClip.matte != null && imgClip.matte.inverted) {
                    paint.setXfermode(BitmapUtils.dstOutMode2);
                } else {
                    paint.setXfermode(BitmapUtils.dstInMode);
                }

                srcRect.set(0, 0, matteBitmap.getWidth(), matteBitmap.getHeight());
                dstRect.set(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight());
                logger.startTiming();
                clipCanvas.drawBitmap(matteBitmap, srcRect, dstRect, paint);
                logger.stopTiming();
                logger.printCost("matte.drawSrcBitmap");
                // From here on the caller receives the composited bitmap, not the one it passed
                // in.
                bitmap = baseBitmap;
            }
            // Clears the xfermode set above, so the final drawBitmap in draw uses a plain paint.
            BitmapUtils.resetPaint(paint);
            BitmapUtils.resetCanvas(scratchCanvas);
        } else if (imgClip.hasMask() /* 是否有遮罩 */) {
            // The mask branch mirrors the matte branch. A visible item only gets transforms on the
            // caller's canvas, and otherwise the image is drawn into a new source-sized bitmap.
            if (layerItem != null && layerItem.visible) {
                if (media.isUnchanged()) {
                    if (imgClip.hasTransform()) {
                        if (imgClip.transform != null) {
                            canvas.concat(imgClip.transform.matrix);
                        }
                    }
                }
                canvas.concat(media.matrix);
            } else {
                Bitmap emptyBitmap = createEmptyBitmap();
                scratchCanvas.setBitmap(emptyBitmap);
                int sc = scratchCanvas.save();
                scratchCanvas.scale(1, 1);
                // The mask path is clipped before any transform is concatenated, so the path is
                // taken in the clip's untransformed coordinates while the image drawn after it is
                // transformed and clipped.
                if (imgClip.mask != null) {
                    scratchCanvas.clipPath(imgClip.mask.shape.path);
                }
                if (media.isUnchanged()) {
                    if (imgClip.hasTransform()) {
                        if (imgClip.transform != null) {
                            scratchCanvas.concat(imgClip.transform.matrix);
                        }
                    }
                }
                scratchCanvas.concat(media.matrix);
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                dstRect.set(0, 0, imgClip.width, imgClip.height);
                AppUtils.computeFitRect2(new Size2D(srcRect), new Size2D(dstRect), dstRect);
                scratchCanvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                scratchCanvas.restoreToCount(sc);
                bitmap = emptyBitmap;
            }
            BitmapUtils.resetPaint(paint);
            BitmapUtils.resetCanvas(scratchCanvas);
            BitmapUtils.resetCanvas(clipCanvas);
        } else {
            // A clip with neither matte nor mask always draws straight onto the caller's canvas
            // with these transforms.
            if (media.isUnchanged()) {
                if (imgClip.hasTransform()) {
                    if (imgClip.transform != null) {
                        canvas.concat(imgClip.transform.matrix);
                    }
                }
            }
            // 计算真正需要的矩阵
            canvas.concat(media.matrix);
        }
        return bitmap;
    }

    /**
     * 将当前变换应用到关联图层
     */
    public void applyParentTransform() {
        // Collects the layers bound to this layer's parent, if it has one, plus this layer's
        // entries in binder.frameLayers. Each one that has a renderer gets its media reset and
        // this layer's transform copied onto it.
        final List<LayerItem> childList = new ArrayList<>();
        if (null != this.parent) {
            childList.addAll(loader.binder.getLayers(this.parent));
        }

        childList.addAll(loader.binder.frameLayers.get(this));
        for (LayerItem childItem : childList) {
            LayerRenderer<?> renderer = childItem.item;
            if (null != renderer) {
                MediaLayer media = renderer.media;
                // The reset runs first, so the copied transform replaces earlier ones instead of
                // adding to them. preConcat puts this layer's matrix ahead of whatever the reset
                // leaves.
                media.reset(true);
                media.matrix.preConcat(this.transformMatrix);
                Transformer transformer = media.transformer;
                // The child's Transformer receives this layer's scale, then rotation, then
                // translation, in that order.
                transformer.scale(this.transformer.getScaleX(), this.transformer.getScaleY());
                transformer.rotate(this.transformer.getRotation());
                transformer.translate(this.transformer.getTransX(), this.transformer.getTransY());
            }
        }
    }

    /**
     * Runs only for layers with a mask matte, video matte or mixed matte, or for cutout (head)
     * layers; other layers come back unchanged. It pushes the transform onto related layers and
     * then sets the new source on getLayerInfo(), which is the parent's media for a bound layer.
     * It returns this so calls can be chained.
     */
    @WorkerThread
    public LayerRenderer<Source> configure(@NonNull String path, int alignMode, boolean isSticker) {
        if (hasMaskMatte()
                || hasVideoMatte()
                || hasMixedMatte()
                || isHeadSource()) {
            applyParentTransform();
            getLayerInfo().setSource(path, alignMode, isSticker);
            // With align mode 2 it also calls renderBitmap, which loads a snapshot only when the
            // media is a video image.
            if (2 == alignMode) {
                renderBitmap();
            }
        }
        return this;
    }

    /**
     * 获取该单元是否是图片类型
     *
     * @return boolean
     */
    @Override
    public boolean isImage() {
        return 1 == source.type;
    }

    /**
     * 获取该单元是否是文本类型
     *
     * @return boolean
     */
    @Override
    public boolean isText() {
        return 2 == source.type;
    }

    /**
     * 是否是主体图片
     */
    public boolean isHeadSource() {
        // True only for an image clip that reports isCutout. Text layers always return false.
        if (isImage()) {
            ImageClip imageClip = (ImageClip) source;
            return imageClip.isCutout();
        }
        return false;
    }

    /**
     * 获取当前单元是否是含有遮罩的视频类型
     *
     * @return boolean
     */
    public boolean hasMixedMatte() {
        // Both checks go up the parent chain, so a child can be mixed because one flag is set on
        // it and the other on an ancestor.
        return hasMaskMatte() && hasVideoMatte();
    }

    /**
     * 判断素材是否是遮罩
     */
    public boolean hasMatte() {
        // Works out to mask matte or video matte. For example, a movable clip with flags 384 (bits
        // 128 and 256) is true from the first check.
        if (hasMixedMatte()) {
            return true;
        }
        if (hasMaskMatte()) {
            return true;
        }
        if (hasVideoMatte()) {
            return true;
        }
        return false;
    }

    /**
     * 获取该单元是否是图片的单通道遮罩
     *
     * @return boolean
     */
    public boolean hasMaskMatte() {
        // Recursive. A parent chain that has the mask matte anywhere makes every image below it
        // true, and otherwise the clip itself must be movable with flag bit 128. Non-image layers
        // are false even when their parent has the flag.
        if (isImage()) {
            ImageClip imageClip = (ImageClip) source;
            if (null != parent) {
                if (parent.hasMaskMatte()) {
                    return true;
                }
            }

            if (imageClip.isMovable()) {
                if (DataKits.containBit(imageClip.flags, 128)) {
                    return true;
                }
            }

            return false;
        }
        return false;
    }

    /**
     * 获取该单元是否是图片的视频遮罩
     *
     * @return boolean
     */
    public boolean hasVideoMatte() {
        // Same structure as hasMaskMatte, using flag bit 256. For example, a movable clip with
        // flags 256 is true, and the same clip when not movable is false unless a parent
        // qualifies.
        if (isImage()) {
            ImageClip imageClip = (ImageClip) source;
            if (null != parent) {
                if (parent.hasVideoMatte()) {
                    return true;
                }
            }

            if (imageClip.isMovable()) {
                if (DataKits.containBit(imageClip.flags, 256)) {
                    return true;
                }
            }

            return false;
        }
        return false;
    }

    /**
     * 当前素材单元是否需要背景
     *
     * @return boolean
     */
    public boolean hasBackground() {
        // True for any movable image clip. Flags are not checked.
        if (isImage()) {
            ImageClip imageClip = (ImageClip) source;
            if (imageClip.isMovable()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Checks the path of getLayerInfo(), so a bound layer reports whether its parent's media file
     * exists.
     */
    public boolean hasFile() {
        if (isImage()) {
            MediaLayer mediaLayer = getLayerInfo();
            return FileUtils.pathExists(mediaLayer.path);
        }
        return false;
    }

    /**
     * A layer the user fills: a matte slot or a cutout (head) image.
     */
    public boolean isEditable() {
        return hasMatte() || isHeadSource();
    }

    /**
     * An image layer that takes no video.
     */
    public boolean isImageOnly() {
        return isImage() && !hasVideoMatte();
    }

    /**
     * A layer bound to another layer's media (see getLayerInfo).
     */
    public boolean isBound() {
        return null != parent;
    }

    /**
     * Reports the media's dirty flag. It is false for text layers and before initInfo runs.
     */
    @Override
    public boolean isLocked() {
        MediaLayer mediaLayer = media;
        return mediaLayer != null && mediaLayer.dirty;
    }

    /**
     * These interface getters read this layer's own media, not the parent's, and fall back to an
     * empty string when media is null.
     */
    @Override
    public String getSourcePath() {
        MediaLayer mediaLayer = media;
        return mediaLayer != null ? mediaLayer.path : "";
    }

    @Override
    public String getSourceName() {
        MediaLayer mediaLayer = media;
        return mediaLayer != null ? mediaLayer.cropPath : "";
    }

    public String getSourceId() {
        if (isImage()) {
            return getLayerInfo().getPath();
        }
        return "";
    }

    @Override
    public Matrix getMatrix() {
        MediaLayer mediaLayer = media;
        // Without media it returns a new identity Matrix on each call, so edits to it affect
        // nothing here.
        return mediaLayer != null ? mediaLayer.matrix : new Matrix();
    }

    @Override
    public float[] getTransformValues() {
        MediaLayer mediaLayer = media;
        // Without media it returns an empty array, not an array of default values.
        return mediaLayer != null ? mediaLayer.transformer.values() : new float[0];
    }

    @Override
    public boolean isFlipped() {
        MediaLayer mediaLayer = media;
        return mediaLayer != null && mediaLayer.cropped;
    }

    @Override
    public int getType() {
        MediaLayer mediaLayer = media;
        return mediaLayer != null ? mediaLayer.type : 0;
    }

    /**
     * The font getters read this layer's own fontStyle. Size defaults to 0 and text to an empty
     * string, while the name falls back to the system font from fontApi.
     */
    @Override
    public int getFontSize() {
        FontStyle2 fontInfo = fontStyle;
        return fontInfo != null ? fontInfo.size : 0;
    }

    @Override
    public String getFontName() {
        FontStyle2 fontInfo = fontStyle;
        return fontInfo != null ? fontInfo.fontName : fontApi.getSystemFontName();
    }

    @Override
    public String getText() {
        FontStyle2 fontInfo = fontStyle;
        return fontInfo != null ? fontInfo.text : "";
    }

    /**
     * Delegation goes up one level only: a bound layer returns its parent's media field, not the
     * parent's own getLayerInfo().
     */
    public MediaLayer getLayerInfo() {
        if (null != parent) {
            return parent.media;
        }
        return media;
    }

    /**
     * Same one-level delegation for font data. draw uses it for the text, so a bound text layer
     * shows its parent's text.
     */
    public FontStyle2 getFontInfo() {
        if (null != parent) {
            return parent.fontStyle;
        }
        return fontStyle;
    }

    /**
     * 按画布尺寸加载源图片
     *
     * @return android.graphics.Bitmap
     */
    public Bitmap createPlaceholder()
    {
        // Loads the source at the canvas size held in loader.size, using a clone of that size. For
        // non-image layers getSourceId gives an empty path, and draw treats a null bitmap as
        // missing media.
        String path = getSourceId();
        Size2D size2D = loader.size.clone();
        return BitmapUtils.loadBitmap(path, size2D.getWidth(), size2D.getHeight(), false);
    }

    public final Bitmap renderBitmap() {
        // Returns a snapshot of the media path only for image layers whose media is a video, and
        // null in every other case.
        if (isImage() && media.isVideo()) {
            return BitmapUtils.loadSnapBitmap(media.getPath(), media.cropped);
        }
        return null;
    }

    /**
     * Image layers draw a fitted bitmap inside a save/restore pair. Text layers draw through a
     * cached TextLayout translated to the element's bounds. Layers of any other type draw nothing.
     */
    public void draw(@NonNull Context context, @Nullable LayerItem layerItem, @NonNull Canvas canvas, @NonNull TextPaint paint, boolean selected) {
        if (isImage()) {
            int sc = canvas.save();
            ImageClip imgClip = (ImageClip) source;
            Bitmap bitmap;
            if (media.isVideo()) {
                bitmap = renderBitmap();
            } else {
                bitmap = createPlaceholder();
            }
            // Marks that a built-in placeholder is drawn, which turns off the blur step below.
            boolean isPlacehold = false;
            if (null == bitmap) {
                isPlacehold = true;
                // The aspect ratio chooses the placeholder set, and within a set a cutout gets the
                // head image, then mixed, video and picture in that order. A ratio of exactly 1
                // takes the default set; 1.77 is within 0.1 of 16/9 and takes the hd set; 0.5625
                // takes the h5 set. Near 4/3, the import images come from the h5 set but the head
                // image comes from the default set. Any other ratio falls back to the default set.
                float ratio = loader.info.getAspectRatio();
                // 按画面比例选择默认占位图
                int resId = 1 == ratio
                        ? imgClip.isCutout() ? R.raw.tpl_default_head
                        : hasMixedMatte() ? R.raw.tpl_default_mix_import
                        : hasVideoMatte() ? R.raw.tpl_default_video_import : R.raw.tpl_default_pic_import
                        : Math.abs(16f / 9f - ratio) < 0.1f
                        ? imgClip.isCutout() ? R.raw.tpl_hd_default_head
                        : hasMixedMatte() ? R.raw.tpl_hd_default_mix_import
                        : hasVideoMatte() ? R.raw.tpl_hd_default_video_import : R.raw.tpl_hd_default_pic_import
                        : Math.abs(9f / 16f - ratio) < 0.1f || Math.abs(0.63492066f - ratio) < 0.1f
                        ? imgClip.isCutout() ? R.raw.tpl_h5_default_head
                        : hasMixedMatte() ? R.raw.tpl_h5_default_mix_import
                        : hasVideoMatte() ? R.raw.tpl_h5_default_video_import : R.raw.tpl_h5_default_pic_import
                        : Math.abs(4f / 3f - ratio) < 0.1f
                        ? imgClip.isCutout() ? R.raw.tpl_default_head
                        : hasMixedMatte() ? R.raw.tpl_h5_default_mix_import
                        : hasVideoMatte() ? R.raw.tpl_h5_default_video_import : R.raw.tpl_h5_default_pic_import
                        : imgClip.isCutout() ? R.raw.tpl_default_head
                        : hasMixedMatte() ? R.raw.tpl_default_mix_import
                        : hasVideoMatte() ? R.raw.tpl_default_video_import : R.raw.tpl_default_pic_import;
                // The placeholder is loaded from raw resources at the clip's width and height.
                bitmap = BitmapUtils.loadRawBitmap(context.getResources(), resId, imgClip.width, imgClip.height, true);
            }

            // After this the canvas may carry the clip transforms, or the bitmap may be a new
            // composited one, depending on the branch drawMatte took.
            bitmap = this.drawMatte(layerItem, canvas, paint, bitmap);
            if (!isPlacehold) {
                if (null != layerItem && layerItem.layerData != null) {
                    LayerData layerData = layerItem.layerData;
                    // Blur applies only with flag bit 8 on the item's layer data and a radius from
                    // 1 to 50. A radius of 0 or 51 skips it, and a null layerItem (as from
                    // makeThumbnail) never blurs.
                    if (DataKits.containBit(layerData.flags, 8)) {
                        // The cache key joins the radius with the source id, so the same source at
                        // a different radius is blurred and cached separately.
                        final String blurKey = BitmapUtils.join(layerData.blurRadius, getSourceId());
                        final int blurRadius = layerData.blurRadius;
                        if (blurRadius > 0 && 50 >= blurRadius) {
                            // A one-element array serves as the slot where BlurTask leaves its
                            // result. It starts with whatever the cache holds for the key.
                            final Bitmap[] tmpBmp = new Bitmap[]{(Bitmap) BitmapCacheManager.getCache().get(blurKey)};
                            if (tmpBmp[0] == null) {
                                Logger blurLogger = BitmapUtils.LOG;
                                BlurTask blurTask = new BlurTask(tmpBmp, context, bitmap, blurRadius);
                                Stopwatch stopwatch = blurLogger.getTimer();
                                Runnable function = blurTask;
                                stopwatch.setStartTime(System.nanoTime());
                                // The blur runs synchronously on the calling thread. Its time in
                                // milliseconds is the nanosecond count divided by 1,000,000 and is
                                // logged.
                                function.run();
                                stopwatch.stop();
                                String costMessage = "blur cost: " + stopwatch.getNanosecond() / 1000000 + " ms";
                                blurLogger.log(LoggerLevel.ERROR, costMessage);
                                // A result is cached and used only when it is non-null and not
                                // recycled. Otherwise the unblurred bitmap is drawn.
                                if (tmpBmp[0] != null) {
                                    if (!tmpBmp[0].isRecycled()) {
                                        BitmapCacheManager.getCache().put(blurKey, tmpBmp[0]);
                                        bitmap = tmpBmp[0];
                                    }
                                }
                            } else {
                                bitmap = tmpBmp[0];
                            }
                        }
                    }
                }
            }
            // The final bitmap is fitted into the clip size the same way as in drawMatte, and that
            // fitted rect is where it is drawn.
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dstRect.set(0, 0, imgClip.width, imgClip.height);
            /* 居中剪切 */
            AppUtils.computeFitRect2(new Size2D(srcRect), new Size2D(dstRect), dstRect);

            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            // Stores the rect that was drawn, in the canvas coordinates in effect after
            // drawMatte's transforms.
            media.frame.set(dstRect);
            // Restores the canvas, which also undoes any transforms drawMatte concatenated onto
            // the caller's canvas.
            canvas.restoreToCount(sc);
        } else if (isText()) {
            int sc = canvas.save();
            // Text is laid out relative to the top-left of bounds4, and bounds4 also gives the
            // maximum width and height.
            final Rect rect = ((TextLayer) source).textElement.bounds4;
            canvas.translate(rect.left, rect.top);

            FontStyle2 fontStyle = getFontInfo();
            String text = fontStyle.text;
            // An empty or null text becomes a single space, so the layout always has something to
            // measure.
            if (TextUtils.isEmpty(text))
                text = " ";

            TextLayer textLayer = (TextLayer) source;
            TextElement textElement = textLayer.textElement;
            Typeface typeface = fontApi.getFontByName(this.fontStyle.fontName);
            int fontColor = this.fontStyle.size;
            int maxWidth = textLayer.textElement.bounds4.width();
            int maxHeight = textLayer.textElement.bounds4.height();
            int maxTextSize = textElement.font.size;
            int maxLines = textElement.font.minSize;
            boolean bold = textElement.font.maxSize == textElement.font.minSize;
            // Flag bit 2048 turns on strikethrough, and flag bit 8192 sets layout type 1 instead
            // of 0.
            boolean strikethrough = DataKits.containBit(textElement.flags, 2048);
            int layoutType = DataKits.containBit(textElement.flags, 8192) ? 1 : 0;
            int align = textElement.hAlign;
            // Horizontal alignment values 0 and 2 pass through, and any other value becomes 1. For
            // example, hAlign 5 gives 1. The vertical alignment below follows the same rule.
            switch (align) {
                case 0:
                    align = 0;
                    break;
                case 2:
                    align = 2;
                    break;
                default:
                    align = 1;
                    break;
            }
            int valign = textElement.vAlign;
            switch (valign) {
                case 0:
                    valign = 0;
                    break;
                case 2:
                    valign = 2;
                    break;
                default:
                    valign = 1;
                    break;
            }
            StrokeStyle style = null;
            // A stroke style exists only with flag bit 1, and it copies width, fill options, color
            // and rounding from the element's stroke.
            if (DataKits.containBit(textElement.flags, 1)) {
                int width1 = textElement.stroke.width;
                boolean hasFill = textElement.stroke.hasFill;
                boolean overFill = textElement.stroke.overFill;
                int color = textElement.stroke.color;
                boolean rounded = textElement.stroke.rounded;
                style = new StrokeStyle(width1, hasFill, overFill, color, rounded);
            }
            TextGradient textGradient = null;
            // A gradient is built only when the element reports a ramp. It takes the ramp's linear
            // flag, its two points and its two colors.
            if (textElement.hasRamp()) {
                boolean linear = textElement.ramp.linear;
                PointF point0 = textElement.ramp.startPoint;
                PointF point1 = textElement.ramp.endPoint;
                int color0 = textElement.ramp.startColor;
                int color1 = textElement.ramp.endColor;
                textGradient = new TextGradient(linear, point0, point1, color0, color1);
            }
            ShadowStyle shadowStyle = null;
            // A shadow exists only with flag bit 2. The distance is halved for both offsets, and
            // the alpha fraction is scaled to 0 to 255 over the shadow's RGB. For example,
            // distance 10 gives dx = dy = 5, and alpha 0.5 gives 127.
            if (DataKits.containBit(textElement.flags, 2)) {
                float factor = textElement.shadow.softness;
                float dx = textElement.shadow.distance / 2f;
                float dy = textElement.shadow.distance / 2f;
                int color = Color.argb((int) (textElement.shadow.alpha * 255f), Color.red(textElement.shadow.color)
                        , Color.green(textElement.shadow.color), Color.blue(textElement.shadow.color));
                shadowStyle = new ShadowStyle(factor, dx, dy, color);
            }
            Typeface defaultTypeface = Typeface.DEFAULT;
            TextStyle textStyle = new TextStyle();
            textStyle.width = maxWidth;
            textStyle.height = maxHeight;
            textStyle.color = 0;
            textStyle.layoutType = layoutType;
            textStyle.textSize = maxTextSize;
            textStyle.maxLines = maxLines;
            textStyle.bold = bold;
            textStyle.typeface = typeface;
            textStyle.spacing = 0;
            textStyle.lineHeight = 0;
            textStyle.leftPadding = align;
            textStyle.topPadding = valign;
            textStyle.fillColor = fontColor;
            textStyle.strikethrough = strikethrough;
            textStyle.shadow = shadowStyle;
            textStyle.stroke = style;
            textStyle.gradient = textGradient;
            // The layout is created on first use and then kept. It is rebuilt only when the text
            // differs or the new style is not equal to the old one, so an unchanged frame reuses
            // the existing layout and its cache bitmap.
            if (null == textLayout) {
                textLayout = new TextLayout(context, text, textStyle);
            }
            final TextLayout oldLayout = textLayout;
            final CharSequence oldText = oldLayout.text;
            final TextStyle oldTextStyle = oldLayout.style;
            if (!TextUtils.equals(oldText, text)) {
                textLayout = new TextLayout(context, text, textStyle);
            } else if (!oldTextStyle.equals(textStyle)) {
                textLayout = new TextLayout(context, text, textStyle);
            }
            final TextLayout layout = textLayout;
            // Nothing at all is drawn, background included, unless the layout produced a text
            // line.
            if (layout.textLine != null) {
                // 背景
                layout.paint.setAntiAlias(true);
                layout.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Fills the measured layout bounds with the style's background color before any
                // text is drawn.
                layout.paint.setColor(layout.style.color);
                layout.measure(layout.bounds);
                canvas.drawRect(layout.bounds, layout.paint);
                TextPaint layoutPaint = layout.textPaint;
                if (layout.textLine != null) {
                    ShadowStyle shadow = layout.style.shadow;
                    if (shadow != null) {
                        // The shadow bitmap is allocated only when the layout has none, at the
                        // style's width and height in ARGB_8888.
                        if (layout.cacheBitmap == null) {
                            Rect shadowRect = new Rect();
                            TextStyle layoutStyle = layout.style;
                            shadowRect.set(0, 0, layoutStyle.width, layoutStyle.height);
                            layout.cacheBitmap = Bitmap.createBitmap(shadowRect.width(), shadowRect.height(), Bitmap.Config.ARGB_8888);
                        }
                        Bitmap shadowBitmap = layout.cacheBitmap;
                        Canvas shadowCanvas = layout.bindCanvas(shadowBitmap);
                        // 先绘制带阴影的文字，再挖掉文字本身，只留下阴影
                        AppUtils.resetTextPaint(layoutPaint);
                        layoutPaint.clearShadowLayer();
                        layoutPaint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
                        TextGradient gradient = layout.style.gradient;
                        if (gradient != null) {
                            // The gradient is switched off only for the shadow pass and turned
                            // back on before the visible pass, so the text drawn afterwards still
                            // has it.
                            gradient.enabled = false;
                        }
                        layout.drawLayout(shadowCanvas, layoutPaint, false);
                        if (gradient != null) {
                            gradient.enabled = true;
                        }
                        AppUtils.resetTextPaint(layoutPaint);
                        layoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                        layout.drawLayout(shadowCanvas, layoutPaint, false);
                        // The xfermode is cleared before the shadow bitmap reaches the main
                        // canvas, so it combines with the normal paint mode.
                        layoutPaint.setXfermode(null);
                        // An identity Matrix places the shadow bitmap at the origin of bounds4,
                        // which the earlier translate set up.
                        canvas.drawBitmap(shadowBitmap, new Matrix(), layoutPaint);
                    }
                }
                layout.drawLayout(canvas, layout.textPaint, true);
                layout.drawText(canvas, layout.textPaint);
            }

            canvas.restoreToCount(sc);
        }
    }

    /**
     * Draws this layer once into a transparent bitmap of the source size, keyed by "make" plus
     * that size. With a null layerItem, matte and mask layers are composited offscreen and no blur
     * is applied.
     */
    public Bitmap makeThumbnail(@NonNull Context context) {
        final Canvas canvas = new Canvas();
        final TextPaint paint = BitmapUtils.createTextPaint(false);
        final String path = BitmapUtils.join("make", this.source.width, this.source.height);
        final Bitmap bitmap = BitmapUtils.loadBitmap(path, this.source.width, this.source.height, true);
        bitmap.eraseColor(Color.TRANSPARENT);
        canvas.setBitmap(bitmap);
        draw(context, null, canvas, paint, true);
        return bitmap;
    }

    /**
     * Whether the layer's video is meant to run. A video layer is drawn from a still frame
     * (renderBitmap), so the presenter's play, pause and stop only set this state.
     */
    public boolean mediaPlaying;

    public void playMedia() {
        mediaPlaying = true;
    }

    public void pauseMedia() {
        mediaPlaying = false;
    }

    public void stopMedia() {
        mediaPlaying = false;
    }

    /**
     * For image layers only, since the source is cast to ImageClip. It collects the source id, a
     * width-and-height key, the matte file path when the clip has a matte, and the video path when
     * the media is a video. Duplicates collapse in the set. The returned view is read-only but
     * backed by keys, so the next call changes what it shows.
     */
    public Set<String> getCacheKeys() {
        ImageClip clip = (ImageClip) source;
        keys.clear();
        keys.add(getSourceId());
        keys.add(BitmapUtils.join(clip.width, clip.height));
        if (clip.hasMatte() && clip.matte != null) {
            keys.add(loader.path + File.separator + clip.matte.fileName);
        }
        if (media.isVideo()) {
            keys.add(media.getPath());
        }
        return Collections.unmodifiableSet(keys);
    }
}
