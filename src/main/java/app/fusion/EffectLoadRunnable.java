/*
 * Starts footage preparation for one effect through the adapter; the resulting path goes to
 * EffectPathUpdateCallback, which stores it on the same detail and hands the effect to the fusion
 * fragment.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.fusion.EffectDetail;

public final class EffectLoadRunnable implements Runnable {
    public final EffectListAdapter manager;
    public final EffectDetail detail;

    public EffectLoadRunnable(EffectListAdapter manager, EffectDetail detail) {
        this.manager = manager;
        this.detail = detail;
    }

    @Override
    public final void run() {
        EffectListAdapter manager = this.manager;
        EffectDetail detail = this.detail;
        ValueCallback callback = new EffectPathUpdateCallback(manager, detail);
        manager.prepareFootage(detail, callback);
    }
}
