/*
 * Runs on every global layout pass of a view tree and reports the watched view's on-screen
 * position and size to a KeyboardCallback as a ViewSize. Both the view and the callback are held
 * only through weak references, and the listener unregisters itself on the first pass after either
 * has been collected.
 */
package app.view.rotate;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Hands each global layout of the view to the callback with the view's size. It removes itself
 * once the view or the callback is gone.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WeakReference<View> viewRef;
    public final WeakReference<? extends KeyboardCallback> callbackRef;
    public final ViewTreeObserver observer;

    public GlobalLayoutListener(WeakReference<View> viewRef, WeakReference<? extends KeyboardCallback> callbackRef,
                                ViewTreeObserver observer) {
        this.viewRef = viewRef;
        this.callbackRef = callbackRef;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        View view = viewRef.get();
        KeyboardCallback callback = callbackRef.get();
        if (view == null || callback == null) {
            // A collected view has no observer left to ask, so the observer captured at
            // construction is used instead; the isAlive check keeps removal off an observer that
            // is no longer alive.
            ViewTreeObserver current = view != null ? view.getViewTreeObserver() : observer;
            if (current.isAlive()) current.removeOnGlobalLayoutListener(this);
            return;
        }
        ViewSize size = new ViewSize();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        size.x = location[0];
        size.y = location[1];
        size.width = view.getWidth();
        size.height = view.getHeight();
        callback.onLayoutChanged(size);
    }
}
