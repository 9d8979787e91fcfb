/*
 * Starts a background load of the device OAID, but only when the SDK has OAID enabled and nothing
 * is cached yet under the "deviceOaid" key.
 */
package app.auth.prefetch;

import android.content.Context;

import app.fenronia.sdk.SdkConfig;
import app.auth.oaid.OaidLoadTask;
import device.oaid.OaidManager;
import app.fenronia.util.SpStore;
import app.util.AppUtils;

public class OaidFetchTask implements Runnable {

    public final Context context;

    @Override
    public void run() {
        String oaid = SpStore.get(this.context, "deviceOaid", null);
        // Only load the OAID when enabled and none has been stored yet
        if (SdkConfig.oaidEnabled && AppUtils.isBlank(oaid)) {
            // Lazily creates the shared OaidManager so the loader always gets a non-null instance.
            if (OaidManager.instance == null) {
                OaidManager.instance = new OaidManager();
            }
            OaidManager oaidManager = OaidManager.instance;
            Context context = this.context;
            // The load runs on its own thread, so run() returns at once.
            new Thread(new OaidLoadTask(oaidManager, context)).start();
        }
    }

    public OaidFetchTask(AuthSession manager2, Context context) {
        this.context = context;
    }
}
