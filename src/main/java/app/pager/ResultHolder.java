/*
 * Implements CallbackFuture by storing and reading the inherited callback field directly. The
 * nested builder binds CallbackFutureComplete to ResultHolder as the type it completes.
 */
package app.pager;

import app.dialog.CallbackFuture;
import app.dialog.ComponentCallback2;

import java.io.Serializable;

public class ResultHolder<T extends Serializable> extends CallbackFuture<T> {

    @Override
    public void setCallback(ComponentCallback2 callback) {
        super.callback = callback;
    }

    @Override
    public ComponentCallback2 getCallback() {
        return callback;
    }

    public static class ResultHolderBuilder<Ret extends Serializable>
            extends CallbackFuture.CallbackFutureComplete<Ret, ResultHolder<Ret>> {

    }
}
