/*
 * Marker interface adding nothing to ViewProvider; AutoLoadingView implements it.
 */
package app.view.drag;

public interface LoadingViewContract extends ViewProvider {
}
