/*
 * Forwards LoginAPI calls to a LoginAPI that LazyDelegateImpl looks up on first use and caches for
 * all later calls. Login, logout and device installation reach the real service without this class
 * keeping any state beyond that cache.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.api.LoginAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PackageName : com.prilanor.android.componentization
 */
public class LoginService_Lazy implements LoginAPI {

    public LazyDelegate<LoginAPI> delegate = new LazyDelegateImpl<LoginAPI>() {
    };

    @Override
    public void installDevice() {
        delegate.get().installDevice();
    }

    @Override
    public boolean login(@NotNull ViewComponent viewComponent, @Nullable String data, @Nullable Class<?> aClass, @Nullable ValueCallback<Boolean> callback) {
        // The boolean comes straight from the delegate's login. The nullable string, class and
        // callback are passed as given, nulls included.
        return delegate.get().login(viewComponent, data, aClass, callback);
    }

    @Override
    public void logout() {
        delegate.get().logout();
    }

    @Override
    public void alertLogout(@NotNull ClientError clientError) {
        delegate.get().alertLogout(clientError);
    }
}
