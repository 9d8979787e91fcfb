/*
 * Defers the start of a prepared intent until a request code is known: invoke passes from, the
 * stored intent, the code and launchFlags to Navigation.startActivityWithCode and returns that
 * future.
 */
package lib.android.base.app.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ActivityFuture;
import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Invokable;

import java.io.Serializable;

/** Starts an intent under the request code it is given. */
public class IntentStarter<Ret extends Serializable> implements Invokable<Integer, ActivityFuture<Ret>> {
    @Nullable
    public final ViewComponent from;
    /**
     * Passed as is on every invoke, so changes made to it after construction reach later starts.
     */
    @NonNull
    public final Intent intent;
    @Nullable
    public final Bundle launchFlags;

    public IntentStarter(@Nullable ViewComponent from, @NonNull Intent intent, @Nullable Bundle launchFlags) {
        this.from = from;
        this.intent = intent;
        this.launchFlags = launchFlags;
    }

    @Override
    public ActivityFuture<Ret> invoke(Integer requestCode) {
        // No context is chosen here, unlike ClassStarter, because the intent is already built;
        // from may be null.
        return Navigation.startActivityWithCode(from, intent, requestCode, launchFlags);
    }
}
