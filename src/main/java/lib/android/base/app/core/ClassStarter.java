/*
 * Defers an activity start until a request code is known: invoke builds an explicit Intent for the
 * target class and passes it, with from and launchFlags, to Navigation.startActivityWithCode,
 * returning that future.
 */
package lib.android.base.app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ActivityFuture;
import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Invokable;

import java.io.Serializable;

/** Starts an activity class under the request code it is given. */
public class ClassStarter<Ret extends Serializable> implements Invokable<Integer, ActivityFuture<Ret>> {
    @Nullable
    public final ViewComponent from;
    @NonNull
    public final Class<? extends ActivityBase> target;
    @Nullable
    public final Bundle launchFlags;

    public ClassStarter(@Nullable ViewComponent from, @NonNull Class<? extends ActivityBase> target, @Nullable Bundle launchFlags) {
        this.from = from;
        this.target = target;
        this.launchFlags = launchFlags;
    }

    @Override
    public ActivityFuture<Ret> invoke(Integer requestCode) {
        // The intent's context is the starting component's activity when from is set, otherwise
        // Navigation's application, so a start with no component still gets a context.
        Context context = from != null ? from.getTheActivity() : Navigation.instance.application;
        return Navigation.startActivityWithCode(from, new Intent(context, target), requestCode, launchFlags);
    }
}
