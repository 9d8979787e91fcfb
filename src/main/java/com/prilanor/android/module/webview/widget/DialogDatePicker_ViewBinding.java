/*
 * Binds DialogDatePicker's three wheels and its confirm and cancel buttons. Each button gets a
 * debounced listener that wraps its action in a ClickAction with no conditions, calls onPreClick,
 * executes the action, and calls onPostClick only when execute returns true. Confirm reads the
 * DatePicker's selected values, formats them as a date string and passes it to the page's
 * getPickedDateCallback through the delegate's host, then dismisses. Cancel only dismisses, so the
 * page receives nothing.
 */
package com.prilanor.android.module.webview.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.webview.R;
import com.prilanor.android.view.common.wheel.WheelTextView;

import app.webview.bridge.WebBridge;
import app.webview.bridge2.CommonWebBridge;
import app.webview.bridge2.JsDelegate;
import app.picker.date.DatePicker;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

public class DialogDatePicker_ViewBinding implements Unbinder {

    @UiThread
    public DialogDatePicker_ViewBinding(DialogDatePicker target, View source) {

        int id = R.id.year_wv;
        target.year = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'year'"), id, "field 'year'", WheelTextView.class);

        id = R.id.month_wv;
        target.month = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'month'"), id, "field 'month'", WheelTextView.class);

        id = R.id.day_wv;
        target.day = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'day'"), id, "field 'day'", WheelTextView.class);

        id = R.id.tv_yes;
        // The buttons are not stored as fields; only their click listeners are attached.
        ViewBinder2.findRequiredView(source, id, "method 'yes'").setOnClickListener(new YesClickListener(target));

        id = R.id.tv_cancel;
        ViewBinder2.findRequiredView(source, id, "method 'no'").setOnClickListener(new NoClickListener(target));
    }

    class YesClickListener extends DebouncedClickListener {

        private final DialogDatePicker picker;

        YesClickListener(DialogDatePicker target) {
            this.picker = target;
        }

        @Override
        public void onSingleClick(final View v) {
            MethodExecutor executor = new YesAction("yes");
            ClickAction action = new ClickAction(picker, v, "", new String[0], new ActionCondition[0], executor, false);

            picker.onPreClick(action);
            if (action.execute(true))
                picker.onPostClick(action);
        }

        private class YesAction extends MethodExecutor {

            public YesAction(String what) {
                super(what);
            }

            @Override
            public Object invoke2() {
                DialogDatePicker target = picker;
                JsDelegate model = target.model;
                // dateHelper is the one created in onViewCreated. For selectedMonth 3 the test 9 <
                // 3 fails, so "03" is appended, while 12 passes and is appended as "12". A day of
                // 7 becomes "07".
                DatePicker timeHelper = target.dateHelper;

                // yyyy-MM-dd, month and day padded with a leading zero
                String pickerDate = new StringBuilder().append(timeHelper.selectedYear).append("-")
                        .append(9 < timeHelper.selectedMonth ? (timeHelper.selectedMonth) :
                                (new StringBuilder("0").append(timeHelper.selectedMonth).toString())).append("-")
                        .append(9 < timeHelper.selectedDay ? (timeHelper.selectedDay) :
                                (new StringBuilder("0").append(timeHelper.selectedDay).toString())).toString();
                // With no host the date is dropped, but the dialog still closes.
                if (null != model.host)
                    ((CommonWebBridge) model.host).invokeJs(new WebBridge.JsCall("getPickedDateCallback", pickerDate));

                // The dialog closes whether or not the JS call was made.
                target.dismiss();
                return null;
            }
        }
    }

    class NoClickListener extends DebouncedClickListener {

        private final DialogDatePicker picker;

        NoClickListener(DialogDatePicker target) {
            this.picker = target;
        }

        @Override
        public void onSingleClick(final View v) {
            MethodExecutor executor = new NoAction("no");
            ClickAction action = new ClickAction(picker, v, "", new String[0], new ActionCondition[0], executor, false);

            picker.onPreClick(action);
            if (action.execute(true))
                picker.onPostClick(action);
        }

        private class NoAction extends MethodExecutor {

            public NoAction(String what) {
                super(what);
            }

            @Override
            public Object invoke2() {
                // Dismissal alone, with no JS call, so the page is not told that the choice was
                // cancelled.
                picker.dismiss();
                return null;
            }
        }
    }
}
