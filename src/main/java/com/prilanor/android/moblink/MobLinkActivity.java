/*
 * Handles MobLink scene links. The loading hooks are left empty. Each new intent replaces the
 * activity's current intent and is passed to MobLink. When MobLink returns a restored Scene, it is
 * wrapped in a UrlSchemeTask and posted to the UI thread.
 */
package com.prilanor.android.moblink;

import android.content.Intent;
import android.os.Bundle;

import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.app.core.ActivityBase;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;

import app.link.UrlSchemeTask;

@WindowAnimator
public class MobLinkActivity extends ActivityBase implements SceneRestorable {

    @Override
    public void showLoading(String p0) {

    }

    @Override
    public void showForceLoading(String p0) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void performNewIntent(Intent intent) {
        super.performNewIntent(intent);
        // setIntent comes before the MobLink call, so later getIntent calls in this activity
        // return the new intent rather than the launch one.
        setIntent(intent);
        MobLink.updateNewIntent(intent, this);
    }

    @Override
    public void performPreLoad(Bundle savedInstanceState) {
        super.performPreLoad(savedInstanceState);
        applyFlags(colors[0], colors[1], 64, 512);
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        UrlSchemeTask urlSchemeTask = new UrlSchemeTask(MobLinkActivity.this, scene);
        // The task is posted with postUI instead of being run inside the scene callback.
        postUI(urlSchemeTask);
    }
}
