package app.view.rotate;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.prilanor.android.view.core.container.AspectRatio;

/**
 * Shared behaviour of the Super* containers: a fixed aspect ratio (fillMode 0 keeps the measured
 * width, 1 the height), rounded corners (corner, in pixels), ignoring touches (touchable false), and
 * room for the status bar at the top (fit system bar). The container forwards its drawing, touch,
 * measure and padding calls here and lends its own (super) versions through {@link DelegateHost}.
 */
public class ContainerDelegate {

    /** The container's own implementations, called by the delegate. */
    public interface DelegateHost {
        boolean superTouchEvent(MotionEvent event);

        void superDraw(Canvas canvas);

        boolean superDispatchTouchEvent(MotionEvent ev);

        boolean superInterceptTouchEvent(MotionEvent ev);

        void superMeasure(int widthMeasureSpec, int heightMeasureSpec);

        void superSetPadding(int left, int top, int right, int bottom);

        @NonNull
        View getView();
    }

    public final DelegateHost host;
    public final View view;
    public float aspectRatio;
    public int fillMode;
    public int corner;
    public boolean touchable = true;
    public boolean fitSystemBar;
    private final Rect basePadding = new Rect();
    private int systemBarTop;

    public ContainerDelegate(DelegateHost host) {
        this.host = host;
        this.view = host.getView();
    }

    /** The containers' XML attributes are read by the containers; the delegate keeps its defaults. */
    public void loadAttributes(TypedArray attributes) {
        basePadding.set(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        applyCorner();
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio == null ? 0f : ratio.ratio;
    }

    private void applyCorner() {
        if (corner > 0) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), corner);
                }
            });
            view.setClipToOutline(true);
        } else if (view.getClipToOutline()) {
            view.setClipToOutline(false);
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        }
    }

    public void draw(Canvas canvas) {
        applyCorner();
        host.superDraw(canvas);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchable && host.superDispatchTouchEvent(ev);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return host.superInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return host.superTouchEvent(event);
    }

    public void onAttachChanged(boolean attached) {
        if (attached && fitSystemBar) ViewCompat.requestApplyInsets(view);
    }

    public void onVisibilityChanged(View changedView, int visibility) {
        if (visibility == View.VISIBLE) view.invalidate();
    }

    /** With an aspect ratio, one side follows the other (fillMode 0: height from width). */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio <= 0f) {
            host.superMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (fillMode == 0) {
            height = Math.round(width / aspectRatio);
        } else {
            width = Math.round(height * aspectRatio);
        }
        host.superMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    /** Adds the status bar's height to the top padding while fitting the system bar. */
    public void setFitSystemBar(boolean fit) {
        fitSystemBar = fit;
        if (fit) {
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                systemBarTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                applyPadding();
                return insets;
            });
            ViewCompat.requestApplyInsets(view);
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(view, null);
            systemBarTop = 0;
            applyPadding();
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        basePadding.set(left, top, right, bottom);
        applyPadding();
    }

    private void applyPadding() {
        host.superSetPadding(basePadding.left, basePadding.top + (fitSystemBar ? systemBarTop : 0),
                basePadding.right, basePadding.bottom);
    }
}
