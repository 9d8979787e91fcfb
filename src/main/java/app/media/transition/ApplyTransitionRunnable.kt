/*
 * Applies a chosen transition: if its footage is cached, the row is checked and a copy with the
 * cached path goes to the adapter's callback; otherwise the footage is queued for download. The
 * URL check is made only when the file is not cached.
 */
package app.media.transition

import android.text.TextUtils
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.transitions.TransitionAdapter
import selnelio.medialib.module.editv2.transition.MTransition

class ApplyTransitionRunnable(
    private val adapter   : TransitionAdapter,
    private val transition: MTransition,
    private val position  : Int
): Runnable {

    /**
     * Adapter is the receiver, so `this` passed to enqueueTask is the adapter.
     */
    override fun run(): Unit = adapter.run {
        val cacheState = downloader.getStateByName(transitionPath, transition.id, transition.footageUrl)

        when {
            /* 已下载 */
            cacheState.isComplete -> {
                // Checks the row at position first, then fills localPath on the shared transition.
                changeCheck(position, true, false)

                transition.localPath = cacheState.fullAbsolutePath

                // The callback gets a clone, so later edits to it do not reach the adapter's item.
                callback.onTransitionSelected(transition.clone())
            }

            /* 未下载, 开始下载 */
            else -> {
                if (TextUtils.isEmpty(transition.footageUrl) || !transition.footageUrl.contains("/")) {
                    component.showToast(component.getAppString(R.string.clip_transition_invalid))
                } else {
                    downloader.enqueueTask(transitionPath, transition.id, this, transition.footageUrl, false, transition)
                }
            }
        }
    }

}
