/*
 * Hands a loaded list of ad views to the provider's loadCallback.onAdsLoaded when run.
 */
package ad.gdt;

import com.prilanor.android.ad.gdt.GdtExpressAdProvider;

import java.util.List;

public final class GdtListNotifier implements Runnable {
    public final GdtExpressAdProvider provider;
    public final List list;

    public GdtListNotifier(GdtExpressAdProvider gdtExpressAdProvider, List list) {
        this.provider = gdtExpressAdProvider;
        this.list = list;
    }

    @Override
    public final void run() {
        GdtExpressAdProvider gdtExpressAdProvider = this.provider;
        List list = this.list;
        // The list is a raw type, so its element type is not checked here; a wrong element fails
        // only where the callback uses it.
        gdtExpressAdProvider.loadCallback.onAdsLoaded(list);
    }
}
