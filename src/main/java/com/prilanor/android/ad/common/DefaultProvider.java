/*
 * Provider with no ad network behind it: load records the count, then posts a
 * DefaultProviderFailure built on this provider to the handler.
 */
package com.prilanor.android.ad.common;

import android.content.Context;
import android.os.Handler;

import ad.core.AdRequest;
import ad.core.AdView;
import ad.core.DefaultProviderFailure;

public class DefaultProvider extends AdProvider<AdView> {

    public DefaultProvider(Context context, Handler handler, String appId, AdRequest config) {
        super(context, handler, appId, config);
    }

    @Override
    public void load(int count) {
        super.load(count);
        post(new DefaultProviderFailure(this));
    }
 }
