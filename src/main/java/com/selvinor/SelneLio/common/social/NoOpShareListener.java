/*
 * Implements SocialKits.ShareListener with three empty methods, so a share can be dispatched by a
 * caller that needs no result notifications.
 */
package com.selvinor.SelneLio.common.social;

import com.prilanor.android.system.Platform;

import h.d.a.social.SocialException;

public final class NoOpShareListener implements SocialKits.ShareListener {

    @Override
    public void onShareComplete(Platform platform) {
    }

    @Override
    public void onShareCancel(Platform platform) {
    }

    @Override
    public void onShareError(Platform platform, SocialException failure) {
    }
}
