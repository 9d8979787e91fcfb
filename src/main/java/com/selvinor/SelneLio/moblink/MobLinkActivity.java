/*
 * Receives scene restores from the MobLink SDK and turns them into in-app navigation. A new intent
 * is stored and handed to MobLink so that it can deliver the scene. onReturnSceneData reads a
 * URLScheme parameter, closes this activity and forwards the uri through the shared CommonAPI. The
 * uri goes to the visible activity at once when the main activity is alive, or later through
 * UriSceneListener.
 */
package com.selvinor.SelneLio.moblink;

import android.content.Intent;
import android.text.TextUtils;

import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.base.LocalActivityBase;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;

import java.util.HashMap;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;

import lib.android.base.app.core.ComponentListener;

@WindowAnimator
public class MobLinkActivity extends LocalActivityBase implements SceneRestorable {
    /**
     * Resolved once from Componentization when the class loads, and shared by the activity and the
     * listener below.
     */
    @AutoWired
    public static transient CommonAPI commonApi = ((CommonAPI) Componentization.get(CommonAPI.class));

    @Override
    public void performNewIntent(Intent intent) {
        super.performNewIntent(intent);
        // Replaces the stored intent before MobLink processes it, so getIntent returns the new one
        // from here on.
        setIntent(intent);
        MobLink.updateNewIntent(intent, this);
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        HashMap<String, Object> params = scene.params;
        // Missing params or a missing key give an empty uri, which skips all navigation below but
        // still finishes the activity.
        String uri = (params != null && params.containsKey("URLScheme")) ? (String) scene.params.get("URLScheme") : "";
        finish();
        if (!TextUtils.isEmpty(uri)) {
            if (Navigation.isActivityAlive(Navigation.getMainActivityClass())) {
                CommonAPI commonAPI = commonApi;
                commonAPI.forwardUri(Navigation.getVisibleActivity(), uri);
                return;
            }
            // Open the link once the main screen becomes available.
            Navigation.registerComponentListener(Navigation.getMainActivityClass(), new UriSceneListener(uri), 3);
        }
    }

    /** Forwards the deferred link once the main screen is created, then removes itself. */
    static final class UriSceneListener implements ComponentListener<ViewComponent> {
        private final String uri;

        UriSceneListener(String uri) {
            this.uri = uri;
        }

        @Override
        public boolean onComponentCreated(@NonNull ViewComponent component) {
            // Receives the newly created component rather than the visible activity used on the
            // immediate path.
            commonApi.forwardUri(component, uri);
            return true;
        }
    }
}
