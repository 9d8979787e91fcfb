/*
 * Action for the confirm click of a LiveMasterRecommendDialog: it reads the typed reason and
 * builds parameters from the dialog's liveId and userId. It then posts them to the
 * live/user/recommend endpoint with a RecommendCallback tied to the dialog.
 */
package com.prilanor.android.common.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.micchat.R;

import binding.runtime.ClickAction;

import java.util.HashMap;

import kotlin.text.StringsKt;

import app.live.core.micchat.callback.RecommendCallback;

public class ConfirmAction extends ClickAction {
    public final ConfirmClickListener listener;

    public ConfirmAction(ConfirmClickListener listener, String actionKey) {
        super(actionKey);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveMasterRecommendDialog target = listener.dialog;
        int etReason = R.id.etReason;
        // Cached lookup of the reason input inside the dialog's view
        if (target.viewCache == null) {
            target.viewCache = new HashMap<>();
        }
        // The cache is keyed by view id. A view that is found gets stored, but when the dialog has
        // no root view nothing is cached, so the next click looks it up again.
        View view = (View) target.viewCache.get(etReason);
        if (view == null) {
            View root = target.getView();
            if (root == null) {
                view = null;
            } else {
                view = root.findViewById(etReason);
                target.viewCache.put(etReason, view);
            }
        }
        String reason = StringsKt.trim(((EditText) view).getText()).toString();
        HttpClientBase service = target.followService.getValue();
        RecommendCallback callback = new RecommendCallback(target);
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", target.liveId);
        params.put("userId", target.userId);
        // Blank input is dropped: "  ok " is sent as reason "ok", while "   " trims to empty and
        // leaves the reason key out.
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }
        service.engine.postObject(service.generateAPIUrl("live/user/recommend"), params, callback);
        return null;
    }
}
