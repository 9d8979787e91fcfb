/*
 * Passes drag state changes to the view's onPreRefresh hook: only the PreRefresh state invokes it,
 * and every other state is ignored.
 */
package app.mainframe.floatnav;

import android.view.View;

import com.prilanor.android.view.draglib.State;
import com.selvinor.SelneLio.module.mainframe.widget.HorizontalDragView;

import app.view.drag.StateListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HorizontalDragListener implements StateListener {
    public final HorizontalDragView dragView;

    public HorizontalDragListener(HorizontalDragView dragView) {
        this.dragView = dragView;
    }

    @Override // app.view.drag.StateListener
    public final void onStateChanged(View view, State state) {
        HorizontalDragView horizontalDragView = this.dragView;
        if (state == State.PreRefresh) {
            // The hook is optional; when the view has none set, PreRefresh does nothing.
            Function0<Unit> onPreRefresh = horizontalDragView.onPreRefresh;
            if (onPreRefresh != null) {
                onPreRefresh.invoke();
            }
        }
    }
}
