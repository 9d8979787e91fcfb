/*
 * Carries out one background choice. Local, blur and already-downloaded backgrounds are checked in
 * the adapter and reported at once, and footage not yet cached is queued for download instead.
 * Anything else falls back to a color background or a toast.
 */
package app.edit.bg

import android.text.TextUtils
import com.selvinor.module.tpl.edit.bg.BgListAdapter
import selnelio.medialib.R
import selnelio.medialib.module.edit.bg.EditBgEntity

class BgSelectTask(
    val bgEntity: EditBgEntity,
    val adapter: BgListAdapter,
    val position: Int,
    val targetEntity: EditBgEntity
) : Runnable {

    override fun run() {
        if (bgEntity.isLocalBg || bgEntity.isBlurBg) {
            adapter.changeCheck(position, true, false)
            adapter.callback.onBgSelected(bgEntity)
        } else if (!TextUtils.isEmpty(bgEntity.footageUrl) && bgEntity.footageUrl.contains("/")) {
            if (adapter.downloader.getStateByDir(adapter.cacheDir.absolutePath, bgEntity.footageUrl).isComplete) {
                adapter.changeCheck(position, true, false)
                adapter.callback.onBgSelected(bgEntity)
            } else {
                adapter.downloader.enqueueTask(
                    adapter.cacheDir.absolutePath, bgEntity.id, adapter,
                    bgEntity.footageUrl, false, targetEntity
                )
            }
        } else {
            if (bgEntity.isColorBg) {
                adapter.changeCheck(position, true, false)
                adapter.callback.onBgSelected(bgEntity)
            } else {
                adapter.fragment.showToast(adapter.fragment.getAppString(R.string.tpl_video_edit_no_effect_bg))
            }
        }
    }
}
