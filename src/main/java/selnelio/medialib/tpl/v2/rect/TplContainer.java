/*
 * A RelativeLayout that sizes itself to the aspect ratio in ratio and places one InternalPanelView
 * inside that area. onMeasure works out one side from the other: measureMode 1 takes the height
 * from the width, and any other value takes the width from the height. It records that size before
 * RelativeLayout measures the children, so the panel's own onMeasure can read the container's
 * measured size. The panel then sizes and translates itself by fitMode: 1 shows the whole ratio
 * inside the area, 2 covers the area with the overflow centred, and any other value keeps the full
 * width and clips vertical overflow. setRatio and setFitMode store their value and then call
 * requestLayoutAll to run this measurement again.
 */
package selnelio.medialib.tpl.v2.rect;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.view.core.PanelView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * IMPL:
 * 自动贴合目标比例；
 */
public class TplContainer extends RelativeLayout {
    /**
     * Width divided by height, used by both the container and its panel; zero or below turns off
     * all ratio handling in both onMeasure methods.
     */
    public float ratio = 1f;
    
    @FitMode
    public int fitMode = 1;
    
    @MeasureMode
    public int measureMode = 1;
    
    /**
     * Created and added in the constructor, so it is the container's first child; its onMeasure
     * reads ratio and fitMode from this outer instance.
     */
    public InternalPanelView panelView;
    
    public TplContainer(@NonNull Context context) {
        super(context);
        panelView = new InternalPanelView(context);
        addView(panelView);
    }
    
    /**
     * Does nothing when this container already has a layout pending or is dirty, so repeated
     * setter calls in one frame request one layout; otherwise it requests layout on itself and on
     * each child that is not already pending.
     */
    public final void requestLayoutAll() {
        if (isLayoutRequested() || isDirty()) {
            return;
        }
        requestLayout();
        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (!child.isLayoutRequested() && !child.isDirty()) {
                getChildAt(i).requestLayout();
            }
        }
    }
    
    public InternalPanelView getPanelView() {
        return panelView;
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example with measureMode 1 and ratio 1.5: a width of 900 gives a height of 600, forced
        // as an exact height spec; with any other measureMode, a height of 600 gives a width of
        // 900.
        if (ratio > 0) {
            if(measureMode == 1) {
                height = (int) (width / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                width = (int) (height * ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        // Set before super.onMeasure because RelativeLayout measures the panel inside that call,
        // and the panel reads this container's getMeasuredWidth and getMeasuredHeight.
        setMeasuredDimension(width, height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public void setFitMode(@FitMode int fitMode) {
        this.fitMode = fitMode;
        requestLayoutAll();
    }
    
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayoutAll();
    }
    
    /**
     * 按源比例铺满目标区域（超出部分居中溢出）
     */
    private static RectF getFixedRect(Size2D source, Size2D target, RectF dst) {
        // Example: a source with ratio() 2 in a 400×400 target with ratio() 1 takes the first
        // branch, giving a width of 800 and a rect from -200 to 600 across the full height; a
        // passed-in dst is reused, so measuring allocates nothing.
        if (dst == null) {
            dst = new RectF();
        }
        int width = target.getWidth();
        int height = target.getHeight();
        float sourceRatio = source.ratio();
        if (sourceRatio > target.ratio()) {
            float scaledWidth = sourceRatio * height;
            dst.set((width - scaledWidth) / 2f, 0f, (scaledWidth - width) / 2f + width, height);
        } else {
            float scaledHeight = width / sourceRatio;
            dst.set(0f, (height - scaledHeight) / 2f, width, (scaledHeight - height) / 2f + height);
        }
        return dst;
    }
    
    /**
     * 按源比例居中放入目标区域（完整显示）
     */
    private static RectF getFitRect(Size2D source, Size2D target, RectF dst) {
        // Example: a source with ratio() 2 in a 400×400 target gives offset (400 - 400/2)/2 = 100
        // and the rect 0,100 to 400,300; a relatively taller source gets equal side margins
        // instead.
        if (dst == null) {
            dst = new RectF();
        }
        int width = target.getWidth();
        int height = target.getHeight();
        float sourceRatio = source.ratio();
        if (sourceRatio > target.ratio()) {
            float offset = (height - 1f * width / sourceRatio) / 2f;
            dst.set(0f, offset, width, height - offset);
        } else {
            float offset = (width - 1f * height * sourceRatio) / 2f;
            dst.set(offset, 0f, width - offset, height);
        }
        return dst;
    }
    
    public final class InternalPanelView extends PanelView {
        /**
         * Scratch objects reused on every measure pass; clipRect is used only in the clipping
         * branch.
         */
        public Rect clipRect = new Rect();
        public Size2D referenceSize = new Size2D(0, 0);
        public Size2D parentSize = new Size2D(0, 0);
        public RectF contentRect = new RectF();
        
        public InternalPanelView(Context context) {
            super(context, null);
        }
        
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Without a ratio the panel measures as a plain PanelView and keeps whatever
            // translation and clip it already had.
            if (ratio <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            
            ViewGroup parent = (ViewGroup) getParent();
            int parentWidth = parent.getMeasuredWidth();
            int parentHeight = parent.getMeasuredHeight();
            
            if (fitMode == 2) {
                // A fixed width of 1000 turns ratio into a Size2D with matching proportions, up to
                // integer truncation, for the rect helpers.
                referenceSize.set(1000, (int) (1000 / ratio));
                parentSize.set(parentWidth, parentHeight);
                getFixedRect(referenceSize, parentSize, contentRect);
                
                final int width = (int) contentRect.width();
                final int height = (int) contentRect.height();
                // Translation moves the panel to contentRect's corner without changing its layout
                // position; in this cover mode a negative left spreads the overflow equally past
                // both edges.
                setTranslationX(contentRect.left);
                setTranslationY(contentRect.top);
                // Clears any clip that the third branch may have left.
                setClipBounds(null);
                
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else if (fitMode == 1) {
                referenceSize.set(1000, (int) (1000 / ratio));
                parentSize.set(parentWidth, parentHeight);
                getFitRect(referenceSize, parentSize, contentRect);
                
                final int width = (int) contentRect.width();
                final int height = (int) contentRect.height();
                setTranslationX(contentRect.left);
                setTranslationY(contentRect.top);
                setClipBounds(null);
    
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                // Example: a 400×600 parent with ratio 0.5 gives a height of 800 and offsetY -100,
                // so the panel is lifted by 100 and clipRect keeps rows 100 to 700 of it, exactly
                // the part that lies over the parent.
                int finalHeight = (int) (parentWidth / ratio);
                // Keeps the layout params height in step with the height measured below.
                getLayoutParams().height = finalHeight;
                
                int offsetY = (parentHeight - finalHeight) / 2;
                setTranslationX(0f);
                setTranslationY(offsetY);
                
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
                // Clipping is skipped in the layout editor preview.
                if (!isInEditMode()) {
                    if (offsetY < 0) {
                        clipRect.set(0, -offsetY, getMeasuredWidth(), parentHeight + -offsetY);
                        setClipBounds(clipRect);
                    } else {
                        setClipBounds(null);
                    }
                }
            }
        }
    }
    
    /**
     * Source-only marker annotations with no members; they label fields and parameters that hold
     * mode values but check no values themselves.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
    public @interface MeasureMode {
    }
    
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
    public @interface FitMode {
    }
}
