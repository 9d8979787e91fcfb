/*
 * Extends Future with a slot for a ComponentCallback2 and provides completer types that wrap a
 * watched future's callback. The wrapper is a DelegatingCallback first built around
 * future().getCallback(). On onStop and onPostRestore it re-reads that callback and rebinds it
 * before forwarding, so the delegate follows whatever callback future() holds at that moment.
 */
package app.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.prilanor.android.data.Future;

import java.io.Serializable;

public class CallbackFuture<T extends Serializable> extends Future<T> {

    public ComponentCallback2 callback;

    public void setCallback(ComponentCallback2 callback2) {
        this.callback = callback2;
    }

    public ComponentCallback2 getCallback() {
        return callback;
    }

    public static class SimpleCallbackFuture<R extends Serializable> extends CallbackFutureComplete<R, CallbackFuture<R>> {
    }

    public static abstract class CallbackFutureComplete<R extends Serializable, F extends CallbackFuture<R>> extends Future.VComplete<R, F> {

        @Override
        public Future<R> watch(Future<R> future) {
            // Only CallbackFuture instances get the wrapper, and any other future goes to
            // super.watch unchanged.
            if (future instanceof CallbackFuture) {
                ((CallbackFuture<R>) future).setCallback(new ComponentCallback2.DelegatingCallback(future().getCallback()) {

                    @Override
                    public void onStop() {
                        // Rebinding before forwarding attaches the fresh delegate to the wrapper's
                        // component and gives it the wrapper's CompleteCallback, so the stop event
                        // reaches a delegate that is already wired up.
                        delegate = future().getCallback();
                        bindDelegate();
                        super.onStop();
                    }

                    @Override
                    public void onPostRestore(@Nullable Bundle savedInstanceState) {
                        // The restore path takes the same steps as onStop, so a callback replaced
                        // while state was saved is picked up before it receives onPostRestore.
                        delegate = future().getCallback();
                        bindDelegate();
                        super.onPostRestore(savedInstanceState);
                    }
                });
            }
            return super.watch(future);
        }
    }
}
