/*
 * UI-thread callbacks for a task's final output and its progress changes.
 */
package app.forward;

import androidx.annotation.UiThread;

public interface TaskCallback {

    @UiThread
    void onComplete(String output, boolean prev);

    @UiThread
    void onProgressChanged(boolean prev, boolean complete);
}
