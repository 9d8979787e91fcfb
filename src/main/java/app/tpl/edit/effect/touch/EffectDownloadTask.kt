/*
 * Starts an effect download unless the effect is already complete in the adapter's effect
 * directory.
 */
package app.tpl.edit.effect.touch

import android.text.TextUtils
import com.selvinor.module.tpl.edit.effect.ui.EffectAdapter
import selnelio.medialib.R
import selnelio.medialib.module.edit.effect.MEditEffect

class EffectDownloadTask(
    val adapter: EffectAdapter,
    effect: MEditEffect) : Runnable {

    val effect: MEditEffect = effect

    override fun run() {
        adapter.run {
            if (!downloader.getStateByName(effectDir.absolutePath, effect.id, effect.footageUrl).isComplete) {
                // Only a URL containing a slash is queued, with the adapter and the effect passed
                // along; any other URL shows a toast and nothing is queued.
                if (!TextUtils.isEmpty(effect.footageUrl) && effect.footageUrl.contains("/")) {
                    downloader.enqueueTask(effectDir.absolutePath, effect.id, adapter, effect.footageUrl, false, effect)
                } else {
                    fragment.showToast(fragment.getAppString(R.string.tpl_video_edit_no_effect_effect))
                }
            }
        }
    }
}
