/*
 * Runnable that, when run, unregisters the PlayCompose sensor entity class from EventCollector; it
 * holds no state, so one shared instance is exposed.
 */
package app.track;

import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;

public final class TrackPlayComposeTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        EventCollector eventCollector = EventCollector.INSTANCE;
        EventCollector.unregister(SensorEntity.PlayCompose.class);
    }

    public static final TrackPlayComposeTask instance = new TrackPlayComposeTask();
}
