/*
 * Wires the limit dialog's close icon to dismiss it. On each click, the nested listener builds a
 * ClickAction with no conditions around a ClickCloseAction and runs it between onPreClick and
 * onPostClick. The nested classes shadow the package-level ClickCloseListener and
 * ClickCloseAction, which target AdRewardAllowDialog instead.
 */
package com.selvinor.SelneLio.module.ad;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

public class AdRewardLimitDialog_ViewBinding implements Unbinder {

    @UiThread
    public AdRewardLimitDialog_ViewBinding(AdRewardLimitDialog target, View source) {
        ViewBinder2.findRequiredView(source, R.id.iv_close, "method 'clickClose'")
                .setOnClickListener(new ClickCloseListener(this, target));
    }

    public static class ClickCloseListener extends DebouncedClickListener {

        public final AdRewardLimitDialog dialog;

        public ClickCloseListener(AdRewardLimitDialog_ViewBinding binder, AdRewardLimitDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onSingleClick(View v) {
            ClickAction action = new ClickAction(dialog, v, "", new String[]{}, new ActionCondition[0],
                    new ClickCloseAction(this, "clickClose"), false);
            dialog.onPreClick(action);
            // onPreClick runs on every click, but onPostClick follows only when execute returns
            // true.
            if (action.execute(true)) {
                dialog.onPostClick(action);
            }
        }
    }

    public static class ClickCloseAction extends MethodExecutor {

        public final ClickCloseListener listener;

        public ClickCloseAction(ClickCloseListener listener, String methodName) {
            super(methodName);
            this.listener = listener;
        }

        @Override
        public Object invoke() {
            // Dismissal has no result, so invoke returns null.
            listener.dialog.dismiss();
            return null;
        }
    }
}
