/*
 * Implements CommonAPI by forwarding each of its seven calls unchanged to delegate.get() and
 * returning the delegate's futures and flags exactly as they are.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.CommonAPI;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.prilanor.android.app.core.ActivityFuture;

public class CommonService_Lazy implements CommonAPI {

    public LazyDelegate<CommonAPI> delegate = new LazyDelegateImpl<CommonAPI>() {};

    /**
     * Still forwarded, though marked deprecated in favour of AccountAPI, whose bindPhone adds a
     * forceShow flag and accepts a nullable callback.
     */
    @Override
    @kotlin.Deprecated(message = "使用AccountApi替代")
    public void bindPhone(@NotNull ViewComponent component, @NotNull Runnable callback) {
        delegate.get().bindPhone(component, callback);
    }

    @Override
    public void forwardLiveRoom(@NotNull ViewComponent component, @NotNull String roomId, @Nullable String extras) {
        delegate.get().forwardLiveRoom(component, roomId, extras);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> forwardPersonalPage(@NotNull ViewComponent component, @NotNull String userId) {
        return delegate.get().forwardPersonalPage(component, userId);
    }

    /**
     * T is fixed by the caller's assignment and not checked here; uri may be null and goes to the
     * delegate as it is.
     */
    @NotNull
    @Override
    public <T extends Serializable> ActivityFuture<T> forwardUri(@NotNull ViewComponent component, @Nullable String uri) {
        return delegate.get().forwardUri(component, uri);
    }

    @Override
    public void forwardWebView(@NotNull ViewComponent component, @NotNull String title, @Nullable String url) {
        delegate.get().forwardWebView(component, title, url);
    }

    /**
     * Also deprecated toward AccountAPI, whose checkVerifyId takes the same ViewComponent and
     * returns a boolean.
     */
    @Override
    @kotlin.Deprecated(message = "使用AccountApi替代")
    public boolean identify(@NotNull ViewComponent component) {
        return delegate.get().identify(component);
    }

    @Override
    public void installSelnelio(@NotNull ViewComponent component) {
        delegate.get().installSelnelio(component);
    }
}
