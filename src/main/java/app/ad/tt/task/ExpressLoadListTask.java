/*
 * Hands a list of loaded ads to the express provider's loadCallback.onAdsLoaded when run. The
 * captured list reference is passed as is, so changes made to it before the task runs are visible
 * to the callback.
 */
package app.ad.tt.task;

import com.prilanor.android.ad.tt.TTExpressAdProvider;

import java.util.List;

public final /* synthetic */ class ExpressLoadListTask implements Runnable {
    public final /* synthetic */ TTExpressAdProvider provider;
    public final /* synthetic */ List ads;

    public /* synthetic */ ExpressLoadListTask(TTExpressAdProvider provider, List ads) {
        this.provider = provider;
        this.ads = ads;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TTExpressAdProvider provider = this.provider;
        List ads = this.ads;
        provider.loadCallback.onAdsLoaded(ads);
    }
}
