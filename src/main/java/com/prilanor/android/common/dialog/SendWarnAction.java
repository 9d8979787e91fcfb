/*
 * Posts live/user/warn with the dialog's liveId and userId once the send-warn click passes its
 * guard, and then finishes the dialog.
 */
package com.prilanor.android.common.dialog;

import com.prilanor.android.httpcommon.HttpClientBase;

import binding.runtime.ClickAction;

import java.util.HashMap;

import app.common.live.request.callback.WarnCallback;

public class SendWarnAction extends ClickAction {
    public final SendWarnClickListener outer;

    public SendWarnAction(SendWarnClickListener listener, String name) {
        super(name);
        this.outer = listener;
    }

    @Override
    public Object execute() {
        LiveUserManageDialog dialog = this.outer.dialog;
        if (dialog.liveId.length() > 0 && dialog.userId.length() > 0) {
            HttpClientBase client = dialog.getHttpClient();
            String liveId = dialog.liveId;
            String userId = dialog.userId;
            // Unlike the speak and kick callbacks, WarnCallback is built without the dialog, and
            // the request goes through postObject rather than post.
            WarnCallback callback = new WarnCallback();
            HashMap params = new HashMap();
            params.put("liveId", liveId);
            params.put("userId", userId);
            client.engine.postObject(client.generateAPIUrl("live/user/warn"), params, callback);
        }
        // This is called whether or not the request was posted.
        dialog.finishDefault();
        return null;
    }
}
