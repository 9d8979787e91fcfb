/*
 * Stands in for a ConfigAPI implementation without creating it up front. Each method calls
 * delegate.get(), which on first use looks up the ConfigAPI through Componentization.getApi and
 * keeps it. The call is then forwarded with the same arguments, and the delegate's result comes
 * back unchanged. No method does anything of its own, so behavior, threading and callback timing
 * all come from the resolved service. Whichever forwarded call comes first pays the lookup cost,
 * and later calls reuse the cached instance.
 */
package com.prilanor.android.componentization;

import android.content.Context;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.ConfigAPI;
import com.selvinor.SelneLio.model.config.MConfig;

import org.jetbrains.annotations.NotNull;

/**
 * PackageName : com.prilanor.android.componentization
 */
public class ConfigService_Lazy implements ConfigAPI {

    /**
     * The trailing braces make an anonymous subclass. That is what lets LazyDelegateImpl read
     * ConfigAPI back from its generic superclass; without them get() would fail its cast to
     * ParameterizedType.
     */
    public LazyDelegate<ConfigAPI> delegate = new LazyDelegateImpl<ConfigAPI>(){};

    @Override
    public void setHost(@NotNull String host) {
        delegate.get().setHost(host);
    }

    @Override
    public boolean isDebug() {
        return delegate.get().isDebug();
    }

    @Override
    public boolean isOfficial() {
        return delegate.get().isOfficial();
    }

    @Override
    public boolean isBeta() {
        return delegate.get().isBeta();
    }

    @Override
    public boolean isCustom() {
        return delegate.get().isCustom();
    }

    @Override
    public boolean isPreduce() {
        return delegate.get().isPreduce();
    }

    @NotNull
    @Override
    public MConfig getConfig() {
        // This synchronous overload returns whatever MConfig the delegate gives now. The Context
        // and ViewComponent overloads further down hand their result to a ValueCallback instead.
        return delegate.get().getConfig();
    }

    @Override
    public void getConfig(@NotNull Context context, @NotNull ValueCallback<MConfig> callback) {
        delegate.get().getConfig(context, callback);
    }

    @NotNull
    @Override
    public Object getDebugConfig() {
        return delegate.get().getDebugConfig();
    }

    @Override
    public void update(@NotNull MConfig config) {
        delegate.get().update(config);
    }

    @Override
    public void save() {
        delegate.get().save();
    }

    @Override
    public void switchDebug() {
        delegate.get().switchDebug();
    }

    @Override
    public void switchPreduce() {
        delegate.get().switchPreduce();
    }

    @Override
    public void switchOfficial() {
        delegate.get().switchOfficial();
    }

    @Override
    public boolean isAddTopicWatermark() {
        return delegate.get().isAddTopicWatermark();
    }

    @NotNull
    @Override
    public String getChannel(@NotNull Context context) {
        return delegate.get().getChannel(context);
    }

    @NotNull
    @Override
    public String getBuildTime(@NotNull Context context) {
        return delegate.get().getBuildTime(context);
    }

    @NotNull
    @Override
    public String getWatermarkPrefix(@NotNull Context context) {
        return delegate.get().getWatermarkPrefix(context);
    }

    @Override
    public void getConfig(@NotNull ViewComponent viewComponent, @NotNull ValueCallback<MConfig> callback) {
        delegate.get().getConfig(viewComponent, callback);
    }

    @NotNull
    @Override
    public String getUDID() {
        return delegate.get().getUDID();
    }
}
