/*
 * Declares an isActive query plus onStart and onStop callbacks.
 */
package app.toast;

public interface ToastListener {
    boolean isActive();
    void onStart();
    void onStop();
}
