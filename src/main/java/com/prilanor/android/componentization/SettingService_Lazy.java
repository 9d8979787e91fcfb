/*
 * Forwards each SettingAPI call to the object from delegate.get(), passing the ViewComponent
 * through unchanged. Four of the five calls return nothing; only forwardBlacklist hands back the
 * delegate's ActivityFuture<Serializable>.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.SettingAPI;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import com.prilanor.android.app.core.ActivityFuture;

public class SettingService_Lazy implements SettingAPI {

    /**
     * The {} subclass keeps SettingAPI in its generic superclass signature. The field is public,
     * so whatever it holds at call time is what each method uses.
     */
    public LazyDelegate<SettingAPI> delegate = new LazyDelegateImpl<SettingAPI>() {};

    @Override
    public void checkTeenagersModel(@NotNull ViewComponent context) {
        delegate.get().checkTeenagersModel(context);
    }

    @Override
    public void forwardAboutApp(@NotNull ViewComponent context) {
        delegate.get().forwardAboutApp(context);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> forwardBlacklist(@NotNull ViewComponent context) {
        return delegate.get().forwardBlacklist(context);
    }

    @Override
    public void forwardCenter(@NotNull ViewComponent context) {
        delegate.get().forwardCenter(context);
    }

    @Override
    public void forwardPrivacySetting(@NotNull ViewComponent context) {
        delegate.get().forwardPrivacySetting(context);
    }
}
