/*
 * Attaches a new coin buy listener for target to the view with id layoutBuy under source, so each
 * debounced tap there starts the coin buy flow.
 */
package com.selvinor.SelneLio.module.vip.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class CoinRechargeDialogFragment_ViewBinding implements Unbinder {
    @UiThread
    public CoinRechargeDialogFragment_ViewBinding(CoinRechargeDialogFragment target, View source) {
        ViewBinder2.findRequiredView(source, R.id.layoutBuy, "method 'clickBuy'").setOnClickListener(new CoinRechargeDialogFragment_ViewBinding$ClickBuyListener(this, target));
    }
}
