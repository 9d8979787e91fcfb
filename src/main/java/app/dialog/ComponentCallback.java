/*
 * Single-method action applied to a view component, such as a callback queued in
 * ComponentCallbackRegistry.
 */
package app.dialog;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;

public interface ComponentCallback<Component extends ViewComponent> {
    void accept(@NonNull Component component);
}
