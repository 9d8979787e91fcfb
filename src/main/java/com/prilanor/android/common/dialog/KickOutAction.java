/*
 * Posts live/user/kick with the dialog's liveId and userId once the kick-out click passes its
 * guard, and then finishes the dialog; a KickCallback built with the dialog handles the reply.
 */
package com.prilanor.android.common.dialog;

import com.prilanor.android.httpcommon.HttpClientBase;

import binding.runtime.ClickAction;

import java.util.HashMap;

import app.common.live.request.callback.KickCallback;

public class KickOutAction extends ClickAction {
    public final KickOutClickListener outer;

    public KickOutAction(KickOutClickListener listener, String name) {
        super(name);
        this.outer = listener;
    }

    @Override
    public Object execute() {
        LiveUserManageDialog dialog = this.outer.dialog;
        // Both IDs must be non-empty. If either is an empty string, the request is skipped, but
        // the finishDefault call below still runs.
        if (dialog.liveId.length() > 0 && dialog.userId.length() > 0) {
            HttpClientBase client = dialog.getHttpClient();
            String liveId = dialog.liveId;
            String userId = dialog.userId;
            KickCallback callback = new KickCallback(dialog);
            HashMap params = new HashMap();
            params.put("liveId", liveId);
            params.put("userId", userId);
            client.engine.post(client.generateAPIUrl("live/user/kick"), params, callback);
        }
        dialog.finishDefault();
        return null;
    }
}
