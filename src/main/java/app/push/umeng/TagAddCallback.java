/*
 * Shared callback for tag additions; onMessage only casts the result to ITagManager.Result and
 * formats it with the success flag into a local string.
 */
package app.push.umeng;

import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.common.inter.ITagManager;

public final class TagAddCallback implements UPushTagCallback {

    public static final TagAddCallback instance = new TagAddCallback();

    @Override
    public final void onMessage(boolean bSucc, Object result) {
        String log = "TagManager.add()--->" + bSucc + "; result--->" + ((ITagManager.Result) result);
    }
}
