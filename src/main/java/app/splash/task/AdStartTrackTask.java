/*
 * Posts a start-app-ad sensor event when run. The ad id is first resolved through AdIdResolver and
 * then put into a map with the splash ad type's value and an empty ad name. The map is sent
 * through ContentEventHelper's statistics API as a SensorEntity.StartAppAd entity.
 */
package app.splash.task;

import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.selvinor.SelneLio.track.ContentEventHelper;
import com.selvinor.SelneLio.track.SplashAdType;

import app.ad.AdIdResolver;
import app.track.AbstractTracker;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AdStartTrackTask implements Runnable {
    public final String adId;
    public final SplashAdType adType;

    @Override
    public final void run() {
        String resolvedId = AdIdResolver.resolve(this.adId);
        SplashAdType splashAdType = this.adType;
        AbstractTracker contentEventHelper = ContentEventHelper.INSTANCE;
        Map map = MapsKt.mapOf(TuplesKt.to("adstart_type", splashAdType.getValue()), TuplesKt.to("ad_id", resolvedId), TuplesKt.to("ad_name", ""));
        // The StartAppAd entity type is ensured first, so that createEntity can build an instance
        // from the map.
        EventCollector.ensureEntity(true, SensorEntity.StartAppAd.class);
        contentEventHelper.getStatisticsAPI().postSensorData(EventCollector.createEntity(SensorEntity.StartAppAd.class, map));
    }

    public AdStartTrackTask(String adId, SplashAdType splashAdType) {
        this.adId = adId;
        this.adType = splashAdType;
    }
}
