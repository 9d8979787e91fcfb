/*
 * Posts a live/user/speak request for the dialog's current user once the ban-speak click passes
 * its guard, and then finishes the dialog; a SpeakCallback that holds the dialog handles the
 * reply.
 */
package com.prilanor.android.common.dialog;

import com.prilanor.android.httpcommon.HttpClientBase;

import binding.runtime.ClickAction;

import java.util.HashMap;

import app.common.live.request.callback.SpeakCallback;

public class BanSpeakAction extends ClickAction {
    public final BanSpeakClickListener outer;

    public BanSpeakAction(BanSpeakClickListener listener, String name) {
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
            boolean enableSpeak = dialog.enableSpeak;
            SpeakCallback callback = new SpeakCallback(dialog);
            HashMap params = new HashMap();
            params.put("liveId", liveId);
            params.put("userId", userId);
            // The dialog's enableSpeak flag picks the type: true sends "enable" and false sends
            // "disable".
            params.put("type", enableSpeak ? "enable" : "disable");
            client.engine.post(client.generateAPIUrl("live/user/speak"), params, callback);
        }
        // This runs even when liveId or userId is empty and no request was posted.
        dialog.finishDefault();
        return null;
    }
}
