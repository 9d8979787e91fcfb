/*
 * Replays a motion event through one of three motion handlers on the controller's touch handler,
 * chosen by type: 1 for stickers, 2 for subtitles and 3 for the background.
 */
package app.tpl.edit;

import android.view.MotionEvent;

import com.selvinor.module.tpl.edit.EditController;
import com.selvinor.module.tpl.edit.assist.EditTouchEventHandler;

public final class TouchDispatchTask implements Runnable {
    public final EditController controller;
    public final MotionEvent event;
    public final int type;

    public TouchDispatchTask(EditController controller, MotionEvent event, int type) {
        this.controller = controller;
        this.event = event;
        this.type = type;
    }

    @Override
    public final void run() {
        EditController editController = this.controller;
        MotionEvent motionEvent = this.event;
        int operationType = this.type;
        // The touch handler is fetched when the task runs, not when it is created.
        EditTouchEventHandler touchEventHandler = editController.getTouchHandler();

        // Any other type value drops the event; every case passes the same three flags: true,
        // false, true.
        switch (operationType) {
            case 1:
                touchEventHandler.getMStickerMotionHandler().dispatchTouchEvent(motionEvent, true, false, true);
                break;
            case 2:
                touchEventHandler.getMSubtitleMotionHandler().dispatchTouchEvent(motionEvent, true, false, true);
                break;
            case 3:
                touchEventHandler.getMBgMotionHandler().dispatchTouchEvent(motionEvent, true, false, true);
                break;
            default:
        }
    }
}
