/*
 * Binds the exchange dialog's Lottie view. It finds R.id.lottie_exchange_anim in the source view,
 * casts it to LocalLottieAnimationView and stores it in target.lottieExchangeAnim. ButterKnife's
 * Utils throws if the view is missing or has another type.
 */
package com.prilanor.android.module.micchat.gifts;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class GiftsExchangeDialog_ViewBinding implements Unbinder {
  @UiThread
  public GiftsExchangeDialog_ViewBinding(GiftsExchangeDialog target, View source) {
    target.lottieExchangeAnim = Utils.castView(Utils.findRequiredView(source, R.id.lottie_exchange_anim, "field 'lottieExchangeAnim'"), R.id.lottie_exchange_anim, "field 'lottieExchangeAnim'", LocalLottieAnimationView.class);
  }
}
