/*
 * Sizes itself to a width-to-height ratio and lays out one child panel whose size and offset come
 * from that ratio and a fit mode. onMeasure fixes one side from the other, chosen by anchorMode.
 * The panel then reads this layout's measured size and either covers it, fits inside it, or
 * matches its width and clips the overflow. The setters store the new value and request layout on
 * this view and its children.
 */
package tpl.rect.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.view.core.PanelView;

public class RatioLayout extends RelativeLayout
{
    public RatioPanelView panelView;
    /**
     * Width divided by height; zero or below turns off ratio sizing both here and in the panel.
     */
    public float ratio = 1.0f;

    /**
     * 2 makes the panel cover the layout, 1 fits the panel inside it, and any other value matches
     * the width and clips vertically.
     */
    public int fitMode = 1;
    /**
     * 1 derives height from width; any other value derives width from height.
     */
    public int anchorMode = 1;

    public RatioLayout(@NonNull Context context)
    {
        super(context);
        addView(panelView = new RatioPanelView(context));
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestChildLayouts();
    }

    public void setFitMode(int fitMode) {
        this.fitMode = fitMode;
        requestChildLayouts();
    }

    public final void requestChildLayouts() {
        // Skipped while a layout is already pending, so repeated setter calls
        // add no further requests.
        if (!isLayoutRequested()) {
            requestLayout();
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (!view.isLayoutRequested()) {
                    getChildAt(i).requestLayout();
                }
            }
        }
    }

    public RatioPanelView getPanelView() {
        return panelView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (ratio > 0) {
            if (anchorMode == 1) {
                // Example: width 1080 and ratio 0.75 give an exact height of 1440.
                height = (int) (width / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            else {
                width = (int) (height * ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }

        // The measured size is set before super.onMeasure because super measures the panel, whose
        // onMeasure reads this layout's getMeasuredWidth and getMeasuredHeight.
        setMeasuredDimension(width, height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final class RatioPanelView extends PanelView
    {
        public Rect clipRect = new Rect();
        public Size2D contentSize = new Size2D(0, 0);
        public Size2D viewSize = new Size2D(0, 0);
        public RectF targetRect = new RectF();

        public RatioPanelView(Context context)
        {
            super(context, null);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            if (ratio <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            else {
                ViewGroup parent = (ViewGroup) getParent();
                // These values come from RatioLayout.onMeasure, which sets them before measuring
                // children.
                int width = parent.getMeasuredWidth();
                int height = parent.getMeasuredHeight();
                if (fitMode == 2) {
                    // Only the ratio matters here; the 1000 base gives an integer content size to
                    // compare against the view.
                    contentSize.set(1000, (int)(1000f / ratio));
                    viewSize.set(width, height);
                    RectF rect = targetRect;
                    if (rect == null) {
                        rect = new RectF();
                    }
                    int viewW = viewSize.getWidth(), viewH = viewSize.getHeight();
                    float contentRatio = contentSize.ratio();
                    // Scale the content to cover the whole view, centered
                    if (contentRatio > viewSize.ratio()) {
                        // Example: view 1000x1000 and content ratio 1.5 give scaledW 1500 and a
                        // rect from -250 to 1250 horizontally, so the overflow is split equally
                        // between both sides.
                        float scaledW = contentRatio * viewH;
                        rect.set((viewW - scaledW) / 2.0f, 0.0f, (scaledW - viewW) / 2.0f + viewW, viewH);
                    }
                    else {
                        float scaledH = viewW / contentRatio;
                        rect.set(0.0f, (viewH - scaledH) / 2.0f, viewW, (scaledH - viewH) / 2.0f + viewH);
                    }
                    int toW = (int) rect.width(), toH = (int) rect.height();
                    // The panel is measured to the rect size and moved to the rect's top-left by
                    // translation, not by layout position.
                    setTranslationX(rect.left);
                    setTranslationY(rect.top);

                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(toW, MeasureSpec.EXACTLY);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(toH, MeasureSpec.EXACTLY);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
                else if (fitMode == 1) {
                    contentSize.set(1000, (int)(1000f / ratio));
                    viewSize.set(width, height);
                    RectF rect = targetRect;
                    if (rect == null) {
                        rect = new RectF();
                    }
                    int viewW = viewSize.getWidth(), viewH = viewSize.getHeight();
                    float contentRatio = contentSize.ratio();
                    // Fit the content inside the view, centered
                    if (contentRatio > viewSize.ratio()) {
                        // Example: view 1000x1000 and content ratio 1.5 give inset (1000 - 666.7)
                        // / 2 = 166.7, so the rect runs from 0,166.7 to 1000,833.3.
                        float inset = (viewH - 1.0f * viewW / contentRatio) / 2.0f;
                        rect.set(0.0f, inset, viewW, viewH - inset);
                    }
                    else {
                        float inset = (viewW - 1.0f * viewH * contentRatio) / 2.0f;
                        rect.set(inset, 0.0f, viewW - inset, viewH);
                    }
                    int toW = (int) rect.width(), toH = (int) rect.height();
                    setTranslationX(rect.left);
                    setTranslationY(rect.top);

                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(toW, MeasureSpec.EXACTLY);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(toH, MeasureSpec.EXACTLY);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
                else {
                    // Height follows the parent width and the panel is centered vertically, so t
                    // is negative when the panel is taller than the parent.
                    int toH = (int) (width / ratio);
                    getLayoutParams().height = toH;
                    int t = (height - toH) / 2;
                    setTranslationY(t);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(toH, MeasureSpec.EXACTLY);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

                    if (!isInEditMode()) {
                        if (t < 0) {
                            // Clips to the rows that fall inside the parent. Example: parent
                            // height 1000 and toH 1400 give t = -200, so rows 200 to 1200 are
                            // kept, and the -200 translation places them at 0 to 1000.
                            clipRect.set(0, -t, getMeasuredWidth(), -t + height);
                            setClipBounds(clipRect);
                        }
                        else {
                            // When the panel fits, any earlier clip is cleared.
                            setClipBounds(null);
                        }
                    }
                }
            }
        }
    }
}
