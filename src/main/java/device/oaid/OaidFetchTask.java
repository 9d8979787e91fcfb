/*
 * Runs the manager's OAID lookup off the calling thread and stores the result under "deviceOaid".
 */
package device.oaid;

import android.content.Context;

import app.fenronia.util.SpStore;

public class OaidFetchTask implements Runnable {
    public final Context context;
    public final OaidManager manager;

    public OaidFetchTask(OaidManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        // Any exception skips the store, so an earlier saved value stays in place; a null lookup
        // result is still written.
        try {
            String oaid = OaidManager.fetchOaid(this.manager, this.context);
            SpStore.putString(this.context, "deviceOaid", oaid);
        }catch (Exception e) {
            ;
        }
    }
}
