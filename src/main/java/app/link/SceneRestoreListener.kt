/*
 * Routes every restored scene to MobLinkActivity, whatever its contents; completion and not-found
 * events are ignored.
 */
package app.link

import android.app.Activity
import com.prilanor.android.moblink.MobLinkActivity
import com.mob.moblink.RestoreSceneListener
import com.mob.moblink.Scene

class SceneRestoreListener : RestoreSceneListener {

    override fun willRestoreScene(scene: Scene): Class<out Activity> {
        return MobLinkActivity::class.java
    }

    override fun completeRestore(scene: Scene) {
    }

    override fun notFoundScene(scene: Scene) {
    }
}
