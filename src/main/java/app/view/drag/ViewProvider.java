/*
 * Exposes the view group behind an implementation; AutoLoadingView returns itself.
 */
package app.view.drag;

import android.view.ViewGroup;

/**
 * description：view provider
 *
 */
public interface ViewProvider {
    ViewGroup getView();
}
