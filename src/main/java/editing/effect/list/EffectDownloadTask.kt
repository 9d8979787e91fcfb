/*
 * Resolves an effect's local file through the adapter's downloader. A completed download is
 * selected at once. Otherwise a download is queued, or a toast is shown when the footage URL
 * cannot be used.
 */
package editing.effect.list

import android.text.TextUtils
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.effect.EffectAdapter
import selnelio.medialib.module.edit.effect.MEditEffect

internal class EffectDownloadTask(
    @JvmField val adapter: EffectAdapter,
    @JvmField val effect: MEditEffect
) : Runnable {
    override fun run() {
        with(adapter) {
            // Looks up the download state by effect path, effect id and footage URL.
            val state = downloader.getStateByName(
                effectPath, effect.id, effect.footageUrl
            )
            if (state.isComplete) {
                // Sets the local path before selecting, so the listener gets an effect whose file
                // is already set.
                effect.localPath = state.fullAbsolutePath
                checkPosition(indexOfItem(effect))
                listener.onEffectSelected(effect)
            } else {
                // Queues only when the URL is non-empty and contains a slash; an empty URL or one
                // with no slash falls through to the toast.
                if (!TextUtils.isEmpty(effect.footageUrl)
                    && effect.footageUrl.contains("/")
                ) {
                    // the adapter itself receives the download callbacks
                    downloader.enqueueTask(
                        effectPath,
                        effect.id, this, effect.footageUrl, false, effect
                    )
                } else {
                    component.showToast(component.getAppString(R.string.clip_effect_invalid))
                }
            }
        }
    }
}
