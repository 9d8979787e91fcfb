/*
 * Cancelable that can also be started and stopped, as drawable targets need.
 */
package app.glide.target;

import com.prilanor.android.data.Cancelable;

public interface TargetController extends Cancelable {
    void cancel();
    void start();
    void stop();
}
