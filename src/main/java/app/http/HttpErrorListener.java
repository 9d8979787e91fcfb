/*
 * The annotations put conversion of a failed HTTP response into a ClientError on a worker thread,
 * and posting or dispatching that error on the main thread.
 */
package app.http;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.prilanor.android.httpcore.ClientError;

import app.http.core.HttpResponse;

@WorkerThread
public interface HttpErrorListener {

    @WorkerThread
    ClientError onHttpFailed(HttpResponse response);

    @MainThread
    void onPostError(ClientError error);

    @MainThread
    boolean onDispatchError(ClientError error);
}
