/*
 * Connects the VIP prompt layout to the dialog. It stores the top container, the expired and lose
 * hint texts, and the services list on the dialog's fields, and it gives the close and recharge
 * buttons their click listeners. Every lookup goes by id on the passed root view, and each
 * listener holds the dialog it acts on.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class VipPromptDialog_ViewBinding implements Unbinder {

	@UiThread
	public VipPromptDialog_ViewBinding(final VipPromptDialog dialog, View view) {
		// rlTop is stored as a plain View with no type check, unlike the other fields.
		dialog.rlTop = ViewBinder2.findRequiredView(view, R.id.rl_top, "field 'rlTop'");
		dialog.tvExpiredHint = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tv_vip_expired_hint, "field 'tvExpiredHint'"), R.id.tv_vip_expired_hint, "field 'tvExpiredHint'", TextView.class);
		dialog.tvLoseHint = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tv_vip_lose_hint, "field 'tvLoseHint'"), R.id.tv_vip_lose_hint, "field 'tvLoseHint'", TextView.class);
		dialog.rvServices = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.rv_vip_services, "field 'rvServices'"), R.id.rv_vip_services, "field 'rvServices'", RecyclerViewWrapper.class);
		ViewBinder2.findRequiredView(view, R.id.tv_close, "method 'closeDialog'")
				.setOnClickListener(new VipPromptDialog_ViewBinding$CloseClickListener(this, dialog));
		ViewBinder2.findRequiredView(view, R.id.tv_forward_charge, "method 'forwardCharge'")
				.setOnClickListener(new VipPromptDialog_ViewBinding$ForwardClickListener(this, dialog));
	}

    @Override
    public void unbind() {
    }
}
