/*
 * Fans out app lifecycle, page, event and error calls to a set of analytics back ends that are
 * loaded by reflection from the class names below. preInit loads only the Umeng provider and calls
 * its preInit. init builds a list of engine names, creates each one, calls its init with the
 * matching Config and stores it in PROVIDERS under its class name. An engine whose class is
 * missing or whose setup throws is logged and left out, so later calls reach only providers that
 * loaded. Every dispatch method first reads the shared SWITCH, which open and close toggle, and
 * returns without touching any provider while it is off.
 */
package com.prilanor.android.analysis.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log2.Logger;
import app.util.strings.MessageFormatter;
import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.data.ObjectBox;
import com.prilanor.android.third.common.Config;

import h.d.a.callback.StatsAgent;
import h.d.a.callback.TrackerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@DoNotStrip
public class Analysis {
    public static final String ENGINE_MTA = "com.prilanor.android.analysis.mta.MtaProvider";
    public static final String ENGINE_TCA = "com.prilanor.android.analysis.tca.TcaProvider";
    public static final String ENGINE_UMENG = "com.prilanor.android.analysis.umeng.UmengProvider";
    public static final String ENGINE_GIO = "com.prilanor.android.analysis.gio.GioProvider";
    public static final String ENGINE_FIREBASE = "com.prilanor.android.firebase.analysis.FirebaseAnalysisProvider";
    public static final String ENGINE_SENSOR = "com.prilanor.android.analysis.sensor.SensorProvider";
    
    private final static Logger LOGCAT = new Logger(Analysis.class.getSimpleName(), null);
    /**
     * Keyed by class name, so a second put for the same engine replaces the first. If preInit
     * stored a Umeng instance and init runs with debugEnabled true, the new instance replaces it.
     * With debugEnabled false, the preInit instance stays and receives every dispatch. HashMap
     * gives no defined order, so providers are called in no set sequence.
     */
    private final static Map<String, StatsAgent> PROVIDERS = new HashMap<>(5);
    /**
     * Starts TRUE, so dispatch is on from class load until close() is called.
     */
    private final static ObjectBox<Boolean> SWITCH = new ObjectBox<>(Boolean.TRUE);

    public static void preInit(Context appContext, Config config) {
        try {
            Class<?> clazz = Class.forName(ENGINE_UMENG);
            // asSubclass throws ClassCastException if the class is not a StatsAgent. newInstance
            // needs a public no-argument constructor. Both failures land in the catch below.
            StatsAgent umeng = clazz.asSubclass(StatsAgent.class).newInstance();
            umeng.preInit(appContext, config);
            PROVIDERS.put(ENGINE_UMENG, umeng);
        } catch (Exception e) {
            // A missing engine module (ClassNotFoundException) is logged and skipped rather than
            // stopping startup.
            e.printStackTrace();
            LOGCAT.error("服务没有找到：" + ENGINE_UMENG);
        }
    }

    /**
     * Each engine gets its own Config, which Config.getConfig picks from the engine name and all
     * passed configs.
     */
    public static void init(@NonNull Application app, boolean debugEnabled, boolean sensorAvailable, Config... configs) {
        ArrayList<String> services = new ArrayList<>(8);
        services.add(ENGINE_MTA);
        services.add(ENGINE_TCA);
        // Example: debugEnabled=false and sensorAvailable=true give five attempts: MTA, TCA, GIO,
        // Firebase, Sensor.
        if (debugEnabled) services.add(ENGINE_UMENG);
        services.add(ENGINE_GIO);
        services.add(ENGINE_FIREBASE);
        if (sensorAvailable) services.add(ENGINE_SENSOR);

        for (String engine : services) {
            try {
                Class<?> clazz = Class.forName(engine);
                StatsAgent provider = clazz.asSubclass(StatsAgent.class).newInstance();
                provider.init(app, Config.getConfig(engine, configs));
                // put comes after init, so a provider whose init throws is never stored.
                PROVIDERS.put(engine, provider);
            } catch (Exception e) {
                e.printStackTrace();
                LOGCAT.error(MessageFormatter.concatStrings("服务没有找到：", engine));
            }
        }
    }

    public static void open() {
        SWITCH.reset(true);
    }

    public static void close() {
        SWITCH.reset(false);
    }

    public static void launch() {
        if (!SWITCH.unbox()) return;

        for (StatsAgent statsService : PROVIDERS.values()) {
            statsService.onLaunch();
        }
    }

    public static void onLowMem() {
        if (!SWITCH.unbox()) return;
        for (StatsAgent statsService : PROVIDERS.values()) {
            statsService.onLowMem();
        }
    }

    public static void destroy() {
        if (!SWITCH.unbox()) return;

        for (StatsAgent statsService : PROVIDERS.values()) {
            statsService.onAppExit();
        }
    }

    public static void onPageStart(@NonNull Context context, String page) {
        if (!SWITCH.unbox()) return;

        for (StatsAgent statsService : PROVIDERS.values()) {
            // TextUtils.isEmpty treats null and "" alike. A named page goes to onPageStart;
            // otherwise the provider gets the activity-level onResume. The check is repeated for
            // each provider.
            if (!TextUtils.isEmpty(page))
                statsService.onPageStart(context, page);
            else statsService.onResume(context);
        }
    }

    public static void onPageEnd(@NonNull Context context, String page) {
        if (!SWITCH.unbox()) return;

        for (StatsAgent statsService : PROVIDERS.values()) {
            // Mirrors onPageStart: a named page ends with onPageEnd, while null or "" falls back
            // to onPause.
            if (!TextUtils.isEmpty(page))
                statsService.onPageEnd(context, page);
            else statsService.onPause(context);
        }
    }

    public static void postEvent(String name, Map<String, Serializable> event) {
        if (!SWITCH.unbox()) return;

        for (StatsAgent statsService : PROVIDERS.values()) {
            // The event name is passed as both key and title.
            statsService.onPostEvent(name, name, event);
        }
    }

    public static void postEvent(String name, String label) {
        if (!SWITCH.unbox()) return;

        for (StatsAgent statsService : PROVIDERS.values()) {
            statsService.onPostEvent(name, name, label);
        }
    }

    @Deprecated
    public static void postError(String error, Throwable throwable) {
        if (!SWITCH.unbox()) return;

        for (StatsAgent statsService : PROVIDERS.values()) {
            // An empty or null error string reports the throwable. Otherwise only the message is
            // sent and the throwable is ignored.
            if (TextUtils.isEmpty(error))
                statsService.onPostException(throwable);
            else statsService.onPostError(error);
        }
    }

	/**
	 * Returns the first provider that implements TrackerAdapter in HashMap iteration order.
	 * Returns NOOP when the switch is off or no provider matches, so the result is never null.
	 */
	public static TrackerAdapter getTracker() {
		if (!SWITCH.unbox()) {
			return TrackerAdapter.NOOP;
		}

		for (StatsAgent provider : PROVIDERS.values()) {
			if (provider instanceof TrackerAdapter)
				return (TrackerAdapter) provider;
		}
		return TrackerAdapter.NOOP;
	}
}
