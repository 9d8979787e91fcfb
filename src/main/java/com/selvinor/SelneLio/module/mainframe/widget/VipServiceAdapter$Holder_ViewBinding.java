/*
 * Binds one VIP service row by finding the terms text view in the row's root view, checking that
 * it is a TextView, and storing it as the holder's tvService, which onBindItem fills with the
 * service name.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class VipServiceAdapter$Holder_ViewBinding implements Unbinder {

	@UiThread
	public VipServiceAdapter$Holder_ViewBinding(VipServiceAdapter.Holder holder, View view) {
		holder.tvService = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tv_vip_service_terms, "field 'tvService'"), R.id.tv_vip_service_terms, "field 'tvService'", TextView.class);
	}

    @Override
    public void unbind() {
    }
}
