/*
 * Single shared callback for alias additions; onMessage ignores both the success flag and the
 * message, so outcomes are not reported.
 */
package app.push.umeng;

import com.umeng.message.api.UPushAliasCallback;

public final class AliasCallback implements UPushAliasCallback {

    public static final AliasCallback instance = new AliasCallback();

    @Override
    public final void onMessage(boolean bSucc, String message) {
    }
}
