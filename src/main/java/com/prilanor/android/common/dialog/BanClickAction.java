/*
 * Click action for the request mic seat dialog's tvAction view. If the dialog reports a mic
 * application, it sends a cancel request for the dialog's live id. Otherwise it reads the speak
 * flag from the provider fragment's info data and either shows a toast or asks the fragment to
 * check record permission, passing a BanOneWeekAction for the dialog.
 */
package com.prilanor.android.common.dialog;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.micchat.room.LiveProviderFragment;

import binding.runtime.ClickAction;

import java.util.HashMap;


public class BanClickAction extends ClickAction {
    public final BanClickListener listener;

    public BanClickAction(final BanClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveRequestMicSeatDialog dialog = listener.dialog;
        if (dialog.getMicApplied()) {
            HttpClientBase client = dialog.getHttpClient();
            String liveId = dialog.getLiveId();
            ApplyCancelCallback callback = new ApplyCancelCallback(dialog);
            HashMap params = new HashMap();
            params.put("liveId", liveId);
            // The request goes to the mike/apply/cancel API path with liveId as its only
            // parameter, and an ApplyCancelCallback bound to the dialog receives the reply.
            client.engine.putObject(client.generateAPIUrl("mike/apply/cancel"), params, callback);
        }else {
            // The provider fragment's value must be a LiveProviderFragment, or this cast throws
            // ClassCastException.
            boolean enableSpeak = ((LiveProviderFragment) dialog.getProviderFragment().getValue()).infoData.isEnableSpeak();
            if (!enableSpeak) {
                dialog.showToast(dialog.getAppString(R.string.mic_seat_speak_baned));
            } else {
                (dialog.getProviderFragment().getValue()).checkRecordPermission(false, new BanOneWeekAction(dialog));
            }
        }
        return null;
    }
}
