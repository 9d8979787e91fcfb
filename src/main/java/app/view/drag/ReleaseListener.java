/*
 * Single-method callback receiving a view of type V and a Mode.
 */
package app.view.drag;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;

public interface ReleaseListener<V extends View> {
    void onDragReleased(V view, Mode mode);
}
