/* Stand-in for the MobTech MobLink SDK (com.mob): the real SDK needs its servers; here no scene is ever restored from the network, an intent is handed on only when it carries a scene itself. */
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
