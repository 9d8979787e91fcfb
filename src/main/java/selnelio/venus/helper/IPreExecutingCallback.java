package selnelio.venus.helper;

/**
 * A maker client that also hears of the engine's preprocessing (before the first frame is made):
 * when it starts and whether it succeeded.
 */
public interface IPreExecutingCallback {
    void onPreExecuteStart();

    void onPreExecuteEnd(boolean isSuccess);
}
