/*
 * Runnable that reports error code -1 to a DefaultProvider's loadCallback, read at run time rather
 * than at construction.
 */
package ad.core;

import com.prilanor.android.ad.common.DefaultProvider;

/**
 * 通知默认广告源加载失败
 */
public final class DefaultProviderFailure implements Runnable {
    public final DefaultProvider provider;

    public DefaultProviderFailure(DefaultProvider defaultProvider) {
        this.provider = defaultProvider;
    }

    @Override
    public final void run() {
        this.provider.loadCallback.onError(-1, "DefaultProvider");
    }
}
