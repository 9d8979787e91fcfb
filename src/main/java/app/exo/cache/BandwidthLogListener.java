/*
 * Writes each bandwidth sample reported by ExoPlayer to the CorePlayer's debug log: the elapsed
 * time, the bytes transferred and the estimated rate.
 */
package app.exo.cache;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

import app.file.util.FileUtils;

public final class BandwidthLogListener implements BandwidthMeter.EventListener {
    public final CorePlayer core;

    public BandwidthLogListener(CorePlayer core) {
        this.core = core;
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
        // The bitrate is in bits per second, so dividing by 8 gives bytes per second; 8000000
        // becomes 1000000 bytes before the KB conversion.
        core.logger.debug("onBandwidthSample-->elapsedMs: " + elapsedMs + "ms, transferred: "
                + FileUtils.bytesToKb(bytes)
                + "KB, estimate: "
                + FileUtils.bytesToKb(bitrate / 8)
                + "KB/S");
    }
}
