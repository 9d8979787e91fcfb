/*
 * Runnable that starts a capture on the stored pager by calling its takePhoto when run.
 */
package app.designer;

import com.prilanor.android.module.designer.TplScannerPager;

public final class ScanStartTask implements Runnable {
    public final TplScannerPager pager;

    public ScanStartTask(TplScannerPager self) {
        pager = self;
    }

    @Override
    public final void run() {
        final TplScannerPager self = pager;
        self.takePhoto();
    }
}
