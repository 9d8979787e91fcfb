/*
 * Forwards every StatisticsAPI call unchanged to the object from delegate.get(), including four
 * postEvent overloads and two postSensorData overloads that differ only in argument types. Nothing
 * is buffered here, so launch, enable, destroy and the posting calls take effect only as, and in
 * whatever order, the delegate handles them.
 */
package com.prilanor.android.componentization;

import android.content.Context;

import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.track.EventFlow;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lib.core.base.statistics.tracker.Tracker;

public class StatisticsService_Lazy implements StatisticsAPI {

    /**
     * The {} anonymous subclass keeps the StatisticsAPI type argument in its generic superclass
     * signature. get() is invoked on each call rather than cached here.
     */
    public LazyDelegate<StatisticsAPI> delegate = new LazyDelegateImpl<StatisticsAPI>() {};

    @Override
    public void destroy() {
        // destroy is forwarded like any other call. Later calls through this wrapper still reach
        // delegate.get(), so what happens after destroy is decided by the delegate.
        delegate.get().destroy();
    }

    @Override
    public void enable(boolean enable) {
        delegate.get().enable(enable);
    }

    @Override
    public void launch() {
        delegate.get().launch();
    }

    /**
     * Marked with kotlin.Deprecated, not java.lang.Deprecated, so Kotlin callers are warned but
     * javac does not flag Java callers. The call is still forwarded in full, as for every method
     * carrying this mark.
     */
    @Override
    @kotlin.Deprecated(message = "\u65e7\u7248\u7edf\u8ba1\u4f7f\u7528")
    public void onPageEnd(@NotNull Context context, @Nullable String pageName) {
        delegate.get().onPageEnd(context, pageName);
    }

    @Override
    @kotlin.Deprecated(message = "\u65e7\u7248\u7edf\u8ba1\u4f7f\u7528")
    public void onPageStart(@NotNull Context context, @Nullable String pageName) {
        delegate.get().onPageStart(context, pageName);
    }

    @Override
    @kotlin.Deprecated(message = "\u65e7\u7248\u7edf\u8ba1\u4f7f\u7528")
    public void onPause(@NotNull Context context) {
        delegate.get().onPause(context);
    }

    @Override
    @kotlin.Deprecated(message = "\u65e7\u7248\u7edf\u8ba1\u4f7f\u7528")
    public void onResume(@NotNull Context context) {
        delegate.get().onResume(context);
    }

    @Override
    @kotlin.Deprecated(message = "\u65e7\u7248\u7edf\u8ba1\u4f7f\u7528")
    public void postError(@Nullable String name, @Nullable Throwable throwable) {
        delegate.get().postError(name, throwable);
    }

    @Override
    @kotlin.Deprecated(message = "\u65e7\u7248\u7edf\u8ba1\u4f7f\u7528")
    public void postEvent(@NotNull String eventId, @Nullable Map<String, String> kv) {
        delegate.get().postEvent(eventId, kv);
    }

    @Override
    public void postIfAppLaunch(@NotNull Context context) {
        delegate.get().postIfAppLaunch(context);
    }

    /**
     * This overload takes an array. The List<? extends EventFlow> overload further down catches
     * lists of any EventFlow subtype.
     */
    @Override
    public void postSensorData(@NotNull EventFlow[] eventFlows) {
        delegate.get().postSensorData(eventFlows);
    }

    /**
     * postServer and saveServerEvent share the same four-argument shape and pass it through
     * unchanged; only the delegate method called differs.
     */
    @Override
    public void postServer(@NotNull Context context, @NotNull String module, @NotNull String tag, @NotNull String[] listener) {
        delegate.get().postServer(context, module, tag, listener);
    }

    @Override
    public void realPostEvent(@NotNull Context context) {
        delegate.get().realPostEvent(context);
    }

    @Override
    public void saveServerEvent(@NotNull Context context, @NotNull String module, @NotNull String tag, @NotNull String[] listener) {
        delegate.get().saveServerEvent(context, module, tag, listener);
    }

    /**
     * Returns the delegate's Tracker as is, so calls made on it no longer go through this wrapper.
     */
    @NotNull
    @Override
    public Tracker tracker() {
        return delegate.get().tracker();
    }

    @Override
    @kotlin.Deprecated(message = "\u65e7\u7248\u7edf\u8ba1\u4f7f\u7528")
    public void postEvent(@NotNull String eventId, @Nullable String key, @Nullable String message) {
        delegate.get().postEvent(eventId, key, message);
    }

    @Override
    public void postSensorData(@NotNull List<? extends EventFlow> list) {
        delegate.get().postSensorData(list);
    }

    @Override
    @kotlin.Deprecated(message = "\u65e7\u7248\u7edf\u8ba1\u4f7f\u7528")
    public void postEvent(@NotNull String eventId, @Nullable String message) {
        delegate.get().postEvent(eventId, message);
    }

    /**
     * Shortest of the four postEvent overloads. Which one runs is fixed at compile time by
     * argument count and types.
     */
    @Override
    @kotlin.Deprecated(message = "\u65e7\u7248\u7edf\u8ba1\u4f7f\u7528")
    public void postEvent(@NotNull String eventId) {
        delegate.get().postEvent(eventId);
    }
}
