/*
 * Maps ad callbacks to watch-ad results for the web bridge. A load failure and onPrepare both log
 * at error level and report "error", and onRelease logs and reports "end".
 */
package app.webview.bridge2;

import com.prilanor.android.logcat.core.LoggerLevel;

import ad.core.AdLoadCallback2;
import ad.core.AdParamsHolder;

import org.jetbrains.annotations.NotNull;

public class WatchAdCallback extends AdLoadCallback2<AdParamsHolder> {

    public final CommonWebBridge host;

    public WatchAdCallback(CommonWebBridge host) {
        this.host = host;
    }

    @Override
    public void onLoadFailed(int errCode, @NotNull String message) {
        // The error code and message are not passed into either the log line or the reported
        // result.
        host.bridgeHelper.log(LoggerLevel.ERROR, "invokeWatchAd -> onAdLoadError");
        host.onWatchAdResult("error");
    }

    @Override
    public void onPrepare() {
        host.bridgeHelper.log(LoggerLevel.ERROR, "invokeWatchAd -> onAdWatchingError");
        host.onWatchAdResult("error");
    }

    @Override
    public void onRelease() {
        host.bridgeHelper.log(LoggerLevel.ERROR, "invokeWatchAd -> onUserWatchEnd");
        host.onWatchAdResult("end");
    }
}
