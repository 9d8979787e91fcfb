/*
 * Binds the bottom menu dialog's three rows. For each id it looks up the view, stores it in the
 * dialog's field cast to TextView, and attaches a listener. Each listener sends the tap through a
 * ClickGuard to the dialog's onItemClicked.
 */
package com.prilanor.android.module.group.view.pager.group_work.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import butterknife.internal.Utils;

public final class CommonBottomMenuDialog_ViewBinding implements Unbinder {
    @UiThread
    public CommonBottomMenuDialog_ViewBinding(CommonBottomMenuDialog target, View source) {
        View view;
        // findRequiredView throws if the id is missing from source, so all three rows must exist
        // in the layout before any field is filled.
        view = Utils.findRequiredView(source, R.id.tvFirst, "field 'tvFirst' and method 'onItemClicked'");
        target.tvFirst = Utils.castView(view, R.id.tvFirst, "field 'tvFirst'", TextView.class);
        view.setOnClickListener(new FirstItemClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvSecond, "field 'tvSecond' and method 'onItemClicked'");
        target.tvSecond = Utils.castView(view, R.id.tvSecond, "field 'tvSecond'", TextView.class);
        view.setOnClickListener(new SecondItemClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onItemClicked'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        view.setOnClickListener(new CancelItemClickListener(this, target));
    }
}
