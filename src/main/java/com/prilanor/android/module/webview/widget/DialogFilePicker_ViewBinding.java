/*
 * Binds only the cancel button of a DialogFilePicker. A debounced click wraps dismissal in a
 * ClickAction with no conditions, runs the picker's pre-click hook, executes the action, and calls
 * the post-click hook only when execute returns true. Because dismissal runs the picker's
 * onDismiss, a pending web callback receives null through deliverResult instead of an image.
 */
package com.prilanor.android.module.webview.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.webview.R;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

public class DialogFilePicker_ViewBinding implements Unbinder {

    @UiThread
    public DialogFilePicker_ViewBinding(DialogFilePicker target, View source) {

        int id = R.id.cancel_btn;
        ViewBinder2.findRequiredView(source, id, "method 'cancelDialog'").setOnClickListener(new CancelClickListener(target));
    }

    class CancelClickListener extends DebouncedClickListener {

        private final DialogFilePicker picker;

        CancelClickListener(DialogFilePicker target) {
            this.picker = target;
        }

        @Override
        public void onSingleClick(final View v) {
            MethodExecutor executor = new CancelAction("cancelDialog");
            ClickAction action = new ClickAction(picker, v, "", new String[0], new ActionCondition[0], executor, false);

            picker.onPreClick(action);
            if (action.execute(true))
                picker.onPostClick(action);
        }

        private class CancelAction extends MethodExecutor {

            public CancelAction(String what) {
                super(what);
            }

            @Override
            public Object invoke2() {
                // Dismissing is enough here: the null result for the page is sent from onDismiss,
                // not from this action.
                picker.dismiss();
                return null;
            }
        }
    }
}
