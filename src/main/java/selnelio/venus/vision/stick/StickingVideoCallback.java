package selnelio.venus.vision.stick;

public interface StickingVideoCallback {

    /**
     * Called after each non-delayed preview frame is refreshed.
     */
    void onDisplay();

    void onParseJsonError();

    /**
     * playing to paused
     */
    void onPause();

    /**
     * paused to playing
     */
    void onPlay();
}
