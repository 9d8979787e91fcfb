/*
 * Forwards MusicAPI's single open call to the object that delegate.get() returns. It passes
 * context, type, the nullable msg and duration through unchanged and returns that object's
 * ActivityFuture as is.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.MusicAPI;
import com.prilanor.android.module.api.MusicType;
import com.selvinor.SelneLio.model.Mmusic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.prilanor.android.app.core.ActivityFuture;

public class MusicService_Lazy implements MusicAPI {

    public LazyDelegate<MusicAPI> delegate = new LazyDelegateImpl<MusicAPI>() {};

    @NotNull
    @Override
    public ActivityFuture<Mmusic> open(@NotNull ViewComponent context, @NotNull MusicType type, @Nullable String msg, long duration) {
        return delegate.get().open(context, type, msg, duration);
    }
}
