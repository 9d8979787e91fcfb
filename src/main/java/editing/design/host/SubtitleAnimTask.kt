/*
 * Applies a chosen subtitle animation to a text track through the host's designer. It then
 * remembers that choice on the host as the last applied animation, so that repeating the same
 * choice makes no designer call.
 */
package editing.design.host

import app.util.AppUtils
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim

class SubtitleAnimTask(
    @JvmField val anim: MSubtitleAnim?,
    @JvmField val host: DesignFacade,
    @JvmField val track: ChildTrackEntity,
    @JvmField val onFinish: Runnable,
) : Runnable {

    override fun run() {
        with(host) {
            val finish = DeferredRunnable(host, onFinish)
            // A null animation and the none animation both delete the text animation; a differing
            // animation creates one; one equal to the last causes no designer call.
            when {
                anim == null -> {
                    designer.deleteTextAnimation(track.layerHandle, finish)
                }

                anim == AppUtils.createNoneSubtitleAnim() -> {
                    designer.deleteTextAnimation(track.layerHandle, finish)
                }

                anim != lastSubtitleAnim -> {
                    // currDuration is multiplied by 1000 before passing, so a value of 2 becomes
                    // 2000.
                    designer.createTextAnimation(
                        track.layerHandle,
                        anim.localPath,
                        anim.currDuration * 1000L,
                        TrackActionRunnable(host, track, onFinish)
                    )
                }
            }

            // Stores the simpleClone result, or null when anim is null, as the value the next run
            // compares against.
            lastSubtitleAnim = anim?.simpleClone()
        }
    }
}
