/*
 * Receives the results of an ad load: an error code and message, the raw response JSON, or a
 * non-null list of built ad views.
 */
package ad.core;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 广告加载回调
 */
public interface AdLoadCallback<T extends AdView> {
    public void onError(int code, @NonNull String message);
    public void onLoadSuccess(String responseJson);
    public void onAdsLoaded(@NonNull List<T> views);
}
