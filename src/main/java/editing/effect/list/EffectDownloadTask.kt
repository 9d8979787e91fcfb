package editing.effect.list

import android.text.TextUtils
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.effect.EffectAdapter
import selnelio.medialib.module.edit.effect.MEditEffect

class EffectDownloadTask(
    @JvmField val adapter: EffectAdapter,
    @JvmField val effect: MEditEffect
) : Runnable {
    override fun run() {
        with(adapter) {
            val state = downloader.queryState(
                effectPath, effect.getId(), effect.getFootageUrl()
            )
            // A finished download is used at once: local path set, effect applied, listener told.
            if (state.isComplete) {
                effect.setLocalPath(state.fullAbsolutePath)
                applyEffect(toEffectEntity(effect))
                listener.onDownloaded(effect)
            } else {
                // The download starts only for a non-empty footage URL containing "/". Anything
                // else gets the invalid-effect toast instead.
                if (!TextUtils.isEmpty(effect.getFootageUrl())
                    && effect.getFootageUrl().contains("/")
                ) {
                    // the adapter itself receives the download callbacks
                    downloader.download(
                        effectPath,
                        effect.getId(), this, effect.getFootageUrl(), false, effect
                    )
                } else {
                    component.showToast(component.getAppString(R.string.clip_effect_invalid))
                }
            }
        }
    }
}
