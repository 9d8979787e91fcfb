/*
 * Registers each map entry as a push alias, using the key as the alias type and the value as the
 * alias, with results going to the shared AliasCallback.
 */
package app.push.umeng;

import android.util.Log;

import com.umeng.message.PushAgent;

import java.util.Map;
import java.util.Set;

public final class AddAliasTask implements Runnable{

    public final Map aliases;

    public final PushAgent pushAgent;

    public AddAliasTask(Map aliases, PushAgent agent) {
        this.aliases = aliases;
        this.pushAgent = agent;
    }

    @Override
    public final void run() {
        Map aliases = this.aliases;
        PushAgent push = this.pushAgent;
        try {
            Set<String> keys = aliases.keySet();
            // A non-String key or value, or a failing addAlias call, throws out of the loop, so
            // later entries are skipped and the failure is only logged.
            for (String key : keys) {
                String alias = (String) aliases.get(key);
                push.addAlias(alias, key, AliasCallback.instance);
            }
        } catch (Exception e) {
            Log.e("UMPush", e.getLocalizedMessage(), e);
        }
    }
}
