/*
 * Abstract linear layout for one end's loading indicator, fixed to one mode and orientation and
 * tied to its drag layout. Each callback forwards to an optional listener set through setLayout,
 * so overrides must call super (@CallSuper) to keep that chain. getViewSize falls back to 50 dp
 * while the view has no measured size.
 */
package app.view.drag;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import app.ui.effect.ViewUtils2;

import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;

public abstract class DragLoadingLayout extends LinearLayout implements DragCallback{
    public final Mode mode;
    public final Orientation orientation;
    public final DragLayout dragLayout;
    public DragCallback listener;

    public DragLoadingLayout(Context context, Mode mode, Orientation orientation, DragLayout dragLayout) {
        super(context);
        this.mode = mode;
        this.orientation = orientation;
        this.dragLayout = dragLayout;
    }

    @CallSuper
    @Override
    public void  onRefreshing(Mode mode) {
        if (listener!=null) listener.onRefreshing(mode);
    }

    @CallSuper
    @Override
    public void onReset(Mode mode) {
        if (listener!=null) listener.onReset(mode);
    }

    @CallSuper
    @Override
    public void onProgress(float progress, Mode mode) {
        if (listener!=null) listener.onProgress(progress,mode);
    }

    @Override
    public final Mode getMode() {
        return mode;
    }

    @Override
    public int getViewSize(){
        // Vertical uses the measured height, any other orientation the measured width; a measured
        // size of 0, as before the first layout pass, falls back to 50 dp, e.g. 150 px at density
        // 3.
        return Orientation.VERTICAL == orientation ? (getMeasuredHeight() > 0 ? getMeasuredHeight() : ViewUtils2.dpToPx(getContext(), 50f) ) : (getMeasuredWidth() > 0 ? getMeasuredWidth() : ViewUtils2.dpToPx(getContext(), 50f));
    }

    public final void setLayout(DragCallback listener) {
        this.listener = listener;
    }
}
