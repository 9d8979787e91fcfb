/*
 * Withdraw action: shows the pager's loading indicator, then sends an uncached GET for the user's
 * real-name verification state and hands the reply to a callback built on the pager.
 */
package com.prilanor.android.module.micchat.gifts;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.internal.CacheStrategy;

import binding.runtime.ClickAction;

import app.http.core.CacheConfig;

public class WithdrawTask extends ClickAction {
  public final WithdrawClickListener listener;

  public WithdrawTask(WithdrawClickListener listener, String tag) {
    super(tag);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    MicReceivedGiftsPager pager = listener.pager;
    // Shown before the request goes out, with an empty message; this method never hides it again.
    pager.showLoading("");
    HttpClientBase client = pager.getHttpClient();
    RealNameVerifyCallback callback = new RealNameVerifyCallback(pager);
    // Request the real-name verification state without caching
    client.engine.get(CacheConfig.of(CacheStrategy.Disable), client.generateAPIUrl("user/real_name/verify"), null, callback);
    return null;
  }
}
