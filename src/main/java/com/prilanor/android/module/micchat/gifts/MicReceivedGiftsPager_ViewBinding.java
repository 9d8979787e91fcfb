/*
 * Looks up the gifts pager's views in the inflated source view. It stores the title bar, the two
 * cards and the two amount text views on the pager. It attaches guarded click listeners to the
 * prompt, exchange-coin and withdraw text views, and each listener is given both this binding and
 * the pager.
 */
package com.prilanor.android.module.micchat.gifts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.view.common.app.TitleBar;

import butterknife.internal.Utils;

public final class MicReceivedGiftsPager_ViewBinding implements Unbinder {
  @UiThread
  public MicReceivedGiftsPager_ViewBinding(MicReceivedGiftsPager target, View source) {
    // findRequiredView throws if the id is absent, and castView throws if the view has another
    // type; the quoted field text only feeds those error messages.
    target.titleBar = Utils.castView(Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.cvGiftsNone = Utils.castView(Utils.findRequiredView(source, R.id.cv_gifts_none, "field 'cvGiftsNone'"), R.id.cv_gifts_none, "field 'cvGiftsNone'", CardView.class);
    target.cvGiftsNormal = Utils.castView(Utils.findRequiredView(source, R.id.cv_gifts_normal, "field 'cvGiftsNormal'"), R.id.cv_gifts_normal, "field 'cvGiftsNormal'", CardView.class);
    target.tvGiftsMasonry = Utils.castView(Utils.findRequiredView(source, R.id.tv_gifts_masonry, "field 'tvGiftsMasonry'"), R.id.tv_gifts_masonry, "field 'tvGiftsMasonry'", TextView.class);
    target.tvGiftsCoin = Utils.castView(Utils.findRequiredView(source, R.id.tv_gifts_coin, "field 'tvGiftsCoin'"), R.id.tv_gifts_coin, "field 'tvGiftsCoin'", TextView.class);
    View viewTvGiftsPrompt = Utils.findRequiredView(source, R.id.tv_gifts_prompt, "field 'tvGiftsPrompt' and method 'showRuleDialog'");
    // For the three clickable views the cast only checks the type and its result is not stored on
    // the pager; the view itself keeps the listener set on the next line.
    Utils.castView(viewTvGiftsPrompt, R.id.tv_gifts_prompt, "field 'tvGiftsPrompt'", TextView.class);
    viewTvGiftsPrompt.setOnClickListener(new ShowRuleClickListener(this, target));
    View viewTvExchangeCoin = Utils.findRequiredView(source, R.id.tv_exchange_coin, "field 'tvExchangeCoin' and method 'postExchangeCoin'");
    Utils.castView(viewTvExchangeCoin, R.id.tv_exchange_coin, "field 'tvExchangeCoin'", TextView.class);
    viewTvExchangeCoin.setOnClickListener(new ExchangeCoinClickListener(this, target));
    View viewTvWithdraw = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'openWithdraw'");
    Utils.castView(viewTvWithdraw, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    viewTvWithdraw.setOnClickListener(new WithdrawClickListener(this, target));
  }
}
