/*
 * Centered dialog of 269 by 187 dp with no logic beyond layout setup.
 * AdRewardLimitDialog_ViewBinding wires its close icon to dismiss it.
 */
package com.selvinor.SelneLio.module.ad;

import android.view.Gravity;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.selvinor.SelneLio.R;

import app.ui.effect.ViewUtils2;

public class AdRewardLimitDialog extends LocalDialogBase {
    public AdRewardLimitDialog(@NonNull ViewComponent viewComponent) {
        super(viewComponent);
        setContentView(R.layout.dialog_ad_reward_limit);
        requestFeatures(false, true, true, 0.6f, R.style.ExplodeAnim);

        setSize(ViewUtils2.dpToPx(getContext(), 269.0F), ViewUtils2.dpToPx(getContext(), 187.0F));

        setGravity(Gravity.CENTER);
    }
}
