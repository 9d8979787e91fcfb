/*
 * A RelativeLayout that hosts one drawing surface and a PanelView overlay, and sizes itself and
 * both children from aspect ratios. The constructor reads styled attributes, then setupViews
 * builds a SurfaceView or TextureView subclass (chosen by wrapperType) and stacks it with the
 * panel. The one SurfaceCallbacks instance gets that view's lifecycle events, stores holder,
 * texture, Surface, size and ready flags in the container's public fields, and forwards them to a
 * SurfaceListener. Measuring depends on order: the container sets its own measured size before its
 * children are measured, because each child's onMeasure reads that size to place itself with
 * translation.
 */
package com.prilanor.android.view.core.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.log2.Logger;
import app.util.AppUtils;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.R;

public class SurfaceContainer extends RelativeLayout {
    public static final Logger LOGGER = new Logger(SurfaceContainer.class.getSimpleName(), null);

    /**
     * Receiver for surface events forwarded by SurfaceCallbacks; only onSurfaceAvailable must be
     * implemented, the other two default to doing nothing.
     */
    public static abstract class SurfaceListener {
        /**
         * Called on resizes after the first report: from surfaceChanged once initialized is true,
         * or from onSurfaceTextureSizeChanged.
         */
        public void onSurfaceUpdated(@NonNull View sourceView, @NonNull Surface holder, int width, int height) {
        }

        public abstract void onSurfaceAvailable(@NonNull View sourceView, @NonNull Surface holder, int width, int height);

        /**
         * The return value matters only on the TextureView path: false makes the container release
         * the SurfaceTexture, true leaves that to the listener. The SurfaceHolder path ignores it.
         */
        public boolean onSurfaceDestroyed(@NonNull View sourceView, @NonNull Surface holder) {
            return false;
        }
    }

    public View sourceView;
    public PanelView panel;
    public SurfaceHolder surfaceHolder;
    public Surface surface;
    public Drawable background;
    public SurfaceTexture surfaceTexture;
    /**
     * 1 selects SurfaceWrapper and 2 selects TextureWrapper in setupViews; changing it through
     * setWrapperType rebuilds the children.
     */
    public int wrapperType = 2;
    /**
     * 1 derives the container's height from its width in onMeasure; any other value derives width
     * from height.
     */
    public int measureMode = 1;
    /**
     * Container width / height; a negative value, as set by aspectRatio index 0, turns off
     * ratio-based sizing of the container.
     */
    public float ratio = 1;
    /**
     * Shape used to size the source view; a negative value makes the wrappers fall back to the
     * plain superclass measure.
     */
    public float surfaceRatio = 1;
    /**
     * Read only in the wrapper constructors, so a new value takes effect on the next setupViews.
     */
    public float scale = 1;
    public float panelRatio = 1;
    public float panelScale = 1;
    /**
     * Tells surfaceChanged whether this is the first size report since the surface was created
     * (available) or a later one (updated).
     */
    public boolean initialized = false;
    /**
     * Set when a usable surface has been reported and cleared on destroy or rebuild;
     * isSurfaceReady depends on it because the holder and texture fields are not cleared on
     * destroy.
     */
    public boolean alreadyInitialized = false;
    /**
     * Read only when a wrapper is built: TRANSLUCENT pixel format for the SurfaceView, non-opaque
     * for the TextureView.
     */
    public boolean transparent = false;
    public SurfaceListener listener;
    /**
     * If the first entry is greater, the panel is added first and the source view sits above it;
     * with the default {0, 1} the panel is on top.
     */
    public int[] layerOrder = {0, 1};
    /**
     * 2 and 1 place the children with the AppUtils fit rectangles; any other value fills the width
     * and centres vertically.
     */
    public int fitMode = 1;
    /**
     * Last size reported by a surface callback, always stored as (0, 0, width, height).
     */
    public final Rect surfaceSize = new Rect();
    /**
     * offset is written during measuring with the child's computed top-left; translation is an
     * extra shift the caller adds on top of it.
     */
    public PointF offset = new PointF();
    public PointF translation = new PointF();
    /**
     * Same pair as offset and translation, but for the panel.
     */
    public PointF panelOffset = new PointF();
    public PointF panelTranslation = new PointF();

    public SurfaceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        // Field initializers, including callbacks, have already run here, so setupViews below can
        // register them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SurfaceContainer);
        wrapperType = typedArray.getInt(R.styleable.SurfaceContainer_wrapperType, wrapperType);
        fitMode = typedArray.getInt(R.styleable.SurfaceContainer_fitMode, fitMode);
        measureMode = typedArray.getInt(R.styleable.SurfaceContainer_measureMode, measureMode);
        background = typedArray.getDrawable(R.styleable.SurfaceContainer_fillBackground);
        transparent = typedArray.getBoolean(R.styleable.SurfaceContainer_surfaceTransparent, transparent);
        // Maps the enum index to a ratio: 0 gives -1 (free), 1 gives 1, 2 gives 4:3, 3 gives 16:9,
        // 4 gives 9:16; any other index leaves ratio at 1.
        int ratioIndex = typedArray.getInt(R.styleable.SurfaceContainer_aspectRatio, 1);
        switch (ratioIndex) {
            case 0:
                ratio = -1;
                break;
            case 1:
                ratio = 1;
                break;
            case 2:
                ratio = 4f / 3f;
                break;
            case 3:
                ratio = 16f / 9f;
                break;
            case 4:
                ratio = 9f / 16f;
                break;
        }
        // All three ratios start equal and change independently through their setters later.
        panelRatio = surfaceRatio = ratio;
        typedArray.recycle();
        // Called after the attributes are read because the wrapper constructors read transparent
        // and scale.
        setupViews();
    }

    /**
     * Removes only the source view; the panel stays, and the area it leaves shows the fill
     * drawable, or black if none was set.
     */
    public SurfaceContainer clearSourceView() {
        if (null != sourceView) {
            SurfaceContainer.this.removeView(sourceView);
            sourceView = null;
            if (null == background) {
                SurfaceContainer.this.setBackgroundColor(Color.BLACK);
            } else {
                SurfaceContainer.this.setBackground(background);
            }
        }
        return this;
    }

    /**
     * Rebuilds the children: it clears the texture and holder references, detaches every child,
     * makes the panel only on first use and reuses it after that, creates a fresh source view
     * wired to callbacks, and adds the two in layer order.
     */
    public final void setupViews() {
        alreadyInitialized = false; // 记得重置创建标志
        surfaceTexture = null;
        surfaceHolder = null;
        if (null == background) {
            SurfaceContainer.this.setBackgroundColor(Color.BLACK);
        } else {
            SurfaceContainer.this.setBackground(background);
        }
        removeAllViews();
        if (null == panel) {
            panel = new PanelWrapper(getContext());
        }
        // Children are anchored top-left, so each wrapper positions itself with translation rather
        // than with layout gravity.
        SurfaceContainer.this.setGravity(Gravity.START | Gravity.TOP);
        if (1 == wrapperType) {
            SurfaceWrapper surfaceView = new SurfaceWrapper(getContext());
            surfaceView.getHolder().addCallback(this.callbacks);
            sourceView = surfaceView;
        } else if (2 == wrapperType) {
            TextureWrapper textureView = new TextureWrapper(getContext());
            textureView.setSurfaceTextureListener(this.callbacks);
            sourceView = textureView;
        }
        // -1 is MATCH_PARENT for both dimensions; the child added later, brought to front, is
        // drawn above the other.
        if (layerOrder[0] > layerOrder[1]) {
            SurfaceContainer.this.addView(panel, -1, -1);
            SurfaceContainer.this.addView(sourceView, -1, -1);
            SurfaceContainer.this.bringChildToFront(sourceView);
        } else {
            SurfaceContainer.this.addView(sourceView, -1, -1);
            SurfaceContainer.this.addView(panel, -1, -1);
            SurfaceContainer.this.bringChildToFront(panel);
        }
        requestLayout();
    }

    public boolean isSurfaceReady() {
        // A holder or texture alone is not enough, since surfaceDestroyed and
        // onSurfaceTextureDestroyed leave those fields set; alreadyInitialized decides.
        return (null != this.getSurfaceHolder() || null != getSurfaceTexture()) && alreadyInitialized;
    }

    /**
     * Makes each child re-run its onMeasure, which reads the current ratio, fitMode and
     * translation fields; requestLayout on a child also marks its ancestors, so the container is
     * measured again too.
     */
    public final void requestChildLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
        }
    }

    /**
     * Same rebuild as setupViews, then the background is applied once more; returns this for
     * chaining.
     */
    public SurfaceContainer reset() {
        setupViews();
        if (null == background) {
            setBackgroundColor(Color.BLACK);
        } else {
            setBackground(background);
        }
        return this;
    }

    /**
     * Needs a source view to exist. Writes its layout params directly and sets the container ratio
     * from the same numbers, e.g. 1280 x 720 gives about 1.778; the 1f factor keeps the division
     * in float.
     */
    public SurfaceContainer setFixedSize(int width, int height) {
        sourceView.getLayoutParams().width = width;
        sourceView.getLayoutParams().height = height;
        ratio = width * 1f / height;
        requestChildLayout();
        return this;
    }

    public SurfaceContainer setPanelRatio(float panelRatio) {
        // The measured shape is checked too, so passing the current value still forces a relayout
        // when the panel's real shape differs. Before the first measure, 0 / 0 is NaN, which never
        // equals anything, so a relayout is always requested.
        float ratioMeasured = getPanel().getMeasuredWidth() * 1f / getPanel().getMeasuredHeight();
        if (this.panelRatio != panelRatio || ratioMeasured != panelRatio) {
            this.panelRatio = panelRatio;
            requestChildLayout();
        }
        return this;
    }

    public PanelView getPanel() {
        return panel;
    }

    public float getPanelRatio() {
        return panelRatio;
    }

    public float getRatio() {
        return ratio;
    }

    public View getSourceView() {
        return sourceView;
    }

    public Surface getSurface() {
        return surface;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public float getSurfaceRatio() {
        return surfaceRatio;
    }

    public Rect getSurfaceSize() {
        return surfaceSize;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public SurfaceContainer setRatio(float ratio) {
        // Same rule as setPanelRatio, compared against the container's own measured shape.
        float ratioMeasured = getMeasuredWidth() * 1f / getMeasuredHeight();
        if (this.ratio != ratio || ratioMeasured != ratio) {
            this.ratio = ratio;
            requestChildLayout();
        }
        return this;
    }

    public SurfaceContainer setSurfaceRatio(float surfaceRatio) {
        Rect surfaceSize = getSurfaceSize();
        // Compares against the size last reported by the surface callbacks; while that rect is
        // still empty the quotient is NaN, so a relayout always follows.
        float ratioMeasured = surfaceSize.width() * 1f / surfaceSize.height();
        if (this.surfaceRatio != surfaceRatio || ratioMeasured != surfaceRatio) {
            this.surfaceRatio = surfaceRatio;
            requestChildLayout();
        }
        return this;
    }

    public SurfaceContainer setFitMode(int fitMode) {
        // Relayout only on a real change, since the wrappers read fitMode while measuring.
        if (this.fitMode != fitMode) {
            this.fitMode = fitMode;
            requestChildLayout();
        }
        return this;
    }

    /** The container's shape, width / height (AspectRatio.ratio): setRatio under the name the live preview uses. */
    public SurfaceContainer setAspectRatio(float ratio) {
        return setRatio(ratio);
    }

    /** How the preview sits in the container: the fitMode values (1 covers it, cropping; 2 fits inside). */
    public SurfaceContainer setPreviewPattern(int pattern) {
        return setFitMode(pattern);
    }

    public SurfaceContainer setMeasureMode(int measureMode) {
        // Relayout only on a real change; the new mode is applied in the container's next
        // onMeasure.
        if (this.measureMode != measureMode) {
            this.measureMode = measureMode;
            requestChildLayout();
        }
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec sizes are used, whatever the mode, so an AT_MOST spec is treated as the
        // full available size.
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // 按宽高比固定一边，计算另一边
        if (ratio > 0) {
            if (measureMode == 1) { // 默认模式采用
                // Example: width 1080 with ratio 16/9 gives (int) 607.49..., so 607; the cast
                // truncates.
                contentHeight = (int) (contentWidth / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            } else {
                // Example: height 1920 with ratio 9/16 gives width 1080.
                contentWidth = (int) (contentHeight * ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
            }
        }
        // Must come before super.onMeasure: RelativeLayout measures the children inside that call,
        // and their onMeasure reads this container's measured size.
        setMeasuredDimension(contentWidth, contentHeight);
        // RelativeLayout then sets the measured size again from the adjusted specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setWrapperType(int wrapperType) {
        // Rebuilds only on a change, because setupViews detaches and replaces the current source
        // view.
        if (this.wrapperType != wrapperType) {
            this.wrapperType = wrapperType;
            setupViews();
        }
    }

    /**
     * One instance serves whichever wrapper is current; setupViews registers it on each new view.
     */
    public final SurfaceCallbacks callbacks = new SurfaceCallbacks();

    /**
     * Turns SurfaceHolder and SurfaceTextureListener events into the container's shared fields and
     * listener calls.
     */
    public class SurfaceCallbacks implements SurfaceHolder.Callback2, TextureView.SurfaceTextureListener {

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The holder stays stored. Clearing initialized makes the next surfaceChanged report
            // the surface as available again; the listener's return value is ignored here.
            surfaceHolder = holder;
            initialized = false;
            surface = null;
            if (null != listener) {
                LOGGER.error("onSurfaceDestroy-->" + holder.getSurface());
                listener.onSurfaceDestroyed(sourceView, holder.getSurface());
            }
            alreadyInitialized = false;
        }

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            // Only records the holder; nothing is forwarded.
            surfaceHolder = holder;
            if (null != listener) {
                LOGGER.debug("onSurfaceRedraw-->" + holder.getSurface());
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            // No notification yet: the listener is told in surfaceChanged, which comes after
            // creation and carries the size.
            surface = surfaceHolder.getSurface();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceHolder = holder;
            surface = surfaceHolder.getSurface();
            // The first change after creation or destroy counts as available, later ones as
            // updated; initialized is set after either branch so that ordering holds.
            if (!initialized) {
                LOGGER.error("onSurfaceAvailable-->: " + width + "; " + height);
                alreadyInitialized = true;
                // The size is stored before the listener runs, so getSurfaceSize is current inside
                // the callback.
                surfaceSize.set(0, 0, width, height);
                if (null != listener) {
                    listener.onSurfaceAvailable(sourceView, surface, width, height);
                }
            } else {
                LOGGER.error("onSurfaceUpdate-->: " + width + "; " + height);
                surfaceSize.set(0, 0, width, height);
                if (null != listener) {
                    listener.onSurfaceUpdated(sourceView, surface, width, height);
                }
            }
            initialized = true;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            SurfaceContainer.this.surfaceTexture = surfaceTexture;
            alreadyInitialized = true;
            // The container makes its own Surface around the texture and releases it when the
            // texture is destroyed.
            surface = new Surface(surfaceTexture);
            LOGGER.error("onSurfaceAvailable-->" + surfaceTexture + ": " + width + "; " + height);
            surfaceSize.set(0, 0, width, height);
            if (null != listener) {
                listener.onSurfaceAvailable(sourceView, surface, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true tells the TextureView to release the SurfaceTexture itself; false
            // means it must not. With a listener, a false from the listener makes the container
            // release the texture here and return false; a true from the listener leaves the
            // texture alone. In both cases the container's Surface is released after the listener
            // has seen it.
            SurfaceContainer.this.surfaceTexture = surface;
            LOGGER.error("onSurfaceDestroy-->" + surface);
            if (null != listener) {
                if (!listener.onSurfaceDestroyed(sourceView, SurfaceContainer.this.surface)) {
                    surface.release();
                }
                alreadyInitialized = false;
                if (null != SurfaceContainer.this.surface) {
                    SurfaceContainer.this.surface.release();
                }
                SurfaceContainer.this.surface = null;
                return false;
            }
            // Without a listener, only the Surface is released here and the view releases the
            // texture because true is returned.
            if (null != SurfaceContainer.this.surface) {
                SurfaceContainer.this.surface.release();
            }
            SurfaceContainer.this.surface = null;
            alreadyInitialized = false;
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // A new Surface is made only if a different texture instance arrives; otherwise the
            // existing Surface is kept and passed on.
            if (SurfaceContainer.this.surfaceTexture != surface) {
                SurfaceContainer.this.surface = new Surface(surface);
            }
            SurfaceContainer.this.surfaceTexture = surface;
            LOGGER.debug("onSurfaceUpdate-->" + surface + ": " + width + "; " + height);
            surfaceSize.set(0, 0, width, height);
            if (null != listener) {
                listener.onSurfaceUpdated(sourceView, SurfaceContainer.this.surface, width, height);
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (SurfaceContainer.this.surfaceTexture != surface) {
                SurfaceContainer.this.surface = new Surface(surface);
            }
            SurfaceContainer.this.surfaceTexture = surface;
        }
    }

    /**
     * SurfaceView that sizes and places itself inside the container while measuring; the Rect,
     * Size2D and RectF fields are reused on each pass.
     */
    public final class SurfaceWrapper extends SurfaceView {
        public Rect clipBounds = new Rect();
        public Size2D contentSize = new Size2D(0, 0);
        public Size2D viewSize = new Size2D(0, 0);
        public RectF layoutRect = new RectF();

        public SurfaceWrapper(Context context) {
            super(context);
            SurfaceWrapper.this.setScaleX(scale);
            SurfaceWrapper.this.setScaleY(scale);
            int format = PixelFormat.OPAQUE;
            if (transparent) {
                format = PixelFormat.TRANSLUCENT;
            }
            // Sets the holder's pixel format before the surface is created, from the container's
            // transparent flag.
            this.getHolder().setFormat(format);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (surfaceRatio < 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // The container's measured size, already set in the container's onMeasure before
            // children are measured.
            int fixedWMS = SurfaceContainer.this.getMeasuredWidth();
            int fixedHMS = SurfaceContainer.this.getMeasuredHeight();
            if (fitMode == 2) {
                // Only the shape matters here: 1000 wide by 1000 / surfaceRatio tall, e.g. 4:3
                // gives 1000 x 750. The rectangle from AppUtils supplies an exact size plus a
                // left/top that becomes translation, with the caller's translation added.
                contentSize.set(1000, (int) (1000 / surfaceRatio));
                viewSize.set(fixedWMS, fixedHMS);
                RectF rect = AppUtils.computeFitRectCopy(contentSize, viewSize, layoutRect);
                offset.set(rect.left, rect.top);
                fixedWMS = (int) rect.width();
                fixedHMS = (int) rect.height();
                setTranslationX(rect.left + translation.x);
                setTranslationY(rect.top + translation.y);
                super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWMS, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(fixedHMS, MeasureSpec.EXACTLY));
            } else if (fitMode == 1) {
                // Same steps as fitMode 2, but the rectangle comes from
                // AppUtils.computeFitRectAlt.
                contentSize.set(1000, (int) (1000 / surfaceRatio));
                viewSize.set(fixedWMS, fixedHMS);
                RectF rect = AppUtils.computeFitRectAlt(contentSize, viewSize, layoutRect);
                offset.set(rect.left, rect.top);
                fixedWMS = (int) rect.width();
                fixedHMS = (int) rect.height();
                setTranslationX(rect.left + translation.x);
                setTranslationY(rect.top + translation.y);
                super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWMS, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(fixedHMS, MeasureSpec.EXACTLY));
            } else {
                // Full width, height from the ratio, centred vertically. Example: container 1080 x
                // 1080, surfaceRatio 9/16: height 1920, yOffset (1080 - 1920) / 2 = -420, so the
                // view moves up 420.
                fixedHMS = (int) (fixedWMS / surfaceRatio);
                getLayoutParams().height = fixedHMS;
                int yOffset = (SurfaceContainer.this.getMeasuredHeight() - fixedHMS) / 2;
                offset.set(0, yOffset);
                setTranslationX(translation.x);
                setTranslationY(yOffset + translation.y);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHMS, MeasureSpec.EXACTLY));
                // Edit mode skips clipping. If the view is taller than the container, clip bounds
                // keep only the part over the container: in the example, (0, 420, 1080, 1500).
                if (!isInEditMode()) {
                    if (yOffset < 0) {
                        clipBounds.set(0, -yOffset, getMeasuredWidth(), SurfaceContainer.this.getMeasuredHeight() - yOffset);
                        this.setClipBounds(clipBounds);
                    } else {
                        this.setClipBounds(null);
                    }
                }
            }
        }
    }

    /**
     * TextureView with the same measuring and placement as SurfaceWrapper, including the same clip
     * rule when it is taller than the container.
     */
    public final class TextureWrapper extends TextureView {
        public Rect clipBounds = new Rect();
        public Size2D contentSize = new Size2D(0, 0);
        public Size2D viewSize = new Size2D(0, 0);
        public RectF layoutRect = new RectF();

        public TextureWrapper(Context context) {
            super(context);
            TextureWrapper.this.setScaleX(scale);
            TextureWrapper.this.setScaleY(scale);
            // A TextureView's opacity is set on the view itself instead of through a holder pixel
            // format.
            setOpaque(!transparent);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (surfaceRatio < 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int fixedWMS = SurfaceContainer.this.getMeasuredWidth();
            int fixedHMS = SurfaceContainer.this.getMeasuredHeight();
            if (fitMode == 2) {
                // Same fit step as SurfaceWrapper, driven by surfaceRatio and writing offset.
                contentSize.set(1000, (int) (1000 / surfaceRatio));
                viewSize.set(fixedWMS, fixedHMS);
                RectF rect = AppUtils.computeFitRectCopy(contentSize, viewSize, layoutRect);
                offset.set(rect.left, rect.top);
                fixedWMS = (int) rect.width();
                fixedHMS = (int) rect.height();
                setTranslationX(rect.left + translation.x);
                setTranslationY(rect.top + translation.y);
                super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWMS, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(fixedHMS, MeasureSpec.EXACTLY));
            } else if (fitMode == 1) {
                contentSize.set(1000, (int) (1000 / surfaceRatio));
                viewSize.set(fixedWMS, fixedHMS);
                RectF rect = AppUtils.computeFitRectAlt(contentSize, viewSize, layoutRect);
                offset.set(rect.left, rect.top);
                fixedWMS = (int) rect.width();
                fixedHMS = (int) rect.height();
                setTranslationX(rect.left + translation.x);
                setTranslationY(rect.top + translation.y);
                super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWMS, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(fixedHMS, MeasureSpec.EXACTLY));
            } else {
                // Fill-width and centre branch, same arithmetic and clip rule as SurfaceWrapper.
                fixedHMS = (int) (fixedWMS / surfaceRatio);
                getLayoutParams().height = fixedHMS;
                int yOffset = (SurfaceContainer.this.getMeasuredHeight() - fixedHMS) / 2;
                offset.set(0, yOffset);
                setTranslationX(translation.x);
                setTranslationY(yOffset + translation.y);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHMS, MeasureSpec.EXACTLY));
                if (!isInEditMode()) {
                    if (yOffset < 0) {
                        clipBounds.set(0, -yOffset, getMeasuredWidth(), SurfaceContainer.this.getMeasuredHeight() - yOffset);
                        this.setClipBounds(clipBounds);
                    } else {
                        this.setClipBounds(null);
                    }
                }
            }
        }
    }

    /**
     * The overlay panel, measured like the wrappers but from panelRatio, panelOffset,
     * panelTranslation and panelScale, so it can have a different shape than the surface.
     */
    public final class PanelWrapper extends PanelView {
        public Rect clipBounds = new Rect();
        public Size2D contentSize = new Size2D(0, 0);
        public Size2D viewSize = new Size2D(0, 0);
        public RectF layoutRect = new RectF();

        public PanelWrapper(Context context) {
            // Built in code with no attribute set; the scale is read once, at construction.
            super(context, null);
            setScaleX(panelScale);
            setScaleY(panelScale);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A negative panelRatio leaves the panel to the superclass measure.
            if (panelRatio < 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int fixedWMS = SurfaceContainer.this.getMeasuredWidth();
            int fixedHMS = SurfaceContainer.this.getMeasuredHeight();
            if (fitMode == 2) {
                // Same fit-rectangle steps as the wrappers; the result goes into panelOffset and
                // the panel's translation.
                contentSize.set(1000, (int) (1000 / panelRatio));
                viewSize.set(fixedWMS, fixedHMS);
                RectF rect = AppUtils.computeFitRectCopy(contentSize, viewSize, layoutRect);
                panelOffset.set(rect.left, rect.top);
                fixedWMS = (int) rect.width();
                fixedHMS = (int) rect.height();
                setTranslationX(rect.left + panelTranslation.x);
                setTranslationY(rect.top + panelTranslation.y);
                super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWMS, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(fixedHMS, MeasureSpec.EXACTLY));
            } else if (fitMode == 1) {
                contentSize.set(1000, (int) (1000 / panelRatio));
                viewSize.set(fixedWMS, fixedHMS);
                RectF rect = AppUtils.computeFitRectAlt(contentSize, viewSize, layoutRect);
                panelOffset.set(rect.left, rect.top);
                fixedWMS = (int) rect.width();
                fixedHMS = (int) rect.height();
                setTranslationX(rect.left + panelTranslation.x);
                setTranslationY(rect.top + panelTranslation.y);
                super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWMS, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(fixedHMS, MeasureSpec.EXACTLY));
            } else {
                // Fill-width branch for the panel; when it is taller than the container, its clip
                // bounds keep only the part that overlaps the container.
                fixedHMS = (int) (fixedWMS / panelRatio);
                getLayoutParams().height = fixedHMS;
                int yOffset = (SurfaceContainer.this.getMeasuredHeight() - fixedHMS) / 2;
                panelOffset.set(0, yOffset);
                setTranslationX(panelTranslation.x);
                setTranslationY(yOffset + panelTranslation.y);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHMS, MeasureSpec.EXACTLY));
                if (!isInEditMode()) {
                    if (yOffset < 0) {
                        clipBounds.set(0, -yOffset, getMeasuredWidth(), SurfaceContainer.this.getMeasuredHeight() - yOffset);
                        this.setClipBounds(clipBounds);
                    } else {
                        this.setClipBounds(null);
                    }
                }
            }
        }
    }
}
