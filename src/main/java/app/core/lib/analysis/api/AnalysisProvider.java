package app.core.lib.analysis.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.third.common.Config;

import h.d.a.callback.StatsAgent;

/**
 * Life-cycle and event hooks of an analytics service provider (SensorProvider): the StatsAgent
 * that Analysis.init loads by class name, with nothing to do before init.
 */
public interface AnalysisProvider extends StatsAgent {
    @Override
    default void preInit(Context context, @NonNull Config config) {
    }
}
