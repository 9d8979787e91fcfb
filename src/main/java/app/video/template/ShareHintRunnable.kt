/*
 * Decides whether to play the share hint animation on a template detail page, then schedules it to
 * hide. Once shown, it sets a shared flag so later runs stop early.
 */
package app.video.template

import androidx.core.view.isVisible
import com.prilanor.android.module.api.isCurrentUserOrNull
import com.selvinor.SelneLio.module.navigation.helper.HomeTplListHelper
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import app.dialog.PreferenceStore

class ShareHintRunnable(private val holder: TemplateDetailViewHolder) : Runnable {
    override fun run() {
        val item = holder.topic

        // False for deleted items, and for private videos unless userId.isCurrentUserOrNull is
        // true.
        val needShow = !item.isDeletedStatus && !(item.shortVideo?.isPrivateVideo == true &&
                !item.userId.isCurrentUserOrNull)

        // Stops if the make-hint is already visible, the preference is off, or the hint was shown,
        // points are closed, or canShowShareHint is false. configAPI is dereferenced only when
        // shown is false.
        if (!needShow || holder.tvHintTplMake.isVisible
            || !PreferenceStore.getValue(
                "is_show_template_make_hint",
                Boolean::class.java,
                false
            )
            || !(!HomeTplListHelper.shown && HomeTplListHelper.configAPI!!.config.points.open
                    && HomeTplListHelper.canShowShareHint)
        ) {
            return
        }
        holder.lavShare.isVisible = true
        holder.lavShare.playAnimation()
        // Set right after starting, so any later run returns at the check above.
        HomeTplListHelper.shown = true

        val delayTime = 5000
        // The hide is posted through the adapter's viewDelayer with delayTime.
        holder.adapter.viewDelayer.postVisibleDelay({
            holder.hideShareAnimation()
        }, delayTime)
    }

}
