/*
 * Runnable that captures an end and a start time for the native designer; when run it fetches the
 * coordinator and divides start by 1000, so 2500 becomes 2.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

public final class ConvertTimeTask implements Runnable {
    public final DesignNativeImpl designer;
    public final long end;
    public final long start;

    public ConvertTimeTask(DesignNativeImpl designNativeImpl, long end, long start) {
        this.designer = designNativeImpl;
        this.end = end;
        this.start = start;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.designer.getCoordinator();
        // the converted value is not used
        long scaled = this.start / 1000;
    }
}
