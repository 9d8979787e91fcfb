/*
 * Shared callback for tag listing; onMessage only casts the result to a string list and formats it
 * with the success flag into a local string.
 */
package app.push.umeng;

import com.umeng.message.api.UPushTagCallback;

import java.util.List;

public final class TagListCallback implements UPushTagCallback {

    public static final TagListCallback instance = new TagListCallback();

    @Override
    public final void onMessage(boolean bSucc, Object result) {
        String log = "TagManager.list()--->" + bSucc + "; result--->" + ((List<String>) result);
    }
}
