/*
 * Implements InitializerAPI by forwarding each of the five init calls to delegate.get(). It
 * imposes no order among them, so any sequencing is left to whoever calls them.
 */
package com.prilanor.android.componentization;

import com.selvinor.SelneLio.InitializerAPI;

public class AppInitializer_Lazy implements InitializerAPI {

    public LazyDelegate<InitializerAPI> delegate = new LazyDelegateImpl<InitializerAPI>() {};

    @Override
    public void initAd() {
        delegate.get().initAd();
    }

    @Override
    public void initAnalysis() {
        delegate.get().initAnalysis();
    }

    @Override
    public void initMedia() {
        delegate.get().initMedia();
    }

    @Override
    public void initNecessary() {
        delegate.get().initNecessary();
    }

    @Override
    public void initThird() {
        delegate.get().initThird();
    }
}
