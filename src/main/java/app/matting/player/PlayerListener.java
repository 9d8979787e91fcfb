/*
 * Callbacks reporting player state codes, readiness, progress and errors.
 */
package app.matting.player;

public interface PlayerListener {
    void onStateChanged(int i);

    void onReady();

    void onProgress(int i, int duration);

    void onError(int i, String message);
}
