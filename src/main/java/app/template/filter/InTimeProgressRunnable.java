/*
 * Copies a download's progress from its CacheState into the in-time collection activity's progress
 * dialog. The progress value is read when the runnable runs, not when it is created.
 */
package app.template.filter;

import com.prilanor.android.downloader.download.CacheState;
import com.selvinor.SelneLio.module.template.ui.InTimeCollectionActivity;

public final class InTimeProgressRunnable implements Runnable {
    public final InTimeCollectionActivity activity;
    public final CacheState cacheState;

    public InTimeProgressRunnable(InTimeCollectionActivity inTimeCollectionActivity, CacheState cacheState2) {
        this.activity = inTimeCollectionActivity;
        this.cacheState = cacheState2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        InTimeCollectionActivity activity = this.activity;
        CacheState cacheState = this.cacheState;
        // Both objects are captured at construction, so the update goes to the dialog that the
        // activity returns at run time.
        activity.getProgressDialog().setProgress(cacheState.getProgress());
    }
}
