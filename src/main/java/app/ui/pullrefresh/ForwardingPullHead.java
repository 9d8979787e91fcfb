/*
 * A drag loading header whose size and extra behaviour come from an outside DragCallback. Each
 * refresh, reset and progress event runs the base handling first and is then passed on to
 * listener3. The measured height is fixed to the callback's getViewSize. With no callback set,
 * events reach only the base class and the view measures 0 high. A later setListener changes the
 * height only once the view is measured again.
 */
package app.ui.pullrefresh;

import android.content.Context;

import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;

import app.view.drag.DragCallback;
import app.view.drag.DragLayout;
import app.view.drag.DragLoadingLayout;

public class ForwardingPullHead extends DragLoadingLayout {
    /**
     * Null until setListener is called; every use checks for null first.
     */
    public DragCallback listener3;

    public ForwardingPullHead(Context context, Mode mode, Orientation orientation, DragLayout dragLayout) {
        super(context, mode, orientation, dragLayout);
    }

    @Override
    public void onRefreshing(Mode mode) {
        super.onRefreshing(mode);
        if (listener3 != null) {
            listener3.onRefreshing(mode);
        }
    }

    @Override
    public void onReset(Mode mode) {
        super.onReset(mode);
        if (listener3 != null) {
            listener3.onReset(mode);
        }
    }

    @Override
    public void onProgress(float progress, Mode mode) {
        super.onProgress(progress, mode);
        if (listener3 != null) {
            listener3.onProgress(progress, mode);

        }
    }

    @Override
    public int getViewSize() {
        // Returns 0 with no callback, the same zero height onMeasure uses in that case.
        return listener3 == null ? 0 : listener3.getViewSize();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until setListener supplies a callback the height is measured as 0.
        if (listener3 == null) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            return;
        }
        // EXACTLY forces the callback's size as the height whatever the parent offered, while the
        // width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(listener3.getViewSize(), MeasureSpec.EXACTLY));
    }

    public void setListener(DragCallback listener) {
        this.listener3 = listener;
    }
}
