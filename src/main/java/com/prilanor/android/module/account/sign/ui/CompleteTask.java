/*
 * Body of the complete-button action: it shows loading, disables the tapped button and posts the
 * entered phone, the SMS code and the current user's install id to the user/mobile endpoint. The
 * outcome is left to BindPhoneCallback.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;

import com.prilanor.android.data.KeyValuePair;

import app.account.bind.BindPhoneCallback;
import app.http.banner.UserClient;
import app.util.strings.MessageFormatter;
import widget.click.MethodExecutor;
import butterknife.internal.Utils;

public class CompleteTask extends MethodExecutor {

    public final CompleteClickListener owner;
    public final View view;

    public CompleteTask(CompleteClickListener owner, String action, View view) {
        super(action);
        this.owner = owner;
        this.view = view;
    }

    @Override
    public Object invoke() {
        BindPhoneActivity activity = this.owner.activity;
        // The stored view must be a Button; ButterKnife's castParam throws otherwise.
        Button source = Utils.castParam(view, "doClick", 0, "complete", 0, Button.class);
        activity.showLoading(null);
        // Made unclickable before the asynchronous post, and the same button is handed to the
        // callback.
        source.setClickable(false);
        UserClient client = activity.accountClient;
        String phone = MessageFormatter.getEditTextString(activity.cetPhone);
        String smsCode = MessageFormatter.getEditTextString(activity.cetSmsCode);
        BindPhoneCallback callback = new BindPhoneCallback(activity, source);
        client.engine.post(client.generateAPIUrl("user/mobile"),
                KeyValuePair.convert2Map(new KeyValuePair<>("mobilePhoneNumber", phone), new KeyValuePair<>("smsCode", smsCode),
                new KeyValuePair<>("installId", String.valueOf(client.accountAPI.getUser().installId))), callback);
        // Returns null; the response is handled only through the callback.
        return null;
    }
}
