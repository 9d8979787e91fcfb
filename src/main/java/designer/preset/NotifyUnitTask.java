/*
 * Runnable that posts Kotlin's Unit singleton as the result for a key, so the key receives a
 * result that carries no data.
 */
package designer.preset;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

import kotlin.Unit;

public final class NotifyUnitTask implements Runnable {
    public final DesignNativeImpl designer;
    public final String key;

    public NotifyUnitTask(DesignNativeImpl designNativeImpl, String key) {
        this.designer = designNativeImpl;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditCoordinator coordinator = this.designer.getCoordinator();
        // Unit.INSTANCE is the one shared value, so every run posts the same object.
        Unit unit = Unit.INSTANCE;
        coordinator.dispatcher.postResult(this.key, unit);
    }
}
