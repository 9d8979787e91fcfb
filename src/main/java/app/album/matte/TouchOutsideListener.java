/*
 * Touch listener that hides the soft keyboard when a press starts outside every one of the given
 * views. Only ACTION_DOWN is checked, so moves or lifts outside the views do nothing. The keyboard
 * is hidden for the component's view using its app context.
 */
package app.album.matte;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;

import app.dialog.ComponentCallback2;
import app.handler.KeyboardUtils;
import app.ui.effect.ViewUtils2;

public final class TouchOutsideListener extends ComponentCallback2 {

    public final View[] views;

    public final ViewComponent component;

    public TouchOutsideListener(View[] views, ViewComponent viewComponent) {
        this.views = views;
        this.component = viewComponent;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {

            // A touch starting outside all given views hides the keyboard
            if (!ViewUtils2.anyViewContainsPoint(ev.getX(), ev.getY(), views)) {
                KeyboardUtils.hideSoftInput(component.getAppContext(),component.getView());
            }
        }
        // Returns false for every event, whether or not the keyboard was hidden.
        return false;
    }
}
