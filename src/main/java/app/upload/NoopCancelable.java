/*
 * A shared Cancelable whose cancel does nothing.
 */
package app.upload;

import com.prilanor.android.data.Cancelable;

public final class NoopCancelable implements Cancelable {
    public static final NoopCancelable EMPTY = new NoopCancelable();

    @Override
    public final void cancel() {
    }
}
