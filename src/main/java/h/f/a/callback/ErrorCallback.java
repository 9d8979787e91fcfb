/*
 * Callback that receives a numeric code and an error message when an operation fails.
 */
package h.f.a.callback;

public interface ErrorCallback {
    void onFailure(int code, String error);
}
