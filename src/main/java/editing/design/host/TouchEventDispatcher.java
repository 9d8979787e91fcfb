/*
 * Routes one MotionEvent from the editing surface: a second finger on the pressed layer becomes an
 * action touch, the event always goes to the gesture dispatcher, and moves drag the circle or the
 * active layer.
 */
package editing.design.host;

import android.view.MotionEvent;

import bhb.media.chaos.ChaosEvent;

import app.gesture.GestureDispatcher;

import com.selvinor.module.editing.designer.entity.BaseTrackData;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

public final class TouchEventDispatcher implements Runnable {

    public final DesignFacade presenter;
    public final MotionEvent event;

    @Override
    public final void run() {
        DesignFacade presenter = this.presenter;
        MotionEvent event = this.event;
        BaseTrackData baseTrackData = presenter.getTouchCallback().isPressChildTrack();
        // A second finger on the selected layer.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && event.getActionIndex() == 1 && presenter.getTouchCallback().getLastEvent() != null && (baseTrackData instanceof ChildTrackEntity)) {
            // Hit-tests at pointer index 1, the finger that just went down, and acts only when the
            // layer hit is the one already pressed.
            ChaosEvent temp = presenter.getDesigner().doActionTest(event.getX(1), event.getY(1));
            if (((ChildTrackEntity) baseTrackData).getLayerHandle() == temp.currentHandle) {
                presenter.getDesigner().doActionTouch(temp);
                // Records this hit result as the touch callback's last event.
                presenter.getTouchCallback().setLastEvent(temp);
            }
        }
        ((GestureDispatcher) presenter.touchHandlerLazy.getValue()).dispatchTouchEvent(event, true, false, true);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // In circle mode the move goes only to the circle, and the active-layer move below is
            // skipped.
            if (presenter.getCoordinator().isCircleMode()) {
                presenter.getDesigner().doMoveCircle(event);
                presenter.getCoordinator().onCircleMoved();
                return;
            }
            // A handle of 0 stands for no layer: outside editing, or when getActivatedLayer
            // returns 0, the move is dropped.
            long activedHandle = !presenter.isEditing() ? 0L : presenter.getDesigner().getActivatedLayer();
            if (activedHandle != 0) {
                presenter.getDesigner().doActionMove(event, activedHandle);
            }
        }
    }

    public TouchEventDispatcher(DesignFacade designFacade, MotionEvent motionEvent) {
        this.presenter = designFacade;
        this.event = motionEvent;
    }
}
