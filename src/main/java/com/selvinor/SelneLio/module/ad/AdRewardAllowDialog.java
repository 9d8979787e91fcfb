/*
 * Centered dialog that shows the user's coin balance and, when the config carries ad settings, the
 * coins one rewarded ad pays. The constructor sets the layout, size and gravity and fetches the ad
 * manager, and onSetupView then fills both texts. The binding class wires the two start-play views
 * and the close icon to click listeners. The go-play actions read the manager field to attach a
 * reward callback before they dismiss the dialog.
 */
package com.selvinor.SelneLio.module.ad;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.ad.ADService;
import com.prilanor.android.module.api.ADAPI;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.config.MConfig;

import app.media.api.AdHost;
import app.ui.effect.ViewUtils2;

public class AdRewardAllowDialog extends LocalDialogBase {

    @BindView
    public TextView tvMineCoin;

    @BindView
    public TextView tvAdGetCoin;

    @AutoWired
    public transient AccountAPI accountAPI = AccountService.INSTANCE;

    @AutoWired
    public transient ADAPI adAPI = ADService.INSTANCE;

    @AutoWired
    public transient ConfigAPI configAPI = ConfigService.INSTANCE;

    /**
     * Fetched once in the constructor for this dialog's component and may be null; the go-play
     * actions skip the callback when it is.
     */
    public AdHost manager;

    public AdRewardAllowDialog(@NonNull ViewComponent viewComponent) {
        super(viewComponent);
        setContentView(R.layout.dialog_ad_reward_play);
        requestFeatures(false, true, true, 0.6f, R.style.ExplodeAnim);

        // Fixed size of 269 by 237 dp, converted to pixels for the current display density.
        setSize(ViewUtils2.dpToPx(getContext(), 269.0F), ViewUtils2.dpToPx(getContext(), 237.0F));

        setGravity(Gravity.CENTER);

        manager = adAPI.getManager(mComponent);
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);

        tvMineCoin.setText(String.format(getContext().getString(R.string.ad_reward_mine_coin), accountAPI.getUser().getUserCoin()));
        MConfig config = configAPI.getConfig();
        // Without ad settings, tvAdGetCoin keeps whatever text the layout gives it.
        if (config.ad != null) {
            tvAdGetCoin.setText(getContext().getString(R.string.pay_view_ad_coin, config.ad.getRewardAmount()));
        }
    }
}
