/*
 * Wires the new-mobile screen's views and two click handlers to a ChangeMobile2NewMobActivity.
 * Each click is debounced by DebouncedClickListener and wrapped in a ClickGuard. The guard holds
 * three checks that call back into the activity: network, input and light click. The click then
 * goes through the activity's onPreClick, the guard's execute and, conditionally, onPostClick. The
 * send-code handler issues a GET with the phone number, and the submit handler issues a PUT with
 * phone number and SMS code, each reporting to its own callback class.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.account.R;
import com.prilanor.android.text.ClearableEditText;

import app.account.bind.ChangeMobileFinishCallback;
import app.account.bind.NewMobCodeCallback;

import widget.click.ClickGuard;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;
import butterknife.internal.Utils;

import java.util.HashMap;

public class ChangeMobile2NewMobActivity_ViewBinding implements Unbinder {

    @UiThread
    public ChangeMobile2NewMobActivity_ViewBinding(ChangeMobile2NewMobActivity target, View view) {
        // tvSend and view3 keep the untyped views so click listeners can be attached after the
        // typed fields have been cast and assigned.
        View tvSend, view3;
        // findRequiredView and castView put the quoted description into the exception they throw
        // when the id is absent or the view has another type, so a layout mismatch fails here at
        // construction rather than at first use.
        target.cetPhone = Utils.castView(Utils.findRequiredView(view, R.id.cet_phone,"field 'cetPhone'"),
        R.id.cet_phone,"field 'cetPhone'", ClearableEditText.class);

        target.cetSmsCode = Utils.castView(Utils.findRequiredView(view, R.id.cet_sms_code,"field 'cetSmsCode'"),
        R.id.cet_sms_code,"field 'cetSmsCode'",ClearableEditText.class);

        tvSend = Utils.findRequiredView(view, R.id.tv_resend,"field 'tvSend' and method 'getCode'");
        target.tvSend = Utils.castView(tvSend,R.id.tv_resend,"field 'tvSend'",TextView.class);
        tvSend.setOnClickListener(new  DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The array is created empty and handed to the guard before its slots are filled,
                // because each condition refers to joinPoint, which must exist first; all three
                // slots are set before onPreClick and execute run.
                ActionCondition[] conditions = new ActionCondition[3];
                MethodExecutor executor = new MethodExecutor("getCode"){
                    @Override
                    public Object invoke() {
                        // Loading is shown and the send label made unclickable before the request
                        // goes out, so repeated taps cannot queue more SMS requests; nothing in
                        // this method turns clickability back on.
                        target.showLoading(null);
                        target.tvSend.setClickable(false);
                        HttpClientBase httpClient = target.apiClient;
                        // The number is read at click time and sent as mobilePhoneNumber in a GET
                        // to the path resolved by generateAPIUrl, with NewMobCodeCallback
                        // receiving the response.
                        String phoneNumber = target.cetPhone.getText();
                        NewMobCodeCallback callback = new NewMobCodeCallback(target);
                        String mUrl = httpClient.generateAPIUrl("user/send_change_mobile_sms");
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("mobilePhoneNumber", phoneNumber);
                        httpClient.engine.get(mUrl, params, callback);
                        return null;
                    }
                };
                ClickGuard joinPoint = new ClickGuard(target, v, "", new String[0], conditions, executor, false);
                conditions[0] = new ActionCondition("checkNetwork") {
                    @Override
                    public boolean check() {
                        return target.checkNetwork(joinPoint);
                    }
                };
                conditions[1] = new ActionCondition("checkInput") {
                    @Override
                    public boolean check() {
                        return target.checkInput(joinPoint);
                    }
                };
                conditions[2] = new ActionCondition("checkLightClick") {
                    @Override
                    public boolean check() {
                        return target.checkLightClick(joinPoint);
                    }
                };
                // beforeClick always runs. afterClick runs only when joinPoint.execute(true) returns
                // true.
                target.onPreClick(joinPoint);
                if (joinPoint.execute(true)) {
                    target.onPostClick(joinPoint);
                }
            }
        });
        view3 = Utils.findRequiredView(view, R.id.btn_submit,"field 'btnSubmit' and method 'next'");
        target.btnSubmit = Utils.castView(view3,R.id.btn_submit,"field 'btnSubmit'",Button.class);
        view3.setOnClickListener(new  DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActionCondition[] conditions = new ActionCondition[3];
                MethodExecutor executor = new MethodExecutor("next"){
                    @Override
                    public Object invoke() {
                        // castParam casts the clicked view to Button, and its strings name the
                        // method and argument for its error message; this button, not the
                        // btnSubmit field, is disabled and handed to ChangeMobileFinishCallback.
                        Button btnClick = Utils.castParam(v, "doClick", 0, "next", 0, Button.class);
                        target.showLoading(null);
                        btnClick.setClickable(false);
                        HttpClientBase httpClient = target.apiClient;
                        String phoneNumber = target.cetPhone.getText();
                        // Unlike the send handler, this one sends both the phone number and the
                        // SMS code, and uses PUT rather than GET.
                        String code = target.cetSmsCode.getText();
                        ChangeMobileFinishCallback callback = new ChangeMobileFinishCallback(target, btnClick);
                        String mUrl = httpClient.generateAPIUrl("user/verify_sms_bind_new_mobile");
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("mobilePhoneNumber", phoneNumber);
                        params.put("smsCode", code);
                        httpClient.engine.put(mUrl, params, callback);
                        return null;
                    }
                };
                // Built in the same order as the send handler's guard, so the same three activity
                // checks gate the submit request.
                ClickGuard joinPoint = new ClickGuard(target, v, "", new String[0], conditions, executor, false);
                conditions[0] = new ActionCondition("checkNetwork") {
                    @Override
                    public boolean check() {
                        return target.checkNetwork(joinPoint);
                    }
                };
                conditions[1] = new ActionCondition("checkInput") {
                    @Override
                    public boolean check() {
                        return target.checkInput(joinPoint);
                    }
                };
                conditions[2] = new ActionCondition("checkLightClick") {
                    @Override
                    public boolean check() {
                        return target.checkLightClick(joinPoint);
                    }
                };
                // Same sequence as the send handler: the boolean from execute decides whether
                // onPostClick runs for this submit click.
                target.onPreClick(joinPoint);
                if (joinPoint.execute(true)) {
                    target.onPostClick(joinPoint);
                }
            }
        });
    }
}
