/*
 * Per-request hooks: onPreRequest returning true cancels at task creation, onExecuteRequest runs
 * before prepare, onPostResponse returning true suppresses the task's listener callbacks, and
 * onRequestClosed follows a synchronous completion.
 */
package app.http.core;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface RequestListener {

    @WorkerThread
    boolean onExecuteRequest(@NonNull HttpRequest request);

    @WorkerThread
    boolean onPostResponse(@NonNull HttpResponse response);

    @MainThread
    boolean onPreRequest(@NonNull HttpRequest request);

    @WorkerThread
    void onRequestClosed(@NonNull HttpRequest request);
}
