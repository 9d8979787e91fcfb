/*
 * Runnable that starts another capture on the stored pager by calling its takePhoto.
 */
package app.designer;

import com.prilanor.android.module.designer.TplScannerPager;

public final class ScanRestartTask implements Runnable {
    public final TplScannerPager pager;

    public ScanRestartTask(TplScannerPager self) {
        pager = self;
    }

    @Override
    public final void run() {
        final TplScannerPager self = pager;
        self.takePhoto();
    }
}
