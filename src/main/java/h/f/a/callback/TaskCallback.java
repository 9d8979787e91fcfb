/*
 * Task callback that reports failure with a numeric code and an error message.
 */
package h.f.a.callback;

public interface TaskCallback {

    void onFailure(int code, String error);
}
