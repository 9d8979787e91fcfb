/*
 * Resolves an EventTrackHelpAPI through LazyDelegateImpl on the first trackGroupWorkShoot call.
 * That call and every later one are forwarded to the cached instance.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.EventTrackHelpAPI;

/**
 * PackageName : com.prilanor.android.componentization
 */
public class CreateEventHelper_Lazy implements EventTrackHelpAPI {

    public LazyDelegate<EventTrackHelpAPI> delegate = new LazyDelegateImpl<EventTrackHelpAPI>(){};

    @Override
    public void trackGroupWorkShoot() {
        delegate.get().trackGroupWorkShoot();
    }
}
