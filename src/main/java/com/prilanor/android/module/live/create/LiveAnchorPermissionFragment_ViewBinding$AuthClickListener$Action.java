/*
 * Runs the identity-authentication step for a click on the auth text. It posts an event, then asks
 * the common API to forward the fragment to the configured authentication URL. The result is
 * handed to the fragment's OnClickAuthCallback. The fragment comes from the owning
 * AuthClickListener, which passes this Action to the ClickGuard it builds in doClick.
 */
package com.prilanor.android.module.live.create;

import binding.runtime.ClickAction;

public class LiveAnchorPermissionFragment_ViewBinding$AuthClickListener$Action extends ClickAction {
    public final LiveAnchorPermissionFragment_ViewBinding$AuthClickListener listener;

    public LiveAnchorPermissionFragment_ViewBinding$AuthClickListener$Action(LiveAnchorPermissionFragment_ViewBinding$AuthClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveAnchorPermissionFragment liveAnchorPermissionFragment = this.listener.fragment;
        liveAnchorPermissionFragment.postEvent("Live_open_authority_identity");
        // The URL is read through getConfigAPI().getConfig() when the click runs, so a config
        // change applies to the next click.
        liveAnchorPermissionFragment.getCommonAPI().forwardUri(liveAnchorPermissionFragment, liveAnchorPermissionFragment.getConfigAPI().getConfig().authenUrl)
                .then(new LiveAnchorPermissionFragment.OnClickAuthCallback<>(liveAnchorPermissionFragment));
        return null;
    }
}
