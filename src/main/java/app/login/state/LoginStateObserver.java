/*
 * Adds to the listener callbacks a way to trigger a state check and to register or remove
 * listeners, optionally keyed by an owner object.
 */
package app.login.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LoginStateObserver extends LoginStateListener {
    void checkLoginState(boolean allow);
    void addStateListener(@NonNull LoginStateListener callback);
    void addStateListener(@NonNull Object owner, @NonNull LoginStateListener listener);
    void removeStateListener(@Nullable Object callback);
}
