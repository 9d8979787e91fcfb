/* Stand-in for the MobTech MobLink SDK (com.mob): the real SDK needs its servers; here no scene is ever restored from the network, an intent is handed on only when it carries a scene itself. */
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

public class MobLink {
    private static RestoreSceneListener restoreSceneListener;

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        restoreSceneListener = listener;
    }

    public static RestoreSceneListener getRestoreSceneListener() {
        return restoreSceneListener;
    }

    /**
     * Hands the scene of the intent to the activity: the intent's data URI becomes the scene's
     * "URLScheme" parameter. Without data nothing is restored.
     */
    public static void updateNewIntent(Intent intent, Activity activity) {
        if (intent == null || !(activity instanceof SceneRestorable)) return;
        Uri data = intent.getData();
        if (data == null) return;
        Scene scene = new Scene();
        scene.path = data.getPath();
        scene.params = new HashMap<>();
        scene.params.put("URLScheme", data.toString());
        ((SceneRestorable) activity).onReturnSceneData(scene);
    }
}
