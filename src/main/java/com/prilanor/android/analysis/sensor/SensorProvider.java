/*
 * Adapts SensorTrackImpl to the AnalysisProvider interface, so the tracking calls come from the
 * parent class and the lifecycle and event-posting hooks are answered here. init stores the
 * context and then runs the parent's SDK setup inside a try, so a failure there is logged and not
 * thrown to the caller. The posting, page and resume/pause hooks have empty bodies, while launch
 * and exit only write a log line.
 */
package com.prilanor.android.analysis.sensor;

import android.app.Application;
import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.third.common.Config;
import com.prilanor.android.annotation.DoNotStrip;

import java.io.Serializable;
import java.util.Map;

import app.core.lib.analysis.api.AnalysisProvider;
import app.log2.Logger;

@DoNotStrip
public class SensorProvider extends SensorTrackImpl implements AnalysisProvider {

    private Logger logcat = new Logger(getClass().getSimpleName());

    private Context context;

    @MainThread
    @Override
    public void init(@NonNull Application context, @Nullable Config config) {
        // The context is assigned before super.init, so this field is set even if the SDK setup
        // throws; it is separate from the parent's own private context field.
        this.context = context;
        try {
            super.init(context, config);
            logcat.debug("SensorsData服务启动成功");
        } catch (Exception e) {
            // This also catches a ClassCastException from the parent when config is a Config that
            // is not a SensorConfig.
            logcat.exception(e);
        }
    }

    @Override
    public void onLaunch() {
        logcat.debug("onLaunch");
    }

    public void onLowMem() {
    }

    @Override
    public void onAppExit() {
        logcat.info("onAppExit");
    }

    @Override
    public void onPostEvent(@NonNull String event_type, @NonNull String event_name, @Nullable String content) {
    }

    @Override
    public void onPostEvent(@NonNull String event_type, @NonNull String event_name, @Nullable Map<String, Serializable> data) {
    }

    @Override
    public void onPostError(@NonNull String message) {
    }

    @Override
    public void onPostException(@NonNull Throwable throwable) {
    }

    @Override
    public void onPageStart(@NonNull Context activity, @NonNull String type) {
    }

    @Override
    public void onPageEnd(@NonNull Context activity, @NonNull String type) {
    }

    @Override
    public void onResume(@NonNull Context activity) {
    }

    @Override
    public void onPause(@NonNull Context activity) {
    }
}
