/*
 * Base AdLoadCallback whose error and ads-loaded handlers do nothing; subclasses still have to
 * implement onLoadSuccess.
 */
package ad.core;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 广告加载回调
 */
public abstract class EmptyAdLoadCallback<T extends AdView> implements AdLoadCallback<T> {
    @Override
    public void onError(int code, @NonNull String message) {}

    @Override
    public void onAdsLoaded(@NonNull List<T> views) {}
}
