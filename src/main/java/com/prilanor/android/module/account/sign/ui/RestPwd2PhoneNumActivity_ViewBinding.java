/*
 * Binds the phone screen's views and wires its next button to a click action built from three
 * conditions and one task. On a click, NextClickListener builds a ClickAction whose conditions
 * call checkNetwork, checkInput and checkLightClick on the activity and whose task is NextTask. If
 * execute returns true, the activity's onPostClick receives the action. NextTask disables the
 * button, shows loading and asks the UserClient to send the reset SMS to the typed number.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.text.ClearableEditText;

import app.account.bind.RestPwd2PhoneNumCallback;
import app.scroll.RegisterTracker;
import app.util.strings.MessageFormatter;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

public class RestPwd2PhoneNumActivity_ViewBinding implements Unbinder {
    
    @UiThread
    public RestPwd2PhoneNumActivity_ViewBinding(RestPwd2PhoneNumActivity target, View source) {
        target.titleBar = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'", ActionTitleBar.class);
        target.cetPhone = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'"), R.id.cet_phone, "field 'cetPhone'", ClearableEditText.class);
        View view;
        view = ViewBinder2.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
        target.btnNext = ViewBinder2.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view.setOnClickListener(new NextClickListener(this, target));
    }
    
    /**
     * Click listener for btn_next; it works through DebouncedClickListener's onSingleClick and
     * builds a fresh ClickAction on each such click.
     */
    public static class NextClickListener extends DebouncedClickListener {
        public final RestPwd2PhoneNumActivity activity;
        
        public NextClickListener(RestPwd2PhoneNumActivity_ViewBinding host, RestPwd2PhoneNumActivity arg1) {
            super();
            this.activity = arg1;
        }
        
        @Override
        public void onSingleClick(View view) {
            String[] arg2 = new String[0];
            // The condition array is allocated empty and filled only after the ClickAction exists,
            // because each condition needs a reference to that action.
            ActionCondition[] arg4 = new ActionCondition[3];
            RestPwd2PhoneNumActivity_ViewBinding.NextTask arg5 = new RestPwd2PhoneNumActivity_ViewBinding.NextTask(this, "next", view);
            // The action holds this same array object, so the conditions stored into it below are
            // the ones it sees.
            ClickAction arg0 = new ClickAction(((LocalMVPActivityBase)this.activity), view, "", arg2, arg4, arg5, false);
            // Conditions are placed network first, then input format, then light click.
            arg4[0] = new RestPwd2PhoneNumActivity_ViewBinding.NextNetworkCheck(this, "checkNetwork", arg0);
            arg4[1] = new RestPwd2PhoneNumActivity_ViewBinding.NextInputCheck(this, "checkInput", arg0);
            arg4[2] = new RestPwd2PhoneNumActivity_ViewBinding.NextLightClickCheck(this, "checkLightClick", arg0);
            ((LocalMVPActivityBase)this.activity).onPostloadHook();
            // onPostClick is called only when execute returns true; a false result leaves the
            // activity untouched here.
            if (arg0.execute(true)) {
                this.activity.onPostClick(arg0);
            }
        }
    }
    
    /**
     * Executor for the phone screen's action; the phone number is read from the field when invoke
     * runs, so it reflects the text at that moment.
     */
    public static class NextTask extends MethodExecutor {
        public final RestPwd2PhoneNumActivity_ViewBinding.NextClickListener outer;
        public final View view;
        
        public NextTask(RestPwd2PhoneNumActivity_ViewBinding.NextClickListener host, String arg2, View arg3) {
            super(arg2);
            this.outer = host;
            this.view = arg3;
        }
        
        @Override
        public Object invoke() {
            // The clicked view is cast to Button so it can be locked here and handed to
            // RestPwd2PhoneNumCallback with the request.
            Button view = ViewBinder2.castParam(this.view, "doClick", 0, "next", 0, Button.class);
            // Posts a tracking event labelled with the fixed string before the request starts.
            RegisterTracker.postGetCode("找回密码");
            // The button stays unclickable while the SMS request is pending, so further taps do
            // not start another request.
            view.setClickable(false);
            this.outer.activity.showLoading(null);
            this.outer.activity.presenter.sendResetPasswordSms(MessageFormatter.getEditTextString(this.outer.activity.cetPhone), new RestPwd2PhoneNumCallback(this.outer.activity, view));
            return null;
        }
    }
    
    /**
     * Condition delegating to the activity's checkNetwork for the shared action.
     */
    public static class NextNetworkCheck extends ActionCondition {
        public final ClickAction action;
        public final RestPwd2PhoneNumActivity_ViewBinding.NextClickListener outer;
        
        public NextNetworkCheck(RestPwd2PhoneNumActivity_ViewBinding.NextClickListener host, String arg2, ClickAction arg3) {
            super(arg2);
            this.outer = host;
            this.action = arg3;
        }
        
        @Override
        public boolean check() {
            return this.outer.activity.checkNetwork(this.action);
        }
    }
    
    /**
     * Condition delegating to checkInput, the phone-format check that toasts on failure.
     */
    public static class NextInputCheck extends ActionCondition {
        public final ClickAction action;
        public final RestPwd2PhoneNumActivity_ViewBinding.NextClickListener outer;
        
        public NextInputCheck(RestPwd2PhoneNumActivity_ViewBinding.NextClickListener host, String arg2, ClickAction arg3) {
            super(arg2);
            this.outer = host;
            this.action = arg3;
        }
        
        @Override
        public boolean check() {
            return this.outer.activity.checkInput(this.action);
        }
    }
    
    /**
     * Condition delegating to the activity's checkLightClick for the shared action.
     */
    public static class NextLightClickCheck extends ActionCondition {
        public final ClickAction action;
        public final RestPwd2PhoneNumActivity_ViewBinding.NextClickListener outer;
        
        public NextLightClickCheck(RestPwd2PhoneNumActivity_ViewBinding.NextClickListener host, String arg2, ClickAction arg3) {
            super(arg2);
            this.outer = host;
            this.action = arg3;
        }
        
        @Override
        public boolean check() {
            return this.outer.activity.checkLightClick(this.action);
        }
    }
}
