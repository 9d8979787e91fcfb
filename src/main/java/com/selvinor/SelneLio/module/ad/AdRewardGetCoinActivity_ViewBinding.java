/*
 * Binds the activity's coin text and coin image by id with checked casts. It then makes a tap on
 * the ll_layout container run the close path, where CloseLayoutAction finishes the activity.
 */
package com.selvinor.SelneLio.module.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public class AdRewardGetCoinActivity_ViewBinding implements Unbinder {

    @UiThread
    public AdRewardGetCoinActivity_ViewBinding(AdRewardGetCoinActivity target, View source) {
        target.tvGetCoin = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tv_get_coin, "field 'tvGetCoin'"), R.id.tv_get_coin, "field 'tvGetCoin'", TextView.class);
        target.ivCoin = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.iv_coin, "field 'ivCoin'"), R.id.iv_coin, "field 'ivCoin'", ImageView.class);
        // The listener receives both this binding and the target, but keeps only the activity.
        ViewBinder2.findRequiredView(source, R.id.ll_layout, "method 'close'")
                .setOnClickListener(new CloseLayoutListener(this, target));
    }
}
