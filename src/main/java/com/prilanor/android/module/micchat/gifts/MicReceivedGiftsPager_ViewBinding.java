package com.prilanor.android.module.micchat.gifts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.view.common.app.TitleBar;

import i0.b.f;

/**
 * Binds MicReceivedGiftsPager's views by resource id and attaches the rule, exchange and withdraw
 * click listeners.
 */
public final class MicReceivedGiftsPager_ViewBinding implements Unbinder {
  /**
   * Must run on the UI thread because it reads the view tree and sets click listeners.
   */
  @UiThread
  public MicReceivedGiftsPager_ViewBinding(MicReceivedGiftsPager target, View source) {
    target.titleBar = f.c(f.d(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.cvGiftsNone = f.c(f.d(source, R.id.cv_gifts_none, "field 'cvGiftsNone'"), R.id.cv_gifts_none, "field 'cvGiftsNone'", CardView.class);
    target.cvGiftsNormal = f.c(f.d(source, R.id.cv_gifts_normal, "field 'cvGiftsNormal'"), R.id.cv_gifts_normal, "field 'cvGiftsNormal'", CardView.class);
    target.tvGiftsMasonry = f.c(f.d(source, R.id.tv_gifts_masonry, "field 'tvGiftsMasonry'"), R.id.tv_gifts_masonry, "field 'tvGiftsMasonry'", TextView.class);
    target.tvGiftsCoin = f.c(f.d(source, R.id.tv_gifts_coin, "field 'tvGiftsCoin'"), R.id.tv_gifts_coin, "field 'tvGiftsCoin'", TextView.class);
    // The three tappable views are kept in locals so the same view that passed the type check also
    // receives its listener.
    View viewTvGiftsPrompt = f.d(source, R.id.tv_gifts_prompt, "field 'tvGiftsPrompt' and method 'showRuleDialog'");
    f.c(viewTvGiftsPrompt, R.id.tv_gifts_prompt, "field 'tvGiftsPrompt'", TextView.class);
    // Each listener keeps only the target pager.
    viewTvGiftsPrompt.setOnClickListener(new ShowRuleClickListener(this, target));
    View viewTvExchangeCoin = f.d(source, R.id.tv_exchange_coin, "field 'tvExchangeCoin' and method 'postExchangeCoin'");
    f.c(viewTvExchangeCoin, R.id.tv_exchange_coin, "field 'tvExchangeCoin'", TextView.class);
    viewTvExchangeCoin.setOnClickListener(new ExchangeCoinClickListener(this, target));
    View viewTvWithdraw = f.d(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'openWithdraw'");
    f.c(viewTvWithdraw, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    viewTvWithdraw.setOnClickListener(new WithdrawClickListener(this, target));
  }
}
