package app.core.lib.analysis.api;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.third.common.Config;

import java.util.Map;

/**
 * Life-cycle and event hooks of an analytics service provider (SensorProvider).
 */
public interface AnalysisProvider {
    void init(@NonNull Application context, @Nullable Config config);

    void onLaunch();

    void onLowMem();

    void onAppExit();

    void onPostEvent(@NonNull String eventType, @NonNull String eventName, @Nullable String content);

    void onPostEvent(@NonNull String eventType, @NonNull String eventName, @Nullable Map<String, Object> data);

    void onPostError(@NonNull String message);

    void onPostException(@NonNull Throwable throwable);

    void onPageStart(@NonNull Context context, @NonNull String type);

    void onPageEnd(@NonNull Context context, @NonNull String type);

    void onResume(@NonNull Context context);

    void onPause(@NonNull Context context);
}
