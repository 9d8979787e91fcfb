/*
 * Finds the view with id lottie_exchange_anim under source and stores it as the dialog's
 * lottieAnim, typed as LocalLottieAnimationView; the lookup is required, so a layout without that
 * id throws here.
 */
package com.prilanor.android.module.live.room.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class DialogFocusSuccess_ViewBinding implements Unbinder {
  @UiThread
  public DialogFocusSuccess_ViewBinding(DialogFocusSuccess target, View source) {
    target.lottieAnim = Utils.castView(Utils.findRequiredView(source, R.id.lottie_exchange_anim, "field 'lottieAnim'"), R.id.lottie_exchange_anim, "field 'lottieAnim'", LocalLottieAnimationView.class);
  }
}
