/*
 * Runnable that sets the transition duration at a position on the coordinator, dividing the
 * captured duration by 1000 before passing it.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

public final class SeekTimeTask implements Runnable {
    public final DesignNativeImpl designer;
    public final long position;
    public final long duration;

    public SeekTimeTask(DesignNativeImpl designNativeImpl, long position, long duration) {
        this.designer = designNativeImpl;
        this.position = position;
        this.duration = duration;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Integer division truncates before the int cast, so 2_500_999 gives 2500.
        this.designer.getCoordinator().updateTransitionDuration(this.position, (int) (this.duration / 1000));
    }
}
